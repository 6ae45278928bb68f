/*
 * Links ShopDetailsActivity's two view fields to views found by id in a source view, and clears
 * them again on unbind. unbind may run only once: a second call throws IllegalStateException
 * because target has already been set to null.
 */
package com.zenvono.carapp.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
    private ShopDetailsActivity target;

    @UiThread
    public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the source lacks this id or the view has another type,
        // so the layout must hold both ids with these view types.
        target.mShopDetailsRv = Utils.findRequiredViewAsType(source, R.id.shop_details_rv, "field 'mShopDetailsRv'", RecyclerView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.shop_details_swipe_refresh, "field 'mSwipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopDetailsRv = null;
        target.mSwipe = null;
    }
}
