/*
 * Lists the user's sale orders ten per page: pull down to reload from page one, pull up to fetch
 * the next page. onCreate wires up the pull view, and doRefresh signs the page parameters, sets
 * the stored user's session headers and sends the request. The callbacks choose between the empty
 * placeholder, a new adapter from loadPage, or appending with addItems. A loading dialog covers
 * the first load. The pull gesture sets pageIndex and isRefresh before a request, and the
 * callbacks read and reset them.
 */
package com.zenvono.carapp.mine.saleOrder;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.zenvono.carapp.module.sellOrder.SellOrderBody;
import com.zenvono.carapp.module.sellOrder.SellOrderListItem;
import com.zenvono.carapp.module.sellOrder.SellOrderListResponse;
import com.zenvono.carapp.utils.LoadingDialog;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshBase;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

public class SaleOrderActivity extends BaseActivity {

    @BindView(R.id.mine_sale_back)
    ImageView mBack;
    @BindView(R.id.mine_sale_head_layout)
    LinearLayout mMineSaleHeadLayout;
    @BindView(R.id.empty_history_pic)
    ImageView mEmptyHistoryPic;
    @BindView(R.id.empty_history_tips)
    TextView mEmptyHistoryTips;
    @BindView(R.id.empty_history_all)
    ConstraintLayout mEmptyHistoryAll;
    @BindView(R.id.mine_sale_rv)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;


    /**
     * Page number sent as pageNum. A pull-down resets it to 1 and each pull-up adds one, so two
     * pull-ups from the start ask for page 3.
     */
    private int pageIndex = 1;
    /**
     * True only from a pull-down until its response, so a reload replaces an existing adapter
     * instead of appending to it.
     */
    private boolean isRefresh = false;

    protected RecyclerView sellOrderListView;
    @BindView(R.id.mine_sale_result_layout)
    RelativeLayout mMineSaleResultLayout;
    /**
     * Null until the first non-empty page; a null adapter makes the first response build one
     * through loadPage.
     */
    private SellOrderAdapter adapter;

    private LoadingDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_order);
        ButterKnife.bind(this);

        pullToRefreshRecyclerView.setMode(PullToRefreshBase.RefreshMode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);
        sellOrderListView = pullToRefreshRecyclerView.getRefreshableView();
        sellOrderListView.setLayoutManager(
                new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));

        // Must exist before the first doRefresh, because every outcome dismisses it.
        customDialog = new LoadingDialog(this, R.style.CustomDialog);

        // Only this first load shows the dialog; pull gestures rely on the pull view's own
        // spinner, and dismissing the dialog when it isn't showing does nothing.
        if (null == adapter) {
            doRefresh();
            customDialog.show();
        }
    }


    @OnClick({R.id.mine_sale_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mine_sale_back:
                finish();
                break;
        }
    }


    /**
     * Sends one request for page pageIndex with size 10. The appid, page number, size and
     * timestamp go into both the signed map and the body, so the body carries the values the sign
     * was made from.
     */
    private void doRefresh() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("pageNum", String.valueOf(pageIndex));
        paramMap.put("pageSize", "10");
        // Read once so that the sign and the body share the same timestamp.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        paramMap.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(paramMap, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }

        SellOrderBody bodyInfo = new SellOrderBody();
        bodyInfo.setAppid("YOUR_APP_ID");
        bodyInfo.setPageNum(String.valueOf(pageIndex));
        bodyInfo.setPageSize("10");
        bodyInfo.setSign(sign);
        bodyInfo.setTimestamp(timestamp);

        // Copies the stored user's two header values into the shared session headers before the
        // request.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);

        CarAppRequest.INSTANCE.sellOrder(bodyInfo, new HttpCallback() {

            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object response) {

                // Removed unconditionally, matching the unconditional put before the request; the
                // failure paths remove them as well.
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");

                // Any other response type would throw ClassCastException here.
                SellOrderListResponse resultBean = (SellOrderListResponse) response;
                // Stops the pull spinner first, whatever the result holds.
                refreshComplete();
                // An empty ArrayList prints as "[]", so both null and empty data show the empty
                // placeholder and hide the list, unless a later page came back empty: the rows
                // shown stay.
                if (resultBean.data == null
                        || resultBean.data.toString().equals("[]")
                        ) {
                    // The placeholder replaces the list only for the first load or a pull-down.
                    if (adapter == null || isRefresh) {
                        mEmptyHistoryAll.setVisibility(View.VISIBLE);
                        mMineSaleResultLayout.setVisibility(View.GONE);
                        pullToRefreshRecyclerView.setVisibility(View.GONE);
                    }

                } else if (adapter == null || isRefresh) {
                    mEmptyHistoryAll.setVisibility(View.GONE);
                    mMineSaleResultLayout.setVisibility(View.VISIBLE);
                    loadPage(resultBean.data);
                    pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    loadPage(resultBean.data);
                } else {
                    mEmptyHistoryAll.setVisibility(View.GONE);
                    mMineSaleResultLayout.setVisibility(View.VISIBLE);
                    pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    adapter.addItems(resultBean.data);
                }
                // Cleared after every response, so a later load-more with an existing adapter
                // takes the addItems branch.
                isRefresh = false;
                // Closes the first-load dialog once the views are updated.
                customDialog.dismiss();
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
                // Clearing the flag, stopping the spinner and closing the dialog lets the list be
                // pulled again. The session headers are removed and a failed load-more steps the
                // page number back.
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                // A failed pull-up steps pageIndex back; a failed load from page 3 leaves it at 2,
                // so the next pull-up asks for 3 again.
                if (!isRefresh) pageIndex--;
                isRefresh = false;
                refreshComplete();
                customDialog.dismiss();
            }

            @Override
            public void onFailure(String code, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
                // Same handling as a network anomaly.
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                if (!isRefresh) pageIndex--;
                isRefresh = false;
                refreshComplete();
                customDialog.dismiss();
            }
        });
    }

    /**
     * 下拉刷新，上拉加载更多监听
     */
    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down always restarts at page 1 and marks its response as a reload.
            pageIndex = 1;
            isRefresh = true;
            doRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Load-more leaves isRefresh unchanged, so once an adapter exists its response goes to
            // addItems, which appends it.
            pageIndex++;
            doRefresh();
        }
    };

    /**
     * 刷新加载完毕
     */
    private void refreshComplete() {
        // Tolerates a null view field, which unbind sets.
        if (pullToRefreshRecyclerView != null)
            pullToRefreshRecyclerView.onRefreshComplete();
    }

    /**
     * Replaces any adapter with a new one over the given list and attaches it to the RecyclerView
     * taken from the pull view.
     */
    private void loadPage(final ArrayList<SellOrderListItem> items) {
                adapter = new SellOrderAdapter(mBaseActivity, items);
                adapter.setItemClickListener(new SellOrderAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        try {
                            String iName = items.get(pos).name;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                sellOrderListView.setAdapter(adapter);
    }

}
