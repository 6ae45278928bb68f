/*
 * Connects CitySelectActivity to its layout. The constructor looks up each view by id, casts it to
 * the field's type and assigns it to the activity. For the three views handled by onViewClick, it
 * also sets a DebouncingOnClickListener that forwards the click. Those three views are kept in
 * their own fields so unbind can remove their listeners. unbind clears every field on the activity
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.zenvono.carapp.evaluation;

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

public class CitySelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind tests it to detect a repeat call.
   */
  private CitySelectActivity target;

  private View locationBackView;

  private View locationBtnTextView;

  private View quanGuoLinearView;

  public CitySelectActivity_ViewBinding(final CitySelectActivity target, View source) {
    this.target = target;

    View view;
    // Uses the findRequired lookups, which fail with an exception naming the field when a view
    // with that id is missing from source.
    target.mLocationLocation = Utils.findRequiredViewAsType(source, R.id.location_location, "field 'mLocationLocation'", TextView.class);
    target.mLocationBtnLocate = Utils.findRequiredViewAsType(source, R.id.location_btn_locate, "field 'mLocationBtnLocate'", Button.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditTextWithDel.class);
    target.mSortListView = Utils.findRequiredViewAsType(source, R.id.location_country_lv, "field 'mSortListView'", ListView.class);
    target.mLocationDialog = Utils.findRequiredViewAsType(source, R.id.location_dialog, "field 'mLocationDialog'", TextView.class);
    target.mLocationSideBar = Utils.findRequiredViewAsType(source, R.id.location_side_bar, "field 'mLocationSideBar'", SideBar.class);
    // The shared local view holds each clickable view in turn. It is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.location_back, "field 'mLocationBack' and method 'onViewClick'");
    target.mLocationBack = Utils.castView(view, R.id.location_back, "field 'mLocationBack'", ImageView.class);
    locationBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_location_btn_text, "field 'mLocationLocationBtnText' and method 'onViewClick'");
    target.mLocationLocationBtnText = Utils.castView(view, R.id.location_location_btn_text, "field 'mLocationLocationBtnText'", Button.class);
    locationBtnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLocationQuanGuoTitle = Utils.findRequiredViewAsType(source, R.id.location_quan_guo_title, "field 'mLocationQuanGuoTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.location_quan_guo_linear, "field 'mLocationQuanGuoLinear' and method 'onViewClick'");
    target.mLocationQuanGuoLinear = Utils.castView(view, R.id.location_quan_guo_linear, "field 'mLocationQuanGuoLinear'", LinearLayout.class);
    quanGuoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CitySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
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

    // Removing the listeners ensures the views no longer reference the activity through the click
    // forwarders.
    locationBackView.setOnClickListener(null);
    locationBackView = null;
    locationBtnTextView.setOnClickListener(null);
    locationBtnTextView = null;
    quanGuoLinearView.setOnClickListener(null);
    quanGuoLinearView = null;
  }
}
