/*
 * Shows purchase orders fetched page by page, with pull-down to reload and pull-up to load the
 * next page. Every load goes through doRefresh, which signs the page request, sets two session
 * headers from the stored User and sends the request. Its success callback then shows the empty
 * view, replaces the list through loadPage, or appends to the existing adapter. The pageIndex,
 * isRefresh and isHaveData fields are shared between the refresh listener and these callbacks, and
 * they decide which path is taken. Tapping a row opens the car detail screen for that item.
 */
package com.zenvono.carapp.mine.buyOrder;

import android.content.Intent;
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
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.module.buyOrder.BuyOrderBody;
import com.zenvono.carapp.module.buyOrder.BuyOrderListItem;
import com.zenvono.carapp.module.buyOrder.BuyOrderListResponse;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshBase;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

public class BuyOrderActivity extends BaseActivity {

    @BindView(R.id.mine_buy_back)
    ImageView mBack;

    @BindView(R.id.mine_buy_head_layout)
    LinearLayout mMineBuyHeadLayout;

    @BindView(R.id.empty_history_pic)
    ImageView mEmptyHistoryPic;

    @BindView(R.id.empty_history_tips)
    TextView mEmptyHistoryTips;

    @BindView(R.id.empty_history_all)
    ConstraintLayout mEmptyHistoryAll;

    @BindView(R.id.mine_buy_rv)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    protected RecyclerView buyOrderListView;

    private BuyOrderAdapter adapter;

    @BindView(R.id.mine_buy_result_layout)
    RelativeLayout mMineBuyResultLayout;

    /**
     * Page number sent as pageNum, starting at 1. A pull-down resets it to 1, a pull-up advances
     * it, and it steps back when a paging request fails.
     */
    private int pageIndex = 1;

    /**
     * True only from a pull-down until its request ends. It makes a successful response rebuild
     * the adapter instead of appending, and it stops a failure from decrementing pageIndex.
     */
    private boolean isRefresh = false;

    /**
     * Set once a non-empty page has been shown. After that, an empty response leaves the current
     * list visible instead of switching to the empty view.
     */
    private boolean isHaveData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order);
        ButterKnife.bind(this);

        // BOTH turns on pull-down and pull-up, and both are routed to refreshListener below.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.RefreshMode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);
        buyOrderListView = pullToRefreshRecyclerView.getRefreshableView();
        buyOrderListView.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));

        // On creation no adapter exists yet, so the first page is requested with pageIndex 1 and
        // isRefresh false. The success path still builds the adapter because adapter is null.
        if (adapter == null) {
            doRefresh();
        }
    }

    @OnClick({R.id.mine_buy_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mine_buy_back:
                finish();
                break;
            default:
        }
    }


    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down restarts from the first page, and isRefresh makes the response replace the
            // adapter rather than append to it.
            pageIndex = 1;
            isRefresh = true;
            doRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The page number is advanced before the request. The failure callbacks step it back.
            pageIndex++;
            doRefresh();
        }
    };

    private void doRefresh() {
        String sign = "";
        // The map is used only to compute the signature. The body below carries the same appid,
        // pageNum, pageSize and timestamp values, so a change here needs the matching change
        // there.
        HashMap<String, String> params = new HashMap();
        params.put("appid", "YOUR_APP_ID");
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", "10");
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        try {
            sign = SignUtil.signParams(params, "YOUR_APP_KEY");
        } catch (Exception e) {
            // a failed signature leaves the sign empty
        }

        BuyOrderBody body = new BuyOrderBody();
        body.setAppid("YOUR_APP_ID");
        body.setPageNum(String.valueOf(pageIndex));
        body.setPageSize("10");
        body.setSign(sign);
        body.setTimestamp(timestamp);


        // The session headers are taken from the User saved under the key "User" in
        // database-backed storage.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
        SessionHeaders.getInstance().putHeader("U-INFO", user.info);

        CarAppRequest.INSTANCE.buyOrder( body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                // This header callback only logs; the list is handled in onSuccess(Object).
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object response) {
                // These headers are added just before the request and removed here and in the
                // failure callbacks.
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");

                BuyOrderListResponse buyOrderResponse = (BuyOrderListResponse) response;

                refreshComplete();

                // An empty ArrayList prints as "[]", so this branch covers both a missing page and
                // an empty one.
                if (buyOrderResponse.data == null || buyOrderResponse.data.toString().equals("[]")) {
                    if (!isHaveData) {
                        mEmptyHistoryAll.setVisibility(View.VISIBLE);
                        mMineBuyResultLayout.setVisibility(View.GONE);
                        pullToRefreshRecyclerView.setVisibility(View.GONE);
                    }

                } else {
                    // A first load (no adapter yet) or a pull-down builds a new adapter from this
                    // page; any other response is appended. Example: after a pull-up, pageIndex 2
                    // reaches the else branch and its items are added to the end.
                    if (adapter == null || isRefresh) {
                        mEmptyHistoryAll.setVisibility(View.GONE);
                        mMineBuyResultLayout.setVisibility(View.VISIBLE);
                        loadPage(buyOrderResponse.data);
                        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);

                        loadPage(buyOrderResponse.data);
                        isHaveData = true;
                    } else {
                        mEmptyHistoryAll.setVisibility(View.GONE);
                        mMineBuyResultLayout.setVisibility(View.VISIBLE);
                        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                        adapter.addItems(buyOrderResponse.data);
                    }
                }
                // Cleared on every success so that the next pull-up appends.
                isRefresh = false;
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                // A pull-up has already advanced pageIndex, so a failure steps it back and the
                // next pull-up asks for that page again. A pull-down has set it to 1, so it is
                // left alone.
                if (!isRefresh) {
                    pageIndex--;
                }
                isRefresh = false;
                refreshComplete();
            }

            @Override
            public void onFailure(String s, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                if (!isRefresh) {
                    pageIndex--;
                }
                isRefresh = false;
                refreshComplete();
            }
        });
    }

    /**
     * Stops the pull indicator. Every response path calls this, so the list can be pulled again.
     */
    private void refreshComplete() {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * The click listener captures this same list, and the adapter's addItems appends into it, so
     * appended rows are also found by position. The try block catches a position outside the list
     * or any failure while starting the activity.
     */
    private void loadPage(final ArrayList<BuyOrderListItem> items) {
        adapter = new BuyOrderAdapter(mBaseActivity, items);
        adapter.setOnItemClickListener(new BuyOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    Intent detailsAc = new Intent(mBaseActivity, DetailsCarActivity.class);
                    detailsAc.putExtra("carId", items.get(position).id);
                    detailsAc.putExtra("carImg", items.get(position).carImg);
                    startActivity(detailsAc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        buyOrderListView.setAdapter(adapter);
    }

}
