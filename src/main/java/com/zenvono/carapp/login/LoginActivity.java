/*
 * Signs a user in by phone. A code request keeps the TC5U_API header from its reply. login sends
 * that value as a session header, then hands the reply data, phone, that value and the U-INFO
 * header to signedIn. signedIn is also used by the WeChat path: it stores the User, sets the JPush
 * alias and posts EVENT_LOGIN, and onEvent closes this screen on that event. The WeChat button
 * only sends an authorization request. mTimer60 disables the code button for 60 seconds after each
 * valid code request.
 */
package com.zenvono.carapp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.app.CarAppApplication;
import com.zenvono.carapp.common.ProtocolActivity;
import com.zenvono.carapp.module.login.CodeBody;
import com.zenvono.carapp.module.login.CodeListResponse;
import com.zenvono.carapp.module.login.LoginBody;
import com.zenvono.carapp.module.login.LoginListContent;
import com.zenvono.carapp.module.login.LoginListResponse;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.utils.MyUtils;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Signs in with the phone number and a code sent to it, or through WeChat. A sign-in stores the
 * "User", posts "EVENT_LOGIN" and returns to the screen that opened this one.
 */
public class LoginActivity extends BaseActivity {

    private EditText mLoginPhoneEt;
    private EditText mLoginCodeEt;
    private TextView mLoginCodeGet;

    /** Kept from the code reply's TC5U_API header; it becomes the session of the sign-in. */
    private String tc5uAPI;
    /** Kept from the login reply's U-INFO header. */
    private String userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mLoginPhoneEt = findViewById(R.id.login_phone_et);
        mLoginCodeEt = findViewById(R.id.login_code_et);
        mLoginCodeGet = findViewById(R.id.login_code_get);
        findViewById(R.id.login_back).setOnClickListener(this);
        mLoginCodeGet.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_protocol).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
    }

    /**
     * One handler serves every button, switched on view id. The phone text is read first because
     * both the code request and the login need it.
     */
    @Override
    public void onClick(View v) {
        final String phone = mLoginPhoneEt.getText().toString();
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_code_get:
                // An empty phone and a badly formed one get different toasts; only a valid number
                // starts the countdown and the request.
                if (phone.equals("")) {
                    ToastUtils.showText(mBaseActivity, "请填写手机号");
                } else if (!MyUtils.isMobileNO(phone)) {
                    ToastUtils.showText(mBaseActivity, "请填写正确的手机号");
                } else {
                    // The countdown starts before the request is sent, so the button is disabled
                    // whatever the reply.
                    mTimer60.start();
                    requestCode(phone);
                }
                break;
            case R.id.login_btn:
                String code = mLoginCodeEt.getText().toString();
                if (phone.equals("")) {
                    ToastUtils.showText(mBaseActivity, "请填写手机号");
                } else if (!MyUtils.isMobileNO(phone)) {
                    ToastUtils.showText(mBaseActivity, "请填写正确的手机号");
                } else if (code.equals("")) {
                    ToastUtils.showText(mBaseActivity, "请填写验证码");
                } else {
                    login(phone, code);
                }
                break;
            case R.id.login_protocol:
                startActivity(new Intent(mBaseActivity, ProtocolActivity.class));
                break;
            case R.id.login_wechat:
                // WeChat answers through wxapi.WXEntryActivity, which signs in with the code.
                if (MyUtils.isWeixinAvailable(mBaseActivity)) {
                    SendAuth.Req req = new SendAuth.Req();
                    // Asks for the snsapi_userinfo scope with the fixed state carapp_login.
                    req.scope = "snsapi_userinfo";
                    req.state = "carapp_login";
                    CarAppApplication.weiXinApi.sendReq(req);
                } else {
                    ToastUtils.showText(mBaseActivity, "请安装微信");
                }
                break;
            default:
                break;
        }
    }

    private void requestCode(String phone) {
        // Signs appid, mobile and timestamp, then sends the same values in the body.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("mobile", phone);
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
        }
        CodeBody mCodeBody = new CodeBody();
        mCodeBody.setAppid("YOUR_APP_ID");
        mCodeBody.setMobile(phone);
        mCodeBody.setSign(sign);
        mCodeBody.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.requestCode(mCodeBody, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                // Keeps TC5U_API for login; a later code request overwrites it.
                tc5uAPI = headers.get("TC5U_API");
            }

            @Override
            public void onSuccess(Object obj) {
                // Shows the reply's msg as a toast.
                ToastUtils.showText(mBaseActivity, ((CodeListResponse) obj).msg);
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

    private void login(final String phone, String code) {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("mobile", phone);
        params.put("code", code);
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
        }
        LoginBody mLoginBody = new LoginBody();
        mLoginBody.setAppid("YOUR_APP_ID");
        mLoginBody.setMobile(phone);
        mLoginBody.setCode(code);
        mLoginBody.setSign(sign);
        mLoginBody.setTimestamp(timestamp);
        // The kept TC5U_API is set as a session header for this request and removed again in
        // onSuccess and onFailure.
        SessionHeaders.getInstance().putHeader("TC5U_API", tc5uAPI);
        CarAppRequest.INSTANCE.login(mLoginBody, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                // Keeps U-INFO; onSuccess passes the value userInfo holds to signedIn.
                userInfo = headers.get("U-INFO");
            }

            @Override
            public void onSuccess(Object obj) {
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                LoginListResponse loginListResponse = (LoginListResponse) obj;
                // Passes the TC5U_API kept from the code request as the user's session.
                signedIn(mBaseActivity, loginListResponse.data, phone, tc5uAPI, userInfo);
                ToastUtils.showText(mBaseActivity, loginListResponse.msg);
                // Returns to the screen that opened this one once the user is stored.
                finish();
            }

            @Override
            public void onNetworkAnomaly(String message) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
            }

            @Override
            public void onFailure(String status, String message) {
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                ToastUtils.showText(mBaseActivity, message);
            }
        });
    }

    /**
     * Stores the signed-in "User", names the device after the user for JPush and posts
     * "EVENT_LOGIN". Shared with the WeChat sign-in.
     */
    public static void signedIn(Context context, LoginListContent data, String account, String tc5uAPI, String info) {
        // Builds the User from the reply's userId and chatCode plus the account, session and info
        // passed in; isLogin is the string "true".
        User user = new User();
        user.userID = data.userId;
        user.userAccount = account;
        user.tc5uAPI = tc5uAPI;
        user.info = info;
        user.chatCode = data.chatCode;
        user.isLogin = "true";
        // Stored under "User", replacing any earlier one; CarListActivity reads this key to decide
        // whether someone is signed in.
        DataStorageFactory.getInstance(context.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(user, "User");
        // The alias is the userId, with 1 passed as the sequence argument.
        JPushInterface.setAlias(context.getApplicationContext(), 1, data.userId);
        EventBus.getDefault().post("EVENT_LOGIN");
    }

    /**
     * A WeChat sign-in finishes in WXEntryActivity; this screen then closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Any other String event is ignored.
        if (msg.equals("EVENT_LOGIN")) {
            finish();
        }
    }

    /**
     * 60 s countdown on the code button, as on the phone editor.
     */
    private CountDownTimer mTimer60 = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks every second for 60 s. With 42,500 ms left, the integer division shows 42秒.
            mLoginCodeGet.setEnabled(false);
            mLoginCodeGet.setText("  " + String.valueOf(millisUntilFinished / 1000) + "秒  ");
        }

        @Override
        public void onFinish() {
            // Re-enables the button with the retry text once the 60 s have passed.
            mLoginCodeGet.setEnabled(true);
            mLoginCodeGet.setText("  再次获取验证码  ");
        }
    };
}
