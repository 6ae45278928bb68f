/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent both hand the incoming intent to the
 * shared weiXinApi, which calls back onReq or onResp. Only a successful SendAuth response goes on
 * to loginWeChat, which signs appid, code and timestamp and posts them through CarAppRequest. The
 * headers callback stores two header values in fields that the body callback later passes to
 * LoginActivity.signedIn, so the headers callback must run first. Every outcome ends by finishing
 * the activity.
 */
package com.zenvono.carapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.app.CarAppApplication;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.login.LoginListContent;
import com.zenvono.carapp.module.login.LoginWeChatBody;
import com.zenvono.carapp.module.login.LoginWeChatListResponse;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

/**
 * WeChat's answers come here. An authorised sign-in request gives a code, which signs in through
 * loginWeChat; anything else just closes this screen.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Set from the response headers before onSuccess(Object) reads them. Each stays null when its
     * header is absent.
     */
    private String tc5uAPI;
    private String userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK cannot handle the intent, no callback will come, so the screen closes at
        // once.
        if (!CarAppApplication.weiXinApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this instance is reused for a new intent.
        setIntent(intent);
        CarAppApplication.weiXinApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            loginWeChat(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void loginWeChat(String code) {
        // The same timestamp string goes into both the signed map and the body, so the signature
        // covers exactly what is sent.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("code", code);
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
        }
        LoginWeChatBody body = new LoginWeChatBody();
        body.setAppid("YOUR_APP_ID");
        body.setCode(code);
        body.setSign(sign);
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.loginWeChat(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                tc5uAPI = headers.get("TC5U_API");
                userInfo = headers.get("U-INFO");
            }

            @Override
            public void onSuccess(Object obj) {
                LoginWeChatListResponse response = (LoginWeChatListResponse) obj;
                LoginListContent data = response.data;
                // A WeChat user may have no phone yet; the user id then stands as the account, so
                // that the stored User still reads as signed in.
                String account = data.mobile == null || data.mobile.equals("") ? data.userId : data.mobile;
                // Stores the signed-in state with the header values captured earlier, then shows
                // the server's message and closes.
                LoginActivity.signedIn(mBaseActivity, data, account, tc5uAPI, userInfo);
                ToastUtils.showText(mBaseActivity, response.msg);
                finish();
            }

            @Override
            public void onNetworkAnomaly(String message) {
                // A network failure is only logged; unlike onFailure, no toast is shown before the
                // screen closes.
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
                finish();
            }

            @Override
            public void onFailure(String status, String message) {
                ToastUtils.showText(mBaseActivity, message);
                finish();
            }
        });
    }
}
