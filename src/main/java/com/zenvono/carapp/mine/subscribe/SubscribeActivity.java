/*
 * On creation the list gets a vertical layout manager, and the bookings are fetched once through
 * doRefresh. That method signs appid and timestamp with SignUtil, copies them into a
 * SubscribeBody, sets the stored user's headers on the shared SessionHeaders and calls subscribe
 * on CarAppRequest. On success the headers are removed and the response data goes to loadPage.
 * loadPage picks between the list and the empty view and attaches a new SubscribeAdapter. Failures
 * show a toast, and network anomalies are only logged.
 */
package com.zenvono.carapp.mine.subscribe;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.subscribe.SubscribeBody;
import com.zenvono.carapp.module.subscribe.SubscribeListItem;
import com.zenvono.carapp.module.subscribe.SubscribeListResponse;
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
 * The user's bookings (shop services and car viewings) from subscribe(), newest first.
 */
public class SubscribeActivity extends BaseActivity {

    private RecyclerView mSubscribeRv;
    /**
     * This view is shown in place of the list when there are no bookings.
     */
    private View mEmptyHistoryAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        mSubscribeRv = findViewById(R.id.subscribe_rv);
        mEmptyHistoryAll = findViewById(R.id.empty_history_all);
        // The layout is vertical and not reversed, so rows keep the order of the response list.
        mSubscribeRv.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.subscribe_back).setOnClickListener(this);
        doRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subscribe_back) {
            finish();
        }
    }

    private void doRefresh() {
        // One timestamp string is shared by the signed map and the body.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            // On an exception, sign keeps its initial value and the request still goes out.
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }
        SubscribeBody body = new SubscribeBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        // The stored User under the key "User" supplies both session headers.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        CarAppRequest.INSTANCE.subscribe(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                // data is passed on as it is, null included, and loadPage treats null as empty.
                loadPage(((SubscribeListResponse) obj).data);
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
    private void loadPage(ArrayList<SubscribeListItem> items) {
        boolean empty = items == null || items.isEmpty();
        mEmptyHistoryAll.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Both views are set on every call, so exactly one of them is visible.
        mSubscribeRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // A fresh adapter holds this list by reference and replaces any earlier adapter.
        mSubscribeRv.setAdapter(new SubscribeAdapter(mBaseActivity, items));
    }
}
