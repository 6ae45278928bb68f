/*
 * Shows a list of saved cars and can clear it, using two signed requests that both go through
 * signWithSession, which also sets the stored User's session headers. The list request, the
 * reply's item list and the clear request sit in three protected methods, so a subclass can aim
 * the same screen at other endpoints. A successful clear calls doRefresh, which reloads the list
 * and builds a new adapter through loadPage; only a successful list reply removes the session
 * headers again.
 */
package com.zenvono.carapp.mine.collect;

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
import com.zenvono.carapp.module.collect.CollectBody;
import com.zenvono.carapp.module.collect.CollectClearBody;
import com.zenvono.carapp.module.collect.CollectListItem;
import com.zenvono.carapp.module.collect.CollectListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.httpclient.modle.BaseResponse;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The user's favourite cars from collect(); a row opens the car, "清空" removes them all.
 */
public class CollectActivity extends BaseActivity {

    private RecyclerView mCollectRv;
    private View mEmptyHistoryAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        mCollectRv = findViewById(R.id.collect_rv);
        mEmptyHistoryAll = findViewById(R.id.empty_history_all);
        mCollectRv.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.collect_back).setOnClickListener(this);
        findViewById(R.id.collect_clear).setOnClickListener(this);
        // The list loads once per onCreate; nothing reloads it when the user comes back from a
        // car's details.
        doRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_back:
                finish();
                break;
            case R.id.collect_clear:
                clearCollect();
                break;
            default:
                break;
        }
    }

    /** Signs appid and timestamp, and puts the session headers of the stored User. */
    private String signWithSession(String timestamp) {
        // A stored User is required: user is dereferenced with no null check, so without one this
        // throws before any request is sent.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // The headers go on the shared SessionHeaders instance, so the request that follows
        // carries them; the signature itself covers only appid and timestamp.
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
        requestList(signWithSession(timestamp), timestamp, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                // The headers are removed only here: failed list replies and every clear reply
                // leave them set until a later successful list reply.
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                // items is the subclass hook, so the same loadPage serves whatever list
                // requestList fetched.
                loadPage(items(obj));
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

    /** Asks for the list (collect; HistoryActivity asks for history). */
    protected void requestList(String sign, String timestamp, HttpCallback callback) {
        CollectBody body = new CollectBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.collect(body, callback);
    }

    /**
     * A subclass returns its own response's list; its items must be CollectListItem or a subtype
     * to suit the adapter and the click handler.
     */
    protected ArrayList<? extends CollectListItem> items(Object response) {
        return ((CollectListResponse) response).data;
    }

    protected void requestClear(String sign, String timestamp, HttpCallback callback) {
        CollectClearBody body = new CollectClearBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.clearCollect(body, callback);
    }

    private void clearCollect() {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        requestClear(signWithSession(timestamp), timestamp, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                // The reply's message is shown, then the list is fetched again rather than emptied
                // locally, so the view follows the server.
                ToastUtils.showText(mBaseActivity, ((BaseResponse) obj).msg);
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
    private void loadPage(final ArrayList<? extends CollectListItem> items) {
        // A null list and an empty one are treated alike.
        boolean empty = items == null || items.isEmpty();
        mEmptyHistoryAll.setVisibility(empty ? View.VISIBLE : View.GONE);
        mCollectRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // A new adapter is built on every load; items is captured so row positions index this
        // exact list.
        CollectAdapter adapter = new CollectAdapter(mBaseActivity, items);
        adapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent detailsAc = new Intent(mBaseActivity, DetailsCarActivity.class);
                // The row's id and image go to the details screen as carId and carImg.
                detailsAc.putExtra("carId", items.get(position).id);
                detailsAc.putExtra("carImg", items.get(position).carImg);
                startActivity(detailsAc);
            }
        });
        mCollectRv.setAdapter(adapter);
    }
}
