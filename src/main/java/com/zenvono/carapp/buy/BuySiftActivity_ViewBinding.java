/*
 * Connects views from a layout root to fields of a BuySiftActivity and sends clicks on the back,
 * reset and confirm views to its onViewClick. The constructor looks up each id under source and
 * casts it to the field's type, so a missing or mistyped view fails at bind time. The target and
 * the three clickable views are held as shared state so that unbind can later null every field and
 * detach the listeners. Call unbind at most once after construction; a second call throws.
 */
package com.zenvono.carapp.buy;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class BuySiftActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then also serves as the marker that bindings were already
   * cleared.
   */
  private BuySiftActivity target;

  /**
   * The clickable views are kept here as well as in the target's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View backView;

  private View resetView;

  private View confirmView;

  /**
   * Every lookup is required, so binding stops with an exception at the first id that is absent
   * under source or has the wrong view type.
   */
  public BuySiftActivity_ViewBinding(final BuySiftActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable ids: the found view is cast into the field, stored
    // for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.buy_sift_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.buy_sift_back, "field 'mBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same method, so onViewClick has to tell them apart by
        // v's id.
        target.onViewClick(v);
      }
    });
    target.mBuySiftModelRv = Utils.findRequiredViewAsType(source, R.id.buy_sift_model_rv, "field 'mBuySiftModelRv'", RecyclerView.class);
    target.mBuySiftModelLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_model_linear, "field 'mBuySiftModelLinear'", LinearLayout.class);
    target.mBuySiftHotRv = Utils.findRequiredViewAsType(source, R.id.buy_sift_hot_rv, "field 'mBuySiftHotRv'", RecyclerView.class);
    target.mBuySiftHotLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_hot_linear, "field 'mBuySiftHotLinear'", LinearLayout.class);
    target.mBuySiftAgeLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_age_linear, "field 'mBuySiftAgeLinear'", LinearLayout.class);
    target.mBuySiftMileLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_mile_linear, "field 'mBuySiftMileLinear'", LinearLayout.class);
    target.mBuySiftVolumLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_volum_linear, "field 'mBuySiftVolumLinear'", LinearLayout.class);
    target.mBuySiftStandardRv = Utils.findRequiredViewAsType(source, R.id.buy_sift_standard_rv, "field 'mBuySiftStandardRv'", RecyclerView.class);
    target.mBuySiftStandardLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_standard_linear, "field 'mBuySiftStandardLinear'", LinearLayout.class);
    target.mBuySiftColorRv = Utils.findRequiredViewAsType(source, R.id.buy_sift_color_rv, "field 'mBuySiftColorRv'", RecyclerView.class);
    target.mBuySiftColorLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_color_linear, "field 'mBuySiftColorLinear'", LinearLayout.class);
    target.mBuySiftBoxRv = Utils.findRequiredViewAsType(source, R.id.buy_sift_box_rv, "field 'mBuySiftBoxRv'", RecyclerView.class);
    target.mBuySiftBoxLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_box_linear, "field 'mBuySiftBoxLinear'", LinearLayout.class);
    target.mBuySiftSeatRv = Utils.findRequiredViewAsType(source, R.id.buy_sift_seat_rv, "field 'mBuySiftSeatRv'", RecyclerView.class);
    target.mBuySiftSeatLinear = Utils.findRequiredViewAsType(source, R.id.buy_sift_seat_linear, "field 'mBuySiftSeatLinear'", LinearLayout.class);
    target.mFilterListScroll = Utils.findRequiredViewAsType(source, R.id.filter_list_scroll, "field 'mFilterListScroll'", NestedScrollView.class);
    // These divider views are found without a type check, because any View fits the field.
    target.mFilterBottomLine = Utils.findRequiredView(source, R.id.filter_bottom_line, "field 'mFilterBottomLine'");
    view = Utils.findRequiredView(source, R.id.filter_btn_reset, "field 'mFilterBtnReset' and method 'onViewClick'");
    target.mFilterBtnReset = Utils.castView(view, R.id.filter_btn_reset, "field 'mFilterBtnReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mFilterBtnLine = Utils.findRequiredView(source, R.id.filter_btn_line, "field 'mFilterBtnLine'");
    view = Utils.findRequiredView(source, R.id.filter_btn_confirm, "field 'mFilterBtnConfirm' and method 'onViewClick'");
    target.mFilterBtnConfirm = Utils.castView(view, R.id.filter_btn_confirm, "field 'mFilterBtnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and then clears the field, so any later call sees null and
    // throws instead of clearing twice.
    BuySiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mBuySiftModelRv = null;
    target.mBuySiftModelLinear = null;
    target.mBuySiftHotRv = null;
    target.mBuySiftHotLinear = null;
    target.mBuySiftAgeLinear = null;
    target.mBuySiftMileLinear = null;
    target.mBuySiftVolumLinear = null;
    target.mBuySiftStandardRv = null;
    target.mBuySiftStandardLinear = null;
    target.mBuySiftColorRv = null;
    target.mBuySiftColorLinear = null;
    target.mBuySiftBoxRv = null;
    target.mBuySiftBoxLinear = null;
    target.mBuySiftSeatRv = null;
    target.mBuySiftSeatLinear = null;
    target.mFilterListScroll = null;
    target.mFilterBottomLine = null;
    target.mFilterBtnReset = null;
    target.mFilterBtnLine = null;
    target.mFilterBtnConfirm = null;

    // The listeners are removed through the stored views, because the target's own fields are
    // already null at this point.
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
