/*
 * Connects BuyOrderActivity's annotated fields to views found by id under the given root view. It
 * also routes back-button clicks to onViewClick through a debouncing listener. unbind reverses
 * this: it nulls every bound field, removes the click listener, and may be called only once.
 */
package com.zenvono.carapp.mine.buyOrder;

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

public class BuyOrderActivity_ViewBinding implements Unbinder {
    private BuyOrderActivity target;

    private View backView;

    public BuyOrderActivity_ViewBinding(final BuyOrderActivity target, View source) {
        this.target = target;

        View view;
        // The back button is both a field and a click target, so it is looked up once and kept in
        // backView for removing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.mine_buy_back, "field 'mBack' and method 'onViewClick'");
        target.mBack = Utils.castView(view, R.id.mine_buy_back, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mMineBuyHeadLayout = Utils.findRequiredViewAsType(source, R.id.mine_buy_head_layout, "field 'mMineBuyHeadLayout'", LinearLayout.class);
        target.mEmptyHistoryPic = Utils.findRequiredViewAsType(source, R.id.empty_history_pic, "field 'mEmptyHistoryPic'", ImageView.class);
        target.mEmptyHistoryTips = Utils.findRequiredViewAsType(source, R.id.empty_history_tips, "field 'mEmptyHistoryTips'", TextView.class);
        target.mEmptyHistoryAll = Utils.findRequiredViewAsType(source, R.id.empty_history_all, "field 'mEmptyHistoryAll'", ConstraintLayout.class);
        // findRequiredViewAsType throws if the id is not found or the view has a different type,
        // and it names the field in the message.
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_buy_rv, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        target.mMineBuyResultLayout = Utils.findRequiredViewAsType(source, R.id.mine_buy_result_layout, "field 'mMineBuyResultLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BuyOrderActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mMineBuyHeadLayout = null;
        target.mEmptyHistoryPic = null;
        target.mEmptyHistoryTips = null;
        target.mEmptyHistoryAll = null;
        target.pullToRefreshRecyclerView = null;
        target.mMineBuyResultLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
