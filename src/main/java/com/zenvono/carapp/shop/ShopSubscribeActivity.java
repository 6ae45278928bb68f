/*
 * Books a shop visit: the user picks a viewing time from a list and a service type from a pop-up
 * list, then submits both with the shop and salesperson ids from the starting Intent. getTimeType
 * runs on creation and fills the time list, and tapping a time stores its value in timeValue.
 * Tapping the service row calls getServerType, which shows the overlay list; tapping a type closes
 * the overlay and writes the type into a text view. The submit button reads those two values and
 * sends a signed booking request, then closes the screen on success. Each request puts the stored
 * user's session headers into the shared SessionHeaders before sending and removes them in the
 * success callback.
 */
package com.zenvono.carapp.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.module.shopDetails.ServerTypeBody;
import com.zenvono.carapp.module.shopDetails.ServerTypeListResponse;
import com.zenvono.carapp.module.shopDetails.ShopSubscribeBody;
import com.zenvono.carapp.module.shopDetails.ShopSubscribeListResponse;
import com.zenvono.carapp.module.shopDetails.TimeTypeBody;
import com.zenvono.carapp.module.shopDetails.TimeTypeListItem;
import com.zenvono.carapp.module.shopDetails.TimeTypeListResponse;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

public class ShopSubscribeActivity extends BaseActivity {
    @BindView(R.id.shop_subscribe_back)
    ImageView mBack;
    @BindView(R.id.shop_subscribe_text_name)
    EditText mShopSubscribeTextName;
    @BindView(R.id.shop_subscribe_text_phone)
    EditText mShopSubscribeTextPhone;
    @BindView(R.id.shop_subscribe_text_server)
    TextView mShopSubscribeTextServer;
    @BindView(R.id.shop_subscribe_linear_server)
    LinearLayout mShopSubscribeLinearServer;
    @BindView(R.id.shop_subscribe_btn_start)
    Button mShopSubscribeBtnStart;
    @BindView(R.id.shop_subscribe_rv)
    RecyclerView mShopSubscribeRv;
    @BindView(R.id.shop_subscribe_server_spinner_list)
    View mShopSubscribeServerSpinnerList;
    @BindView(R.id.shop_subscribe_server_rv)
    RecyclerView mShopSubscribeServerRv;
    @BindView(R.id.shop_subscribe_server_rl_rv)
    RelativeLayout mShopSubscribeServerRlRv;

    /**
     * Read from the Intent extras "shopId" and "manId" and sent as outletId and sale_id.
     */
    private String shopId, manId;
    private TimeTypeAdapter adapter;
    private ServerTypeAdapter mServerTypeAdapter;


    /**
     * Value of the last tapped time entry; it stays null until a time is tapped, and the submit
     * check relies on that.
     */
    private String timeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_subscribe);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        manId = intent.getStringExtra("manId");

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        // Pre-fills the phone field with the stored account when a user with a non-empty account
        // is present; otherwise the field keeps its layout text.
        if (user != null && !user.userAccount.equals("")) {
            mShopSubscribeTextPhone.setText(user.userAccount);
        }

        // Time options load once, on creation; service types are fetched only when their row is
        // tapped.
        getTimeType();
    }

    /**
     * All four clickable views share this handler, and it branches on the clicked view's id.
     */
    @OnClick({R.id.shop_subscribe_back, R.id.shop_subscribe_linear_server, R.id.shop_subscribe_btn_start, R.id.shop_subscribe_server_rl_rv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.shop_subscribe_back:
                finish();
                break;
            case R.id.shop_subscribe_linear_server:
                // Each tap fetches the types again and builds a fresh adapter for the overlay.
                getServerType();
                break;
            case R.id.shop_subscribe_btn_start:
                // The service text view holds the chosen type as set by the overlay's item
                // listener, so empty text means no type has been picked.
                String type = mShopSubscribeTextServer.getText().toString();
                if (type.equals("")) {
                    ToastUtils.showText(mBaseActivity, "请选择服务类型");
                    break;
                }
                // timeValue is null before any time is tapped and may be an empty string from the
                // server's item data, so both cases block submission with a prompt.
                if (timeValue == null || timeValue.equals("")) {
                    ToastUtils.showText(mBaseActivity, "请选择看车时间");
                    break;
                }
                // The name field is not sent. The signed map holds appid, date, outletId, type,
                // sale_id and timestamp, and the body below gets the same values, so what is sent
                // matches what was signed.
                HashMap<String, String> params = new HashMap<>();
                final String appId = "YOUR_APP_ID";
                params.put("appid", appId);
                params.put("date", timeValue);
                params.put("outletId", shopId);
                params.put("type", type);
                params.put("sale_id", manId);
                String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
                params.put("timestamp", timestamp);

                String sign = "";
                try {
                    // If signing throws, sign stays empty and the booking is still sent.
                    sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
                } catch (Exception e) {
                }

                final ShopSubscribeBody shopSubscribeBody = new ShopSubscribeBody();
                shopSubscribeBody.setAppid(appId);
                shopSubscribeBody.setDate(timeValue);
                shopSubscribeBody.setOutletId(shopId);
                shopSubscribeBody.setType(type);
                shopSubscribeBody.setSale_id(manId);
                shopSubscribeBody.setSign(sign);
                shopSubscribeBody.setTimestamp(timestamp);

                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                // Session headers are added only for a logged-in user, meaning a stored User with
                // a non-empty account, and they stay in the shared SessionHeaders until a success
                // callback removes them.
                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
                    SessionHeaders.getInstance().putHeader("U-INFO", user.info);
                }

                CarAppRequest.INSTANCE.shopSubscribe(shopSubscribeBody, new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The user is loaded again here rather than captured, so the headers are
                        // removed only if a logged-in user is still stored when the reply arrives;
                        // after a failure or network error the headers stay set.
                        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                        if (user != null && !user.userAccount.equals("")) {
                            SessionHeaders.getInstance().removeHeader("TC5U_API");
                            SessionHeaders.getInstance().removeHeader("U-INFO");
                        }

                        ShopSubscribeListResponse listResponse = (ShopSubscribeListResponse) o;
                        // The server's msg is shown and the screen closes only on success;
                        // failures are just logged and the form stays open.
                        ToastUtils.showText(mBaseActivity, listResponse.msg);
                        finish();
                    }

                    @Override
                    public void onSuccess(Headers headers) {
                        Log.v("OkHttp", "onSuccess TC5U_API received: " + (headers.get("TC5U_API") != null));
                    }

                    @Override
                    public void onFailure(String failedCode, String failedMsg) {
                        Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
                    }

                    @Override
                    public void onNetworkAnomaly(String errMsg) {
                        Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
                    }
                });
                break;
            case R.id.shop_subscribe_server_rl_rv:
                // Tapping the overlay background hides the service list without changing the
                // chosen type.
                mShopSubscribeServerRlRv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requests the list of viewing times, signed over only appid and timestamp, and passes the
     * reply's item list to loadTimeType.
     */
    private void getTimeType() {

        HashMap<String, String> params = new HashMap<>();
        final String appId = "YOUR_APP_ID";
        params.put("appid", appId);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);

        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
        }

        final TimeTypeBody timeTypeBody = new TimeTypeBody();
        timeTypeBody.setAppid(appId);
        timeTypeBody.setSign(sign);
        timeTypeBody.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.timeType(timeTypeBody, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                TimeTypeListResponse listResponse = (TimeTypeListResponse) o;
                // 加载页面
                loadTimeType(listResponse.data);
            }

            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API received: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onFailure(String failedCode, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }

            @Override
            public void onNetworkAnomaly(String errMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
            }
        });
    }

    /**
     * Uses the same signed request shape as getTimeType, but the reply's data is a JSON array
     * string of service types, which goes to loadServerType.
     */
    private void getServerType() {

        HashMap<String, String> params = new HashMap<>();
        final String appId = "YOUR_APP_ID";
        params.put("appid", appId);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);

        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
        }

        final ServerTypeBody serverTypeBody = new ServerTypeBody();
        serverTypeBody.setAppid(appId);
        serverTypeBody.setSign(sign);
        serverTypeBody.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.serverType(serverTypeBody, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                ServerTypeListResponse listResponse = (ServerTypeListResponse) o;
                // 加载页面
                loadServerType(listResponse);
            }

            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API received: " + (headers.get("TC5U_API") != null));
            }

            @Override
            public void onFailure(String failedCode, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }

            @Override
            public void onNetworkAnomaly(String errMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errMsg);
            }
        });
    }

    /**
     * Builds the time list. The listener reads items by the tapped position, so this list must be
     * the one the adapter shows: tapping the third row sets timeValue to items.get(2).value. An
     * out-of-range position is caught and printed, and timeValue stays unchanged.
     */
    private void loadTimeType(final ArrayList<TimeTypeListItem> items) {

        //创建适配器
        adapter = new TimeTypeAdapter(mBaseActivity, items);
        adapter.setListener(new TimeTypeAdapter.OnTimeTypeSelectListener() {
            @Override
            public void onTimeTypeSelected(int position) {
                try {
                    timeValue = items.get(position).value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mShopSubscribeRv.setAdapter(adapter);

        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false);
        mShopSubscribeRv.setLayoutManager(layoutManager);
    }

    private void loadServerType(ServerTypeListResponse response) {
        // The overlay is shown before parsing, so if data is not a valid JSON array the exception
        // is swallowed and the overlay stays visible with its previous list, or with none.
        mShopSubscribeServerRlRv.setVisibility(View.VISIBLE);

        try {
            final JSONArray types = new JSONArray(response.data);
            mServerTypeAdapter = new ServerTypeAdapter(mBaseActivity, types);
            mServerTypeAdapter.setListener(new ServerTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        mShopSubscribeServerRlRv.setVisibility(View.GONE);
                        // The chosen type is the array entry's toString at the tapped position,
                        // the same text the row shows, and submission later reads it back from
                        // this text view.
                        mShopSubscribeTextServer.setText(types.get(position).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mShopSubscribeServerRv.setAdapter(mServerTypeAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false);
            mShopSubscribeServerRv.setLayoutManager(layoutManager);
        } catch (Exception e) {
        }
    }

}
