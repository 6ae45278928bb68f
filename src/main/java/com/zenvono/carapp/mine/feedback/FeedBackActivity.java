/*
 * Reads the trimmed feedback text and refuses an empty one with a toast. Otherwise it signs appid,
 * content and timestamp and sends the same values in a FeedbackBody. The stored User's session
 * headers are put on the shared SessionHeaders before the request and removed on success. A
 * success shows the server's message and closes the screen. A failure leaves the text in place so
 * the button can be tapped again.
 */
package com.zenvono.carapp.mine.feedback;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.feedback.FeedbackBody;
import com.zenvono.carapp.module.feedback.FeedbackListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Sends the user's feedback text through feedback(); an empty text is refused here.
 */
public class FeedBackActivity extends BaseActivity {

    private EditText mFeedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        mFeedbackEt = findViewById(R.id.feedback_et);
        findViewById(R.id.feedback_back).setOnClickListener(this);
        findViewById(R.id.feedback_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_back:
                finish();
                break;
            case R.id.feedback_btn:
                // The text is trimmed first, so input of only spaces counts as empty.
                String content = mFeedbackEt.getText().toString().trim();
                if (content.equals("")) {
                    ToastUtils.showText(mBaseActivity, "请输入反馈内容");
                } else {
                    feedback(content);
                }
                break;
            default:
                break;
        }
    }

    private void feedback(String content) {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        // The content is part of the signature, so the body must carry the same trimmed text.
        params.put("content", content);
        params.put("timestamp", timestamp);
        // Stays empty if signParams throws, and the request is still sent.
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }
        FeedbackBody body = new FeedbackBody();
        body.setAppid("YOUR_APP_ID");
        body.setContent(content);
        body.setSign(sign);
        body.setTimestamp(timestamp);
        // The session headers are set just before the request.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        CarAppRequest.INSTANCE.feedback(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                // The headers are cleared only on success.
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                ToastUtils.showText(mBaseActivity, ((FeedbackListResponse) obj).msg);
                // The screen closes only after a success.
                finish();
            }

            @Override
            public void onNetworkAnomaly(String message) {
                // Network trouble is only logged; the text stays for another try.
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
            }

            @Override
            public void onFailure(String status, String message) {
                // A refusal shows its message and the screen stays open.
                ToastUtils.showText(mBaseActivity, message);
            }
        });
    }
}
