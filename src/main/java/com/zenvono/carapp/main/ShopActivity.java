package com.zenvono.carapp.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.cynolia.widget.base.BaseActivity;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Skeleton: written in full by its issue.
 */
public class ShopActivity extends BaseActivity {

  ImageView mShopImgChange;
  TextView mShopTextCity;
  LinearLayout mShopLinearCity;
  EditText mShopEtAddress;
  LinearLayout mShopLinearAddress;
  Button mShopBtnEnsure;
  PullToRefreshRecyclerView pullToRefreshRecyclerView;
  RelativeLayout mShopListResultLayout;
  RelativeLayout mShopAllRlShop;
  ImageView mShopImgChangePc;
  MapView mMapView;
  RelativeLayout mShopAllRlMap;
  View mShopViewCity;
  View mShopViewAddress;

  public void onViewClick(View view) {
  }
}
