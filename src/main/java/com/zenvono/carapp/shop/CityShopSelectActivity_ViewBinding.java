/*
 * Connects the city and shop selection screen's views to its fields and sends three kinds of click
 * to its handler. The constructor looks up each required view under the given root and stores it
 * on the target. For the location_back, location_location_btn_text and location_quan_guo_linear
 * views it also keeps the view locally and attaches a debouncing listener that calls
 * target.onViewClick with the clicked view. unbind may run only once: it clears every target
 * field, then detaches and drops the three listeners.
 */
package com.zenvono.carapp.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;
import com.zenvono.carapp.view.location.EditTextWithDel;
import com.zenvono.carapp.view.location.SideBar;

public class CityShopSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here marks the bindings as already cleared.
   */
  private CityShopSelectActivity target;

  /**
   * Each of these three views is kept only so unbind can remove its click listener after the
   * target's fields are gone.
   */
  private View viewLocationBack;

  private View viewLocationBtnText;

  private View viewQuanGuoLinear;

  /**
   * Each lookup throws, naming the field, when the id is missing from source or has the wrong
   * type, so the layout must contain all ten ids.
   */
  public CityShopSelectActivity_ViewBinding(final CityShopSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mLocationLocation = Utils.findRequiredViewAsType(source, R.id.location_location, "field 'mLocationLocation'", TextView.class);
    target.mLocationBtnLocate = Utils.findRequiredViewAsType(source, R.id.location_btn_locate, "field 'mLocationBtnLocate'", Button.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditTextWithDel.class);
    target.mSortListView = Utils.findRequiredViewAsType(source, R.id.location_country_lv, "field 'mSortListView'", ListView.class);
    target.mLocationDialog = Utils.findRequiredViewAsType(source, R.id.location_dialog, "field 'mLocationDialog'", TextView.class);
    target.mLocationSideBar = Utils.findRequiredViewAsType(source, R.id.location_side_bar, "field 'mLocationSideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.location_back, "field 'mLocationBack' and method 'onViewClick'");
    target.mLocationBack = Utils.castView(view, R.id.location_back, "field 'mLocationBack'", ImageView.class);
    viewLocationBack = view;
    // All three listeners call the same onViewClick, so the activity has to tell the clicks apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_location_btn_text, "field 'mLocationLocationBtnText' and method 'onViewClick'");
    target.mLocationLocationBtnText = Utils.castView(view, R.id.location_location_btn_text, "field 'mLocationLocationBtnText'", Button.class);
    viewLocationBtnText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLocationQuanGuoTitle = Utils.findRequiredViewAsType(source, R.id.location_quan_guo_title, "field 'mLocationQuanGuoTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.location_quan_guo_linear, "field 'mLocationQuanGuoLinear' and method 'onViewClick'");
    target.mLocationQuanGuoLinear = Utils.castView(view, R.id.location_quan_guo_linear, "field 'mLocationQuanGuoLinear'", LinearLayout.class);
    viewQuanGuoLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CityShopSelectActivity target = this.target;
    // Calling unbind a second time throws here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationLocation = null;
    target.mLocationBtnLocate = null;
    target.mEtSearch = null;
    target.mSortListView = null;
    target.mLocationDialog = null;
    target.mLocationSideBar = null;
    target.mLocationBack = null;
    target.mLocationLocationBtnText = null;
    target.mLocationQuanGuoTitle = null;
    target.mLocationQuanGuoLinear = null;

    // The locally held views can still be reached here even though the target fields are already
    // null, so the listeners can be detached.
    viewLocationBack.setOnClickListener(null);
    viewLocationBack = null;
    viewLocationBtnText.setOnClickListener(null);
    viewLocationBtnText = null;
    viewQuanGuoLinear.setOnClickListener(null);
    viewQuanGuoLinear = null;
  }
}
