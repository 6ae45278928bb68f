/*
 * Settings offers two actions: back finishes the screen and exit runs loginOut. loginOut signs
 * appid and timestamp with SignUtil, copies them into a LoginOutBody, sets the stored user's two
 * headers on the shared SessionHeaders and calls loginOut on CarAppRequest. All local clean-up
 * happens in the success callback. On a failure or a network anomaly, the stored user stays in
 * place and the screen stays open.
 */
package com.zenvono.carapp.mine.set;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.login.LoginOutBody;
import com.zenvono.carapp.module.login.LoginOutListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Settings: log out. The session ends at the server, an empty "User" replaces the stored one (so
 * every isLogin check reads logged out) and "EVENT_EXIT" is posted.
 */
public class SetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        findViewById(R.id.set_back).setOnClickListener(this);
        findViewById(R.id.set_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and exit ids are registered in onCreate, so any other id falls through to
        // default.
        switch (v.getId()) {
            case R.id.set_back:
                finish();
                break;
            case R.id.set_exit:
                loginOut();
                break;
            default:
                break;
        }
    }

    private void loginOut() {
        // The same timestamp string goes into both the signed map and the body.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            // A signing exception is dropped, and sign keeps its initial value.
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }
        LoginOutBody body = new LoginOutBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        // The user being logged out supplies the header values for this request.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        CarAppRequest.INSTANCE.loginOut(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                // The new User is written under the same "User" key that the load above reads, so
                // later loads get this new object.
                DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(new User(), "User");
                // The event is the String itself, so on EventBus only subscribers that take a
                // String receive it.
                EventBus.getDefault().post("EVENT_EXIT");
                ToastUtils.showText(mBaseActivity, ((LoginOutListResponse) obj).msg);
                // The toast is shown with the activity context just before the screen closes.
                finish();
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
}
