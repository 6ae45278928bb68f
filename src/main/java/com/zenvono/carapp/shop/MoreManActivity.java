/*
 * Loads one shop's staff from the server and shows them in a three-column grid. onCreate reads the
 * shop id, wires the back button and sends one signed request. On success, the response's data is
 * turned back into JSON and handed to the staff adapter. The adapter's booking button passes the
 * shop id and the chosen person's "id" on. Failures and network errors are only logged, which
 * leaves the grid empty.
 */
package com.zenvono.carapp.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.carDetails.MoreManBody;
import com.zenvono.carapp.module.carDetails.MoreManListResponse;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.shop.shopDetails.ShopManAdapter;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * All the staff of one shop, given by the "shopId" extra, with their stars, in the cards of the
 * shop details' staff row. Booking with one of them opens ShopSubscribeActivity for a logged-in
 * user, else LoginActivity.
 */
public class MoreManActivity extends BaseActivity {

    private RecyclerView mMoreManRv;
    /**
     * Read from the "shopId" extra. It is sent as outletId in the request and forwarded when a
     * booking is made.
     */
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_man);

        shopId = getIntent().getStringExtra("shopId");

        findViewById(R.id.more_man_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMoreManRv = findViewById(R.id.more_man_rv);
        // Three staff cards per row.
        mMoreManRv.setLayoutManager(new GridLayoutManager(mBaseActivity, 3));

        doRefresh();
    }

    private void doRefresh() {
        // The timestamp, in seconds, is both signed and sent in the body, so one string is used
        // for both.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> map = new HashMap<>();
        // Only appid, outletId and timestamp go into the map; SignUtil derives the sign from these
        // values and the sign key.
        map.put("appid", "YOUR_APP_ID");
        map.put("outletId", shopId);
        map.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(map, "YOUR_SIGN_KEY");
        } catch (Exception e) {
            // 签名失败时使用空签名
        }

        // The body repeats the three signed values and adds the sign.
        MoreManBody body = new MoreManBody();
        body.setAppid("YOUR_APP_ID");
        body.setOutletId(shopId);
        body.setSign(sign);
        body.setTimestamp(timestamp);

        CarAppRequest.INSTANCE.moreMan(body, new HttpCallback() {

            @Override
            public void onSuccess(Object tag) {
                // A tag of another type, or a data field that does not serialize to a JSON array,
                // throws. The exception ends in the catch below, so the grid stays empty.
                MoreManListResponse response = (MoreManListResponse) tag;
                try {
                    // The staff cards read JSON, as the shop details give them.
                    loadPage(new JSONArray(new Gson().toJson(response.data)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Headers headers) {
                // This callback variant only logs the TC5U_API response header.
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onFailure(String errorCode, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
            }
        });
    }

    /**
     * men is final because the click listener reads it later to find the chosen person; pos
     * indexes this same array.
     */
    private void loadPage(final JSONArray men) {
        ShopManAdapter adapter = new ShopManAdapter(mBaseActivity, men);
        adapter.setListener(new ShopManAdapter.ShopManClickListener() {
            @Override
            public void onManClick(int pos) {
            }

            @Override
            public void onGoClick(int pos) {
                // Login is checked at click time, not when the page loads, so a login made in the
                // meantime counts on the next tap.
                if (isLogin()) {
                    try {
                        Intent intent = new Intent(mBaseActivity, ShopSubscribeActivity.class);
                        intent.putExtra("shopId", shopId);
                        // A row without "id" throws here, and nothing opens; the exception is only
                        // printed.
                        intent.putExtra("manId", men.getJSONObject(pos).getString("id"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the user is not logged in, only the login screen opens; no shop or
                    // staff id is passed to it.
                    startActivity(new Intent(mBaseActivity, LoginActivity.class));
                }
            }
        });
        mMoreManRv.setAdapter(adapter);
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // No stored User counts as logged out, and so does a stored User with an empty account.
        return user != null && !user.userAccount.equals("");
    }
}
