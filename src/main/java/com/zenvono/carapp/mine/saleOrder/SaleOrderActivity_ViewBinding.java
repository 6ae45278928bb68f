/*
 * Connects SaleOrderActivity to its layout with ButterKnife. The constructor looks up each
 * required view in source, casts it into the matching activity field and sends back-button clicks
 * to onViewClick. unbind clears those fields and removes the listener, and it may run only once.
 */
package com.zenvono.carapp.mine.saleOrder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

public class SaleOrderActivity_ViewBinding implements Unbinder {
  private SaleOrderActivity target;

  /**
   * Held only so that unbind can remove the back button's click listener.
   */
  private View backView;

  public SaleOrderActivity_ViewBinding(final SaleOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when source lacks the id. A layout
    // missing any of these six views therefore fails as soon as it is bound.
    view = Utils.findRequiredView(source, R.id.mine_sale_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.mine_sale_back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives while another click is still being
    // handled, so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mMineSaleHeadLayout = Utils.findRequiredViewAsType(source, R.id.mine_sale_head_layout, "field 'mMineSaleHeadLayout'", LinearLayout.class);
    // The empty-state picture and tips are bound here, though SaleOrderActivity changes only the
    // visibility of their enclosing layout.
    target.mEmptyHistoryPic = Utils.findRequiredViewAsType(source, R.id.empty_history_pic, "field 'mEmptyHistoryPic'", ImageView.class);
    target.mEmptyHistoryTips = Utils.findRequiredViewAsType(source, R.id.empty_history_tips, "field 'mEmptyHistoryTips'", TextView.class);
    target.mEmptyHistoryAll = Utils.findRequiredViewAsType(source, R.id.empty_history_all, "field 'mEmptyHistoryAll'", ConstraintLayout.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_sale_rv, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mMineSaleResultLayout = Utils.findRequiredViewAsType(source, R.id.mine_sale_result_layout, "field 'mMineSaleResultLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SaleOrderActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mMineSaleHeadLayout = null;
    target.mEmptyHistoryPic = null;
    target.mEmptyHistoryTips = null;
    target.mEmptyHistoryAll = null;
    target.pullToRefreshRecyclerView = null;
    target.mMineSaleResultLayout = null;

    // Removing the listener means the button no longer keeps the activity reachable through this
    // binding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
