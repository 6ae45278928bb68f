/*
 * Lets the user pick a car brand, hands the choice back over EventBus as a BrandTypeEvent, then
 * closes. onCreate binds the views, registers for events and starts a signed request for the brand
 * list. The list adapter, the hot-brand grid and the side-bar letters are built only when that
 * request succeeds, after initData and initEvents have already run. The full list is sorted by
 * pinyin, indexed by a letter side bar and narrowed by the search box through filterData. A tap on
 * a hot brand, on a list row or on the no-limit option posts an event and finishes the activity.
 */
package com.zenvono.carapp.buy.brand;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.buy.BuyBrandBody;
import com.zenvono.carapp.module.buy.BuyBrandListResponse;
import com.zenvono.carapp.module.event.BrandTypeEvent;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.view.location.BrandItem;
import com.zenvono.carapp.view.location.EditTextWithDel;
import com.zenvono.carapp.view.location.BrandPinyinComparator;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

public class BrandSelectNewActivity
        extends BaseActivity {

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
    @BindView(R.id.location_back)
    ImageView mBack;
    @BindView(R.id.select_brand_new_not_limit)
    LinearLayout mSelectBrandNewNotLimit;
    @BindView(R.id.brand_hot_rv)
    RecyclerView mBrandHotRv;
    /**
     * Null until the brand request succeeds; filterData checks for this.
     */
    private BrandListAdapter adapter;
    /**
     * The full brand list in pinyin order; filterData reads from it and never adds to it.
     */
    private List<BrandItem> sourceDataList;

    /**
     * Selection values carried in each posted event. Only the brand fields ever get non-empty
     * values in this code. So intentName always equals brandName: picking a brand titled X gives
     * intentName "X".
     */
    private String brandId = "";
    private String seriesId = "";
    private String modelId = "";
    private String brandName = "";
    private String seriesName = "";
    private String modelName = "";
    private String intentName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_select_new);
        ButterKnife.bind(this);
        // Registration serves the onBrandEvent subscriber; posting events needs none.
        EventBus.getDefault().register(this);

        // The request is asynchronous, so initData and initEvents run before any brand data
        // exists.
        getBuyBrandList();
        initData();
        initEvents();
    }

    @OnClick({
            R.id.location_back,
            R.id.select_brand_new_not_limit
    })
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.location_back:
                finish();
                break;
            // Clears every selection field, posts an event with every field empty, then closes.
            case R.id.select_brand_new_not_limit: {
                brandId = "";
                seriesId = "";
                modelId = "";
                brandName = "";
                seriesName = "";
                modelName = "";
                intentName = "";
                // Argument order is brand id, brand name, series id, an empty value, model id,
                // model name, intent name, then three empty values. The other posts below use the
                // same order.
                EventBus.getDefault().post(new BrandTypeEvent(brandId, brandName, seriesId, "", modelId, modelName, intentName, "", "", ""));
                finish();
                break;
            }
        }
    }

    /**
     * Signs appid and the timestamp in seconds with SignUtil and sends them in a BuyBrandBody. If
     * signing throws, sign stays empty and the request is still sent.
     */
    private void getBuyBrandList() {

        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {

        }

        BuyBrandBody body = new BuyBrandBody();
        body.setAppid("YOUR_APP_ID");
        body.setSign(sign);
        body.setTimestamp(timestamp);
        // The two session headers are added only when a stored User has a non-empty account. The
        // success callback removes them under the same check.
        User mUser = DataStorageFactory.getInstance(BrandSelectNewActivity.this.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
        if (mUser != null && !mUser.userAccount.equals("")) {
            SessionHeaders.getInstance().putHeader("TC5U_API", mUser.tc5uAPI);
            SessionHeaders.getInstance().putHeader("U-INFO", mUser.info);
        }

        CarAppRequest.INSTANCE.buyBrand(body, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {

                User mUser = DataStorageFactory.getInstance(BrandSelectNewActivity.this.getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(User.class, "User");
                if (mUser != null && !mUser.userAccount.equals("")) {
                    SessionHeaders.getInstance().removeHeader("TC5U_API");
                    SessionHeaders.getInstance().removeHeader("U-INFO");
                }

                // res.data is JSON text holding the "hot" and "all" brand arrays.
                BuyBrandListResponse res = (BuyBrandListResponse) o;
                try {
                    // getString returns the text of "hot" and "all" whether they arrive as nested
                    // arrays or as JSON strings, and new JSONArray parses either form.
                    JSONObject obj = new JSONObject(res.data);
                    JSONArray hotArr = new JSONArray(obj.getString("hot"));
                    BrandHotAdapter hotAdapter = new BrandHotAdapter(mBaseActivity, hotArr);
                    hotAdapter.setListener(new BrandHotAdapter.OnBrandClickListener() {
                        // position indexes hotArr directly because the grid has no header.
                        @Override
                        public void onItemClick(int position) {

                            try {
                                JSONObject brand = hotArr.getJSONObject(position);
                                brandId = brand.getString("id");
                                brandName = brand.getString("title");
                                intentName = brandName + seriesName + modelName;
                                EventBus.getDefault().post(new BrandTypeEvent(brandId, brandName, seriesId, "", modelId, modelName, intentName, "", "", ""));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mBrandHotRv.setAdapter(hotAdapter);
                    // Five hot brands per grid row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 5);
                    mBrandHotRv.setLayoutManager(gridLayoutManager);

                    // Every entry needs title, id and img. A missing key throws into the empty
                    // catch below, so the full list is never given an adapter, while the hot grid
                    // is already set.
                    JSONArray arr = new JSONArray(obj.getString("all"));
                    int length = arr.length();
                    String titles[] = new String[length];
                    String id[] = new String[length];
                    String img[] = new String[length];
                    for (int i = 0; i < length; i ++) {
                        titles[i] = arr.getJSONObject(i).getString("title");
                        id[i] = arr.getJSONObject(i).getString("id");
                        img[i] = arr.getJSONObject(i).getString("img");
                    }
                    sourceDataList = filledData(titles, id, img);
                    Collections.sort(sourceDataList, new BrandPinyinComparator());
                    adapter = new BrandListAdapter(mBaseActivity, sourceDataList);
                    //为listview添加头部
                    mSortListView.addHeaderView(initHeadView());
                    // The header takes list position 0, so every row sits one position after its
                    // adapter index. Item clicks subtract 1 and the side bar adds 1.
                    mSortListView.setAdapter(adapter);
                    // Applies any search text typed before the response arrived.
                    filterData(mEtSearch.getText().toString());
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(Headers headers) {

                // This overload only logs the returned header.
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onNetworkAnomaly(String errorMsg) {

                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
            }

            @Override
            public void onFailure(String errCode, String failedMsg) {

                Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrandEvent(String event) {

        event.equals("EVENT_BRAND");
    }

    private void initEvents() {

        //设置右侧触摸监听
        mLocationSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {

                if(s != null) {
                    //该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // -1 means no brand falls under that letter, so nothing scrolls; otherwise +1
                    // skips the header row.
                    if(position != -1){
                        mSortListView.setSelection(position+1);
                    }
                }
            }
        });

        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // ListView positions count the header, hence position - 1 to reach the adapter
                // item. The chosen id and name replace any earlier brand before the event is
                // posted.
                String id = ((BrandItem)adapter.getItem(position - 1)).getId();
                String name = ((BrandItem)adapter.getItem(position - 1)).getName();
                brandId = id;
                brandName = name;
                intentName = brandName + seriesName + modelName;
                EventBus.getDefault().post(new BrandTypeEvent(brandId, brandName, seriesId, "", modelId, modelName, intentName, "", "", ""));
                finish();

            }
        });

        //根据输入框输入值的改变来过滤搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initData() {

        mLocationSideBar.setTextView(mLocationDialog);

    }

    /**
     * 为listview填充头部布局
     */
    private View initHeadView() {

        // Inflated without a parent; the grid is filled with the city string array through
        // CityButtonAdapter.
        View view = getLayoutInflater().inflate(R.layout.headview, null);

        GridView gridView = view.findViewById(R.id.gv_hot_city);

        //热门城市
        final String cityNames[] = getResources().getStringArray(R.array.city);
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i=0; i<cityNames.length; i++) {
            arrayList.add(cityNames[i]);
        }

        gridView.setAdapter(new CityButtonAdapter(getApplicationContext(), R.layout.gridview_item, arrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String name = cityNames[position];
            }
        });

        return view;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr){

        // Text typed before the list has loaded is applied once it arrives.
        if (adapter == null) return;
        List<BrandItem> filterDataList = new ArrayList<BrandItem>();

        // An empty filter shows the full list. The sort below then reorders sourceDataList itself.
        if(TextUtils.isEmpty(filterStr)){
            filterDataList = sourceDataList;
        }else{
            // filterDataList is a fresh list on this path, so sourceDataList is not changed.
            filterDataList.clear();
            for(BrandItem brandItem : sourceDataList){
                String name = brandItem.getName();
                if(name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1
                        || PinyinUtils.toPinyin(name).toUpperCase().startsWith(filterStr.toUpperCase())){
                    filterDataList.add(brandItem);
                }
            }
        }

        //根据a-z进行排序
        Collections.sort(filterDataList, new BrandPinyinComparator());
        // The adapter receives the list object itself; on an empty filter that object is
        // sourceDataList.
        adapter.setBrands(filterDataList);

    }

    /**
     * Builds BrandItem entries from the three parallel arrays and also sets the side-bar letters.
     */
    private List<BrandItem> filledData(String [] date, String [] id, String [] img) {

        // The three arrays are read at the same index up to date.length, so id and img must be at
        // least that long.
        List<BrandItem> mSortList = new ArrayList<BrandItem>();
        ArrayList<String> mSortLetter = new ArrayList<String>();

        for (int i = 0; i < date.length; i ++){
            BrandItem sortModel = new BrandItem();
            sortModel.setName(date[i]);
            sortModel.setId(id[i]);
            sortModel.setImage(img[i]);
            //汉字转换成拼音
            String pinyin = PinyinUtils.toPinyin(date[i]);
            // Only the first pinyin character decides the section.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            //正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setCategory(sortString.toUpperCase());
                // Each A–Z letter is added once, however many brands share it. Brands whose pinyin
                // starts with anything else get no category and add no letter. For example, pinyin
                // starting A, B, A and 7 gives side-bar letters [A, B].
                if (!mSortLetter.contains(sortString)) {
                    mSortLetter.add(sortString);
                }
            }

            mSortList.add(sortModel);
        }
        // 排序
        Collections.sort(mSortLetter);
        // 设置右侧导航字母
        mLocationSideBar.setIndexText(mSortLetter);
        return mSortList;
    }
}
