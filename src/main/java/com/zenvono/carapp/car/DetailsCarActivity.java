/*
 * Shows one car's details and its favourite state. It reads carId from the launching intent and
 * sends a signed details request. The reply's data is parsed into carData, which feeds
 * CarHomeAdapter, and only then is the favourite state asked for. The favourite button calls
 * goCollect when a stored User is signed in and opens LoginActivity otherwise. Every request puts
 * the user's headers on the shared SessionHeaders just before it is sent and takes them off in
 * each reply path; carData also serves as the "details loaded" flag that onResume checks.
 */
package com.zenvono.carapp.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.car.carDetails.CarHomeAdapter;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.carDetails.CarDetailsBody;
import com.zenvono.carapp.module.carDetails.CarDetailsListResponse;
import com.zenvono.carapp.module.collect.CollectJudgeBody;
import com.zenvono.carapp.module.collect.CollectJudgeListResponse;
import com.zenvono.carapp.module.collect.GoCollectBody;
import com.zenvono.carapp.module.collect.GoCollectListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 车辆详情：opened with the "carId" and "carImg" extras. Shows the car's sections through
 * CarHomeAdapter and the favourite button. The hidden car_details_img_string keeps carImg for the
 * cut button of CarInfoHolder.
 */
public class DetailsCarActivity extends BaseActivity {

    private RecyclerView mCarDetailsRv;
    private TextView mImgString;
    private TextView mCollect;

    /**
     * Taken from the "carId" extra and sent as-is as the "id" of every request, even when the
     * extra is missing.
     */
    private String carId;
    /**
     * Stays null until a details reply parses, so it also tells onResume whether the page has
     * loaded.
     */
    private JSONObject carData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_details);
        mCarDetailsRv = findViewById(R.id.car_details_rv);
        mImgString = findViewById(R.id.car_details_img_string);
        mCollect = findViewById(R.id.car_details_collect);

        Intent intent = getIntent();
        carId = intent.getStringExtra("carId");
        mImgString.setText(intent.getStringExtra("carImg"));

        //收藏
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored User is read again on every tap, so a login finished in LoginActivity
                // counts as soon as the user comes back.
                if (isLogin()) {
                    goCollect();
                } else {
                    startActivity(new Intent(mBaseActivity, LoginActivity.class));
                }
            }
        });

        // Only the details are requested here; the favourite state is checked from that request's
        // success.
        loadDetails();
    }

    /**
     * Back from the login or another screen the favourite state is asked again, once the car is
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume, just after onCreate, carData is still null, so the check that
        // loadDetails starts is not sent twice.
        if (carData != null) {
            collectJudge();
        }
    }

    public boolean isLogin() {
        // Signed in means a User is stored under the key "User" and its userAccount is not the
        // empty string.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        return user != null && !user.userAccount.equals("");
    }

    /**
     * The signed-in user's headers go with the next request; its reply takes them off again.
     */
    private void putSession() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // With no signed-in user nothing is added, and the request goes out without these two
        // headers.
        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }
    }

    /**
     * Removes both headers unconditionally, whether or not putSession added them.
     */
    private void removeSession() {
        SessionHeaders.getInstance().removeHeader("TC5U_API");
        SessionHeaders.getInstance().removeHeader("U-INFO");
    }

    /**
     * If signParams throws, the exception is swallowed and an empty sign is returned and sent.
     */
    private String sign(HashMap<String, String> params) {
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
        }
        return sign;
    }

    //车辆详情
    private void loadDetails() {
        // The map holds exactly the fields that are signed (appid, id, timestamp); the body
        // carries the same values plus the sign, so the server can recompute it.
        HashMap<String, String> params = new HashMap<>();
        final String appId = "YOUR_APP_ID";
        params.put("appid", appId);
        params.put("id", carId);
        // The timestamp is computed once, so the signed value and the value in the body are always
        // the same string.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);

        CarDetailsBody carDetailsBody = new CarDetailsBody();
        carDetailsBody.setAppid(appId);
        carDetailsBody.setId(carId);
        carDetailsBody.setSign(sign(params));
        carDetailsBody.setTimestamp(timestamp);

        putSession();
        CarAppRequest.INSTANCE.carDetails(carDetailsBody, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                // Headers are removed before parsing, so a parse error cannot leave them on later
                // requests.
                removeSession();
                CarDetailsListResponse listResponse = (CarDetailsListResponse) o;
                try {
                    // data is a JSON object string; if it fails to parse, the exception is only
                    // printed, carData stays null, the list stays empty and the favourite state is
                    // not checked.
                    carData = new JSONObject(listResponse.data);
                    mCarDetailsRv.setAdapter(new CarHomeAdapter(mBaseActivity, carData));
                    mCarDetailsRv.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));
                    // The favourite state is asked for only after the details are shown, so the
                    // button never reflects a car that failed to load.
                    collectJudge();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onFailure(String failedCode, String failedMsg) {
                removeSession();
                ToastUtils.showText(mBaseActivity, failedMsg);
            }

            @Override
            public void onNetworkAnomaly(String errMsg) {
                removeSession();
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
            }
        });
    }

    //收藏判断
    private void collectJudge() {
        // Without a login no request is made and the button is shown as not a favourite.
        if (!isLogin()) {
            showCollect("0");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        final String appId = "YOUR_APP_ID";
        params.put("appid", appId);
        params.put("id", carId);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);

        CollectJudgeBody collectJudgeBody = new CollectJudgeBody();
        collectJudgeBody.setAppid(appId);
        collectJudgeBody.setId(carId);
        collectJudgeBody.setSign(sign(params));
        collectJudgeBody.setTimestamp(timestamp);

        putSession();
        CarAppRequest.INSTANCE.collectJudge(collectJudgeBody, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                removeSession();
                // The reply's data goes straight to showCollect, so only "1" marks the car as a
                // favourite.
                showCollect(((CollectJudgeListResponse) o).data);
            }

            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onFailure(String failedCode, String failedMsg) {
                removeSession();
                // A failure is only logged, and the button keeps whatever state it last showed.
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }

            @Override
            public void onNetworkAnomaly(String errMsg) {
                removeSession();
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
            }
        });
    }

    //收藏 / 取消收藏
    private void goCollect() {
        // Signs the same appid, id and timestamp fields as the other two requests; the click
        // handler has already checked the login.
        HashMap<String, String> params = new HashMap<>();
        final String appId = "YOUR_APP_ID";
        params.put("appid", appId);
        params.put("id", carId);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);

        GoCollectBody goCollectBody = new GoCollectBody();
        goCollectBody.setAppid(appId);
        goCollectBody.setId(carId);
        goCollectBody.setSign(sign(params));
        goCollectBody.setTimestamp(timestamp);

        putSession();
        CarAppRequest.INSTANCE.goCollect(goCollectBody, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                removeSession();
                GoCollectListResponse listResponse = (GoCollectListResponse) o;
                // data is the new state, msg says what was done.
                showCollect(listResponse.data);
                ToastUtils.showText(mBaseActivity, listResponse.msg);
            }

            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onFailure(String failedCode, String failedMsg) {
                removeSession();
                ToastUtils.showText(mBaseActivity, failedMsg);
            }

            @Override
            public void onNetworkAnomaly(String errMsg) {
                removeSession();
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
            }
        });
    }

    /**
     * "1" shows the car as a favourite, anything else as not.
     */
    private void showCollect(String state) {
        // Comparing from the literal also treats a null state as not collected.
        boolean collected = "1".equals(state);
        // The selected state and the label are always set together from the same flag.
        mCollect.setSelected(collected);
        mCollect.setText(collected ? "已收藏" : "收藏");
    }
}
