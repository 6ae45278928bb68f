/*
 * Lets the user pick the city used for buying listings, from a server-supplied city list, a grid
 * of hot cities, a nationwide 全国 entry or a city found by AMap location. onCreate shows the stored
 * choice, wires views and listeners, sends the signed city-list request and builds the location
 * client. The list adapter, the header grid and the first location start are all set up inside the
 * request's success callback, so most handlers do nothing useful until it has run. The server list
 * kept in jsonArrayServer decides whether a located city is accepted or replaced by 全国. Each final
 * choice is stored under the "Location" key and announced with an EVENT_CHANGE_ADDRESS event;
 * every choice except a hot-city tap then returns to MainActivity.
 */
package com.zenvono.carapp.buy;

import android.content.Intent;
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
import com.amap.api.location.AMapLocationQualityReport;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.home.location.CitySortAdapter;
import com.zenvono.carapp.buy.brand.CityButtonAdapter;
import com.zenvono.carapp.main.main.MainActivity;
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

public class CityBuySelectActivity extends BaseActivity  {
    private CitySortAdapter adapter;
    /**
     * Every city from the server as a CityItem, sorted by pinyin; it stays whole, and filterData
     * builds the narrowed lists from it.
     */
    private List<CityItem> sourceDataList;
    @BindView(R.id.location_side_bar)
    SideBar mLocationSideBar;
    @BindView(R.id.location_dialog)
    TextView mLocationDialog;
    @BindView(R.id.location_country_lv)
    ListView mSortListView;
    @BindView(R.id.et_search)
    EditTextWithDel mEtSearch;
    @BindView(R.id.location_btn_locate)
    Button mLocationBtnLocate;
    @BindView(R.id.location_location)
    TextView mLocationLocation;
    @BindView(R.id.location_back)
    ImageView mLocationBack;
    @BindView(R.id.location_quan_guo_linear)
    LinearLayout mLocationQuanGuoLinear;
    @BindView(R.id.location_quan_guo_title)
    LinearLayout mLocationQuanGuoTitle;
    @BindView(R.id.location_location_btn_text)
    Button mLocationLocationBtnText;
    private IDataStorage mDataStorage;
    /**
     * Full city name from the last successful fix. It stays null until one arrives, and is kept
     * when a later fix fails.
     */
    private String locationGDCity;

    private boolean hasLocate = false;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明定位参数
    private AMapLocationClientOption locationOption = null;
    private SweetAlertDialog mSweetAlertDialog;
    private String longitude;
    private String latitude;
    /**
     * Server city names as returned. It is null until the list request succeeds, and the location
     * button and the location listener both return early while it is null.
     */
    private JSONArray jsonArrayServer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_buy_select);
        ButterKnife.bind(this);

        // Database-backed storage shared by this screen: "Location" holds the user's chosen city
        // and "GDLocation" holds the last located city.
        mDataStorage = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE);
        // Shows the previously chosen city on entry, or leaves the label as laid out when nothing
        // has been stored yet.
        Location location = mDataStorage.load(Location.class, "Location");
        if (location != null) {
            mLocationLocation.setText(location.city);
        }

        // One progress dialog is reused for every locating attempt; the location listener and the
        // cancel button both dismiss it.
        mSweetAlertDialog = new SweetAlertDialog(mBaseActivity, SweetAlertDialog.PROGRESS_TYPE);

        // Listeners are attached before loadCityList, which only sends the request. The sort adapter
        // they use is created later, in the response handler.
        initData();
        initEvents();

        // The client that startLocation needs is created here, right after the request is sent;
        // locating itself is only started from the response handler or the locate button.
        loadCityList();
        initLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is torn down.
        destroyLocation();
        super.onDestroy();
    }

    @OnClick({R.id.location_back, R.id.location_location_btn_text, R.id.location_quan_guo_linear})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Nationwide choice: stores 全国 as the city, broadcasts the change and returns to
            // MainActivity with item "1", clearing the activities above it.
            case R.id.location_quan_guo_linear:
                Location location = new Location();
                location.city = "全国";
                mDataStorage.storeOrUpdate(location, "Location");
                EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
                Intent intent = new Intent(mBaseActivity, MainActivity.class);
                intent.putExtra("item", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.location_back:
                finish();
                break;
            case R.id.location_location_btn_text:
                // Does nothing until the server list has loaded.
                if (jsonArrayServer != null) {
                    try {
                        boolean inServerList = false;
                        // The button shows either a city accepted by the location listener, a
                        // stored GDLocation city, or 全国.
                        String cityValue = mLocationLocationBtnText.getText().toString();
                        int size = jsonArrayServer.length();
                        for (int i = 0; i < size; i++) {
                            if (jsonArrayServer.get(i).toString().equals(cityValue)) {
                                inServerList = true;
                                break;
                            }
                        }
                        // Both branches store, broadcast and return to MainActivity in the same
                        // way; they differ only in the city saved, which is the button text when
                        // the server knows it and 全国 otherwise.
                        if (inServerList) {
                            Location location2 = new Location();
                            location2.city = cityValue;
                            mDataStorage.storeOrUpdate(location2, "Location");
                            EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
                            Intent intent2 = new Intent(mBaseActivity, MainActivity.class);
                            intent2.putExtra("item", "1");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent2);
                        } else {
                            Location location2 = new Location();
                            location2.city = "全国";
                            mDataStorage.storeOrUpdate(location2, "Location");
                            EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
                            Intent intent2 = new Intent(mBaseActivity, MainActivity.class);
                            intent2.putExtra("item", "1");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent2);
                        }
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        // The default option asks for continuous high-accuracy updates every 2000 ms with
        // reverse-geocoded addresses; startLocation overwrites parts of it through resetOption
        // before each start.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式
        mOption.setGpsFirst(false);// 可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间
        mOption.setInterval(2000);// 可选，设置定位间隔
        mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);// 可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新
        // This is a static setter, so the protocol is set on the option class rather than on
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);// 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); // 可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);// 可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * 重置参数
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(true);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        // 设置是否单次定位
        locationOption.setOnceLocation(true);
        // 设置是否等待设备wifi刷新
        locationOption.setOnceLocationLatest(true);
        // 是否使用传感器
        locationOption.setSensorEnable(true);
        if (!TextUtils.isEmpty("是")) {
            try {
                // 设置发送定位请求的时间间隔
                locationOption.setInterval(Long.valueOf("是"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty("是")) {
            try {
                // 设置网络请求超时时间
                locationOption.setHttpTimeOut(Long.valueOf("是"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 重新设置定位参数
        resetOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result only dismisses the dialog and is logged.
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                // Error code 0 means a fix; only then are the coordinates and city refreshed. On
                // failure, the values from an earlier fix stay in place.
                if (loc.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");

                    longitude = String.valueOf(loc.getLongitude());
                    latitude = String.valueOf(loc.getLatitude());
                    locationGDCity = loc.getCity();
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }

                // The dialog is closed on every non-null result, whether the fix succeeded or not.
                mSweetAlertDialog.dismiss();

                // Without the server list there is nothing to match against, so the buttons keep
                // their current text.
                if (jsonArrayServer == null) {
                    return;
                }
                try {
                    boolean inServerList = false;
                    int size = jsonArrayServer.length();
                    for (int i = 0; i < size; i++) {
                        // Only the first two characters of the located city are compared; for
                        // example, a located city of 北京市 is matched as 北京. If no city has been
                        // received yet, this throws and the catch below leaves everything
                        // unchanged.
                        if (jsonArrayServer.get(i).toString().equals(locationGDCity.substring(0, 2))) {
                            inServerList = true;
                            break;
                        }
                    }
                    // A city the server knows is shown on both buttons and saved with the
                    // coordinates as the located city; isLocation "true" lets the next list load
                    // reuse it without locating again.
                    if (inServerList) {
                        mLocationBtnLocate.setText(locationGDCity.substring(0, 2));
                        mLocationLocationBtnText.setText(locationGDCity.substring(0, 2));
                        GDLocation gdLocation = new GDLocation();
                        gdLocation.longitude = longitude;
                        gdLocation.latitude = latitude;
                        gdLocation.city = locationGDCity.substring(0, 2);
                        gdLocation.isLocation = "true";
                        DataStorageFactory.getInstance(mBaseActivity.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(gdLocation, "GDLocation");
                    } else {
                        // A city outside the server list is replaced by 全国, and the coordinates
                        // are still saved with it.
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
            } else {
                mSweetAlertDialog.dismiss();

                Log.v("789", "解析定位结果: 定位失败，loc is null");
            }
        }
    };

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The client is cleared after destroying it, so a second call does nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Turns an AMapLocationQualityReport GPS status code into a readable message; any code not
     * listed gives an empty string.
     */
    private String getGPSStatusString(int statusCode) {
        String str = "";
        switch (statusCode) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                str = "GPS状态正常";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

    /**
     * Requests the city list with an appid, a timestamp in seconds and a sign computed over those
     * two values.
     */
    private void loadCityList() {
        //服务器数据列表展示处理
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            // If signing throws, the request is still sent, with an empty sign.
            sign = SignUtil.signParams(params, "YOUR_APP_SECRET");
        } catch (Exception e) {

        }

        CityBody body = new CityBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);

        User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        // For a logged-in user, meaning a non-empty account, the session headers are set for this
        // request; the success handler removes them again.
        if (user != null && !user.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", user.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", user.info);
        }
        CarAppRequest.INSTANCE.city(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object data) {
                // The user is reloaded and the same test is applied, so the headers are removed
                // only if they could have been added.
                User user = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                if (user != null && !user.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }
                CityListResponse response = (CityListResponse) data;
                try {
                    // The response data is expected to be a JSON array of city names; any parse or
                    // view error is swallowed by the catch and leaves the screen without a list.
                    JSONArray jsonArray = new JSONArray(response.data);
                    jsonArrayServer = jsonArray;
                    boolean quanGUO = false;
                    String cityStr[] = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        cityStr[i] = jsonArray.get(i).toString();
                    }

                    // The nationwide row and its title are shown only when the server list
                    // contains 全国.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArrayServer.get(i).toString().equals("全国")) {
                            quanGUO = true;
                            break;
                        }
                    }

                    if (quanGUO) {
                        mLocationQuanGuoTitle.setVisibility(View.VISIBLE);
                        mLocationQuanGuoLinear.setVisibility(View.VISIBLE);
                    } else {
                        mLocationQuanGuoTitle.setVisibility(View.GONE);
                        mLocationQuanGuoLinear.setVisibility(View.GONE);
                    }

                    // filledData also fills the side bar index with the first letters it finds.
                    sourceDataList = filledData(cityStr);

                    // 根据a-z进行排序源数据
                    Collections.sort(sourceDataList, new PinyinComparator());
                    adapter = new CitySortAdapter(mBaseActivity, sourceDataList);
                    // The header with the hot-city grid is added before setAdapter, so list
                    // positions are shifted by one throughout.
                    mSortListView.addHeaderView(initHeadView());
                    mSortListView.setAdapter(adapter);
                    // Applies any search text typed while the request was in flight.
                    filterData(mEtSearch.getText().toString());

                    GDLocation location = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(GDLocation.class, "GDLocation");
                    // A stored located city is reused and no locating is done; otherwise the
                    // dialog is shown and locating begins.
                    if (location != null && !location.isLocation.equals("false")) {
                        mLocationLocationBtnText.setText(location.city);
                    } else {
                        mSweetAlertDialog.setTitle("定位中...");
                        mSweetAlertDialog.setTitleText("定位中...");
                        mSweetAlertDialog.showCancelButton(true);
                        mSweetAlertDialog.setCancelText("取消");
                        mSweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                mSweetAlertDialog.dismiss();
                            }
                        });
                        mSweetAlertDialog.show();

                        // Locating starts only while the locate button still shows its 定位 label;
                        // once a fix has set it to a city or 全国, the dialog is just closed.
                        if (mLocationBtnLocate.getText().toString().equals("定位")) {
                            // 打开定位
                            startLocation();
                        } else {
                            mSweetAlertDialog.dismiss();
                        }
                    }

                    // This listener is attached only after a successful load, so the locate button
                    // has no effect before then.
                    mLocationBtnLocate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSweetAlertDialog.setTitle("定位中...");
                            mSweetAlertDialog.setTitleText("定位中...");
                            mSweetAlertDialog.show();

                            if (mLocationBtnLocate.getText().toString().equals("定位")) {
                                // 打开定位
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
            public void onNetworkAnomaly(String errorMsg) {
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
            }

            @Override
            public void onFailure(String code, String failedMsg) {
                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }
        });
    }

    private void initEvents() {
        // 设置右侧触摸监听
        mLocationSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (s != null) {
                    // Asks the adapter for the first row of the touched letter; -1 means no city
                    // starts with it.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // The +1 skips the hot-city header view.
                        mSortListView.setSelection(position + 1);
                    }
                }
            }
        });
        // ListView的点击事件
        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带一个头部视图，位置需减一
                String cityName = ((CityItem) adapter.getItem(position - 1)).getName();
                // A list choice is shown, stored and broadcast, then the user is sent back to
                // MainActivity.
                mLocationLocation.setText(cityName);
                Location location = new Location();
                location.city = cityName;
                mDataStorage.storeOrUpdate(location, "Location");
                EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");

                Log.e("TAG", cityName);

                Intent intent = new Intent(mBaseActivity, MainActivity.class);
                intent.putExtra("item", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // 根据输入框输入值的改变来过滤搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    private void initData() {
        // 设置右侧字母提示的TextView
        mLocationSideBar.setTextView(mLocationDialog);
    }

    private View initHeadView() {
        // Builds the list header: a grid of hot cities taken from the city string array resource.
        View view = getLayoutInflater().inflate(R.layout.headview, null);
        GridView gv_hot_city = view.findViewById(R.id.gv_hot_city);
        final String[] cities = getResources().getStringArray(R.array.city);
        ArrayList<String> hotCityList = new ArrayList<>();
        for (int i = 0; i < cities.length; i++) {
            hotCityList.add(cities[i]);
        }
        CityButtonAdapter hotCityAdapter = new CityButtonAdapter(this.getApplicationContext(), R.layout.gridview_item, hotCityList);
        gv_hot_city.setAdapter(hotCityAdapter);
        gv_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hot-city taps store and broadcast the city but stay on this screen, unlike list
                // taps.
                String hotCityName = cities[position];
                mLocationLocation.setText(hotCityName);

                Location location = new Location();
                location.city = hotCityName;
                mDataStorage.storeOrUpdate(location, "Location");
                EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
            }
        });
        return view;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // Text typed before the city list has loaded is applied once it arrives.
        if (adapter == null) return;
        // Returns early until the list has loaded; the response handler calls this again with the
        // current text.
        List<CityItem> filterDataList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows the full list; this is the source list itself, not a copy.
            filterDataList = sourceDataList;
        } else {
            filterDataList.clear();
            // A city matches when its name contains the query ignoring case, or its pinyin starts
            // with the query; for example, typing 上 keeps 上海 through the name test.
            for (CityItem cityItem : sourceDataList) {
                String name = cityItem.getName();
                // 是否包含，忽略大小写
                if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1 ||
                        PinyinUtils.toPinyin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    filterDataList.add(cityItem);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDataList, new PinyinComparator());
        // This filter needs adapter and sourceDataList, which are only assigned once the city list
        // has loaded.
        adapter.setCities(filterDataList);
    }

    /**
     * 将城市名数组转换为带首字母的列表，并设置右侧字母索引
     */
    private List<CityItem> filledData(String[] date) {
        // Builds the unsorted items; the caller sorts them afterwards with PinyinComparator.
        List<CityItem> mSortList = new ArrayList<>();
        // 用于存储a-z, A-Z
        List<String> firstLetterList = new ArrayList<>();

        for (int i = 0; i < date.length; i++) {
            CityItem sortModel = new CityItem();
            sortModel.setName(date[i]);

            // 汉字转换成拼音
            String pinyin = PinyinUtils.toPinyin(date[i]);
            // The section letter is the first pinyin character, upper-cased.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Names whose pinyin does not start with A–Z get no letter and no index entry.
                sortModel.setLetter(sortString.toUpperCase());

                // 获取英文字母列表
                if (!firstLetterList.contains(sortString)) {
                    // Each letter is added once; for example, pinyin starting B, S and B gives the
                    // list [B, S].
                    firstLetterList.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        // The side bar shows only letters that occur, in alphabetical order.
        Collections.sort(firstLetterList);
        mLocationSideBar.setIndexText(firstLetterList);

        return mSortList;
    }
}
