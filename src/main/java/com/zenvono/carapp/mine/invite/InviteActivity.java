/*
 * On creation the screen binds its two text views and back button, then fetches the invite data
 * once through doRefresh. doRefresh signs appid and timestamp with SignUtil, copies the same
 * values into an InviteBody, and puts the stored user's two headers on the shared SessionHeaders
 * instance before calling invite on CarAppRequest. The success callback removes those headers and
 * writes the code and url into the views. A failure shows the server's message as a toast, and a
 * network anomaly is only logged.
 */
package com.zenvono.carapp.mine.invite;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.invite.InviteBody;
import com.zenvono.carapp.module.invite.InviteListContent;
import com.zenvono.carapp.module.invite.InviteListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The user's invite code and the link that shares it, from invite().
 */
public class InviteActivity extends BaseActivity {

    private TextView mInviteCode;
    private TextView mInviteUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        mInviteCode = findViewById(R.id.invite_code);
        mInviteUrl = findViewById(R.id.invite_url);
        // The activity itself is the listener, and onClick reacts only to invite_back.
        findViewById(R.id.invite_back).setOnClickListener(this);
        doRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invite_back) {
            finish();
        }
    }

    private void doRefresh() {
        // One timestamp string feeds both the signed map and the body, so the two always carry the
        // same value.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            // If signing throws, the exception is dropped and sign keeps its initial value.
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }
        InviteBody body = new InviteBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        // The persisted User under the key "User" supplies both header values set below.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        CarAppRequest.INSTANCE.invite(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                // The headers are cleared before the response is read.
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                // The cast fixes the response type for this call, and its data holds the code and
                // url shown below.
                InviteListContent invite = ((InviteListResponse) obj).data;
                mInviteCode.setText(invite.code);
                mInviteUrl.setText(invite.url);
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
