/*
 * Filter screen for the car list. It fetches the available filter options from the server and lets
 * the user pick one value per section, plus age, mileage and displacement ranges. Current choices
 * live in the string fields, which start from the SiftSave record in the local database. The seek
 * bar and adapter click listeners update them, and each adapter receives them as its preselection.
 * Confirm or back writes the choices back to SiftSave, posts them as a SiftEvent and closes the
 * screen; reset clears both the record and the fields and reloads the options.
 */
package com.zenvono.carapp.buy;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.buy.sift.SiftBoxAdapter;
import com.zenvono.carapp.buy.sift.SiftColorAdapter;
import com.zenvono.carapp.buy.sift.SiftHotAdapter;
import com.zenvono.carapp.buy.sift.SiftModelAdapter;
import com.zenvono.carapp.buy.sift.SiftSeatAdapter;
import com.zenvono.carapp.buy.sift.SiftStandardAdapter;
import com.zenvono.carapp.module.buy.SiftBody;
import com.zenvono.carapp.module.buy.SiftBodyListItem;
import com.zenvono.carapp.module.buy.SiftColorListItem;
import com.zenvono.carapp.module.buy.SiftListResponse;
import com.zenvono.carapp.module.event.SiftEvent;
import com.zenvono.carapp.module.model.SiftSave;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.view.DoubleSlideSeekBar;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

public class BuySiftActivity extends BaseActivity {

    @BindView(R.id.buy_sift_back) ImageView mBack;
    @BindView(R.id.buy_sift_model_linear) LinearLayout mBuySiftModelLinear;
    @BindView(R.id.buy_sift_model_rv) RecyclerView mBuySiftModelRv;
    @BindView(R.id.buy_sift_hot_linear) LinearLayout mBuySiftHotLinear;
    @BindView(R.id.buy_sift_hot_rv) RecyclerView mBuySiftHotRv;
    @BindView(R.id.buy_sift_age_linear) LinearLayout mBuySiftAgeLinear;
    @BindView(R.id.buy_sift_mile_linear) LinearLayout mBuySiftMileLinear;
    @BindView(R.id.buy_sift_volum_linear) LinearLayout mBuySiftVolumLinear;
    @BindView(R.id.buy_sift_standard_linear) LinearLayout mBuySiftStandardLinear;
    @BindView(R.id.buy_sift_standard_rv) RecyclerView mBuySiftStandardRv;
    @BindView(R.id.buy_sift_color_linear) LinearLayout mBuySiftColorLinear;
    @BindView(R.id.buy_sift_color_rv) RecyclerView mBuySiftColorRv;
    @BindView(R.id.buy_sift_box_linear) LinearLayout mBuySiftBoxLinear;
    @BindView(R.id.buy_sift_box_rv) RecyclerView mBuySiftBoxRv;
    @BindView(R.id.buy_sift_seat_linear) LinearLayout mBuySiftSeatLinear;
    @BindView(R.id.buy_sift_seat_rv) RecyclerView mBuySiftSeatRv;
    @BindView(R.id.filter_bottom_line) View mFilterBottomLine;
    @BindView(R.id.filter_btn_reset) TextView mFilterBtnReset;
    @BindView(R.id.filter_btn_line) View mFilterBtnLine;
    @BindView(R.id.filter_btn_confirm) TextView mFilterBtnConfirm;
    @BindView(R.id.filter_list_scroll) NestedScrollView mFilterListScroll;

    /**
     * Found with findViewById in initView rather than by ButterKnife, so setListener can only run
     * after initView.
     */
    private DoubleSlideSeekBar mDoubleslideWithoutruleAge;           // 车龄
    private DoubleSlideSeekBar mDoubleslideWithoutruleMile;          // 里程
    private DoubleSlideSeekBar mDoubleslideWithoutruleVolum;         // 排量

    private SiftModelAdapter mSiftModelAdapter;
    private SiftHotAdapter mSiftHotAdapter;
    private SiftStandardAdapter mSiftStandardAdapter;
    private SiftColorAdapter mSiftColorAdapter;
    private SiftBoxAdapter mSiftBoxAdapter;
    private SiftSeatAdapter mSiftSeatAdapter;


    /**
     * An empty string means no choice for that filter. These values are saved to SiftSave, posted
     * in SiftEvent and used as each adapter's preselected item.
     */
    private String modelName = "";       // 车型
    private String hotName = "";         // 热点车型
    private String minAge = "";          // 最小车龄
    private String maxAge = "";          // 最大车龄
    private String minMile = "";         // 最小里程
    private String maxMile = "";         // 最大里程
    private String minVolume = "";                // 最小排量
    private String maxVolume = "";               // 最大排量
    private String standardName = "";    // 排放标准
    private String colorId = "";         // 颜色
    private String boxName = "";         // 变速箱
    private String seatName = "";        // 座位数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_sift);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, which ties the subscription to the
        // activity's lifetime.
        EventBus.getDefault().register(this);

        // initView must run before setListener, which attaches listeners to the seek bars that
        // initView finds.
        initView();
        setListener();

        // Restores the last saved choices before getSiftList, so the adapters built from the
        // response show them as selected.
        SiftSave siftSave = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(SiftSave.class, "SiftSave");
        modelName = siftSave.modelName;       // 车型
        hotName = siftSave.hotName;         // 热点车型
        minAge = siftSave.minAge;          // 最小车龄
        maxAge = siftSave.maxAge;          // 最大车龄
        minMile = siftSave.minMile;         // 最小里程
        maxMile = siftSave.maxMile;         // 最大里程
        minVolume = siftSave.minVolume;                // 最小排量
        maxVolume = siftSave.maxVolume;               // 最大排量
        standardName = siftSave.standardName;    // 排放标准
        colorId = siftSave.colorId;         // 颜色
        boxName = siftSave.boxName;         // 变速箱
        seatName = siftSave.seatName;        // 座位数

        getSiftList();
    }

    @Override
    protected void onDestroy() {
        // EventBus keeps a reference to each registered subscriber; unregistering here stops
        // events reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    // 监听器
    private void setListener() {
        // 车龄
        mDoubleslideWithoutruleAge.setOnRangeListener(new DoubleSlideSeekBar.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float min, float max) {
                // %.0f rounds the float to a whole number, e.g. 3.6 becomes "4", and stores min
                // and max as strings like the other filters.
                minAge = String.format("%.0f",min);
                maxAge = String.format("%.0f",max);
            }
        });

        // 里程
        mDoubleslideWithoutruleMile.setOnRangeListener(new DoubleSlideSeekBar.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float min, float max) {
                minMile = String.format("%.0f",min);
                maxMile = String.format("%.0f",max);
            }
        });

        // 排量
        mDoubleslideWithoutruleVolum.setOnRangeListener(new DoubleSlideSeekBar.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float min, float max) {
                minVolume = String.format("%.0f",min);
                maxVolume = String.format("%.0f",max);
            }
        });


    }

    // 初始化视图
    private void initView(){
        mDoubleslideWithoutruleAge = findViewById(R.id.doubleslide_withoutrule_age);
        mDoubleslideWithoutruleMile = findViewById(R.id.doubleslide_withoutrule_mile);
        mDoubleslideWithoutruleVolum = findViewById(R.id.doubleslide_withoutrule_volum);
    }

    // 按钮事件
    @OnClick({R.id.buy_sift_back,R.id.filter_btn_reset,R.id.filter_btn_confirm})
    public void onViewClick(View view){
        switch (view.getId()){
            // Back does the same as confirm: it saves the current choices, posts a SiftEvent and
            // closes the screen.
            case R.id.buy_sift_back:
                SiftSave siftSave = new SiftSave();
                siftSave.modelName = modelName;
                siftSave.hotName = hotName;
                siftSave.minAge = minAge;
                siftSave.maxAge = maxAge;
                siftSave.minMile = minMile;
                siftSave.maxMile = maxMile;
                siftSave.minVolume = minVolume;
                siftSave.maxVolume = maxVolume;
                siftSave.standardName = standardName;
                siftSave.colorId = colorId;
                siftSave.boxName = boxName;
                siftSave.seatName = seatName;

                // Stores under the key "SiftSave", the same key onCreate loads, replacing the
                // previous record.
                DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftSave, "SiftSave");

                // Subscribers to SiftEvent receive all twelve filter values in this constructor
                // order.
                EventBus.getDefault().post(new SiftEvent(modelName,hotName,minAge,maxAge,minMile,
                        maxMile,minVolume,maxVolume,standardName,colorId,boxName,seatName));
                finish();
                break;
            // Reset stores an all-empty record, clears the fields, then refetches so every adapter
            // is rebuilt with nothing preselected. The screen stays open.
            case R.id.filter_btn_reset:
                SiftSave siftSave2 = new SiftSave();
                siftSave2.modelName = "";
                siftSave2.hotName = "";
                siftSave2.minAge = "";
                siftSave2.maxAge = "";
                siftSave2.minMile = "";
                siftSave2.maxMile = "";
                siftSave2.minVolume = "";
                siftSave2.maxVolume = "";
                siftSave2.standardName = "";
                siftSave2.colorId = "";
                siftSave2.boxName = "";
                siftSave2.seatName = "";

                DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftSave2, "SiftSave");
                modelName = "";
                hotName = "";
                minAge = "";
                maxAge = "";
                minMile = "";
                maxMile = "";
                minVolume = "";
                maxVolume = "";
                standardName = "";
                colorId = "";
                boxName = "";
                seatName = "";

                // Recreates every option adapter from fresh data, using the fields that are now
                // empty.
                getSiftList();

                break;
            case R.id.filter_btn_confirm:
                SiftSave save = new SiftSave();
                save.modelName = modelName;
                save.hotName = hotName;
                save.minAge = minAge;
                save.maxAge = maxAge;
                save.minMile = minMile;
                save.maxMile = maxMile;
                save.minVolume = minVolume;
                save.maxVolume = maxVolume;
                save.standardName = standardName;
                save.colorId = colorId;
                save.boxName = boxName;
                save.seatName = seatName;

                DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(save, "SiftSave");
                EventBus.getDefault().post(new SiftEvent(modelName,hotName,minAge,maxAge,minMile,
                        maxMile,minVolume,maxVolume,standardName,colorId,boxName,seatName));
                finish();
                break;
        }
    }

    // 请求筛选列表
    private void getSiftList(){
        // 签名与请求体使用同一时间戳
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        // Only appid and timestamp are signed. The request body carries the same two values plus
        // the signature, so the timestamp must match.
        HashMap<String,String> params = new HashMap<>();
        params.put("appid","YOUR_APP_ID");
        params.put("timestamp",timestamp);

        String signStr = "";
        // If signing throws, signStr stays empty and the request is still sent with an empty sign.
        try {
            signStr = SignUtil.signParams(params,"YOUR_APP_SECRET");
        }catch(Exception e){
            // 签名错误
        }
        SiftBody body = new SiftBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(signStr);
        body.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // Adds the stored user's TC5U_API and U-INFO values to the session headers only when a
        // user with a non-empty account is stored.
        if(user != null && !user.userAccount.equals("")){
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }

        CarAppRequest.INSTANCE.sift(body, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Reloads the user and removes the two headers under the same condition that added
                // them.
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                if(user != null && !user.userAccount.equals("")){
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                // result is cast to SiftListResponse. Model and colour options arrive as typed
                // lists; the other four arrive as JSON array text that their load methods parse.
                SiftListResponse response = (SiftListResponse) result;
                loadModel(response.data.bodyList);
                loadHot(response);
                loadStandard(response);
                loadColor(response.data.color);
                loadBox(response);
                loadSeat(response);
            }

            @Override
            public void onFailure(String state, String failedMsg) {
                // Failures are only logged, so the option sections stay empty.
                Log.v("OkHttp","onFailure failedMsg: "+failedMsg);
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp","onNetworkAnomaly errorMsg: "+errorMsg);
            }

            @Override
            public void onSuccess(Headers headers) {
                // Logs only whether the TC5U_API response header is present, not its value.
                Log.v("OkHttp","onSuccess TC5U_API: "+(headers.get("TC5U_API") != null));
            }
        });
    }

    /**
     * Each load method builds a new adapter with the current choice as preselection and lays it
     * out as a three-column grid. Its click listener stores the tapped item's value in the
     * matching field, which is kept only when confirm or back saves it.
     */
    private void loadModel(ArrayList<SiftBodyListItem> items){
        mSiftModelAdapter = new SiftModelAdapter(mBaseActivity,items,modelName);
        mSiftModelAdapter.setListener(new SiftModelAdapter.OnSiftModelClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Any exception, such as an index out of range, is printed and leaves
                    // modelName unchanged.
                    modelName = items.get(position).title;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mBuySiftModelRv.setAdapter(mSiftModelAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mBaseActivity,3);
        mBuySiftModelRv.setLayoutManager(layoutManager);
    }

    private void loadHot(SiftListResponse response){
        try{
            // data.hot is parsed as a JSON array. If parsing throws, the empty catch leaves this
            // section without an adapter.
            JSONArray array = new JSONArray(response.data.hot);
            mSiftHotAdapter = new SiftHotAdapter(mBaseActivity,array,hotName);
            mSiftHotAdapter.setListener(new SiftHotAdapter.OnSiftHotClickListener() {
                @Override
                public void onItemClick(int position) {
                    try{
                        // toString stores the element as text, so a numeric entry becomes its
                        // digit string.
                        hotName = array.get(position).toString();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mBuySiftHotRv.setAdapter(mSiftHotAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(mBaseActivity,3);
            mBuySiftHotRv.setLayoutManager(layoutManager);
        }catch (Exception e){
        }
    }

    private void loadStandard(SiftListResponse response){
        try{
            // Same pattern as loadHot, using data.emission; a parse failure leaves the standard
            // section without an adapter.
            JSONArray array = new JSONArray(response.data.emission);
            mSiftStandardAdapter = new SiftStandardAdapter(mBaseActivity,array,standardName);
            mSiftStandardAdapter.setListener(new SiftStandardAdapter.StandardSelectListener() {
                @Override
                public void onItemClick(int position) {
                    try{
                        standardName = array.get(position).toString();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mBuySiftStandardRv.setAdapter(mSiftStandardAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(mBaseActivity,3);
            mBuySiftStandardRv.setLayoutManager(layoutManager);
        }catch (Exception e){
        }
    }

    private void loadColor(ArrayList<SiftColorListItem> items){
        mSiftColorAdapter = new SiftColorAdapter(mBaseActivity,items,colorId);
        mSiftColorAdapter.setListener(new SiftColorAdapter.OnSiftColorClickListener() {
            @Override
            public void onItemClick(int position) {
                try{
                    // Colour is stored by its id, not its display text, and that id is passed back
                    // as the preselection.
                    colorId = items.get(position).id;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mBuySiftColorRv.setAdapter(mSiftColorAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mBaseActivity,3);
        mBuySiftColorRv.setLayoutManager(layoutManager);
    }

    private void loadBox(SiftListResponse response){
        try{
            // data.gearbox is parsed the same way; a parse failure leaves the gearbox section
            // without an adapter.
            JSONArray array = new JSONArray(response.data.gearbox);
            mSiftBoxAdapter = new SiftBoxAdapter(mBaseActivity,array,boxName);
            mSiftBoxAdapter.setListener(new SiftBoxAdapter.OnSiftBoxClickListener() {
                @Override
                public void onItemClick(int position) {
                    try{
                        boxName = array.get(position).toString();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mBuySiftBoxRv.setAdapter(mSiftBoxAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(mBaseActivity,3);
            mBuySiftBoxRv.setLayoutManager(layoutManager);
        }catch (Exception e){
        }
    }

    private void loadSeat(SiftListResponse response){
        try{
            // data.seatNum is parsed the same way; a parse failure leaves the seat section without
            // an adapter.
            JSONArray array = new JSONArray(response.data.seatNum);
            mSiftSeatAdapter = new SiftSeatAdapter(mBaseActivity,array,seatName);
            mSiftSeatAdapter.setListener(new SiftSeatAdapter.SeatSelectListener() {
                @Override
                public void onItemClick(int position) {
                    try{
                        seatName = array.get(position).toString();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mBuySiftSeatRv.setAdapter(mSiftSeatAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(mBaseActivity,3);
            mBuySiftSeatRv.setLayoutManager(layoutManager);
        }catch (Exception e){
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrandEvent(String event){
        if(event.equals("EVENT_SIFT")){

        }
    }
}
