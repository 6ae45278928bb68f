/*
 * Connects MessageActivity to its layout with ButterKnife. The constructor finds each required
 * view in source, casts it into the matching field and routes back-button clicks to onViewClick;
 * unbind clears all of this.
 */
package com.zenvono.carapp.mine.message;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View backView;

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, when the id is missing from source, so
    // a layout without any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.mine_message_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.mine_message_back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener passes a click on only when no other click is being handled at
    // that moment, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mMineMessageHeadLayout = Utils.findRequiredViewAsType(source, R.id.mine_message_head_layout, "field 'mMineMessageHeadLayout'", LinearLayout.class);
    target.mEmptyHistoryAll = Utils.findRequiredViewAsType(source, R.id.empty_history_all, "field 'mEmptyHistoryAll'", ConstraintLayout.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_message_rv, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mMineMessageResultLayout = Utils.findRequiredViewAsType(source, R.id.mine_message_result_layout, "field 'mMineMessageResultLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mMineMessageHeadLayout = null;
    target.mEmptyHistoryAll = null;
    target.pullToRefreshRecyclerView = null;
    target.mMineMessageResultLayout = null;

    // Removing the listener stops the button from holding on to the activity through this binding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
