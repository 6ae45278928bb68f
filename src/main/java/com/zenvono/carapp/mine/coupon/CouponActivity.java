/*
 * Loads the coupon list and shows it, or shows an empty view when there are none. Every request
 * signs a HashMap of the same values it puts into its body. Before sending, it puts the stored
 * User's session headers on the shared SessionHeaders. Callback.onSuccess removes those headers
 * again before the subclass handles the response. A row tap asks for one coupon's details and
 * shows them in a dialog. A claim shows the server's message and then calls doRefresh, so the list
 * is rebuilt with the new state.
 */
package com.zenvono.carapp.mine.coupon;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.coupon.CouponBody;
import com.zenvono.carapp.module.coupon.CouponDetailsBody;
import com.zenvono.carapp.module.coupon.CouponDetailsListContent;
import com.zenvono.carapp.module.coupon.CouponDetailsListResponse;
import com.zenvono.carapp.module.coupon.CouponListItem;
import com.zenvono.carapp.module.coupon.CouponListResponse;
import com.zenvono.carapp.module.coupon.GetCouponBody;
import com.zenvono.carapp.module.coupon.GetCouponListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The coupons from coupon(): a row shows one through couponDetails(), "领取" claims it through
 * getCoupon() and reloads the list.
 */
public class CouponActivity extends BaseActivity {

    private RecyclerView mCouponRv;
    private View mEmptyHistoryAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        mCouponRv = findViewById(R.id.coupon_rv);
        mEmptyHistoryAll = findViewById(R.id.empty_history_all);
        // Vertical list without reverse layout; loadPage supplies a fresh adapter on each load.
        mCouponRv.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.coupon_back).setOnClickListener(this);
        // The first load; nothing is shown in the list until coupon() answers.
        doRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coupon_back) {
            finish();
        }
    }

    /** Signs the params, and puts the session headers of the stored User. */
    private String signWithSession(HashMap<String, String> params) {
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // The headers stay on the shared SessionHeaders until a request succeeds; after a failure
        // they remain until the next call puts them again.
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        // Added to the caller's params, so the signature covers appid, timestamp and, for detail
        // and claim, id.
        params.put("appid", "YOUR_APP_ID");
        try {
            return SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
            // If signing throws, the request still goes out with an empty sign.
            return "";
        }
    }

    private void doRefresh() {
        // One timestamp string is both signed and sent in the body, so the two always agree.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        CouponBody body = new CouponBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(signWithSession(params));
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.coupon(body, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Clears the session headers before the list is read.
                super.onSuccess(obj);
                loadPage(((CouponListResponse) obj).data);
            }
        });
    }

    private void couponDetails(String id) {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        // The id is signed as well as sent, so the body and the params hold the same id.
        params.put("id", id);
        params.put("timestamp", timestamp);
        CouponDetailsBody body = new CouponDetailsBody();
        body.setAppid("YOUR_APP_ID");
        body.setId(id);
        body.setSign(signWithSession(params));
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.couponDetails(body, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Clears the session headers before the dialog is built.
                super.onSuccess(obj);
                CouponDetailsListContent details = ((CouponDetailsListResponse) obj).data;
                // An empty contract_no shows "未领取" instead of a number; contract_no must not be
                // null, because equals is called on it.
                new AlertDialog.Builder(mBaseActivity)
                        .setTitle(details.title)
                        .setMessage("面额：¥" + details.price
                                + "\n有效期：" + details.start_date + "至" + details.end_date
                                + "\n领取编号：" + (details.contract_no.equals("") ? "未领取" : details.contract_no))
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    private void getCoupon(String id) {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("timestamp", timestamp);
        GetCouponBody body = new GetCouponBody();
        body.setAppid("YOUR_APP_ID");
        body.setId(id);
        body.setSign(signWithSession(params));
        body.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.getCoupon(body, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // The server's message is shown as given, whether or not it reports success.
                ToastUtils.showText(mBaseActivity, ((GetCouponListResponse) obj).msg);
                // Reloading rebuilds the adapter, so the claimed coupon's row gets its new type
                // and its button state.
                doRefresh();
            }
        });
    }

    /**
     * An empty list shows the empty view instead of the rows.
     */
    private void loadPage(final ArrayList<CouponListItem> items) {
        // Null and empty lists are treated alike: the empty view shows and the list hides.
        boolean empty = items == null || items.isEmpty();
        mEmptyHistoryAll.setVisibility(empty ? View.VISIBLE : View.GONE);
        mCouponRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // A new adapter replaces the old one on each refresh.
        CouponAdapter adapter = new CouponAdapter(mBaseActivity, items);
        adapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same items list that the adapter was built from.
                couponDetails(items.get(position).id);
            }

            @Override
            public void onGetClick(int position) {
                getCoupon(items.get(position).id);
            }
        });
        mCouponRv.setAdapter(adapter);
    }

    /**
     * A success clears the session headers; a refusal is shown.
     */
    private class Callback implements HttpCallback {
        /**
         * Response headers are ignored.
         */
        @Override
        public void onSuccess(Headers headers) {
        }

        @Override
        public void onSuccess(Object obj) {
            // The session headers are removed only on success.
            SessionHeaders.getInstance().removeHeader("TC5U_API");
            SessionHeaders.getInstance().removeHeader("U-INFO");
        }

        @Override
        public void onNetworkAnomaly(String message) {
            // Network trouble is only logged, and the user sees nothing.
            Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
        }

        @Override
        public void onFailure(String status, String message) {
            // A refusal shows the server's message as a toast.
            ToastUtils.showText(mBaseActivity, message);
        }
    }
}
