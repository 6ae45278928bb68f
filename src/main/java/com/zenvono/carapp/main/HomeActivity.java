/*
 * Shows the home feed: on creation it binds its views, subscribes to the event bus and a
 * broadcast, and requests the home data for the stored city, then fills a one-column RecyclerView
 * from the JSON the server returns. Pull-to-refresh, each resume, an address-change event and a
 * matching broadcast all lead to the same doRefresh, which shows the spinner, signs the request
 * parameters and sends them through CarAppRequest. The callbacks hide the spinner again and, on
 * success, rebuild the list through loadPage. A counter kept across refreshes decides when a
 * success toast appears.
 */
package com.zenvono.carapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.home.HomeAdapter;
import com.zenvono.carapp.module.home.HomeBody;
import com.zenvono.carapp.module.home.HomeListResponse;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.User;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

public class HomeActivity extends BaseActivity {


    @BindView(R.id.home_swipe_refresh)
    SwipeRefreshLayout mSwipe;

    @BindView(R.id.home_rv)
    RecyclerView mHomeRecyclerView;

    private RefreshReceiver receiver;

    /**
     * Counts successful loads for the activity's whole lifetime; the first stays silent and each
     * later one shows a toast. For example, the first load brings it to 1 with no toast, and the
     * next brings it to 2 and shows it.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to follow setContentView and come before setSwipe and doRefresh, which both
        // use mSwipe.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setSwipe();
        receiver = new RefreshReceiver();
        // Listens for the "com.zenvono.activity.change" broadcast. It refreshes only when the
        // "home" extra is "1".
        registerReceiver(receiver, new IntentFilter(
                "com.zenvono.activity.change"));
        doRefresh();

    }

    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Prefixing an empty string turns a missing extra into the text "null", so the equals
            // check below cannot throw.
            String home = ""+intent.getStringExtra("home");
            if(home.equals("1")){
                doRefresh();

            }

        }
    }


    private void setSwipe(){
        mSwipe.setColorSchemeColors(ContextCompat.getColor(mBaseActivity, R.color.blue_btn_bg_color));
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //此处调用刷新数据方法，并在加载成功或失败时调用setRefreshing(false)来隐藏下拉刷新头布局
                doRefresh();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if(message.equals("EVENT_CHANGE_ADDRESS")){
            doRefresh();
        }
    }

    @Override
    public void onResume() {
        // Refreshes each time the activity comes to the foreground, which includes the first
        // resume right after onCreate.
        doRefresh();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // BaseActivity's onDestroy unregisters the event bus subscriber.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    public boolean isLogin() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // Counts as logged in only when a stored User exists and its account text is non-empty.
        if (user != null && !user.userAccount.equals("")) {
            return true;
        } else
            return false;
    }



    private void doRefresh() {
        mSwipe.setRefreshing(true);
        // Used as the city whenever no Location has been stored.
        String city = "南京";

        Location location = DataStorageFactory.getInstance(mBaseActivity, DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
        if (location != null) {
            city = location.city;
        }

        // The signed parameters and the request body carry the same appid, city and timestamp, so
        // a change to one has to be made in the other too.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("city", city);
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";

        try {
            // If signing throws, the exception is swallowed and sign keeps its initial value.
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }

        HomeBody homeBody = new HomeBody();
        homeBody.setAppid("YOUR_APP_ID");
        homeBody.setCity(city);
        homeBody.setSign(sign);
        homeBody.setTimestamp(timestamp);

        CarAppRequest.INSTANCE.home(homeBody, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                // This header callback only logs one response header and leaves the spinner
                // showing; the other three callbacks hide it.
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));

            }

            @Override
            public void onSuccess(Object data) {
                HomeListResponse resp = (HomeListResponse) data;

                try {
                    // The response's data field is a JSON string parsed here; a parse error or an
                    // exception from loadPage lands in the catch, which only hides the spinner, so
                    // count does not change.
                    String json = resp.data;
                    JSONObject jsonObject = new JSONObject(json);
                    loadPage(jsonObject);
                    mSwipe.setRefreshing(false);
                    count++;
                    if(count>1){
                        ToastUtils.showText(mBaseActivity, "刷新成功");
                    }


                }catch (Exception e){
                    mSwipe.setRefreshing(false);
                }

            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
                mSwipe.setRefreshing(false);
            }

            @Override
            public void onFailure(String key, String errorMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + errorMsg);
                mSwipe.setRefreshing(false);
            }
        });




    }




    private void loadPage(JSONObject jsonObject){
        // Each load installs a new adapter and layout manager, so the list is rebuilt from the new
        // JSON rather than appended to.
        mHomeRecyclerView.setAdapter(new HomeAdapter(mBaseActivity,jsonObject));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity,1);
        mHomeRecyclerView.setLayoutManager(gridLayoutManager);
        mHomeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //最后一个可见的ITEM
                View lastChildView =recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // With no child laid out, for example an empty adapter, there is nothing to
                // compare.
                if (lastChildView == null) {
                    return;
                }
                //到达底部的时候,获取到最后一个Item的bottom即Y值, 然后去和RecyclerView的高度-paddingBottom作比较
                int lastChildBottom =lastChildView.getBottom();
                int recyclerBottom =  recyclerView.getBottom()-recyclerView.getPaddingBottom();
                //通过这个lastChildView得到这个view当前的position值
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                //判断lastChildView的bottom值跟recyclerBottom
                //判断lastPosition是不是最后一个position
                //如果两个条件都满足则说明是真正的滑动到了底部
                if(lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount()-1 ){
                    // Example: with 10 items the toast shows only when the child at position 9 is
                    // laid out and its bottom equals the list's bottom minus padding; a partly
                    // shown last item does not match.
                    ToastUtils.showText(mBaseActivity, "已经到底啦！！！");
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

    }





}
