package com.zenvono.carapp.mine.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.mine.collect.CollectAdapter;
import com.zenvono.carapp.module.history.HistoryBody;
import com.zenvono.carapp.module.history.HistoryClearBody;
import com.zenvono.carapp.module.history.HistoryClearListResponse;
import com.zenvono.carapp.module.history.HistoryListItem;
import com.zenvono.carapp.module.history.HistoryListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The cars the user viewed, from history(); a row opens the car, "清空" clears the history.
 */
public class HistoryActivity extends BaseActivity {

    private RecyclerView mHistoryRv;
    private View mEmptyHistoryAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        mHistoryRv = (RecyclerView) findViewById(R.id.history_rv);
        mEmptyHistoryAll = findViewById(R.id.empty_history_all);
        mHistoryRv.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.history_back).setOnClickListener(this);
        findViewById(R.id.history_clear).setOnClickListener(this);
        doRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_back:
                finish();
                break;
            case R.id.history_clear:
                clearHistory();
                break;
            default:
                break;
        }
    }

    /** Signs appid and timestamp, and puts the session headers of the stored User. */
    private String signWithSession(String timestamp) {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        try {
            return SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
            return "";
        }
    }

    private void doRefresh() {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HistoryBody body = new HistoryBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(signWithSession(timestamp));
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.history(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                loadPage(((HistoryListResponse) obj).data);
            }

            @Override
            public void onNetworkAnomaly(String message) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
            }

            @Override
            public void onFailure(String status, String message) {
                ToastUtils.showText(mBaseActivity, message);
            }
        });
    }

    private void clearHistory() {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HistoryClearBody body = new HistoryClearBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(signWithSession(timestamp));
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.clearHistory(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                ToastUtils.showText(mBaseActivity, ((HistoryClearListResponse) obj).msg);
                doRefresh();
            }

            @Override
            public void onNetworkAnomaly(String message) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
            }

            @Override
            public void onFailure(String status, String message) {
                ToastUtils.showText(mBaseActivity, message);
            }
        });
    }

    /**
     * An empty list shows the empty view instead of the rows.
     */
    private void loadPage(final ArrayList<HistoryListItem> items) {
        boolean empty = items == null || items.isEmpty();
        mEmptyHistoryAll.setVisibility(empty ? View.VISIBLE : View.GONE);
        mHistoryRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        CollectAdapter adapter = new CollectAdapter(mBaseActivity, items);
        adapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent detailsAc = new Intent(mBaseActivity, DetailsCarActivity.class);
                detailsAc.putExtra("carId", items.get(position).id);
                detailsAc.putExtra("carImg", items.get(position).carImg);
                startActivity(detailsAc);
            }
        });
        mHistoryRv.setAdapter(adapter);
    }
}
