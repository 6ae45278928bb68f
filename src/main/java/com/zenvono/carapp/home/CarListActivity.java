/*
 * Shows a two-column grid of recommended cars for the recommendation id and city passed in the
 * intent, ten per page. Pull-down sets pageIndex to 1 and pull-up increments it, and both then
 * call doRefresh. The success callback of doRefresh either replaces the shared cars array the
 * adapter reads or extends it. A failed request ends the refresh and, for later pages, steps
 * pageIndex back so the next pull-up asks for the same page. Tapping a car opens its details; the
 * service button needs a stored signed-in user before the chat starts.
 */
package com.zenvono.carapp.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshBase;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;
import com.m7.imkfsdk.ChatSdk;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.home.RecommendSiftBody;
import com.zenvono.carapp.module.home.RecommendSiftListResponse;
import com.zenvono.carapp.module.model.User;

import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 首页推荐的车源列表：extras "id"（推荐类别）、"city"、"name"（标题）。下拉刷新，上拉加载下一页。
 */
public class CarListActivity extends BaseActivity {

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView carListView;
    private CarListAdapter adapter;
    /**
     * The cars shown, all pages loaded so far; the adapter and its click handlers read this array.
     */
    private JSONArray cars = new JSONArray();
    /**
     * One-based page number sent as pageNum. It moves before the request is sent, so it names the
     * page in flight or the last page loaded.
     */
    private int pageIndex = 1;
    private String id;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        id = getIntent().getStringExtra("id");
        city = getIntent().getStringExtra("city");
        ((TextView) findViewById(R.id.car_list_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.car_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pullToRefreshRecyclerView = findViewById(R.id.car_list_rv);
        // BOTH turns on pull-down refresh and pull-up load-more for the same list.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.RefreshMode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting to 1 makes the success callback clear cars and rebuild the adapter
                // instead of appending.
                pageIndex = 1;
                doRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Incremented before the request: after pages 1 and 2 this asks for page 3, and a
                // failure brings it back to 2.
                ++pageIndex;
                doRefresh();
            }
        });
        carListView = pullToRefreshRecyclerView.getRefreshableView();
        carListView.setLayoutManager(new GridLayoutManager(mBaseActivity, 2));
        // The adapter must exist before the first response arrives, because the callback calls
        // notifyDataSetChanged on it.
        setAdapter();
        doRefresh();
    }

    /**
     * Asks for page pageIndex of the recommendation's cars; page 1 replaces the list, later pages
     * are added to it.
     */
    private void doRefresh() {
        // The same timestamp string is put into the signed map and into the body.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("id", id);
        params.put("city", city);
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", "10");
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }

        RecommendSiftBody body = new RecommendSiftBody();
        body.setAppid("YOUR_APP_ID");
        body.setId(id);
        body.setCity(city);
        body.setPageNum(String.valueOf(pageIndex));
        body.setPageSize("10");
        body.setSign(sign);
        body.setTimestamp(timestamp);

        CarAppRequest.INSTANCE.recommendSift(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object data) {
                // The refresh indicator is stopped before parsing, so it stops even when the data
                // cannot be parsed.
                pullToRefreshRecyclerView.onRefreshComplete();
                try {
                    JSONArray page = new JSONArray(((RecommendSiftListResponse) data).data);
                    // On page 1 a new array is made and setAdapter runs again, because the adapter
                    // holds the array it was given. Later pages are put into that same array, so
                    // 10 cars and then 10 more give 20 positions.
                    if (pageIndex == 1) {
                        cars = new JSONArray();
                        setAdapter();
                    }
                    for (int i = 0; i < page.length(); i++) {
                        cars.put(page.get(i));
                    }
                    // One full redraw covers both the replaced case and the appended case.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.v("OkHttp", "onFailure failedMsg: " + msg);
                // A failed load-more gives its page back.
                if (pageIndex > 1) --pageIndex;
                pullToRefreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onNetworkAnomaly(String msg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + msg);
                if (pageIndex > 1) --pageIndex;
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * Builds an adapter over the current cars array and attaches it. The click handlers read the
     * field cars at click time, so they always see the latest array.
     */
    private void setAdapter() {
        adapter = new CarListAdapter(mBaseActivity, cars);
        adapter.setListener(new CarListAdapter.CarItemListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    Intent intent = new Intent(mBaseActivity, DetailsCarActivity.class);
                    // The position indexes cars, the data the adapter shows. A missing id or
                    // carImg throws, and the exception is only printed.
                    intent.putExtra("carId", cars.getJSONObject(position).getString("id"));
                    intent.putExtra("carImg", cars.getJSONObject(position).getString("carImg"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceClick(int position) {
                // 未登录先登录，已登录则联系客服
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                // No stored user, or an empty account, counts as signed out, and LoginActivity
                // opens instead of the chat.
                if (user == null || user.userAccount.equals("")) {
                    startActivity(new Intent(mBaseActivity, LoginActivity.class));
                    return;
                }
                // Passes the stored chatCode, which signedIn saved from the login reply, as both
                // of init's last two arguments.
                new ChatSdk(mBaseActivity).init("YOUR_ACCESS_ID", user.chatCode, user.chatCode);
            }
        });
        carListView.setAdapter(adapter);
    }
}
