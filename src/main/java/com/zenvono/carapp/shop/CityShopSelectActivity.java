package com.zenvono.carapp.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.cynolia.widget.base.BaseActivity;
import com.zenvono.carapp.view.location.EditTextWithDel;
import com.zenvono.carapp.view.location.SideBar;

/**
 * Skeleton: written in full by its issue.
 */
public class CityShopSelectActivity extends BaseActivity {

  TextView mLocationLocation;
  Button mLocationBtnLocate;
  EditTextWithDel mEtSearch;
  ListView mSortListView;
  TextView mLocationDialog;
  SideBar mLocationSideBar;
  ImageView mLocationBack;
  Button mLocationLocationBtnText;
  LinearLayout mLocationQuanGuoTitle;
  LinearLayout mLocationQuanGuoLinear;

  public void onViewClick(View view) {
  }
}
