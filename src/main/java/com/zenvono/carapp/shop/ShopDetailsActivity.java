/*
 * Shows one shop's details, fetched by the shop id passed in the starting Intent, as a
 * single-column list with pull-to-refresh. doRefresh builds a signed request from an app id, the
 * shop id and a timestamp. On success it parses the response's data string as a JSON object and
 * hands it to loadPage, which replaces the list adapter. A fetch runs on creation, on every resume
 * and on each pull-down.
 */
package com.zenvono.carapp.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.module.shopDetails.ShopDetailsBody;
import com.zenvono.carapp.module.shopDetails.ShopDetailsListResponse;
import com.zenvono.carapp.shop.shopDetails.ShopDetailsAdapter;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

public class ShopDetailsActivity extends BaseActivity {

    @BindView(R.id.shop_details_rv)
    RecyclerView mShopDetailsRv;
    @BindView(R.id.shop_details_swipe_refresh)
    SwipeRefreshLayout mSwipe;

    private String id;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        ButterKnife.bind(this);

        setSwipe();

        mUser = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        Intent intent = getIntent();
        // id must be read before doRefresh runs, because it goes into both the signed parameters
        // and the request body.
        id = intent.getStringExtra("id");

        doRefresh();

    }

    private void setSwipe() {
        //刷新颜色
        mSwipe.setColorSchemeColors(ContextCompat.getColor(mBaseActivity, R.color.blue_btn_bg_color));
        //刷新监听器
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, including the first one right after onCreate, so the
        // details reload each time the screen becomes visible.
        doRefresh();
        super.onResume();
    }

    /**
     * Counts as logged in only when a User is stored under the key "User" and its account is
     * non-empty.
     */
    public boolean isLogin() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        boolean isLogin = false;
        if (user != null && !user.userAccount.equals("")) {
            isLogin = true;
        }
        return isLogin;
    }

    private void doRefresh() {
        //显示下拉进度条
        mSwipe.setRefreshing(true);

        HashMap<String, String> params = new HashMap<>();
        final String appId = "YOUR_APP_ID";
        params.put("appid", appId);
        params.put("id", id);
        // The same timestamp string goes into both the signed map and the body, so the sent value
        // is the one that was signed.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);

        String sign = "";
        try {
            // The signature covers exactly appid, id and timestamp, and the body below carries
            // those same values. If signing throws, sign stays empty and the request is still
            // sent.
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
        }

        final ShopDetailsBody shopDetailsBody = new ShopDetailsBody();
        shopDetailsBody.setAppid(appId);
        shopDetailsBody.setId(id);
        shopDetailsBody.setSign(sign);
        shopDetailsBody.setTimestamp(timestamp);

        CarAppRequest.INSTANCE.shopDetails(shopDetailsBody, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                ShopDetailsListResponse listResponse = (ShopDetailsListResponse) o;
                try {
                    // data holds the details as a JSON string; if it does not parse, the exception
                    // is swallowed and the list keeps its previous adapter.
                    JSONObject jsonData = new JSONObject(listResponse.data);
                    // 加载页面
                    loadPage(jsonData);
                    //设置下拉进度条不显示
                    mSwipe.setRefreshing(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API received: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onFailure(String failedCode, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }

            @Override
            public void onNetworkAnomaly(String errMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
            }
        });

        //设置下拉进度条不显示
        mSwipe.setRefreshing(false);
    }

    private void loadPage(JSONObject jsonData) {
        //创建适配器
        ShopDetailsAdapter shopDetailsAdapter = new ShopDetailsAdapter(mBaseActivity, jsonData);
        // A new adapter is set on each successful refresh, so the old list is replaced entirely
        // rather than updated.
        mShopDetailsRv.setAdapter(shopDetailsAdapter);

        //创建布局管理
        GridLayoutManager layoutManager = new GridLayoutManager(mBaseActivity, 1);
        mShopDetailsRv.setLayoutManager(layoutManager);
    }

}
