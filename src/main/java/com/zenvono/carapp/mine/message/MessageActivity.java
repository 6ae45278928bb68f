/*
 * Shows the user's messages as a paged list of ten per page: pull down to reload from page one,
 * pull up to fetch the next page. onCreate wires up the pull-to-refresh view and starts the first
 * load. Every load goes through doRefresh, which signs the page parameters, attaches the stored
 * user's session headers and sends the request. The callbacks use the adapter and isRefresh to
 * choose between the empty placeholder, a new adapter from loadPage, or appending with addItems.
 * pageIndex and isRefresh are shared: a gesture sets them before doRefresh, and the callbacks read
 * and reset them.
 */
package com.zenvono.carapp.mine.message;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.common.WebViewActivity;
import com.zenvono.carapp.module.message.MessageBody;
import com.zenvono.carapp.module.message.MessageListItem;
import com.zenvono.carapp.module.message.MessageListResponse;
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

public class MessageActivity extends BaseActivity {

    @BindView(R.id.mine_message_back)
    ImageView mBack;
    @BindView(R.id.mine_message_head_layout)
    LinearLayout mMineMessageHeadLayout;
    @BindView(R.id.empty_history_all)
    ConstraintLayout mEmptyHistoryAll;
    @BindView(R.id.mine_message_rv)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;


    /**
     * Page number sent as pageNum. It starts at 1, a pull-down sets it back to 1, and each pull-up
     * raises it by one; two pull-ups from the start request page 3.
     */
    private int pageIndex = 1;
    /**
     * True only between a pull-down and its response, so a page-one reload replaces the adapter
     * even when one already exists.
     */
    private boolean isRefresh = false;

    protected RecyclerView messageListView;
    @BindView(R.id.mine_message_result_layout)
    RelativeLayout mMineMessageResultLayout;
    /**
     * Null until the first non-empty page arrives; both onCreate and the branch choice in
     * onSuccess test for null.
     */
    private MessageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        pullToRefreshRecyclerView.setMode(PullToRefreshBase.RefreshMode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);
        // The RecyclerView inside the pull view holds the rows; it needs a layout manager before
        // an adapter can show anything.
        messageListView = pullToRefreshRecyclerView.getRefreshableView();
        messageListView.setLayoutManager(
                new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false));

        // The field starts null, so the first page is requested here without a gesture. isRefresh
        // stays false, so the null adapter alone sends that response to loadPage.
        if (null == adapter) {
            doRefresh();
        }
    }


    @OnClick({R.id.mine_message_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mine_message_back:
                finish();
                break;
        }
    }


    /**
     * Requests page pageIndex with size 10. The appid, page number, size and timestamp go into
     * both the signed map and the body, so the body carries exactly the values the sign covers.
     */
    private void doRefresh() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_APP_ID");
        paramMap.put("pageNum", String.valueOf(pageIndex));
        paramMap.put("pageSize", "10");
        // Read once and reused, so the sign and the body hold the same timestamp.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        paramMap.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(paramMap, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }

        MessageBody bodyInfo = new MessageBody();
        bodyInfo.setAppid("YOUR_APP_ID");
        bodyInfo.setPageNum(String.valueOf(pageIndex));
        bodyInfo.setPageSize("10");
        bodyInfo.setSign(sign);
        bodyInfo.setTimestamp(timestamp);

        // Headers are set only for a stored user with a non-empty account; otherwise the request
        // goes out without them.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

        if(user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        // Every outcome removes the session headers again and stops the spinner.
        CarAppRequest.INSTANCE.message(bodyInfo, new HttpCallback() {

            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object response) {

                // The user is loaded and checked the same way as before sending, so the headers
                // are removed only in the case where they were put.
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");

                if(user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }


                // Any other response type would throw ClassCastException here.
                MessageListResponse resultBean = (MessageListResponse) response;
                // Stops the pull spinner before the views are switched, whichever branch follows.
                refreshComplete();
                // An empty ArrayList prints as "[]", so both null and empty data show the empty
                // placeholder and hide the list, unless a later page came back empty: the rows
                // shown stay.
                if (resultBean.data == null
                        || resultBean.data.toString().equals("[]")
                        ) {
                    // The placeholder replaces the list only for a first load or a pull-down.
                    if (adapter == null || isRefresh) {
                        mEmptyHistoryAll.setVisibility(View.VISIBLE);
                        mMineMessageResultLayout.setVisibility(View.GONE);
                        pullToRefreshRecyclerView.setVisibility(View.GONE);
                    }

                } else if (adapter == null || isRefresh) {
                    mEmptyHistoryAll.setVisibility(View.GONE);
                    mMineMessageResultLayout.setVisibility(View.VISIBLE);
                    loadPage(resultBean.data);
                    pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    loadPage(resultBean.data);
                } else {
                    mEmptyHistoryAll.setVisibility(View.GONE);
                    mMineMessageResultLayout.setVisibility(View.VISIBLE);
                    pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    adapter.addItems(resultBean.data);
                }
                // Cleared after every response, so a later load-more with an existing adapter
                // takes the addItems branch.
                isRefresh = false;
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                // Undoes the pull-up increment when isRefresh is false. For example, a failed
                // pull-up from page 2 to 3 leaves pageIndex at 2, so the next pull-up asks for
                // page 3 again.
                if (!isRefresh) pageIndex--;
                isRefresh = false;
                refreshComplete();
            }

            @Override
            public void onFailure(String code, String failedMsg) {
                // Handled the same as a network anomaly: the headers are removed, a load-more's
                // page step is undone and the spinner stops.
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
                SessionHeaders.getInstance().removeHeader("TC5U_API");
                SessionHeaders.getInstance().removeHeader("U-INFO");
                if (!isRefresh) pageIndex--;
                isRefresh = false;
                refreshComplete();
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
            // addItems, which appends it. A failed load steps the page number back.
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
     * Builds a fresh adapter over the given list and attaches it. The click listener reads the
     * same list object that addItems later extends, so appended rows resolve by position too.
     */
    private void loadPage(final ArrayList<MessageListItem> items) {
                adapter = new MessageAdapter(mBaseActivity, items);
                adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        try {
                            String url = items.get(pos).url;
                            // A row opens WebViewActivity with its title and url only when the url
                            // is non-empty. An out-of-range position or a null url ends in the
                            // catch, which only prints the trace.
                            if (!url.equals("")) {
                                Intent intent = new Intent(mBaseActivity, WebViewActivity.class);
                                intent.putExtra("title", items.get(pos).title);
                                intent.putExtra("url", items.get(pos).url);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                messageListView.setAdapter(adapter);
    }

}
