/*
 * Shows a shop's cars in a two-column pull-to-refresh grid, loaded page by page through a signed
 * request. onCreate reads the shop id from the intent and fetches page 1. Pulling down resets to
 * page 1 and rebuilds the adapter, while pulling up asks for the next page and appends it.
 * pageIndex and isRefresh are shared by the gestures and the request callbacks, and together they
 * decide whether a reply replaces the list or extends it. Tapping a car opens its details, and
 * tapping its service button checks login and permissions before starting the chat SDK.
 */
package com.zenvono.carapp.shop;

import android.content.Intent;
import com.m7.imkfsdk.ChatSdk;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m7.imkfsdk.utils.PermissionUtil;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.carDetails.MoreCarBody;
import com.zenvono.carapp.module.carDetails.MoreCarListItem;
import com.zenvono.carapp.module.carDetails.MoreCarListResponse;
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

public class MoreCarActivity extends BaseActivity {

    @BindView(R.id.more_car_back)
    ImageView mBack;//后退按钮
    @BindView(R.id.empty_history_all)
    ConstraintLayout mEmptyHistoryAll;//历史无数据
    @BindView(R.id.more_car_result_layout)
    RelativeLayout mMoreCarResultLayout;

    @BindView(R.id.more_car_rv)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;//下啦加载
    /**
     * The RecyclerView inside the pull-to-refresh wrapper, which holds the grid layout manager and
     * the adapter.
     */
    protected RecyclerView moreCarListView;

    /**
     * Stays null until the first non-empty page arrives, and while it is null every reply builds a
     * new adapter instead of appending.
     */
    private MoreCarAdapter adapter;
    /**
     * 1-based page number sent as pageNum, with a fixed page size of 10.
     */
    private int pageIndex = 1;
    /**
     * True only while a pull-down reload is pending, and every success or failure callback sets it
     * back to false.
     */
    private boolean isRefresh = false;

    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_car);
        ButterKnife.bind(this);

        // The shop id goes out as outletId in both the signed map and the body, and a missing
        // extra leaves it null.
        shopId = getIntent().getStringExtra("shopId");

        // BOTH turns on pull-down to reload and pull-up to load more, and both gestures land in
        // refreshListener.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.RefreshMode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);
        moreCarListView = pullToRefreshRecyclerView.getRefreshableView();
        moreCarListView.setLayoutManager(new GridLayoutManager(mBaseActivity, 2));

        // A freshly created activity has no adapter yet, so this always sends the first request,
        // for page 1.
        if (adapter == null) {
            doRefresh();
        }
    }

    /**
     * Only the back button is wired to this handler, so the switch has a single case.
     */
    @OnClick(R.id.more_car_back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.more_car_back:
                finish();
                break;
        }
    }

    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Going back to page 1 and setting isRefresh makes the reply replace the adapter
            // instead of appending to it.
            pageIndex = 1;
            isRefresh = true;
            doRefresh();

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // 加载更多
            ++pageIndex;
            // pageIndex is advanced before the request. The failure callbacks step it back.
            doRefresh();
        }
    };

    /**
     * Builds and sends one request for the current pageIndex; the reply arrives asynchronously, so
     * gestures made in the meantime have already changed these fields.
     */
    private void doRefresh() {

        HashMap<String, String> map = new HashMap<>();
        // The signature covers exactly these five entries, appid, outletId, pageNum, pageSize and
        // timestamp, taken at one moment.
        map.put("appid", "YOUR_APP_ID");
        map.put("outletId", shopId);
        map.put("pageNum", String.valueOf(pageIndex));
        map.put("pageSize", "10");
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        map.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(map, "YOUR_SIGN_KEY");
        } catch (Exception e) {
            // 签名失败时使用空签名
        }

        // The body repeats the signed values, including the same timestamp string, so a field
        // changed here must change in the map too or the sign no longer matches it.
        MoreCarBody body = new MoreCarBody();
        body.setAppid("YOUR_APP_ID");
        body.setOutletId(shopId);
        body.setPageNum(String.valueOf(pageIndex));
        body.setPageSize("10");
        body.setSign(sign);
        body.setTimestamp(timestamp);

        // A logged-in user is one with a non-empty userAccount, and that user's API and info
        // values go out as session headers with this request.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }
        CarAppRequest.INSTANCE.moreCar(body,
                new HttpCallback() {

                    @Override
                    public void onSuccess(Object tag) {

                        // The session headers added before the request are removed again only on
                        // this success path.
                        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                        if (user != null && !user.userAccount.equals("")) {
                            SessionHeaders.getInstance().removeHeader("TC5U_API");
                            SessionHeaders.getInstance().removeHeader("U-INFO");
                        }
                        MoreCarListResponse response = (MoreCarListResponse) tag;
                        // The spinner is stopped before the data is examined, so it ends even when
                        // data is null.
                        moreRefreshComplete();

                        if (response.data != null) {
                            // The list is replaced when there is no adapter yet or the user pulled
                            // down; any other reply is a load-more and gets appended.
                            if (adapter == null || isRefresh) {
                                // An empty page is recognised by the list's string form being
                                // "[]"; that case hides the list and leaves the adapter as it was.
                                if (response.data.toString().equals("[]")) {
                                    pullToRefreshRecyclerView.setVisibility(View.GONE);
                                } else {
                                    mEmptyHistoryAll.setVisibility(View.GONE);
                                    mMoreCarResultLayout.setVisibility(View.VISIBLE);
                                    loadPage(response.data);
                                    pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                                    loadPage(response.data);
                                }

                            } else {
                                // Appended items go into the list the adapter already holds, so
                                // the rows already shown keep their positions.
                                mEmptyHistoryAll.setVisibility(View.GONE);
                                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                                adapter.addItems(response.data);
                            }
                        }

                        // Cleared after every success so that the next pull-up counts as a
                        // load-more.
                        isRefresh = false;

                    }

                    @Override
                    public void onNetworkAnomaly(String errorMsg) {

                        Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);

                        // Every callback path resets the flag and ends the spinner, so the pull
                        // gesture never stays stuck. A failed load-more gives its page back.
                        if (!isRefresh && pageIndex > 1) --pageIndex;
                        isRefresh = false;
                        moreRefreshComplete();
                    }

                    @Override
                    public void onFailure(String errorCode, String failedMsg) {

                        Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);

                        if (!isRefresh && pageIndex > 1) --pageIndex;
                        isRefresh = false;
                        moreRefreshComplete();
                    }


                    // Success with headers only logs the TC5U_API value and changes no list state.
                    @Override
                    public void onSuccess(Headers headers) {
                        Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
                    }
                });


    }

    /**
     * The list field can be null once the view binding is cleared, so a callback that arrives late
     * does nothing here.
     */
    private void moreRefreshComplete() {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Builds a fresh adapter over items and installs it, dropping whatever the list showed before.
     * The click handlers read from the same list object the adapter holds, so pages appended later
     * through addItems are found by position too.
     */
    private void loadPage(final ArrayList<MoreCarListItem> items) {

        adapter = new MoreCarAdapter(mBaseActivity, items);
        adapter.setOnItemClickListener(new MoreCarAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                try {
                    Intent intent = new Intent(mBaseActivity, DetailsCarActivity.class);
                    // Passes the car's id and image to the details screen; a bad position is
                    // caught and only printed.
                    intent.putExtra("carId", items.get(position).id);
                    intent.putExtra("carImg", items.get(position).carImg);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceClick(int position) {
                try {
                    // A user who is not logged in is sent to the login screen; a logged-in user
                    // gets the permission check and the chat start.
                    if (isLogin()) {
                        //申请存储和电话权限
                        if (!PermissionUtil.hasPermissions(mBaseActivity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
                            // The permission request is answered asynchronously, and the code
                            // below starts the chat right after asking. A denial shows a toast and
                            // closes this screen 2000 ms later.
                            PermissionUtil.requestPermissions(mBaseActivity, 17,
                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"},
                                    new PermissionUtil.PermissionCallback() {
                                        @Override
                                        public void onDenied(String[] permissions) {
                                            Toast.makeText(mBaseActivity, "权限不够", Toast.LENGTH_SHORT).show();
                                            Handler mHandler = new Handler();
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mBaseActivity.finish();
                                                }
                                            }, 2000);
                                        }

                                        @Override
                                        public void onGranted() {
                                            // 权限已经获取了
                                        }
                                    });
                        }
                        // The chat SDK is initialised with the user's chatCode in both of its user
                        // arguments.
                        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                        if (user != null && !user.userAccount.equals("")) {
                            ChatSdk chatSdk = new ChatSdk(mBaseActivity);
                            chatSdk.init("YOUR_ACCESS_ID", user.chatCode, user.chatCode);
                        }

                    } else {
                        //先登录
                        startActivity(new Intent(mBaseActivity, LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        moreCarListView.setAdapter(adapter);
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // Logged in means a stored User exists and its userAccount is not the empty string.
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (user != null && !user.userAccount.equals("")) {
            return true;
        } else {
            return false;
        }

    }
}
