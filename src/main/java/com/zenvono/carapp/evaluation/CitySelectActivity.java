/*
 * Lets the user pick a city, stores it under the key "Location" in database-backed storage, and
 * posts "EVENT_CHANGE_ADDRESS" on the default EventBus. For most choices the screen then closes.
 * onCreate binds the views, shows the stored city and requests the city list from the server. Only
 * when that list arrives does the screen build the pinyin-sorted ListView, its hot-city header and
 * the side-bar index, and decide whether to start AMap location. The server list, kept in
 * jsonArrayServer, is the reference for every check: a located or tapped city that is not in it
 * becomes "全国". Location results also store a GDLocation record, which later visits read so they
 * can skip locating.
 */
package com.zenvono.carapp.evaluation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.home.location.CitySortAdapter;
import com.zenvono.carapp.buy.brand.CityButtonAdapter;
import com.zenvono.carapp.module.city.CityBody;
import com.zenvono.carapp.module.city.CityListResponse;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.view.location.CityItem;
import com.zenvono.carapp.view.location.EditTextWithDel;
import com.zenvono.carapp.view.location.PinyinComparator;
import com.zenvono.carapp.view.location.PinyinUtils;
import com.zenvono.carapp.view.location.SideBar;
import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;

public class CitySelectActivity extends BaseActivity {

    @BindView(R.id.location_location)
    TextView mLocationLocation;
    @BindView(R.id.location_btn_locate)
    Button mLocationBtnLocate;
    @BindView(R.id.et_search)
    EditTextWithDel mEtSearch;
    @BindView(R.id.location_country_lv)
    ListView mSortListView;
    @BindView(R.id.location_dialog)
    TextView mLocationDialog;
    @BindView(R.id.location_side_bar)
    SideBar mLocationSideBar;
    /**
     * Database-backed storage used for the "Location" record. The location listener and
     * loadCityList fetch their own instance through DataStorageFactory with the same type.
     */
    private IDataStorage mDataStorage;
    private boolean hasLocate = false;
    @BindView(R.id.location_back)
    ImageView mLocationBack;
    @BindView(R.id.location_location_btn_text)
    Button mLocationLocationBtnText;
    @BindView(R.id.location_quan_guo_title)
    LinearLayout mLocationQuanGuoTitle;
    @BindView(R.id.location_quan_guo_linear)
    LinearLayout mLocationQuanGuoLinear;

    /**
     * Stays null until the city list request succeeds; filterData checks it before use.
     */
    private CitySortAdapter adapter;
    /**
     * One progress dialog, created in onCreate and shared by automatic locating, the locate button
     * and the location listener, which dismisses it.
     */
    private SweetAlertDialog mSweetAlertDialog;
    /**
     * Written by the location listener only on a successful fix. A failed fix leaves the earlier
     * values, which are null before any success, so the city comparison then falls through to
     * "全国".
     */
    private String locationGDCity, longitude, latitude;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * The city names returned by the server. It stays null until the request succeeds, and every
     * membership check below does nothing while it is null.
     */
    private JSONArray jsonArrayServer = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because the lines that follow write to bound views.
        mDataStorage = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE);
        // Shows the city chosen on an earlier visit, if one was stored.
        Location location = mDataStorage.load(Location.class, "Location");
        if (location != null) {
            mLocationLocation.setText(location.city);
        }

        // Created once and reused, so later title and button settings pile onto the same instance.
        mSweetAlertDialog = new SweetAlertDialog(mBaseActivity, SweetAlertDialog.PROGRESS_TYPE);

        initData();
        initEvents();
        // Only creates the client here. startLocation is reached only from the city-list success
        // callback or from the locate button listener set up there.
        loadCityList();
        initLocation();
    }

    @Override
    protected void onDestroy() {
        // Runs before super so the AMap client is released while the activity still exists.
        destroyLocation();
        super.onDestroy();
    }

    /**
     * The three views are wired to this method by CitySelectActivity_ViewBinding.
     */
    @OnClick({R.id.location_back, R.id.location_location_btn_text, R.id.location_quan_guo_linear})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.location_back:
                finish();
                break;
            case R.id.location_location_btn_text:
                // Before the city list has loaded, a tap on this button does nothing.
                if (jsonArrayServer != null) {
                    try {
                        // The button shows a located city, "全国" or a stored GDLocation city, and
                        // the text is checked against the server list. For example, a text missing
                        // from the list is stored as "全国".
                        String cityNameTemp = mLocationLocationBtnText.getText().toString();
                        boolean is = false;
                        int len = jsonArrayServer.length();
                        for (int i =0; i < len; i++) {
                            if (jsonArrayServer.get(i).toString().equals(cityNameTemp)) {
                                is = true;
                                break;
                            }
                        }
                        if (is) {
                            Location location = new Location();
                            location.city = cityNameTemp;
                            mDataStorage.storeOrUpdate(location, "Location");
                            EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
                            finish();
                        } else {
                            Location location = new Location();
                            location.city = "全国";
                            mDataStorage.storeOrUpdate(location, "Location");
                            EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
                            finish();
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.location_quan_guo_linear:
                // Always stores "全国" and closes, with no check against the server list.
                Location location = new Location();
                location.city = "全国";
                mDataStorage.storeOrUpdate(location, "Location");
                EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
                finish();
                break;
        }
    }

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // Builds continuous-mode defaults. startLocation later overwrites them with single-fix
        // settings before locating begins.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        // Continuous locating every 2000 ms with a 30000 ms network timeout. setNeedAddress(true)
        // is what makes getCity return a name in the listener.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This setter is called on the class rather than on mOption, so it is not part of the
        // returned option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * 重置定位参数
     */
    private void resetOption() {
        // Switches to a single, latest-result fix with GPS first and sensors on. With
        // setOnceLocation(true), each startLocation call yields one result.
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setSensorEnable(true);
        String strInterval = "是";
        if (!TextUtils.isEmpty(strInterval)) {
            try {
                locationOption.setInterval(Long.valueOf(strInterval));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        String strTimeout ="是";
        if (!TextUtils.isEmpty(strTimeout)) {
            try {
                locationOption.setHttpTimeOut(Long.valueOf(strTimeout));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocation(){
        // 重置并设置定位参数
        resetOption();
        // resetOption must run first so the single-fix settings reach the client. locationClient
        // must not have been cleared by destroyLocation.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        // The null check lets destroyLocation run more than once without error, and clearing both
        // fields drops the client and its options.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * Handles each fix. It dismisses the dialog, shows the located city on both buttons if the
     * server list has it and "全国" if not, and stores a GDLocation record marked isLocation "true".
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == 0){
                    sb.append("定位成功" + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    longitude = String.valueOf(location.getLongitude());
                    latitude = String.valueOf(location.getLatitude());
                    // The $ anchor removes only a trailing "市", so a name that has 市 inside it
                    // keeps that character.
                    locationGDCity = location.getCity().replaceAll("市$", "");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }

                // Dismissed before the list check, so the dialog closes even when jsonArrayServer
                // is still null and the buttons are left unchanged.
                mSweetAlertDialog.dismiss();
                if (jsonArrayServer != null) {
                    try {
                        boolean is = false;
                        int len = jsonArrayServer.length();
                        for (int i =0; i < len; i++) {
                            // The located city is compared without its closing "市", so a name like
                            // "杭州市" is matched as "杭州". The same name is shown on both buttons
                            // and kept in gdLocation.city.
                            if (jsonArrayServer.get(i).toString().equals(locationGDCity)) {
                                is = true;
                                break;
                            }
                        }

                        // Both branches store isLocation "true", so on a later visit the city-list
                        // callback shows this city and skips locating.
                        if (is) {
                            mLocationBtnLocate.setText(locationGDCity);
                            mLocationLocationBtnText.setText(locationGDCity);

                            GDLocation gdLocation = new GDLocation();
                            gdLocation.longitude = longitude;
                            gdLocation.latitude = latitude;
                            gdLocation.city = locationGDCity;
                            gdLocation.isLocation = "true";
                            // Stored under the key "GDLocation", which the city-list callback
                            // reads back.
                            DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(gdLocation, "GDLocation");
                        } else {
                            mLocationBtnLocate.setText("全国");
                            mLocationLocationBtnText.setText("全国");

                            GDLocation gdLocation = new GDLocation();
                            gdLocation.longitude = longitude;
                            gdLocation.latitude = latitude;
                            gdLocation.city = "全国";
                            gdLocation.isLocation = "true";
                            DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(gdLocation, "GDLocation");
                        }
                    } catch (Exception e) {

                    }
                }

            } else {
                // A null result still closes the progress dialog.
                mSweetAlertDialog.dismiss();
                Log.v("789", "解析定位结果: 定位失败，loc is null");
            }
        }
    };

    private void loadCityList(){
        // Only appid and timestamp, with the timestamp in seconds, go into the signature. The same
        // three values are then copied into CityBody.
        HashMap<String, String> sortedMap = new HashMap<String, String>();
        sortedMap.put("appid", "YOUR_APP_ID");
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        sortedMap.put("timestamp", timestamp);
        String sign = "";
        // If signing throws, sign keeps its initial value and the request is still sent.
        try {
            sign = SignUtil.signParams(sortedMap, "YOUR_SIGN_SECRET");
        } catch (Exception e) {

        }
        CityBody cityBody = new CityBody();
        cityBody.setAppid("YOUR_APP_ID");
        cityBody.setSign(sign);
        cityBody.setTimestamp(timestamp);
        User userTemp = DataStorageFactory.getInstance(this.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // Only for a stored user with a non-empty account, these session headers are added for
        // this request. onSuccess removes them again.
        if (userTemp != null) {
            if (!userTemp.userAccount.equals("")) {
                SessionHeaders mHeaders = SessionHeaders.getInstance();
                mHeaders.putHeader("TC5U_API", userTemp.tc5uAPI);
                mHeaders.putHeader("U-INFO", userTemp.info);
            }
        }

        CarAppRequest.INSTANCE.city(cityBody, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object result) {
                // Removes the headers under the same condition that added them.
                User userTemp = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                if (userTemp != null) {
                    if (!userTemp.userAccount.equals("")) {
                        SessionHeaders mHeaders = SessionHeaders.getInstance();
                        mHeaders.removeHeader("TC5U_API");
                        mHeaders.removeHeader("U-INFO");
                    }
                }
                CityListResponse cityListResponse = (CityListResponse) result;
                JSONArray jsonArray;
                try {
                    // cityListResponse.data is parsed as a JSON array of city names and kept as
                    // the shared reference list.
                    jsonArray = new JSONArray(cityListResponse.data);
                    jsonArrayServer = jsonArray;
                    int len = jsonArray.length();
                    String[] countries = new String[len];
                    for (int i = 0; i < countries.length; i++) {
                        countries[i] = jsonArray.get(i).toString();
                    }

                    // The "全国" row and its title are shown only when the server list itself
                    // contains "全国".
                    boolean is = false;
                    for (int i =0; i < len; i++) {
                        if (jsonArrayServer.get(i).toString().equals("全国")) {
                            is = true;
                            break;
                        }
                    }

                    if (is) {
                        mLocationQuanGuoTitle.setVisibility(View.VISIBLE);
                        mLocationQuanGuoLinear.setVisibility(View.VISIBLE);
                    } else {
                        mLocationQuanGuoTitle.setVisibility(View.GONE);
                        mLocationQuanGuoLinear.setVisibility(View.GONE);
                    }

                    sourceDataList = filledData(countries);

                    // 根据a-z进行排序源数据
                    Collections.sort(sourceDataList, new PinyinComparator());
                    adapter = new CitySortAdapter(mBaseActivity, sourceDataList);
                    // The header takes position 0, which is why the side bar selects position+1
                    // and item clicks read position-1.
                    mSortListView.addHeaderView(initHeadView());
                    mSortListView.setAdapter(adapter);

                    GDLocation gdLocation = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(GDLocation.class, "GDLocation");
                    // A stored GDLocation whose isLocation is not "false" is shown directly and no
                    // locating happens. Otherwise the dialog opens and locating starts only while
                    // the locate button still reads "定位".
                    if (gdLocation != null && !gdLocation.isLocation.equals("false")) {
                        mLocationLocationBtnText.setText(gdLocation.city);
                    } else {
                        mSweetAlertDialog.setTitle("定位中...");
                        mSweetAlertDialog.setTitleText("定位中...");
                        mSweetAlertDialog.showCancelButton(true);
                        mSweetAlertDialog.setCancelText("取消");
                        mSweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                mSweetAlertDialog.dismiss();
                            }
                        });
                        mSweetAlertDialog.show();
                        // Once the listener has put a city or "全国" on the button, its text is no
                        // longer "定位", so the dialog is just shown and dismissed.
                        if (mLocationBtnLocate.getText().toString().equals("定位")) {
                            startLocation();
                        } else {
                            mSweetAlertDialog.dismiss();
                        }
                    }

                    // Set only after the list loads, so before that this class has given the
                    // locate button no listener.
                    mLocationBtnLocate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSweetAlertDialog.setTitle("定位中...");
                            mSweetAlertDialog.setTitleText("定位中...");
                            mSweetAlertDialog.show();
                            if (mLocationBtnLocate.getText().toString().equals("定位")) {
                                startLocation();
                            } else {
                                mSweetAlertDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onNetworkAnomaly(String s) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + s);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.v("OkHttp", "onFailure failedMsg: " + s1);
            }
        });
    }

    private List<CityItem> sourceDataList;
    private void initEvents() {
        // 设置右侧触摸监听
        mLocationSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (s != null) {
                    // 该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mSortListView.setSelection(position+1);
                    }
                }
            }
        });

        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts 1 because the header view occupies ListView position 0.
                String cityName = ((CityItem)adapter.getItem(position - 1)).getName();
                mLocationLocation.setText(cityName);
                Location location = new Location();
                location.city = cityName;
                mDataStorage.storeOrUpdate(location, "Location");
                EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
                Log.e("TAG", cityName);
                finish();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, including deletions down to an empty box, which
                // restores the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // 设置字母导航的提示框
        mLocationSideBar.setTextView(mLocationDialog);
    }

    private View initHeadView() {

        // The inflated header is the hot-city grid from R.array.city. It is added above the city
        // list in the city-list callback.
        View view = getLayoutInflater().inflate(R.layout.headview, null);

        GridView gridView = view.findViewById(R.id.gv_hot_city);
        final String[] hotCitys = getResources().getStringArray(R.array.city);
        ArrayList<String> mDatas = new ArrayList<String>();
        // Copied in array order, so a grid position maps straight back to hotCitys[position].
        for (int i = 0; i < hotCitys.length; i++) {
            mDatas.add(hotCitys[i]);
        }
        CityButtonAdapter adapter = new CityButtonAdapter(getApplicationContext(), R.layout.gridview_item, mDatas);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Unlike a list tap, a hot-city tap stores the city and posts the event but leaves
                // the screen open.
                String cityName = hotCitys[position];
                mLocationLocation.setText(cityName);
                Location location = new Location();
                location.city = cityName;
                mDataStorage.storeOrUpdate(location, "Location");
                EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
            }
        });
        return view;
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr){
        // Before the city list has arrived there is nothing to filter.
        if (adapter == null) {
            return;
        }
        // An empty query restores the full sourceDataList. Otherwise a city matches when its name
        // contains the query or its pinyin starts with it, both compared upper-cased: typing "be"
        // tests for "BE". Results are re-sorted by pinyin before going to the adapter.
        List<CityItem> filterDataList = new ArrayList<CityItem>();

        if(TextUtils.isEmpty(filterStr)){
            // An empty query reuses sourceDataList itself, so the sort below reorders that same
            // list in place.
            filterDataList = sourceDataList;
        } else {
            filterDataList.clear();
            for(CityItem sortModel : sourceDataList){
                String name = sortModel.getName();
                String filterTextName = filterStr.toUpperCase();
                if(name.toUpperCase().indexOf(filterTextName) != -1 || PinyinUtils.toPinyin(name).toUpperCase().startsWith(filterTextName)){
                    filterDataList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDataList, new PinyinComparator());
        // Only the adapter's data changes; sourceDataList keeps every city for the next query.
        adapter.setCities(filterDataList);
    }


    /**
     * 为ListView填充数据
     */
    private List<CityItem> filledData(String[] data){
        // Each name gets an uppercase first letter from its pinyin. If toPinyin returns text
        // starting with "b", the letter is "B". Names whose first character is not A–Z get no
        // letter and add nothing to the index.
        List<CityItem> mSortList = new ArrayList<CityItem>();
        ArrayList<String> indexString = new ArrayList<String>();
        for(int i=0; i<data.length; i++){
            CityItem cityModel = new CityItem();
            cityModel.setName(data[i]);
            //汉字转换成拼音
            String pinyin = PinyinUtils.toPinyin(data[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                cityModel.setLetter(sortString.toUpperCase());
                // Letters are deduplicated here and sorted below, so first letters S, B, S give
                // the side bar ["B", "S"].
                if(!indexString.contains(sortString)){
                    indexString.add(sortString);
                }
            }
            mSortList.add(cityModel);
        }
        Collections.sort(indexString);
        mLocationSideBar.setIndexText(indexString);

        return mSortList;
    }

    /**
     * 获取GPS状态的字符串
     * @param statusCode GPS状态码
     */
    private String getGPSStatusString(int statusCode){
        // Maps status codes 0–4 to messages. Any other code returns an empty string.
        String str = "";
        switch(statusCode){
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }
}
