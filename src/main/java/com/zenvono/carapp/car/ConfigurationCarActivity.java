/*
 * Fills each of eleven text views from the intent extra with the same ordinal name, and closes on
 * the back button. It loads nothing itself, so the screen shows only what the caller put into the
 * intent.
 */
package com.zenvono.carapp.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.BaseActivity;

/**
 * 参数配置：the eleven model values the car page passes as the extras "one" to "eleven" (长宽高,
 * 轴距, 前轮距, 后轮距, 最小离地间隙, 整备质量, 车身结构, 车门数, 座位数, 油箱容积, 行李厢容积).
 */
public class ConfigurationCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_car);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.configuration_one)).setText(intent.getStringExtra("one"));
        ((TextView) findViewById(R.id.configuration_two)).setText(intent.getStringExtra("two"));
        ((TextView) findViewById(R.id.configuration_three)).setText(intent.getStringExtra("three"));
        ((TextView) findViewById(R.id.configuration_four)).setText(intent.getStringExtra("four"));
        ((TextView) findViewById(R.id.configuration_five)).setText(intent.getStringExtra("five"));
        ((TextView) findViewById(R.id.configuration_six)).setText(intent.getStringExtra("six"));
        ((TextView) findViewById(R.id.configuration_seven)).setText(intent.getStringExtra("seven"));
        ((TextView) findViewById(R.id.configuration_eight)).setText(intent.getStringExtra("eight"));
        ((TextView) findViewById(R.id.configuration_nine)).setText(intent.getStringExtra("nine"));
        ((TextView) findViewById(R.id.configuration_ten)).setText(intent.getStringExtra("ten"));
        ((TextView) findViewById(R.id.configuration_eleven)).setText(intent.getStringExtra("eleven"));

        findViewById(R.id.configuration_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() returns to the screen that opened this one, without setting a result.
                finish();
            }
        });
    }
}
