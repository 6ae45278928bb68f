/*
 * Lets the user change the account phone number in two steps. The "get code" click validates the
 * number, starts a 60-second countdown that locks that button, and requests a verification code;
 * it keeps the TC5U_API header from the response in tc5uAPI. The save click validates the number
 * and the code, signs them, puts the token and the stored user info on the shared SessionHeaders
 * and sends the change; its header callback keeps U-INFO in userInfo. On success the stored "User"
 * record is replaced with one carrying the new number and these two header values,
 * "EVENT_SETTINGS" is posted on the default EventBus, and the activity finishes.
 */
package com.zenvono.carapp.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.account.PhoneBody;
import com.zenvono.carapp.module.account.PhoneListResponse;
import com.zenvono.carapp.module.login.CodeBody;
import com.zenvono.carapp.module.login.CodeListResponse;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.utils.MyUtils;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.datastorage.DataStorageFactory;

public class EditPhoneActivity extends BaseActivity {

    @BindView(R.id.edit_phone_back)
    ImageView mBack;
    @BindView(R.id.edit_phone_et)
    EditText mEditPhoneEt;
    @BindView(R.id.edit_phone_code_et)
    EditText mEditPhoneCodeEt;
    @BindView(R.id.edit_phone_code_get)
    TextView mEditPhoneCodeGet;
    @BindView(R.id.edit_phone_btn_save)
    Button mEditPhoneBtnSave;
    @BindView(R.id.edit_phone_head_layout)
    LinearLayout mEditPhoneHeadLayout;

    private String serverCode = "";
    /**
     * Filled from the code request's response headers. Save sends and stores it, and takes the
     * stored user's token when "get code" did not fill it in this same activity instance.
     */
    private String tc5uAPI;
    /**
     * Filled from the U-INFO header of the save response and written into the replacement User
     * when the save succeeds; stays null if that header never arrives.
     */
    private String userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        // Must come after setContentView so the views exist; the countdown timer also writes to
        // mEditPhoneCodeGet, which is only set from here on.
        ButterKnife.bind(this);
        mEditPhoneEt.setText(getIntent().getStringExtra("phone"));
    }

    @OnClick({R.id.edit_phone_back, R.id.edit_phone_btn_save, R.id.edit_phone_code_get})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.edit_phone_back:
                finish();
                break;
            case R.id.edit_phone_code_get:
                final String phone = mEditPhoneEt.getText().toString();
                // Only the exact empty string counts as empty; anything else goes on to the
                // MyUtils.isMobileNO check.
                if ( phone.equals("") ) {
                    ToastUtils.showText(mBaseActivity,"请填写手机号");
                }else if(!MyUtils.isMobileNO(phone)){
                    ToastUtils.showText(mBaseActivity,"请填写正确的手机号");
                }else{
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full minute even if the request fails.
                    mTimer60.start();
                    HashMap<String, String> params = new HashMap<>();
                    // This signed map uses the key "mobile", matching the CodeBody field, while
                    // the save request below signs "phone"; each map mirrors the body it is sent
                    // with.
                    params.put("appid","YOUR_APP_ID");
                    params.put("mobile",phone);
                    String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
                    params.put("timestamp", timestamp);
                    String sign = "";
                    try {
                        sign = SignUtil.signParams(params,"YOUR_SIGN_KEY");
                    }catch (Exception e){}
                    CodeBody mCodeBody = new CodeBody();
                    mCodeBody.setAppid("YOUR_APP_ID");
                    mCodeBody.setMobile(phone);
                    mCodeBody.setSign(sign);
                    mCodeBody.setTimestamp(timestamp);
                    CarAppRequest.INSTANCE.requestCode(mCodeBody, new HttpCallback() {
                        @Override
                        public void onSuccess(Headers headers) {
                            Log.v("OkHttp", "onSuccess TC5U_API: " + (headers.get("TC5U_API") != null ? "***" : null));
                            // Overwrites the token on each successful code request, so save uses
                            // the newest one; a response without the header sets tc5uAPI to null,
                            // and save then falls back to the stored user's token.
                            tc5uAPI = headers.get("TC5U_API");
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            CodeListResponse getCodeListResponse = (CodeListResponse) obj;
                            ToastUtils.showText(mBaseActivity,getCodeListResponse.msg);
                        }

                        @Override
                        public void onNetworkAnomaly(String message) {
                            Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
                        }

                        @Override
                        public void onFailure(String status, String message) {
                            Log.v("OkHttp", "onFailure failedMsg: " + message);
                        }
                    });

                }
                break;
            case R.id.edit_phone_btn_save:
                final String phoneSave = mEditPhoneEt.getText().toString();
                final String codeSave = mEditPhoneCodeEt.getText().toString();
                // The checks run in order: number present, number valid, code present; only the
                // first one that fails shows a toast.
                if ( phoneSave.equals("") ) {
                    ToastUtils.showText(mBaseActivity,"请填写手机号");
                }else if(!MyUtils.isMobileNO(phoneSave)){
                    ToastUtils.showText(mBaseActivity,"请填写正确的手机号");
                }else if( codeSave.equals("") ) {
                    ToastUtils.showText(mBaseActivity,"请填写验证码");
                }else{
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appid","YOUR_APP_ID");
                    params.put("phone",phoneSave);
                    params.put("code",codeSave);
                    // The timestamp is signed and sent as the same string, so the server can
                    // recompute the sign from the body.
                    String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
                    params.put("timestamp", timestamp);
                    String sign = "";
                    try {
                        sign = SignUtil.signParams(params,"YOUR_SIGN_KEY");
                    }catch (Exception e){}
                    PhoneBody mPhoneBody = new PhoneBody();
                    mPhoneBody.setAppid("YOUR_APP_ID");
                    mPhoneBody.setPhone(phoneSave);
                    mPhoneBody.setCode(codeSave);
                    mPhoneBody.setSign(sign);
                    mPhoneBody.setTimestamp(timestamp);
                    User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                    // With no stored user, no session headers are added and the request goes out
                    // without them.
                    if(user != null) {
                        // Sends the token from this screen's code response, else the stored user's.
                        if (tc5uAPI == null) tc5uAPI = user.tc5uAPI;
                        SessionHeaders.getInstance().putHeader("TC5U_API", tc5uAPI);
                        // U-INFO is only put when the stored user has one, matching the condition
                        // for its removal in the success callback.
                        if(user.info != null)
                            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
                    }
                    CarAppRequest.INSTANCE.phone(mPhoneBody, new HttpCallback() {
                        @Override
                        public void onSuccess(Headers headers) {
                            Log.v("OkHttp", "onSuccess TC5U_API: " + (headers.get("TC5U_API") != null ? "***" : null));
                            // Captured for the success callback below, which stores it as the
                            // user's info; that step relies on this callback having run first.
                            userInfo = headers.get("U-INFO");
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // Headers are removed under the same conditions they were added, so
                            // the shared SessionHeaders is left without them.
                            User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                            if(user != null) {
                                SessionHeaders.getInstance().removeHeader("TC5U_API");
                                if(user.info != null)
                                    SessionHeaders.getInstance().removeHeader("U-INFO");
                            }
                            PhoneListResponse phoneListResponse = (PhoneListResponse) obj;
                            User user1 = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                            // A fresh User replaces the stored one. Only userID and chatCode are
                            // copied over, the account becomes the saved number, and the token and
                            // info come from this screen's headers; fields not set here keep what
                            // new User() gives them.
                            User phoneUser = new User();
                            phoneUser.userID = user1.userID;
                            phoneUser.userAccount = phoneSave;
                            phoneUser.tc5uAPI = tc5uAPI;
                            phoneUser.isLogin = "true";
                            phoneUser.info = userInfo;
                            phoneUser.chatCode = user1.chatCode;
                            // storeOrUpdate under the same "User" key replaces the record that
                            // other screens load, so they see the new number after refreshing on
                            // the event below.
                            DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(phoneUser, "User");
                            //通知刷新
                            EventBus.getDefault().post("EVENT_SETTINGS");
                            ToastUtils.showText(mBaseActivity,phoneListResponse.msg);
                            finish();
                        }

                        @Override
                        public void onNetworkAnomaly(String message) {
                            Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
                        }

                        @Override
                        public void onFailure(String status, String message) {
                            Log.v("OkHttp", "onFailure failedMsg: " + message);
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs for 60 seconds and ticks once a second; it is created with the activity but only
     * started from the code click, after the views are bound.
     */
    private CountDownTimer mTimer60 = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mEditPhoneCodeGet.setEnabled(false);
            // Shows whole seconds left by integer division, e.g. 59 800 ms remaining shows 59.
            mEditPhoneCodeGet.setText("  " + String.valueOf(millisUntilFinished / 1000) + "秒  ");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and changes its label once the minute is up, allowing another
            // code request.
            mEditPhoneCodeGet.setEnabled(true);
            mEditPhoneCodeGet.setText("  再次获取验证码  ");
        }
    };
}
