package com.zenvono.carapp.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cynolia.widget.base.BaseActivity;
import com.youth.banner.Banner;

/**
 * Skeleton: written in full by its issue.
 */
public class BuyActivity extends BaseActivity {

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
  RecyclerView mSubSiftSmartOrderRv;
  RecyclerView mSubSiftPriceOrderRv;
  TextView mBuyTextChangeType;
  TextView mSubSiftPriceOrderText;
  Button mSubSiftPriceOrderBtnEnsure;
  LinearLayout mSubSiftPriceOrderLinear;
  TextView mBuySearchResultText;
  LinearLayout mBuySearchResultLinear;
  View mBuyLinearSmartSpinnerList;

  public void onLinearClick(View view) {
  }
}
