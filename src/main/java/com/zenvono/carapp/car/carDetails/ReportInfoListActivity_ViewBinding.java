/*
 * Connects ReportInfoListActivity's annotated fields to the views with matching ids in a given
 * root view. Back-button clicks go to onViewClick through a debouncing listener that drops rapid
 * repeat taps. Each lookup throws an exception naming the field if the view is missing or has the
 * wrong type. unbind clears the fields and the click listener and may be called only once.
 */
package com.zenvono.carapp.car.carDetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class ReportInfoListActivity_ViewBinding implements Unbinder {
  private ReportInfoListActivity target;

  /**
   * Kept so unbind can remove the click listener from this same view.
   */
  private View backView;

  public ReportInfoListActivity_ViewBinding(final ReportInfoListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.info_car_list_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.info_car_list_back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mInfoCarListTitle = Utils.findRequiredViewAsType(source, R.id.info_car_list_title, "field 'mInfoCarListTitle'", TextView.class);
    target.mInfoCarListHeadLayout = Utils.findRequiredViewAsType(source, R.id.info_car_list_head_layout, "field 'mInfoCarListHeadLayout'", LinearLayout.class);
    target.mCarInfoRv = Utils.findRequiredViewAsType(source, R.id.car_info_rv, "field 'mCarInfoRv'", RecyclerView.class);
    target.mInfoCarListResultLayout = Utils.findRequiredViewAsType(source, R.id.info_car_list_result_layout, "field 'mInfoCarListResultLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportInfoListActivity target = this.target;
    // A second unbind finds target already null and throws, which marks the bindings as already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mInfoCarListTitle = null;
    target.mInfoCarListHeadLayout = null;
    target.mCarInfoRv = null;
    target.mInfoCarListResultLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
