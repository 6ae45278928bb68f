/*
 * Shows pages of cars filtered by text views in the host activity and by the stored SiftData
 * record, and lets the user open a car's details or start a chat from a row. Every load goes
 * through loadData, which signs the query, sends it with CarAppRequest.buySift, and in the
 * callback either appends the page to the current adapter or builds a new adapter from it. Shared
 * fields tie the triggers together: pull-down, view creation and the change broadcast reset
 * pageNum to 1 and set isRefreshing, pull-up only raises pageNum, and the callback reads both to
 * choose append or rebuild. viewType, read from the activity on each load, picks a one-column list
 * or a two-column grid.
 */
package com.zenvono.carapp.buy;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.m7.imkfsdk.ChatSdk;
import com.m7.imkfsdk.utils.PermissionUtil;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.buy.BuySiftBody;
import com.zenvono.carapp.module.buy.BuySiftListItem;
import com.zenvono.carapp.module.buy.BuySiftListResponse;
import com.zenvono.carapp.module.model.SiftData;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshBase;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;
import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Declares no abstract methods; a subclass gets the whole layout, loading and paging just by
 * extending it.
 */
public abstract class BuyBaseFragment extends Fragment{

    Unbinder unbinder;
    @BindView(R.id.empty_history_all)//无数据空布局
    ConstraintLayout emptyLayout;

    @BindView(R.id.buy_list)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * The list inside pullToRefreshRecyclerView; showCarGrid and showListView swap its adapter and
     * layout manager.
     */
    protected RecyclerView recyclerView;
    @BindView(R.id.buy_list_result_layout)
    RelativeLayout mBuyListResultLayout;

    private View rootView;
    /**
     * Grid and list adapters; a non-null one for the current viewType lets a non-refresh reply
     * append to it instead of rebuilding.
     */
    private BuyAdapter carAdapter;
    private BuyListAdapter listAdapter;
    /**
     * One-based page asked for by the next loadData; pull-up raises it, a failed load-more lowers
     * it again.
     */
    private int pageNum = 1;
    /**
     * True means the next reply replaces the adapter; the success and failure callbacks set it
     * back to false.
     */
    private boolean isRefreshing = false; // 是否正在刷新
    private boolean isLoadingMore = false;
    private boolean isRefreshFailed = false;
    /**
     * Copies of the host activity's filter texts, reread at every loadData.
     */
    private String city, sortOrder, viewType;
    /**
     * A pull down restarts at page 1 and marks a refresh; a pull up only advances the page, which
     * routes the response to the append path.
     */
    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            pageNum = 1;
            isRefreshing = true;
            loadData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            pageNum++;
            loadData();
        }
    };
    /**
     * Views of the host activity, not of this fragment's layout, so they are found through
     * getActivity().
     */
    private TextView locationText, smartText, priceText, brandText, changeTypeText;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view destruction; a kept view may still sit in its old
        // container, and Android lets a view have only one parent, so it is detached before being
        // returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_buy_list, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binds the three @BindView fields through BuyBaseFragment_ViewBinding; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        //註冊广播
        changeReceiver = new ChangeReceiver();
        // Listens for action "com.zenvono.fragment.change" while the view exists: registered here
        // and unregistered in onDestroyView.
        getActivity().registerReceiver(changeReceiver,new IntentFilter("com.zenvono.fragment.change"));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Reads the starting city and sort text; loadData reads them again, so later edits to
        // these views reach each request.
        locationText = getActivity().findViewById(R.id.buy_text_location);
        smartText = getActivity().findViewById(R.id.buy_text_smart);
        city = locationText.getText().toString();
        sortOrder = smartText.getText().toString();

        //设置刷新模式  both是上下都可以刷新的
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.RefreshMode.BOTH);
        //设置刷新监听器
        pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // Starts as a two-column grid; showListView replaces this with a vertical list when
        // viewType is "list".
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mGridLayoutManager);

        // A new or recreated view loads page 1 afresh: while it had no view its receiver was
        // unregistered, so the filters may have changed.
        pageNum = 1;
        isRefreshing = true;
        loadData();
    }

    /**
     * Builds and sends one page request from the current filters and pageNum, then applies the
     * reply. Callers set pageNum and isRefreshing first: page 1 with isRefreshing true rebuilds
     * the adapter, a higher page with isRefreshing false appends to it.
     */
    protected void loadData(){

        // viewType is read from the activity on every load, so a change of type takes effect on
        // the next request.
        changeTypeText = getActivity().findViewById(R.id.buy_text_change_type);
        viewType = changeTypeText.getText().toString();

        priceText = getActivity().findViewById(R.id.buy_text_price);
        brandText = getActivity().findViewById(R.id.buy_text_brand);
        city = locationText.getText().toString();
        sortOrder = smartText.getText().toString();

        // Range and option filters come from the SiftData record in the database store; its name
        // fields also refresh the price and brand labels.
        SiftData siftData = DataStorageFactory.getInstance(getActivity().getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(SiftData.class, "SiftData");
        if (!siftData.priceName.equals("")) priceText.setText(siftData.priceName);
        // The brand label is updated only when a brand id is stored, and it shows brandName rather
        // than the id.
        if (!siftData.brand.equals("")) {
            brandText.setText(siftData.brandName);
        }

        String signStr = "";
        // The map is used only for signing; it holds the same values as the body built below,
        // which carries the resulting sign.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        // The sort text shown in the activity is sent as the order value as it stands.
        params.put("order", sortOrder);
        params.put("priceMax", siftData.priceMax);
        params.put("priceMin", siftData.priceMin);
        params.put("brand", siftData.brand);
        params.put("series", siftData.series);
        params.put("type", siftData.type);
        params.put("ageMin", siftData.ageMin);
        params.put("ageMax", siftData.ageMax);
        params.put("hotTag", siftData.hotTag);
        params.put("distanceMin", siftData.distanceMin);
        params.put("distanceMax", siftData.distanceMax);
        params.put("volumeMin", siftData.volumeMin);
        params.put("volumeMax", siftData.volumeMax);
        params.put("emission", siftData.emission);
        params.put("color", siftData.color);
        params.put("gearbox", siftData.gearbox);
        params.put("seatNum", siftData.seatNum);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        params.put("city", city);
        // The timestamp is added before signing so the sign covers it, and the same string is sent
        // in the body.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        try {
            signStr = SignUtil.signParams(params, "YOUR_APP_SECRET");
        } catch (Exception e) {
        }

        // The request body repeats every map value and adds the sign computed above.
        BuySiftBody siftBody = new BuySiftBody();

        siftBody.setAppid("YOUR_APP_ID");
        siftBody.setOrder(sortOrder);
        siftBody.setPriceMax(siftData.priceMax);
        siftBody.setPriceMin(siftData.priceMin);
        siftBody.setBrand(siftData.brand);
        siftBody.setSeries(siftData.series);
        siftBody.setType(siftData.type);
        siftBody.setAgeMin(siftData.ageMin);
        siftBody.setAgeMax(siftData.ageMax);
        siftBody.setHotTag(siftData.hotTag);
        siftBody.setDistanceMin(siftData.distanceMin);
        siftBody.setDistanceMax(siftData.distanceMax);
        siftBody.setVolumeMin(siftData.volumeMin);
        siftBody.setVolumeMax(siftData.volumeMax);
        siftBody.setEmission(siftData.emission);
        siftBody.setColor(siftData.color);
        siftBody.setGearbox(siftData.gearbox);
        siftBody.setSeatNum(siftData.seatNum);
        siftBody.setPageNum(String.valueOf(pageNum));
        siftBody.setPageSize("10");
        siftBody.setCity(city);
        siftBody.setSign(signStr);
        siftBody.setTimestamp(timestamp);

        // 传递tc5uapi和用户信息
        User user = DataStorageFactory.getInstance(getActivity().getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (user != null && !user.userAccount.equals("") ) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.buySift(siftBody, new HttpCallback() {

            @Override
            public void onSuccess(Headers header) {
                // The header callback only logs the TC5U_API response header.
                Log.v("OkHttp", "onSuccess TC5U_API: " + header.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object o) {
                // A reply that comes after the page has left its activity has nowhere to go.
                if (getActivity() == null) return;
                // 移除session
                User user = DataStorageFactory.getInstance(getActivity().getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                // Cleared only when a user is still stored, matching the case in which they were
                // set.
                if (user != null && !user.userAccount.equals("") ) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                BuySiftListResponse buySiftListResponse = (BuySiftListResponse) o;
                // "list" selects the one-column list and listAdapter; any other text selects the
                // grid and carAdapter. Both branches apply the same rules.
                if (viewType.equals("list")) {
                    // The pull indicator is stopped first so it ends whether or not rows came
                    // back.
                    hideRefreshing();
                    if (buySiftListResponse.data!=null&&buySiftListResponse.data.list!=null) {
                        // Append case: after a pull-up from page 1, pageNum is 2 and isRefreshing
                        // is false, so page 2's rows are added below page 1's. A pull-down,
                        // broadcast or new view sets isRefreshing, which sends the reply to the
                        // rebuild branch.
                        if (listAdapter != null && !isRefreshing) { // 执行加载更多操作
                            if (emptyLayout!=null) {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            if (pullToRefreshRecyclerView!=null) {
                                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                            }
                            listAdapter.addItems(buySiftListResponse.data.list);
                        } else { // 第一次加载或刷新操作
                            // An empty ArrayList prints as "[]", so an empty page on refresh hides
                            // the list and shows the end toast instead of building an empty
                            // adapter.
                            if (buySiftListResponse.data.list.toString().equals("[]")||buySiftListResponse.data.list.toString().equals("{}")){
                                if (pullToRefreshRecyclerView!=null) {
                                    pullToRefreshRecyclerView.setVisibility(View.GONE);
                                }
                                ToastUtils.showText(getActivity(), "已经到底啦！！！");
                            }else{
                                // A non-empty refresh hides the empty layout, shows the result
                                // area and builds a new adapter over this page.
                                if (emptyLayout!=null) {
                                    emptyLayout.setVisibility(View.GONE);
                                }

                                if (mBuyListResultLayout!=null) {
                                    mBuyListResultLayout.setVisibility(View.VISIBLE);
                                }

                                showListView(buySiftListResponse.data.list);

                                if (pullToRefreshRecyclerView!=null) {
                                    pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                                }
                                showListView(buySiftListResponse.data.list);
                            }
                        }

                    } else {	// 没有更多数据
                        // With no data object or list: on page 1 the empty layout replaces the
                        // result area; on a later page only the end toast shows and the rows
                        // already loaded stay.
                        if (pageNum == 1) {		// 刚开始就无数据
                            if (emptyLayout!=null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (mBuyListResultLayout!=null) {
                                mBuyListResultLayout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showText(getActivity(), "已经到底啦！！！");
                        }
                    }
                    // Cleared after the reply is handled, so the next pull-up appends.
                    isRefreshing = false;
                } else {
                    // Grid mode: the same steps as the list branch, with carAdapter and
                    // showCarGrid.
                    hideRefreshing();
                    if (buySiftListResponse.data!=null&&buySiftListResponse.data.list!=null) {

                        if (carAdapter != null && !isRefreshing) { // 执行加载更多操作
                            Log.v("3986","44444: ");

                            if (emptyLayout!=null) {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            if (pullToRefreshRecyclerView!=null) {
                                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                            }
                            carAdapter.addItems(buySiftListResponse.data.list);
                        } else { // 第一次加载或刷新操作
                           if (buySiftListResponse.data.list.toString().equals("[]")||buySiftListResponse.data.list.toString().equals("{}")){
                               Log.v("3986","11111: ");

                               if (pullToRefreshRecyclerView!=null) {
                                   pullToRefreshRecyclerView.setVisibility(View.GONE);
                               }
                               ToastUtils.showText(getActivity(), "已经到底啦！！！");
                            }else{
                               Log.v("3986","22222: ");
                               if (emptyLayout!=null) {
                                   emptyLayout.setVisibility(View.GONE);
                               }

                               if (mBuyListResultLayout!=null) {
                                   mBuyListResultLayout.setVisibility(View.VISIBLE);
                               }

                               showCarGrid(buySiftListResponse.data.list);

                               if (pullToRefreshRecyclerView!=null) {
                                   pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                               }
                               showCarGrid(buySiftListResponse.data.list);
                            }
                        }

                    } else {	// 没有更多数据
                        Log.v("3986","555555: ");

                        // Same page-1 versus later-page split as in list mode.
                        if (pageNum == 1) {		// 刚开始就无数据
                            Log.v("3986","6666666: ");
                            if (emptyLayout!=null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            if (mBuyListResultLayout!=null) {
                                mBuyListResultLayout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showText(getActivity(), "已经到底啦！！！");
                        }
                    }
                    isRefreshing = false;

                }
            }

            @Override
            public void onNetworkAnomaly(String s) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + s);
                // Failure paths also clear isRefreshing so a failed refresh does not turn the next
                // load into a rebuild; a failed load-more goes back a page, so the next pull-up asks
                // for the same page again.
                if (pageNum > 1) pageNum--;
                isRefreshing = false;
                hideRefreshing();
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.v("OkHttp", "onFailure failedMsg: " + s1);
                if (pageNum > 1) pageNum--;
                isRefreshing = false;
                hideRefreshing();
            }

        });

    }

    /**
     * Replaces the grid adapter with one over this page and wires its item actions: a row tap
     * opens DetailsCarActivity with the tapped item's id and carImg from the items list passed in,
     * and onKefuClick starts chat for a logged-in user or opens LoginActivity otherwise.
     */
    private void showCarGrid(ArrayList<BuySiftListItem> items) {
        carAdapter = new BuyAdapter(getActivity(), items);

        carAdapter.setOnItemActionListener(new BuyAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DetailsCarActivity.class);
                intent.putExtra("carId", items.get(position).id);
                intent.putExtra("carImg", items.get(position).carImg);
                startActivity(intent);
            }

            @Override
            public void onKefuClick(int position) {
                if (isLoggedIn()) {

                    // When storage or phone-state permission is missing it is requested with
                    // request code 17; a denial shows a toast and finishes the host activity after
                    // 2000 ms.
                    if (!PermissionUtil.hasPermissions(getActivity(), Manifest.permission. WRITE_EXTERNAL_STORAGE , Manifest.permission. READ_PHONE_STATE)) {
                        PermissionUtil.requestPermissions(getActivity(), 17, new String[] { Manifest.permission. WRITE_EXTERNAL_STORAGE , Manifest.permission. READ_PHONE_STATE}, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied(String[] permissions) {
                                Toast.makeText(getActivity(), "权限不够", Toast.LENGTH_SHORT) .show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 执行无权限时的业务代码 ...
                                        getActivity().finish();
                                    }
                                }, 2000);
                            }
                        });
                    }

                    // Chat is set up with the stored user's chatCode, passed as both of the last
                    // two init arguments.
                    User user = DataStorageFactory.getInstance(getActivity().getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                    if (user != null && !user.userAccount.equals("")) {
                        ChatSdk sdk = new ChatSdk(getActivity());
                        sdk.init("YOUR_KF_ACCESS_ID", user.chatCode, user.chatCode);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // The grid manager is set again here because showListView may have left a linear one on
        // the same RecyclerView.
        recyclerView.setAdapter(carAdapter);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
    }

    /**
     * Counterpart of showCarGrid for list mode: BuyListAdapter with the same tap and onKefuClick
     * handling, shown in one vertical column.
     */
    private void showListView(ArrayList<BuySiftListItem> items) {
        listAdapter = new BuyListAdapter(getActivity(), items);

        listAdapter.setListener(new BuyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DetailsCarActivity.class);
                intent.putExtra("carId", items.get(position).id);
                intent.putExtra("carImg", items.get(position).carImg);
                startActivity(intent);
            }

            @Override
            public void onKefuClick(int position) {
                if (isLoggedIn()) {

                    if (!PermissionUtil.hasPermissions(getActivity(), Manifest.permission. WRITE_EXTERNAL_STORAGE , Manifest.permission. READ_PHONE_STATE)) {
                        PermissionUtil.requestPermissions(getActivity(), 17, new String[] { Manifest.permission. WRITE_EXTERNAL_STORAGE , Manifest.permission. READ_PHONE_STATE}, new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied(String[] permissions) {
                                Toast.makeText(getActivity(), "权限不够", Toast.LENGTH_SHORT) .show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 执行无权限时的业务代码 ...
                                        getActivity().finish();
                                    }
                                }, 2000);
                            }
                        });
                    }

                    User user = DataStorageFactory.getInstance(getActivity().getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                    if (user != null && !user.userAccount.equals("")) {
                        ChatSdk sdk = new ChatSdk(getActivity());
                        sdk.init("YOUR_KF_ACCESS_ID", user.chatCode, user.chatCode);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        recyclerView.setAdapter(listAdapter);
        // Swaps in a vertical linear manager, replacing the two-column grid from onViewCreated or
        // showCarGrid.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Replies can arrive after onDestroyView has unbound the views, hence the null check before
     * ending the refresh animation.
     */
    private void hideRefreshing() {
        if (pullToRefreshRecyclerView != null) {
            pullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Replaced on each onCreateView, so onDestroyView unregisters the one made for the current
     * view.
     */
    private ChangeReceiver changeReceiver;

    /**
     * Unbinding nulls the bound views; rootView and the adapters are kept for the next
     * onCreateView, which registers a new receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding; Android throws IllegalArgumentException for a receiver
        // that is not registered, so each onDestroyView relies on the registration made in the
        // matching onCreateView.
        getActivity().unregisterReceiver(changeReceiver);
        unbinder.unbind();
    }

    /**
     * Logged in means a User record is stored and its userAccount is non-empty; the same test
     * guards the session headers and chat setup.
     */
    public boolean isLoggedIn() {
        User user = DataStorageFactory.getInstance(getActivity().getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (user != null && !user.userAccount.equals("")) {
            return true;
        }
        return false;
    }


    /*---------------------广播接受------------------------------*/
    private class ChangeReceiver extends BroadcastReceiver {

        /**
         * Concatenating with "" turns a missing extra into the text "null", so equals never runs
         * on null; only the name "1" reloads, from page 1 as a refresh.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String changeName = "" + intent.getStringExtra("name");
            if (changeName.equals("1") ) {
                pageNum = 1;
                isRefreshing = true;
                loadData();
            }
        }
    }


}
