/*
 * Lets the user choose the home page's city from three sources. These are a server list sorted by
 * pinyin letter with search and a letter side bar, a grid of hot cities from resources, and the
 * device's located city on the locate button. Every choice goes through pick, which stores a
 * Location under "Location", posts EVENT_CHANGE_ADDRESS and closes. onCreate wires the views and
 * starts loadCities and a one-shot AMap location. loadCities fills sourceDataList, which
 * filterData filters and whose letters feed the side bar. The location client lives from onCreate
 * to onDestroy.
 */
package com.zenvono.carapp.home.location;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.buy.brand.CityButtonAdapter;
import com.zenvono.carapp.module.city.CityBody;
import com.zenvono.carapp.module.city.CityListResponse;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.view.location.CityItem;
import com.zenvono.carapp.view.location.EditTextWithDel;
import com.zenvono.carapp.view.location.PinyinComparator;
import com.zenvono.carapp.view.location.PinyinUtils;
import com.zenvono.carapp.view.location.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 首页选择城市：服务器的城市列表（按拼音首字母排序，可搜索，右侧字母索引）、热门城市和定位城市。
 * 选中的城市存为 "Location"，并通知首页按新城市刷新。
 */
public class LocationActivity extends BaseActivity {

    private TextView mLocationLocation;
    private Button mLocationBtnLocate;
    private ListView mSortListView;
    private SideBar mLocationSideBar;
    private CitySortAdapter adapter;
    /**
     * All cities of the server list, sorted by letter; the search filters from it.
     */
    private List<CityItem> sourceDataList = new ArrayList<CityItem>();
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mLocationLocation = findViewById(R.id.location_location);
        mLocationBtnLocate = findViewById(R.id.location_btn_locate);
        mSortListView = findViewById(R.id.location_country_lv);
        mLocationSideBar = findViewById(R.id.location_side_bar);
        mLocationSideBar.setTextView((TextView) findViewById(R.id.location_dialog));

        Location location = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
        // Shows the stored city, or 南京 when no Location has been stored yet.
        mLocationLocation.setText(location != null ? location.city : "南京");

        findViewById(R.id.location_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The hot cities are the strings of R.array.city; a tap picks the name at the tapped
        // position.
        final String[] hotCitys = getResources().getStringArray(R.array.city);
        GridView gridView = findViewById(R.id.gv_hot_city);
        gridView.setAdapter(new CityButtonAdapter(mBaseActivity, R.layout.gridview_item, Arrays.asList(hotCitys)));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(hotCitys[position]);
            }
        });

        // The adapter starts on the empty list and gets the loaded one through setCities once
        // loadCities succeeds.
        adapter = new CitySortAdapter(mBaseActivity, sourceDataList);
        mSortListView.setAdapter(adapter);
        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the adapter, whose list may be a filtered one, so the position
                // matches the row shown.
                pick(((CityItem) adapter.getItem(position)).getName());
            }
        });
        mLocationSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first city under the touched letter. A result of -1 means no city
                // is filed under it, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mSortListView.setSelection(position);
                }
            }
        });
        ((EditTextWithDel) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change; clearing the box shows the full list again.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The button shows "定位" until a position is found, then the city there: a tap locates
        // or picks that city.
        mLocationBtnLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = mLocationBtnLocate.getText().toString();
                if (text.equals("定位")) {
                    // The button still reads 定位 when no city has been located, so a tap starts
                    // another one-shot location.
                    locationClient.startLocation();
                } else {
                    pick(text);
                }
            }
        });
        // One-shot location with an address, so getCity is filled. The answer arrives in
        // locationListener.
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(locationListener);

        loadCities();
        // Locates once on opening; the button can ask again while it still reads 定位.
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is destroyed.
        locationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * Stores the city and tells the home page, which listens for "EVENT_CHANGE_ADDRESS".
     */
    private void pick(String city) {
        Location location = new Location();
        location.city = city;
        DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(location, "Location");
        // Posted after the store, so a listener that reads "Location" finds the new city.
        EventBus.getDefault().post("EVENT_CHANGE_ADDRESS");
        finish();
    }

    /**
     * Keeps the device's position for the shop distances and offers its city (the first two
     * characters, "南京市" gives "南京") on the locate button.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Any non-zero error code leaves the button at 定位 and stores nothing.
            if (location.getErrorCode() != 0) {
                Log.v("789", "定位失败: " + location.getErrorInfo());
                return;
            }
            String city = location.getCity().length() > 2 ? location.getCity().substring(0, 2) : location.getCity();
            GDLocation gdLocation = new GDLocation();
            gdLocation.longitude = String.valueOf(location.getLongitude());
            gdLocation.latitude = String.valueOf(location.getLatitude());
            gdLocation.city = city;
            gdLocation.isLocation = "true";
            // Stored under "GDLocation", apart from the chosen "Location", so a fix alone does not
            // change the city.
            DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(gdLocation, "GDLocation");
            mLocationBtnLocate.setText(city);
        }
    };

    private void loadCities() {
        // Signs appid and timestamp, then sends the same values in the CityBody.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }
        CityBody cityBody = new CityBody();
        cityBody.setAppid("YOUR_APP_ID");
        cityBody.setSign(sign);
        cityBody.setTimestamp(timestamp);
        CarAppRequest.INSTANCE.city(cityBody, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    // The response data is read as a JSON array of city names, one string each.
                    JSONArray jsonArray = new JSONArray(((CityListResponse) result).data);
                    String[] cities = new String[jsonArray.length()];
                    for (int i = 0; i < cities.length; i++) {
                        cities[i] = jsonArray.getString(i);
                    }
                    // filledData also resets the side bar letters. The sorted result replaces
                    // sourceDataList, so later searches filter it.
                    sourceDataList = filledData(cities);
                    // Sorting keeps each letter's cities together, which CitySortAdapter's header
                    // logic needs because it treats the first city of a letter as the header row.
                    Collections.sort(sourceDataList, new PinyinComparator());
                    adapter.setCities(sourceDataList);
                } catch (Exception e) {
                    e.printStackTrace();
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

    /**
     * 根据输入框中的值过滤城市：名称包含它，或拼音以它开头。
     */
    private void filterData(String filterStr) {
        List<CityItem> filterDataList = new ArrayList<CityItem>();
        // Empty input shows sourceDataList itself, not a copy of it.
        if (TextUtils.isEmpty(filterStr)) {
            filterDataList = sourceDataList;
        } else {
            // Both sides are upper-cased, so matching ignores case. Typing "nan" keeps a city
            // whose upper-cased pinyin starts with NAN.
            String filterText = filterStr.toUpperCase();
            for (CityItem city : sourceDataList) {
                if (city.getName().toUpperCase().contains(filterText)
                        || PinyinUtils.toPinyin(city.getName()).toUpperCase().startsWith(filterText)) {
                    filterDataList.add(city);
                }
            }
        }
        adapter.setCities(filterDataList);
    }

    /**
     * 为城市名加上拼音首字母，并把出现的字母交给右侧索引。
     */
    private List<CityItem> filledData(String[] data) {
        List<CityItem> sortList = new ArrayList<CityItem>();
        ArrayList<String> indexString = new ArrayList<String>();
        for (String name : data) {
            CityItem city = new CityItem();
            city.setName(name);
            // The letter is the first pinyin character, upper-cased: a name whose pinyin starts
            // with b gets B.
            String letter = PinyinUtils.toPinyin(name).substring(0, 1).toUpperCase();
            // Only letters A to Z are set and indexed; any other name stays in the list without a
            // letter.
            if (letter.matches("[A-Z]")) {
                city.setLetter(letter);
                if (!indexString.contains(letter)) {
                    indexString.add(letter);
                }
            }
            sortList.add(city);
        }
        // The side bar gets each letter once, in alphabetical order, and only letters that occur.
        Collections.sort(indexString);
        mLocationSideBar.setIndexText(indexString);
        return sortList;
    }
}
