/*
 * Sends a signed search request and lays the reply out in four result groups. doSearch builds and
 * signs the parameters, fills a SearchBody and hands it to CarAppRequest; on success showResults
 * builds one adapter per group, wires its click handler and lets show set each group's visibility.
 * Brand and series clicks go through openBuy, which saves the filter before switching to the Buy
 * tab. city is read once from the starting intent and reused by every search.
 */
package com.zenvono.carapp.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.model.SiftData;
import com.zenvono.carapp.module.search.SearchBody;
import com.zenvono.carapp.module.search.SearchListContent;
import com.zenvono.carapp.module.search.SearchListResponse;
import com.zenvono.carapp.shop.ShopDetailsActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 搜索：按输入的关键字和 extra "city" 搜索品牌、车系、车源和门店。品牌或车系打开买车页并按其筛选，
 * 车源打开车辆详情，门店打开门店详情。
 */
public class SearchActivity extends BaseActivity {

    private EditText mSearchEdit;
    private TextView mSearchEmpty;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // If the extra is absent, city stays null and that null goes into both the signed map and
        // the body.
        city = getIntent().getStringExtra("city");
        mSearchEdit = findViewById(R.id.search_edit);
        mSearchEmpty = findViewById(R.id.search_empty);
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
            }
        });
        // Only the keyboard's search action triggers a search and is consumed; other actions
        // return false so their default handling still runs.
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch() {
        // The trimmed text is sent as is; an empty field still sends a search with an empty
        // keyword.
        String keyword = mSearchEdit.getText().toString().trim();
        // One timestamp string serves both the signed map and the body, so the signed value
        // matches what is sent.
        String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
        // The map holds exactly the body's fields except sign, which is computed over them.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("keyword", keyword);
        params.put("city", city);
        params.put("timestamp", timestamp);
        String sign = "";
        try {
            // If signing throws, sign stays empty and the request still goes out.
            sign = SignUtil.signParams(params, "YOUR_SIGN_SECRET");
        } catch (Exception e) {
        }

        // Each field must equal its entry in params above, or sign will not cover the values sent.
        SearchBody body = new SearchBody();
        body.setAppid("YOUR_APP_ID");
        body.setKeyword(keyword);
        body.setCity(city);
        body.setSign(sign);
        body.setTimestamp(timestamp);

        CarAppRequest.INSTANCE.search(body, new HttpCallback() {
            @Override
            public void onSuccess(Headers headers) {
                Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
            }

            @Override
            public void onSuccess(Object data) {
                // Assumes the success payload is a SearchListResponse; the cast fails on any other
                // type.
                showResults(((SearchListResponse) data).data);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Server-side failures show their msg to the user; results already on screen stay
                // as they were.
                ToastUtils.showText(mBaseActivity, msg);
            }

            @Override
            public void onNetworkAnomaly(String msg) {
                // A network failure is only logged, so the user sees no message and earlier
                // results remain.
                Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + msg);
            }
        });
    }

    /**
     * content is final because every click handler below reads it later, at click time, by the
     * tapped index.
     */
    private void showResults(final SearchListContent content) {
        ResultBrandAdapter brandAdapter = new ResultBrandAdapter(mBaseActivity, content.brands);
        brandAdapter.setOnItemClickListener(new ResultBrandAdapter.BrandClickListener() {
            @Override
            public void onItemClick(int index) {
                SiftData siftData = new SiftData();
                // Only brand and brandName are set; every other SiftData field stays empty, so no
                // other filter applies.
                siftData.brand = content.brands.get(index).id;
                siftData.brandName = content.brands.get(index).name;
                openBuy(siftData);
            }
        });
        ResultSeriesAdapter seriesAdapter = new ResultSeriesAdapter(mBaseActivity, content.series);
        seriesAdapter.setOnItemClickListener(new ResultSeriesAdapter.SeriesClickListener() {
            @Override
            public void onItemClick(int index) {
                SiftData siftData = new SiftData();
                // Sets series alone, leaving brand empty, so a series result filters by series
                // only.
                siftData.series = content.series.get(index).id;
                siftData.seriesName = content.series.get(index).name;
                openBuy(siftData);
            }
        });
        ResultCarAdapter carAdapter = new ResultCarAdapter(mBaseActivity, content.vehicles);
        carAdapter.setOnItemClickListener(new ResultCarAdapter.CarClickListener() {
            @Override
            public void onItemClick(int index) {
                Intent intent = new Intent(mBaseActivity, DetailsCarActivity.class);
                intent.putExtra("carId", content.vehicles.get(index).id);
                intent.putExtra("carImg", content.vehicles.get(index).carImg);
                startActivity(intent);
            }
        });
        ResultShopAdapter shopAdapter = new ResultShopAdapter(mBaseActivity, content.outlets);
        shopAdapter.setOnItemClickListener(new ResultShopAdapter.ShopClickListener() {
            @Override
            public void onItemClick(int index) {
                Intent intent = new Intent(mBaseActivity, ShopDetailsActivity.class);
                intent.putExtra("id", content.outlets.get(index).id);
                startActivity(intent);
            }
        });
        boolean any = show(R.id.search_ll_brand, R.id.search_rv_brand, brandAdapter, content.brands);
        // Plain |= evaluates show every time, so all four groups are updated even after an earlier
        // one had results.
        any |= show(R.id.search_ll_series, R.id.search_rv_series, seriesAdapter, content.series);
        any |= show(R.id.search_ll_car, R.id.search_rv_car, carAdapter, content.vehicles);
        any |= show(R.id.search_ll_shop, R.id.search_rv_shop, shopAdapter, content.outlets);
        // The empty notice shows only when all four groups are empty.
        mSearchEmpty.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows one group of results, or hides it when it is empty; true when it has any.
     */
    private boolean show(int groupId, int listId, RecyclerView.Adapter adapter, List<?> items) {
        // A fresh layout manager and adapter are set on every search, replacing those from the
        // previous one.
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        list.setAdapter(adapter);
        // The list gets its adapter even when empty; only the surrounding group is hidden.
        findViewById(groupId).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        return !items.isEmpty();
    }

    /**
     * Stores the filter the Buy tab reads and shows the Buy tab.
     */
    private void openBuy(SiftData siftData) {
        // Stored before MainActivity starts, so the filter is in place when the tab opens.
        DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftData, "SiftData");
        Intent intent = new Intent(mBaseActivity, MainActivity.class);
        intent.putExtra("item", "1");
        // CLEAR_TOP removes activities above an existing MainActivity, this screen included,
        // instead of stacking a second one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish also closes this screen when no MainActivity was in the stack for CLEAR_TOP to
        // clear.
        finish();
    }
}
