/*
 * Shows a titled list of report entries. The title and a JSON array string arrive as the "title"
 * and "info" intent extras. The array goes to a ResultInfoAdapter inside a vertical RecyclerView,
 * and the back button closes the screen. ButterKnife binds the views from the ids on the annotated
 * fields.
 */
package com.zenvono.carapp.car.carDetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.BaseActivity;

import org.json.JSONArray;

public class ReportInfoListActivity extends BaseActivity {

    @BindView(R.id.info_car_list_back)
    ImageView mBack;//返回键

    @BindView(R.id.info_car_list_title)
    TextView mInfoCarListTitle;//标题

    @BindView(R.id.info_car_list_head_layout)
    LinearLayout mInfoCarListHeadLayout;

    @BindView(R.id.car_info_rv)
    RecyclerView mCarInfoRv;

    @BindView(R.id.info_car_list_result_layout)
    RelativeLayout mInfoCarListResultLayout;

    private ResultInfoAdapter adapter;

    private String title,info;
    @OnClick({R.id.info_car_list_back})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.info_car_list_back:
                finish();
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_info_list);
        // Binding must come after setContentView, because it looks up views in the layout just
        // set.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        info = getIntent().getStringExtra("info");

        mInfoCarListTitle.setText(title);

        try {
            // If info is missing or is not a JSON array, the exception is logged and the list gets
            // no adapter, so only the title is shown.
            JSONArray array = new JSONArray(info);
            adapter = new ResultInfoAdapter(mBaseActivity, array);
            adapter.setListener(new ResultInfoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            mCarInfoRv.setAdapter(adapter);

            LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false);
            mCarInfoRv.setLayoutManager(manager);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
