/*
 * On create it fills the header from the intent extras, then requests the range (cutDirect) at
 * once; the button sends the typed offer (cutInput). Both requests follow one pattern. The same
 * appid, car id, timestamp and, for an offer, price go into a map for signing and into a body
 * object. The user's session headers are added, the request goes through CarAppRequest, and every
 * callback that ends the call removes the headers. A successful offer closes the screen, while a
 * failure only shows the server's message.
 */
package com.zenvono.carapp.car;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.cut.CutDirectBody;
import com.zenvono.carapp.module.cut.CutDirectListContent;
import com.zenvono.carapp.module.cut.CutDirectListResponse;
import com.zenvono.carapp.module.cut.CutInputBody;
import com.zenvono.carapp.module.cut.CutInputListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 砍价：opened from the car page with carId, carImg, name, price, newPrice and shopName. Shows the
 * range the seller may accept and a suggested offer (cutDirect), and sends the user's own offer in
 * yuan (cutInput).
 */
public class CutCarActivity extends BaseActivity {

    /**
     * Filled by the cutDirect reply; if that reply never comes or fails, they keep their laid-out
     * text.
     */
    private TextView mMin;
    private TextView mMax;
    private TextView mSuggest;
    private EditText mInput;

    /**
     * The car both requests refer to, read once from the carId extra; it is null if the caller
     * gave none.
     */
    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_car);
        Intent intent = getIntent();
        carId = intent.getStringExtra("carId");

        // Prices arrive as yuan strings and pass through wan(), so a missing or non-numeric price
        // shows as empty text.
        Glide.with(mBaseActivity).load(intent.getStringExtra("carImg")).into((ImageView) findViewById(R.id.cut_car_img));
        ((TextView) findViewById(R.id.cut_car_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.cut_car_price)).setText(wan(intent.getStringExtra("price")));
        ((TextView) findViewById(R.id.cut_car_new_price)).setText("新车价" + wan(intent.getStringExtra("newPrice")));
        ((TextView) findViewById(R.id.cut_car_shop)).setText(intent.getStringExtra("shopName"));
        mMin = findViewById(R.id.cut_car_min);
        mMax = findViewById(R.id.cut_car_max);
        mSuggest = findViewById(R.id.cut_car_suggest);
        mInput = findViewById(R.id.cut_car_input);

        findViewById(R.id.cut_car_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.cut_car_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an entry that is empty after trimming is refused; any other text is sent
                // exactly as typed.
                String price = mInput.getText().toString().trim();
                if (price.equals("")) {
                    ToastUtils.showText(mBaseActivity, "请输入您的出价");
                    return;
                }
                cutInput(price);
            }
        });

        // Runs on every onCreate, so a recreated screen asks for the range again.
        cutDirect();
    }

    /**
     * Yuan as the app shows prices: from 1万 up in 万 with two decimals, below that whole yuan.
     */
    private String wan(String yuan) {
        // Examples: 123456 gives 12.35万, and 250000 gives 25.0万 because the double prints one
        // decimal. 5000 becomes 0.5, which starts with 0, so it shows as 5000元. Null or
        // non-numeric text lands in the catch and gives an empty string.
        try {
            double d = Double.valueOf(yuan);
            double bd = BigDecimal.valueOf(d / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The first character is 0 exactly when the rounded amount is below 1万; 9999 rounds to
            // 1.0 and so shows as 1.0万.
            if (String.valueOf(bd).substring(0, 1).equals("0")) {
                // The cast drops any fraction, so 5000.9 shows as 5000元.
                return String.valueOf((int) d) + "元";
            }
            return String.valueOf(bd) + "万";
        } catch (Exception e) {
            return "";
        }
    }

    private void putSession() {
        // Loaded from the database storage under the key User. With no stored user or an empty
        // account, no headers are set and the request goes without them.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }
    }

    /**
     * Drops both header names whether or not putSession set them.
     */
    private void removeSession() {
        SessionHeaders.getInstance().removeHeader("TC5U_API");
        SessionHeaders.getInstance().removeHeader("U-INFO");
    }

    private String sign(HashMap<String, String> params) {
        // If signParams throws, this default is returned and the request is still sent with it.
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
        }
        return sign;
    }

    //砍价区间
    private void cutDirect() {
        HashMap<String, String> params = new HashMap<>();
        final String appId = "YOUR_APP_ID";
        params.put("appid", appId);
        params.put("id", carId);
        // Read once and used for both the signed map and the body, so the sign covers exactly the
        // timestamp that is sent.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);

        // The body repeats each signed value and adds the sign; the map itself is never sent.
        CutDirectBody cutDirectBody = new CutDirectBody();
        cutDirectBody.setAppid(appId);
        cutDirectBody.setId(carId);
        cutDirectBody.setSign(sign(params));
        cutDirectBody.setTimestamp(timestamp);

        // The headers go on just before the call, and each ending callback below removes them.
        putSession();
        CarAppRequest.INSTANCE.cutDirect(cutDirectBody, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                removeSession();
                // Casts to CutDirectListResponse, the type this call delivers; data and its min,
                // max and suggestMin must all be present.
                CutDirectListContent data = ((CutDirectListResponse) o).data;
                // Each point is a price and the percentage it takes off the asking price.
                mMin.setText(wan(data.min.price) + "（降" + data.min.percentage + "%）");
                mMax.setText(wan(data.max.price) + "（降" + data.max.percentage + "%）");
                // For example, a price of 150000 with percentage 10 shows as 15.0万（降10%）.
                mSuggest.setText(wan(data.suggestMin.price) + "（降" + data.suggestMin.percentage + "%）");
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
                // A network error is only logged: the user sees no message, and the range views
                // keep their earlier text.
                removeSession();
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
            }
        });
    }

    //出价
    private void cutInput(String price) {
        HashMap<String, String> params = new HashMap<>();
        final String appId = "YOUR_APP_ID";
        params.put("appid", appId);
        params.put("id", carId);
        // price is one of the signed values, so the sign covers the offer exactly as typed.
        params.put("price", price);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);

        CutInputBody cutInputBody = new CutInputBody();
        cutInputBody.setAppid(appId);
        cutInputBody.setId(carId);
        cutInputBody.setPrice(price);
        cutInputBody.setSign(sign(params));
        cutInputBody.setTimestamp(timestamp);

        putSession();
        CarAppRequest.INSTANCE.cutInput(cutInputBody, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                removeSession();
                // msg tells whether the offer is in the range; the offer is sent, so the screen closes.
                ToastUtils.showText(mBaseActivity, ((CutInputListResponse) o).msg);
                // finish() runs only on success; after a failure the screen stays open so the
                // offer can be changed and sent again.
                finish();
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
                // As in cutDirect, a network error is only logged, and the screen stays open.
                removeSession();
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
            }
        });
    }
}
