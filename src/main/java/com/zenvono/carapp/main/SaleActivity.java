/*
 * Starts one of two valuation screens from the Sell tab's two buttons, with the activity itself as
 * their click listener.
 */
package com.zenvono.carapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.evaluation.EvaluationOfflineActivity;
import com.zenvono.carapp.evaluation.EvaluationSystemActivity;
import com.cynolia.widget.base.BaseActivity;

/**
 * The Sell tab: the way in to the instant valuation and to the offline valuation (photo and phone,
 * then a visit to inspect the car).
 */
public class SaleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        // this is the click listener, so both buttons go through onClick below, which picks the
        // screen by view id.
        findViewById(R.id.sale_btn_system).setOnClickListener(this);
        findViewById(R.id.sale_btn_offline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sale_btn_system:
                startActivity(new Intent(mBaseActivity, EvaluationSystemActivity.class));
                break;
            case R.id.sale_btn_offline:
                startActivity(new Intent(mBaseActivity, EvaluationOfflineActivity.class));
                break;
        }
    }
}
