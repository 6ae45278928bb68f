/*
 * Binds BuyBaseFragment's three @BindView fields to views found by id under the source view, and
 * clears them again on unbind.
 */
package com.zenvono.carapp.buy;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

public class BuyBaseFragment_ViewBinding implements Unbinder {
  private BuyBaseFragment target;

  /**
   * Each lookup fails at bind time if the id is absent from the source view or the view is not of
   * the stated class.
   */
  @UiThread
  public BuyBaseFragment_ViewBinding(BuyBaseFragment target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_history_all, "field 'emptyLayout'", ConstraintLayout.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.buy_list, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mBuyListResultLayout = Utils.findRequiredViewAsType(source, R.id.buy_list_result_layout, "field 'mBuyListResultLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BuyBaseFragment target = this.target;
    // Clearing target makes unbind one-shot; a second call throws instead of touching a fragment
    // that was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.pullToRefreshRecyclerView = null;
    target.mBuyListResultLayout = null;
  }
}
