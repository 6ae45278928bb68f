/*
 * Connects ShopSubscribeActivity's view fields to views found by id in a source view, and routes
 * taps on four of them to onViewClick. Each clickable view is also kept in a field here so that
 * unbind can detach its listener. unbind nulls the activity's fields, removes the four listeners
 * and may run only once.
 */
package com.zenvono.carapp.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class ShopSubscribeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private ShopSubscribeActivity target;

    /**
     * These four references exist so unbind can remove the click listeners after the activity's
     * own fields have been cleared.
     */
    private View backView;
    private View serverLayoutView;
    private View startView;
    private View serverListView;

    @UiThread
    public ShopSubscribeActivity_ViewBinding(final ShopSubscribeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView find the view and check its type in two steps, so the
        // untyped view can also get a listener. The description string names the field and method
        // in the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.shop_subscribe_back, "field 'mBack' and method 'onViewClick'");
        target.mBack = Utils.castView(view, R.id.shop_subscribe_back, "field 'mBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to
        // onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Views that are not clickable are found and type-checked in a single call.
        target.mShopSubscribeTextName = Utils.findRequiredViewAsType(source, R.id.shop_subscribe_text_name, "field 'mShopSubscribeTextName'", EditText.class);
        target.mShopSubscribeTextPhone = Utils.findRequiredViewAsType(source, R.id.shop_subscribe_text_phone, "field 'mShopSubscribeTextPhone'", EditText.class);
        target.mShopSubscribeTextServer = Utils.findRequiredViewAsType(source, R.id.shop_subscribe_text_server, "field 'mShopSubscribeTextServer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shop_subscribe_linear_server, "field 'mShopSubscribeLinearServer' and method 'onViewClick'");
        target.mShopSubscribeLinearServer = Utils.castView(view, R.id.shop_subscribe_linear_server, "field 'mShopSubscribeLinearServer'", LinearLayout.class);
        serverLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_subscribe_btn_start, "field 'mShopSubscribeBtnStart' and method 'onViewClick'");
        target.mShopSubscribeBtnStart = Utils.castView(view, R.id.shop_subscribe_btn_start, "field 'mShopSubscribeBtnStart'", Button.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mShopSubscribeRv = Utils.findRequiredViewAsType(source, R.id.shop_subscribe_rv, "field 'mShopSubscribeRv'", RecyclerView.class);
        // Bound with no type check, to match its plain View field.
        target.mShopSubscribeServerSpinnerList = Utils.findRequiredView(source, R.id.shop_subscribe_server_spinner_list, "field 'mShopSubscribeServerSpinnerList'");
        target.mShopSubscribeServerRv = Utils.findRequiredViewAsType(source, R.id.shop_subscribe_server_rv, "field 'mShopSubscribeServerRv'", RecyclerView.class);
        // The overlay container gets a click listener too, and onViewClick hides the overlay when
        // it is tapped.
        view = Utils.findRequiredView(source, R.id.shop_subscribe_server_rl_rv, "field 'mShopSubscribeServerRlRv' and method 'onViewClick'");
        target.mShopSubscribeServerRlRv = Utils.castView(view, R.id.shop_subscribe_server_rl_rv, "field 'mShopSubscribeServerRlRv'", RelativeLayout.class);
        serverListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopSubscribeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mShopSubscribeTextName = null;
        target.mShopSubscribeTextPhone = null;
        target.mShopSubscribeTextServer = null;
        target.mShopSubscribeLinearServer = null;
        target.mShopSubscribeBtnStart = null;
        target.mShopSubscribeRv = null;
        target.mShopSubscribeServerSpinnerList = null;
        target.mShopSubscribeServerRv = null;
        target.mShopSubscribeServerRlRv = null;

        // Listeners are removed through the saved references, which still point at the views even
        // though the activity's fields were nulled above.
        backView.setOnClickListener(null);
        backView = null;
        serverLayoutView.setOnClickListener(null);
        serverLayoutView = null;
        startView.setOnClickListener(null);
        startView = null;
        serverListView.setOnClickListener(null);
        serverListView = null;
    }
}
