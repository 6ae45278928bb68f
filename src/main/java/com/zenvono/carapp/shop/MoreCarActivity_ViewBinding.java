/*
 * Binds the car list screen's back button, empty-state layout, refreshable list and result layout
 * to its fields. The back button also gets a debouncing listener that forwards to onViewClick, and
 * its view is kept so that unbind can detach the listener. unbind nulls all four fields and throws
 * if called a second time.
 */
package com.zenvono.carapp.shop;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

public class MoreCarActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is also how a second unbind is detected.
   */
  private MoreCarActivity target;

  private View viewBack;

  public MoreCarActivity_ViewBinding(final MoreCarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_car_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.more_car_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEmptyHistoryAll = Utils.findRequiredViewAsType(source, R.id.empty_history_all, "field 'mEmptyHistoryAll'", ConstraintLayout.class);
    // unbind sets this field to null, which is why MoreCarActivity checks it for null before
    // finishing a refresh.
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_car_rv, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mMoreCarResultLayout = Utils.findRequiredViewAsType(source, R.id.more_car_result_layout, "field 'mMoreCarResultLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MoreCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mEmptyHistoryAll = null;
    target.pullToRefreshRecyclerView = null;
    target.mMoreCarResultLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
