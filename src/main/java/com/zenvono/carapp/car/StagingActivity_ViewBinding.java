/*
 * Connects StagingActivity's annotated fields and its click method to the views of a given root
 * view, and undoes that on unbind. The constructor looks up each view by id, checks its type and
 * stores it in the activity's field. The back arrow and the three option rows also get click
 * listeners that forward to onViewClick. Those four views are also kept here, because unbind must
 * detach their listeners after clearing every field. The binding can be cleared only once.
 */
package com.zenvono.carapp.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class StagingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private StagingActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners after the activity's
     * own fields are cleared.
     */
    private View backView;
    private View linearOneView;
    private View linearTwoView;
    private View linearThreeView;

    public StagingActivity_ViewBinding(final StagingActivity target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming the field and method when no view has this id, and castView
        // fails in the same way when the view is not of the expected type.
        view = Utils.findRequiredView(source, R.id.staging_back_new, "field 'mBack' and method 'onViewClick'");
        target.mBack = Utils.castView(view, R.id.staging_back_new, "field 'mBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener drops a repeated click that arrives before the
        // previous one has been handled, and forwards the rest to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Plain fields without a click method are looked up and type-checked in one call.
        target.mStagingCarName = Utils.findRequiredViewAsType(source, R.id.staging_car_name, "field 'mStagingCarName'", TextView.class);
        target.mShopLinearCity = Utils.findRequiredViewAsType(source, R.id.shop_linear_city, "field 'mShopLinearCity'", LinearLayout.class);
        target.mStagingCarPrice = Utils.findRequiredViewAsType(source, R.id.staging_car_price, "field 'mStagingCarPrice'", TextView.class);
        target.mShopLinearAddress = Utils.findRequiredViewAsType(source, R.id.shop_linear_address, "field 'mShopLinearAddress'", LinearLayout.class);
        target.mShopRlTop = Utils.findRequiredViewAsType(source, R.id.shop_rl_top, "field 'mShopRlTop'", RelativeLayout.class);
        target.mStagingTextOne = Utils.findRequiredViewAsType(source, R.id.staging_text_one, "field 'mStagingTextOne'", TextView.class);
        // The same lookup, cast, keep and listen steps as for the back arrow, repeated for each of
        // the three option rows.
        view = Utils.findRequiredView(source, R.id.staging_linear_one, "field 'mStagingLinearOne' and method 'onViewClick'");
        target.mStagingLinearOne = Utils.castView(view, R.id.staging_linear_one, "field 'mStagingLinearOne'", LinearLayout.class);
        linearOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mStagingTextTwo = Utils.findRequiredViewAsType(source, R.id.staging_text_two, "field 'mStagingTextTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.staging_linear_two, "field 'mStagingLinearTwo' and method 'onViewClick'");
        target.mStagingLinearTwo = Utils.castView(view, R.id.staging_linear_two, "field 'mStagingLinearTwo'", LinearLayout.class);
        linearTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mStagingTextThree = Utils.findRequiredViewAsType(source, R.id.staging_text_three, "field 'mStagingTextThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.staging_linear_three, "field 'mStagingLinearThree' and method 'onViewClick'");
        target.mStagingLinearThree = Utils.castView(view, R.id.staging_linear_three, "field 'mStagingLinearThree'", LinearLayout.class);
        linearThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The remaining views have no click handler, so only their fields are filled.
        target.mStagingLinearAll = Utils.findRequiredViewAsType(source, R.id.staging_linear_all, "field 'mStagingLinearAll'", RelativeLayout.class);
        target.mStagingResultTopText = Utils.findRequiredViewAsType(source, R.id.staging_result_top_text, "field 'mStagingResultTopText'", TextView.class);
        target.mStagingResultAllLinear = Utils.findRequiredViewAsType(source, R.id.staging_result_all_linear, "field 'mStagingResultAllLinear'", LinearLayout.class);
        target.mStagingLinearTopText = Utils.findRequiredViewAsType(source, R.id.staging_linear_top_text, "field 'mStagingLinearTopText'", RelativeLayout.class);
        target.mStagingResultOne = Utils.findRequiredViewAsType(source, R.id.staging_result_one, "field 'mStagingResultOne'", TextView.class);
        target.mStagingTextOne2 = Utils.findRequiredViewAsType(source, R.id.staging_text_one2, "field 'mStagingTextOne2'", RelativeLayout.class);
        target.mStagingResultTwo = Utils.findRequiredViewAsType(source, R.id.staging_result_two, "field 'mStagingResultTwo'", TextView.class);
        target.mStagingLinearOne3 = Utils.findRequiredViewAsType(source, R.id.staging_linear_one3, "field 'mStagingLinearOne3'", RelativeLayout.class);
        target.mStagingResultThree = Utils.findRequiredViewAsType(source, R.id.staging_result_three, "field 'mStagingResultThree'", TextView.class);
        target.mShopAllRlShop = Utils.findRequiredViewAsType(source, R.id.shop_all_rl_shop, "field 'mShopAllRlShop'", RelativeLayout.class);
        target.mStagingResultTopTextWan = Utils.findRequiredViewAsType(source, R.id.staging_result_top_text_wan, "field 'mStagingResultTopTextWan'", TextView.class);
    }

    @Override
    public void unbind() {
        StagingActivity target = this.target;
        // A second unbind call throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.")
        ;
        // target is cleared before the fields, so a call made while clearing is in progress is
        // also rejected.
        this.target = null;

        target.mBack = null;
        target.mStagingCarName = null;
        target.mShopLinearCity = null;
        target.mStagingCarPrice = null;
        target.mShopLinearAddress = null;
        target.mShopRlTop = null;
        target.mStagingTextOne = null;
        target.mStagingLinearOne = null;
        target.mStagingTextTwo = null;
        target.mStagingLinearTwo = null;
        target.mStagingTextThree = null;
        target.mStagingLinearThree = null;
        target.mStagingLinearAll = null;
        target.mStagingResultTopText = null;
        target.mStagingResultAllLinear = null;
        target.mStagingLinearTopText = null;
        target.mStagingResultOne = null;
        target.mStagingTextOne2 = null;
        target.mStagingResultTwo = null;
        target.mStagingLinearOne3 = null;
        target.mStagingResultThree = null;
        target.mShopAllRlShop = null;
        target.mStagingResultTopTextWan = null;

        // Each listener is detached before the view reference is dropped, so later clicks on a
        // retained view no longer reach the activity.
        backView.setOnClickListener(null);
        backView = null;
        linearOneView.setOnClickListener(null);
        linearOneView = null;
        linearTwoView.setOnClickListener(null);
        linearTwoView = null;
        linearThreeView.setOnClickListener(null);
        linearThreeView = null;
    }
}
