/*
 * Loads shops a page at a time and keeps two views of the same data in step: the adapter's list
 * and the map's markers. Every trigger (onCreate, the 确定 button, pull-down, pull-up) first sets
 * pageIndex and isRefresh, then calls doRefresh, which reads the city and search text from the
 * views and sends a signed request. The reply either replaces the data (cleared map, new adapter)
 * or appends to it (addItems, more markers), chosen by adapter and isRefresh, and a failed
 * load-more steps pageIndex back. The activity forwards its lifecycle calls to the MapView.
 */
package com.zenvono.carapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvono.carapp.R;
import com.zenvono.carapp.api.CarAppRequest;
import com.zenvono.carapp.api.SignUtil;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.shopList.ShopBody;
import com.zenvono.carapp.module.shopList.ShopListItem;
import com.zenvono.carapp.module.shopList.ShopListResponse;
import com.zenvono.carapp.shop.CityShopSelectActivity;
import com.zenvono.carapp.shop.ShopDetailsActivity;
import com.zenvono.carapp.shop.ShopListAdapter;
import com.cynolia.httpclient.HttpCallback;
import com.cynolia.widget.base.BaseActivity;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshBase;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;
import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Shops tab (page 3 of MainActivity): the shops of the stored city whose name or address holds
 * the searched text, as a list (pull down to reload, pull up for the next page of 10) or as
 * markers on the map. A shop, in the list or on the map, opens ShopDetailsActivity.
 */
public class ShopActivity extends BaseActivity {

  /**
   * ButterKnife.bind in onCreate binds these fields; they are null before that call.
   */
  @BindView(R.id.shop_img_change)
  ImageView mShopImgChange;
  @BindView(R.id.shop_text_city)
  TextView mShopTextCity;
  @BindView(R.id.shop_linear_city)
  LinearLayout mShopLinearCity;
  @BindView(R.id.shop_view_city)
  View mShopViewCity;
  @BindView(R.id.shop_et_address)
  EditText mShopEtAddress;
  @BindView(R.id.shop_linear_address)
  LinearLayout mShopLinearAddress;
  @BindView(R.id.shop_view_address)
  View mShopViewAddress;
  @BindView(R.id.shop_btn_ensure)
  Button mShopBtnEnsure;
  @BindView(R.id.shop_list_rv)
  PullToRefreshRecyclerView pullToRefreshRecyclerView;
  @BindView(R.id.shop_list_result_layout)
  RelativeLayout mShopListResultLayout;
  @BindView(R.id.shop_all_rl_shop)
  RelativeLayout mShopAllRlShop;
  @BindView(R.id.shop_img_change_pc)
  ImageView mShopImgChangePc;
  @BindView(R.id.map)
  MapView mMapView;
  @BindView(R.id.shop_all_rl_map)
  RelativeLayout mShopAllRlMap;

  /**
   * Taken from mMapView in onCreate once the view has its saved state; it carries the marker
   * listener, the clears and the markers.
   */
  private AMap aMap;
  /**
   * Null until the first successful reply; while it is null, every reply replaces the list,
   * whatever isRefresh says.
   */
  private ShopListAdapter adapter;
  /**
   * The 1-based page sent as pageNum: a search or a pull-down resets it, a pull-up advances it.
   */
  private int pageIndex = 1;
  /**
   * True while a search or pull-down is in flight, so that its reply replaces the list and the
   * markers instead of adding to them.
   */
  private boolean isRefresh = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop);
    ButterKnife.bind(this);

    mMapView.onCreate(savedInstanceState);
    aMap = mMapView.getMap();
    aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker marker) {
        // The marker's object is the shop id set in addMarkers; returning true marks the click as
        // handled, so the map does not also run its own marker handling.
        openShop((String) marker.getObject());
        return true;
      }
    });

    // The city picker stores the city and shows this tab again, made anew, so it is read once.
    // "南京" when none is stored, as on the Home tab.
    Location location = DataStorageFactory.getInstance(mBaseActivity, DataStorageFactory.TYPE_DATABASE).load(Location.class, "Location");
    mShopTextCity.setText(location != null ? location.city : "南京");

    // BOTH lets the list be pulled either way; the listener maps a pull down to page 1 and a pull
    // up to the next page.
    pullToRefreshRecyclerView.setMode(PullToRefreshBase.RefreshMode.BOTH);
    pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);
    pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(mBaseActivity));

    // The first load runs with pageIndex 1 and isRefresh false, and it still replaces because
    // adapter is null.
    doRefresh();
  }

  @OnClick({R.id.shop_img_change, R.id.shop_linear_city, R.id.shop_btn_ensure, R.id.shop_img_change_pc})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.shop_img_change:
        // List to map; the map holds a marker for every shop of the list.
        mShopAllRlShop.setVisibility(View.GONE);
        mShopAllRlMap.setVisibility(View.VISIBLE);
        break;
      case R.id.shop_img_change_pc:
        mShopAllRlMap.setVisibility(View.GONE);
        mShopAllRlShop.setVisibility(View.VISIBLE);
        break;
      case R.id.shop_linear_city:
        startActivity(new Intent(mBaseActivity, CityShopSelectActivity.class));
        break;
      case R.id.shop_btn_ensure:
        // Applies the typed address: back to page 1, replacing the list and the markers.
        pageIndex = 1;
        isRefresh = true;
        doRefresh();
        break;
    }
  }

  private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
      // This is the same reset as 确定, and doRefresh reads the address text every time, so a
      // pull-down also picks up an edited address.
      pageIndex = 1;
      isRefresh = true;
      doRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
      // The page advances before the request. For example, with pages 1 to 3 loaded, a pull-up
      // asks for 4; if that fails, pageIndex returns to 3, so the next pull asks for 4 again.
      ++pageIndex;
      doRefresh();
    }
  };

  /**
   * Requests page pageIndex of the shops of the shown city whose name or address holds the
   * address text (all of the city's shops when it is empty).
   */
  private void doRefresh() {
    String city = mShopTextCity.getText().toString();
    String address = mShopEtAddress.getText().toString();
    String timestamp = String.valueOf(SignUtil.currentTimeSeconds());

    // The signed map and the body must hold the same seven values, with pageSize fixed at 10;
    // changing one without the other means the body no longer matches what was signed.
    HashMap<String, String> map = new HashMap<>();
    map.put("appid", "YOUR_APP_ID");
    map.put("city", city);
    map.put("address", address);
    map.put("pageNum", String.valueOf(pageIndex));
    map.put("pageSize", "10");
    map.put("timestamp", timestamp);
    String sign = "";
    try {
      sign = SignUtil.signParams(map, "YOUR_SIGN_KEY");
    } catch (Exception e) {
      // 签名失败时使用空签名
    }

    ShopBody body = new ShopBody();
    body.setAppid("YOUR_APP_ID");
    body.setCity(city);
    body.setAddress(address);
    body.setPageNum(String.valueOf(pageIndex));
    body.setPageSize("10");
    body.setSign(sign);
    body.setTimestamp(timestamp);

    CarAppRequest.INSTANCE.shop(body, new HttpCallback() {

      @Override
      public void onSuccess(Object data) {
        ShopListResponse response = (ShopListResponse) data;
        // The spinner is stopped first, whichever branch follows.
        pullToRefreshRecyclerView.onRefreshComplete();
        // The list is replaced when nothing is shown yet or a reset is pending. For example,
        // pageIndex 2 after a pull-up has isRefresh false and an adapter, so page 2 is appended
        // and its markers join page 1's.
        if (adapter == null || isRefresh) {
          aMap.clear();
          loadPage(response.data);
        } else {
          adapter.addItems(response.data);
        }
        // This runs after any clear, in both branches, so the markers match the shops loaded since
        // the last replace.
        addMarkers(response.data);
        isRefresh = false;
      }

      @Override
      public void onSuccess(Headers headers) {
        Log.v("OkHttp", "onSuccess TC5U_API: " + headers.get("TC5U_API"));
      }

      @Override
      public void onFailure(String errorCode, String failedMsg) {
        Log.v("OkHttp", "onFailure failedMsg: " + failedMsg);
        // A failed load-more gives its page back.
        if (!isRefresh && pageIndex > 1) --pageIndex;
        isRefresh = false;
        pullToRefreshRecyclerView.onRefreshComplete();
      }

      @Override
      public void onNetworkAnomaly(String errorMsg) {
        Log.v("OkHttp", "onNetworkAnomaly errorMsg: " + errorMsg);
        // The same rollback as onFailure: only a failed load-more gives its page back, and
        // pageIndex never goes below 1.
        if (!isRefresh && pageIndex > 1) --pageIndex;
        isRefresh = false;
        pullToRefreshRecyclerView.onRefreshComplete();
      }
    });
  }

  /**
   * A new adapter over items; later pages are added to items.
   */
  private void loadPage(final ArrayList<ShopListItem> items) {
    // The click listener keeps items, so a row's position indexes the same list that addItems
    // extends.
    adapter = new ShopListAdapter(mBaseActivity, items);
    adapter.setOnItemClickListener(new ShopListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        openShop(items.get(position).id);
      }
    });
    pullToRefreshRecyclerView.getRefreshableView().setAdapter(adapter);
  }

  /**
   * One marker per shop at its lat/lon, titled with its name and keeping its id.
   */
  private void addMarkers(ArrayList<ShopListItem> items) {
    for (ShopListItem item : items) {
      // lat and lon are strings; one that is not a number makes Double.valueOf throw, which ends
      // the loop with the earlier markers already placed.
      Marker marker = aMap.addMarker(new MarkerOptions()
          .position(new LatLng(Double.valueOf(item.lat), Double.valueOf(item.lon)))
          .title(item.shopName));
      // The id rides on the marker so the click listener can open the shop straight from it.
      marker.setObject(item.id);
    }
  }

  private void openShop(String id) {
    // List rows and markers both end here; ShopDetailsActivity receives the shop id under "id".
    Intent intent = new Intent(mBaseActivity, ShopDetailsActivity.class);
    intent.putExtra("id", id);
    startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The MapView needs the activity's resume, pause, save and destroy calls forwarded to it, each
    // paired with the activity's own call.
    mMapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapView.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    // The map is torn down before the activity's own onDestroy.
    mMapView.onDestroy();
    super.onDestroy();
  }
}
