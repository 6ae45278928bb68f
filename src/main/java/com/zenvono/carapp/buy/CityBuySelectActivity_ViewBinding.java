/*
 * Wires CityBuySelectActivity's view fields to views looked up in a given source view, and routes
 * taps on three of those views to the activity's onViewClick. The constructor does every lookup
 * and sets every listener in one pass. unbind undoes both: it nulls the activity's fields and
 * detaches the listeners from the three clickable views it kept for that purpose. unbind may run
 * only once; a second call throws.
 */
package com.zenvono.carapp.buy;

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

public class CityBuySelectActivity_ViewBinding implements Unbinder {
  private CityBuySelectActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity field holds the same view cast
   * to its type.
   */
  private View viewLocationBack;

  private View viewLocationLocationBtnText;

  private View viewLocationQuanGuoLinear;

  /**
   * Each required lookup throws an exception naming the field if the id is not in source, so the
   * layout must contain every id used here.
   */
  public CityBuySelectActivity_ViewBinding(final CityBuySelectActivity target, View source) {
    this.target = target;

    View view;
    target.mLocationLocation = Utils.findRequiredViewAsType(source, R.id.location_location, "field 'mLocationLocation'", TextView.class);
    target.mLocationBtnLocate = Utils.findRequiredViewAsType(source, R.id.location_btn_locate, "field 'mLocationBtnLocate'", Button.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditTextWithDel.class);
    target.mSortListView = Utils.findRequiredViewAsType(source, R.id.location_country_lv, "field 'mSortListView'", ListView.class);
    target.mLocationDialog = Utils.findRequiredViewAsType(source, R.id.location_dialog, "field 'mLocationDialog'", TextView.class);
    target.mLocationSideBar = Utils.findRequiredViewAsType(source, R.id.location_side_bar, "field 'mLocationSideBar'", SideBar.class);
    // Clickable views are looked up once as a plain View, so the same reference serves both the
    // typed field and the listener.
    view = Utils.findRequiredView(source, R.id.location_back, "field 'mLocationBack' and method 'onViewClick'");
    target.mLocationBack = Utils.castView(view, R.id.location_back, "field 'mLocationBack'", ImageView.class);
    viewLocationBack = view;
    // Butterknife's debouncing listener ignores taps that arrive before it re-enables itself on
    // the next main-thread pass, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_location_btn_text, "field 'mLocationLocationBtnText' and method 'onViewClick'");
    target.mLocationLocationBtnText = Utils.castView(view, R.id.location_location_btn_text, "field 'mLocationLocationBtnText'", Button.class);
    viewLocationLocationBtnText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The title layout is bound as a field only and gets no click handler.
    target.mLocationQuanGuoTitle = Utils.findRequiredViewAsType(source, R.id.location_quan_guo_title, "field 'mLocationQuanGuoTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.location_quan_guo_linear, "field 'mLocationQuanGuoLinear' and method 'onViewClick'");
    target.mLocationQuanGuoLinear = Utils.castView(view, R.id.location_quan_guo_linear, "field 'mLocationQuanGuoLinear'", LinearLayout.class);
    viewLocationQuanGuoLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a second unbind finds null and throws instead of
    // touching the views again.
    CityBuySelectActivity target = this.target;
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

    // Removing the listeners drops the reference to the activity that these views hold through the
    // anonymous classes.
    viewLocationBack.setOnClickListener(null);
    viewLocationBack = null;
    viewLocationLocationBtnText.setOnClickListener(null);
    viewLocationLocationBtnText = null;
    viewLocationQuanGuoLinear.setOnClickListener(null);
    viewLocationQuanGuoLinear = null;
  }
}
