/*
 * Lets the user edit a display name. onCreate prefills the text field from the "name" intent
 * extra. The save click signs the name with SignUtil, attaches the stored user's session headers
 * and sends the name through CarAppRequest. The headers live on the shared SessionHeaders
 * singleton, so they are put just before the request and removed in the object success callback;
 * the other callbacks only log and leave them in place. On success a toast shows the server
 * message, "EVENT_SETTINGS" is posted on the default EventBus so listening screens can refresh,
 * and the activity finishes.
 */
package com.zenvono.carapp.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.account.NameBody;
import com.zenvono.carapp.module.account.NameListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.datastorage.DataStorageFactory;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.edit_name_back)
    ImageView mBack;
    @BindView(R.id.edit_name_et)
    EditText mEditNameEt;
    @BindView(R.id.edit_name_btn_save)
    Button mEditNameBtnSave;
    @BindView(R.id.edit_name_head_layout)
    LinearLayout mEditNameHeadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // just inflated; the bound fields stay null until this runs.
        ButterKnife.bind(this);
        mEditNameEt.setText(getIntent().getStringExtra("name"));
    }

    /**
     * Both clickable views reach this method through the generated binding, and the switch tells
     * them apart by view id.
     */
    @OnClick({R.id.edit_name_back, R.id.edit_name_btn_save})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.edit_name_back:
                finish();
                break;

            case R.id.edit_name_btn_save:
                final String name = mEditNameEt.getText().toString();
                // Only the exact empty string is rejected, so a name made only of spaces is still
                // signed and sent.
                if ( name.equals("") ) {
                    ToastUtils.showText(mBaseActivity,"请输入用户名");
                }else{
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appid","YOUR_APP_ID");
                    params.put("name",name);
                    // The same timestamp string goes into the signed map and into the body, so the
                    // server can rebuild the identical parameter set and check the sign.
                    String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
                    params.put("timestamp", timestamp);
                    String sign = "";
                    try {
                        sign = SignUtil.signParams(params,"YOUR_SIGN_KEY");
                    }catch (Exception e){}
                    NameBody mNameBody = new NameBody();
                    mNameBody.setAppid("YOUR_APP_ID");
                    mNameBody.setName(name);
                    mNameBody.setSign(sign);
                    mNameBody.setTimestamp(timestamp);
                    // Loads the user saved under the "User" key; its token and info become the
                    // request headers.
                    User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                    SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
                    SessionHeaders.getInstance().putHeader("U-INFO", user.info);
                    CarAppRequest.INSTANCE.name(mNameBody, new HttpCallback() {
                        @Override
                        public void onSuccess(Headers headers) {
                            // Only logs whether the response carried a TC5U_API header, masking
                            // its value; nothing is kept from it.
                            Log.v("OkHttp", "onSuccess TC5U_API: " + (headers.get("TC5U_API") != null ? "***" : null));
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // Clears the headers put before the request, so later requests through
                            // the shared SessionHeaders do not carry them.
                            SessionHeaders.getInstance().removeHeader("TC5U_API");
                            SessionHeaders.getInstance().removeHeader("U-INFO");
                            NameListResponse nameListResponse = (NameListResponse) obj;

                            ToastUtils.showText(mBaseActivity,nameListResponse.msg);
                            // 通知刷新
                            EventBus.getDefault().post("EVENT_SETTINGS");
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
}
