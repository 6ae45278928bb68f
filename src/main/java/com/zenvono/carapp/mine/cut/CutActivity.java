/*
 * Fetches the user's bargain records once in onCreate and lists them with CutAdapter, or shows the
 * empty view when there are none. The request signs appid and timestamp and sends the same values
 * in its body. It puts the stored User's session headers on the shared SessionHeaders before
 * sending, and removes them only when the request succeeds. A row tap opens DetailsCarActivity for
 * that record's car.
 */
package com.zenvono.carapp.mine.cut;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.module.cut.CutRecordBody;
import com.zenvono.carapp.module.cut.CutRecordListItem;
import com.zenvono.carapp.module.cut.CutRecordListResponse;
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
 * The user's bargain offers from cutRecord(), one per car; a row opens the car.
 */
public class CutActivity extends BaseActivity {

    private RecyclerView mCutRv;
    private View mEmptyHistoryAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        mCutRv = findViewById(R.id.cut_rv);
        mEmptyHistoryAll = findViewById(R.id.empty_history_all);
        // Vertical list; the adapter is set only once data arrives.
        mCutRv.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.cut_back).setOnClickListener(this);
        // The only load; the list is not refreshed on return from a car's details.
        doRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cut_back) {
            finish();
        }
    }

    private void doRefresh() {
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<>();
        // Only appid and timestamp are signed, and the body carries the same two values.
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        // Stays empty if signParams throws, and the request is still sent.
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }
        CutRecordBody body = new CutRecordBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        // The stored User supplies the session headers that this request needs.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        CarAppRequest.INSTANCE.cutRecord(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
            }

            @Override
            public void onSuccess(Object obj) {
                // Headers are cleared only on success; a failure leaves them set.
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                // The response's data list goes straight to loadPage, which also handles null.
                loadPage(((CutRecordListResponse) obj).data);
            }

            @Override
            public void onNetworkAnomaly(String message) {
                // Network trouble is only logged.
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + message);
            }

            @Override
            public void onFailure(String status, String message) {
                ToastUtils.showText(mBaseActivity, message);
            }
        });
    }

    /**
     * An empty list shows the empty view instead of the rows.
     */
    private void loadPage(final ArrayList<CutRecordListItem> items) {
        // A null list counts as empty.
        boolean empty = items == null || items.isEmpty();
        mEmptyHistoryAll.setVisibility(empty ? View.VISIBLE : View.GONE);
        mCutRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        CutAdapter adapter = new CutAdapter(mBaseActivity, items);
        adapter.setOnItemClickListener(new CutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent detailsAc = new Intent(mBaseActivity, DetailsCarActivity.class);
                // The car id and picture of the tapped record go to the details screen as "carId"
                // and "carImg".
                detailsAc.putExtra("carId", items.get(position).id);
                detailsAc.putExtra("carImg", items.get(position).carImg);
                startActivity(detailsAc);
            }
        });
        mCutRv.setAdapter(adapter);
    }
}
