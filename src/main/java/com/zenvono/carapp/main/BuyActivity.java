/*
 * Keeps the buy-tab filters in one stored SiftData record and keeps the four list pages in step
 * with it. Every change runs loadSift, sets only the fields it owns, runs storeSift, then calls
 * reload, which redraws the labels through showSift before sending the broadcast. City, sort order
 * and list/grid mode live in label text instead, so they change by setting the label and calling
 * reload. The sort menu, price menu and ad are filled once, by three signed requests started in
 * onCreate, and a chosen price row waits in priceName, priceMin and priceMax until 确定.
 */
package com.zenvono.carapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.buy.BuyBaseFragment;
import com.zenvono.carapp.buy.BuyBrandFragment;
import com.zenvono.carapp.buy.BuyPriceFragment;
import com.zenvono.carapp.buy.BuySelectFragment;
import com.zenvono.carapp.buy.BuySiftActivity;
import com.zenvono.carapp.buy.BuySmartFragment;
import com.zenvono.carapp.buy.CityBuySelectActivity;
import com.zenvono.carapp.buy.PagerSlideAdapter;
import com.zenvono.carapp.buy.TypePriceAdapter;
import com.zenvono.carapp.buy.TypeSmartAdapter;
import com.zenvono.carapp.buy.brand.BrandSelectNewActivity;
import com.zenvono.carapp.common.WebViewActivity;
import com.zenvono.carapp.module.buy.BuyAdvertisingBody;
import com.zenvono.carapp.module.buy.BuyAdvertisingListResponse;
import com.zenvono.carapp.module.buy.BuyPriceBody;
import com.zenvono.carapp.module.buy.BuyPriceListResponse;
import com.zenvono.carapp.module.buy.BuySmartBody;
import com.zenvono.carapp.module.buy.BuySmartListResponse;
import com.zenvono.carapp.module.event.BrandTypeEvent;
import com.zenvono.carapp.module.event.SiftEvent;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.SiftData;
import com.zenvono.carapp.search.SearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 买车 tab (page 1 of MainActivity). Its four pages (BuyBaseFragment) list the cars of buySift
 * for the city and sort order shown in its labels and the filters stored as "SiftData". The
 * sort and price menus, the brand picker's BrandTypeEvent, the filter screen's SiftEvent and the
 * Home chips write SiftData; after each change the pages are told to reload through the
 * "com.zenvono.fragment.change" broadcast.
 */
public class BuyActivity extends BaseActivity {

  /**
   * mBuyTextLocation, mBuyTextSmart and mBuyTextChangeType double as state the pages read, so
   * changing their text without a following reload leaves the shown cars out of step with the
   * labels.
   */
  TextView mBuyTextLocation;
  LinearLayout mBuyLinearLocation;
  TextView mBuySearchText;
  LinearLayout mBuyLinearSearch;
  ImageView mBuyImgChange;
  Banner mBuyBanner;
  TextView mBuyTextSmart;
  ImageView mBuyImgSmart;
  LinearLayout mBuyLinearSmart;
  TextView mBuyTextPrice;
  ImageView mBuyImgPrice;
  LinearLayout mBuyLinearPrice;
  TextView mBuyTextBrand;
  ImageView mBuyImgBrand;
  LinearLayout mBuyLinearBrand;
  TextView mBuyTextSelect;
  ImageView mBuyImgSelect;
  LinearLayout mBuyLinearSelect;
  ImageView mTabLine;
  ViewPager mViewPager;
  ImageView mBuyAdImg;
  /**
   * Each menu list gets its adapter and layout manager only when its request succeeds, so until
   * then the menu opens empty.
   */
  RecyclerView mSubSiftSmartOrderRv;
  RecyclerView mSubSiftPriceOrderRv;
  TextView mBuyTextChangeType;
  TextView mSubSiftPriceOrderText;
  Button mSubSiftPriceOrderBtnEnsure;
  LinearLayout mSubSiftPriceOrderLinear;
  TextView mBuySearchResultText;
  LinearLayout mBuySearchResultLinear;
  /**
   * The sort drop-down; showMenu treats it and mSubSiftPriceOrderLinear as the only two menus and
   * hides both before opening one.
   */
  View mBuyLinearSmartSpinnerList;

  /**
   * The price row chosen in the price menu; it is applied by the menu's 确定.
   */
  private String priceName = "";
  /**
   * These are held as the row's own strings and stay empty until a row is picked, so 确定 with no
   * pick stores three empty strings, which clears the stored price and brings back the default
   * price label.
   */
  private String priceMin = "";
  private String priceMax = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy);
    ButterKnife.bind(this);
    // BaseActivity registers this activity with EventBus (onPostCreate) for the two events below.

    // The labels are set before the pages, which read them when they first load.
    showLocation();
    showSift();

    // List order is page order: indexes 0 to 3 must match the setCurrentItem calls in
    // onLinearClick and the tab line's offsets.
    List<BuyBaseFragment> fragments = new ArrayList<>();
    fragments.add(new BuySmartFragment());
    fragments.add(new BuyPriceFragment());
    fragments.add(new BuyBrandFragment());
    fragments.add(new BuySelectFragment());
    mViewPager.setAdapter(new PagerSlideAdapter(getSupportFragmentManager(), fragments));
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      // getWidth is the line's own width, so page n shifts the line n widths: with a 270-pixel
      // line, page 2 sits at x = 540.
      @Override
      public void onPageSelected(int position) {
        // The line is a quarter of the width, under the tab of the page.
        mTabLine.setTranslationX(position * mTabLine.getWidth());
      }
    });

    // Each of the three requests runs once per onCreate; a failure only logs, which leaves that
    // menu or the banner empty until the activity is made again.
    getSmartList();
    getPriceList();
    getAdvertising();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A hot city chosen in CityBuySelectActivity is only stored there; the lists follow it here.
    if (showLocation()) {
      // On the first resume the label already holds the stored city set in onCreate, so
      // showLocation returns false and no second load is sent; only a city changed elsewhere
      // triggers this.
      reload();
    }
  }

  /**
   * Dispatches clicks by view id for the header, the four tabs, the price menu's 确定, the ad's
   * close mark and the search-result chip; any other id falls through and does nothing.
   */
  public void onLinearClick(View view) {
    switch (view.getId()) {
      case R.id.buy_linear_location:
        startActivity(new Intent(mBaseActivity, CityBuySelectActivity.class));
        break;
      case R.id.buy_linear_search:
        Intent intent = new Intent(mBaseActivity, SearchActivity.class);
        // The search is scoped to the label's city, which onResume keeps equal to the stored
        // Location.
        intent.putExtra("city", mBuyTextLocation.getText().toString());
        startActivity(intent);
        break;
      case R.id.buy_img_change:
        // The pages read this text: "list" shows rows, anything else the two-column grid.
        if (mBuyTextChangeType.getText().toString().equals("list")) {
          mBuyTextChangeType.setText("grid");
          mBuyImgChange.setImageResource(R.drawable.buy_change_list);
        } else {
          mBuyTextChangeType.setText("list");
          mBuyImgChange.setImageResource(R.drawable.buy_change_grid);
        }
        // The mode is not written to SiftData; reload only sends the broadcast, and the pages pick
        // up the new label text.
        reload();
        break;
      case R.id.buy_linear_smart:
        // Each tab first moves to its page and then opens its menu or screen; a second tap on the
        // sort or price tab while its menu is open closes it, because showMenu toggles.
        mViewPager.setCurrentItem(0);
        showMenu(mBuyLinearSmartSpinnerList);
        break;
      case R.id.buy_linear_price:
        mViewPager.setCurrentItem(1);
        showMenu(mSubSiftPriceOrderLinear);
        break;
      case R.id.buy_linear_brand:
        mViewPager.setCurrentItem(2);
        // Brand and filter results come back through onBrandTypeEvent and onSiftEvent, not as
        // activity results, so nothing here waits for a return.
        startActivity(new Intent(mBaseActivity, BrandSelectNewActivity.class));
        break;
      case R.id.buy_linear_select:
        mViewPager.setCurrentItem(3);
        startActivity(new Intent(mBaseActivity, BuySiftActivity.class));
        break;
      case R.id.sub_sift_price_order_btn_ensure:
        // The record is loaded first so that brand, series and the other filters survive; only the
        // three price fields take the pending row.
        SiftData siftData = loadSift();
        siftData.priceName = priceName;
        siftData.priceMin = priceMin;
        siftData.priceMax = priceMax;
        storeSift(siftData);
        mSubSiftPriceOrderLinear.setVisibility(View.GONE);
        reload();
        break;
      case R.id.buy_ad_img:
        // The close mark over the ad.
        mBuyBanner.setVisibility(View.GONE);
        mBuyAdImg.setVisibility(View.GONE);
        break;
      case R.id.buy_search_result_linear:
        // Clears the series a search chose.
        SiftData searched = loadSift();
        // Only the series pair is blanked and brand stays; showSift then hides this chip because
        // seriesName is empty.
        searched.series = "";
        searched.seriesName = "";
        storeSift(searched);
        reload();
        break;
    }
  }

  /**
   * The filter screen's choices (BuySiftActivity keeps them as "SiftSave") become the lists'
   * filters.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSiftEvent(SiftEvent event) {
    // All twelve filter fields are replaced from the event, so a value left unset on the filter
    // screen clears its stored one; brand, series and price are left alone.
    SiftData siftData = loadSift();
    siftData.type = event.modelName;
    siftData.hotTag = event.hotName;
    siftData.ageMin = event.minAge;
    siftData.ageMax = event.maxAge;
    siftData.distanceMin = event.minMile;
    siftData.distanceMax = event.maxMile;
    siftData.volumeMin = event.minVolume;
    siftData.volumeMax = event.maxVolume;
    siftData.emission = event.standardName;
    siftData.color = event.colorId;
    siftData.gearbox = event.boxName;
    siftData.seatNum = event.seatName;
    storeSift(siftData);
    reload();
  }

  /**
   * A brand from BrandSelectNewActivity (all "" for 不限), or a Home chip's brand or price. A pick
   * with a model is the valuation form's (evaluation.BrandSelectActivity), not a filter.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBrandTypeEvent(BrandTypeEvent event) {
    // modelId must not be null, as equals is called on it; a non-empty one ends here without
    // touching the record.
    if (!event.modelId.equals("")) {
      return;
    }
    SiftData siftData = loadSift();
    // Brand and series are replaced together, so a brand pick also replaces any series a search
    // had stored.
    siftData.brand = event.brandId;
    siftData.brandName = event.brandName;
    siftData.series = event.seriesId;
    siftData.seriesName = event.seriesName;
    // An event with an empty priceName keeps the stored price; only an event carrying a price
    // overwrites all three price fields.
    if (!event.priceName.equals("")) {
      siftData.priceName = event.priceName;
      siftData.priceMin = event.minPrice;
      siftData.priceMax = event.maxPrice;
    }
    storeSift(siftData);
    reload();
  }

  private SiftData loadSift() {
    // Returns the single record under key "SiftData"; callers dereference it and its string fields
    // at once, so it must already be stored with non-null fields before this screen opens.
    return DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(SiftData.class, "SiftData");
  }

  private void storeSift(SiftData siftData) {
    // Writes the whole record back under the same key, so a caller must edit the copy it just
    // loaded, or fields changed in between are lost.
    DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).storeOrUpdate(siftData, "SiftData");
  }

  /**
   * Shows the stored city, 南京 until one is chosen (as on the Home tab); true when it changed.
   */
  private boolean showLocation() {
    String city = getString(R.string.buy_default_city);
    Location location = DataStorageFactory.getInstance(getApplicationContext(), DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
    if (location != null) {
      city = location.city;
    }
    // The comparison happens before the label is overwritten: a stored city that differs from the
    // label's text returns true, which makes onResume reload, and the same city returns false.
    boolean changed = !city.equals(mBuyTextLocation.getText().toString());
    mBuyTextLocation.setText(city);
    return changed;
  }

  /**
   * The stored filters on the labels: price, brand, and a searched series with its clear mark.
   */
  private void showSift() {
    SiftData siftData = loadSift();
    // The record uses the empty string for "no filter", so each label test compares with "" and
    // falls back to the tab's own title.
    mBuyTextPrice.setText(siftData.priceName.equals("") ? getString(R.string.buy_tab_price) : siftData.priceName);
    mBuyTextBrand.setText(siftData.brandName.equals("") ? getString(R.string.buy_tab_brand) : siftData.brandName);
    mBuySearchResultText.setText(siftData.seriesName);
    mBuySearchResultLinear.setVisibility(siftData.seriesName.equals("") ? View.GONE : View.VISIBLE);
  }

  /**
   * Tells the pages (BuyBaseFragment's receiver) to load page 1 again with the current filters.
   */
  private void reload() {
    // The labels are redrawn first so they already show the filters the pages are about to load
    // with.
    showSift();
    Intent intent = new Intent("com.zenvono.fragment.change");
    intent.putExtra("name", "1");
    sendBroadcast(intent);
  }

  /**
   * Opens a drop-down menu over the list, or closes it when it is open; one is open at a time.
   */
  private void showMenu(View menu) {
    // The state is read before both menus are hidden; testing afterwards would always see GONE,
    // and a tap could never close its menu. For example, with the price menu open, a tap on price
    // gives open false and both menus stay hidden, while a tap on sort gives open true, so price
    // hides and sort shows.
    boolean open = menu.getVisibility() != View.VISIBLE;
    mBuyLinearSmartSpinnerList.setVisibility(View.GONE);
    mSubSiftPriceOrderLinear.setVisibility(View.GONE);
    menu.setVisibility(open ? View.VISIBLE : View.GONE);
  }

  /**
   * Signs appid and timestamp, the only fields of the menus' and the ad's requests.
   */
  private String sign(String timestamp) {
    // The same timestamp string must go into this signature and into the body it is sent with; if
    // signParams throws, the empty string comes back and the request is still sent.
    HashMap<String, String> params = new HashMap<>();
    params.put("appid", "YOUR_APP_ID");
    params.put("timestamp", timestamp);
    String sign = "";
    try {
      sign = SignUtil.signParams(params, "YOUR_APP_SECRET");
    } catch (Exception e) {
    }
    return sign;
  }

  /**
   * The sort menu: a row's text becomes the pages' order.
   */
  private void getSmartList() {
    // The timestamp is converted to text once so the signature and the body carry identical
    // values.
    String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
    BuySmartBody body = new BuySmartBody();
    body.setAppid("YOUR_APP_ID");
    body.setSign(sign(timestamp));
    body.setTimestamp(timestamp);
    CarAppRequest.INSTANCE.buySmart(body, new LogCallback() {
      @Override
      public void onSuccess(Object o) {
        try {
          // data is parsed as a JSON array of strings; a cast or parse failure is caught and
          // leaves the sort menu without an adapter.
          final JSONArray array = new JSONArray(((BuySmartListResponse) o).data);
          TypeSmartAdapter adapter = new TypeSmartAdapter(mBaseActivity, array);
          adapter.setOnItemSelectListener(new TypeSmartAdapter.SmartSelectListener() {
            @Override
            public void onItemSelected(int position) {
              // The row's text lives only in mBuyTextSmart and nothing goes into SiftData, so the
              // pages take the sort order from this label.
              mBuyTextSmart.setText(array.optString(position));
              mBuyLinearSmartSpinnerList.setVisibility(View.GONE);
              reload();
            }
          });
          mSubSiftSmartOrderRv.setAdapter(adapter);
          mSubSiftSmartOrderRv.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        } catch (Exception e) {
        }
      }
    });
  }

  /**
   * The price menu: a row ({title, min, max} in 万元) is chosen, then applied by 确定.
   */
  private void getPriceList() {
    String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
    BuyPriceBody body = new BuyPriceBody();
    body.setAppid("YOUR_APP_ID");
    body.setSign(sign(timestamp));
    body.setTimestamp(timestamp);
    CarAppRequest.INSTANCE.buyPrice(body, new LogCallback() {
      @Override
      public void onSuccess(Object o) {
        try {
          final JSONArray array = new JSONArray(((BuyPriceListResponse) o).data);
          TypePriceAdapter adapter = new TypePriceAdapter(mBaseActivity, array);
          adapter.setOnItemSelectListener(new TypePriceAdapter.PriceSelectListener() {
            @Override
            public void onItemSelected(int position) {
              JSONObject price = array.optJSONObject(position);
              // Only the pending fields and the menu's caption change here; the list waits for 确定,
              // and closing the menu without it leaves the stored price as it was.
              priceName = price.optString("title");
              priceMin = price.optString("min");
              priceMax = price.optString("max");
              mSubSiftPriceOrderText.setText(priceName);
            }
          });
          mSubSiftPriceOrderRv.setAdapter(adapter);
          mSubSiftPriceOrderRv.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        } catch (Exception e) {
        }
      }
    });
  }

  /**
   * The ad in the banner; a tap opens its page.
   */
  private void getAdvertising() {
    String timestamp = String.valueOf(SignUtil.currentTimeSeconds());
    BuyAdvertisingBody body = new BuyAdvertisingBody();
    body.setAppid("YOUR_APP_ID");
    body.setSign(sign(timestamp));
    body.setTimestamp(timestamp);
    CarAppRequest.INSTANCE.buyAdvertising(body, new LogCallback() {
      @Override
      public void onSuccess(Object o) {
        BuyAdvertisingListResponse response = (BuyAdvertisingListResponse) o;
        // data holds a single ad, not a list; when it is null, the banner keeps whatever the
        // layout shows.
        if (response.data == null) {
          return;
        }
        // The url is copied to a final local for the click listener; it must be non-null, since
        // the click test calls equals on it.
        final String url = response.data.url;
        mBuyBanner.setImages(Collections.singletonList(response.data.img));
        mBuyBanner.setOnBannerListener(new OnBannerListener() {
          @Override
          public void OnBannerClick(int position) {
            // An empty url means the ad links nowhere.
            if (!url.equals("")) {
              Intent intent = new Intent(mBaseActivity, WebViewActivity.class);
              intent.putExtra("title", "示例应用");
              intent.putExtra("url", url);
              startActivity(intent);
            }
          }
        });
        mBuyBanner.start();
      }
    });
  }

  /**
   * Logs the headers, failures and network errors of this screen's requests.
   */
  private abstract static class LogCallback implements HttpCallback {
    @Override
    public void onSuccess(Headers headers) {
      // Headers.get returns null when TC5U_API is absent, and the log then shows null.
      Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
    }

    @Override
    public void onFailure(String code, String failedMsg) {
      Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
    }

    @Override
    public void onNetworkAnomaly(String errorMsg) {
      Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
    }
  }
}
