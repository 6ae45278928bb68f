/*
 * Binds the shop screen's layout views into fields of a ShopActivity and sends clicks on four of
 * them to the activity's single onViewClick handler: the change image, the city row, the ensure
 * button and the second change image. The constructor does every lookup at once, and each lookup
 * throws if its id is missing or the view has the wrong type. The four clickable views are kept so
 * that unbind can detach their listeners. unbind may be called only once; after it the target's
 * bound fields are null.
 */
package com.zenvono.carapp.main;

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

import com.amap.api.maps.MapView;
import com.zenvono.carapp.R;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ShopActivity target;

  /**
   * The four View fields below keep the clickable views so their listeners can be removed in
   * unbind. By that point unbind has already set the target's fields to null.
   */
  private View imgChangeView;

  private View linearCityView;

  private View btnEnsureView;

  private View imgChangePcView;

  public ShopActivity_ViewBinding(ShopActivity target, View view) {
    this.target = target;

    // The description string goes into the exception thrown when the id is not found, naming both
    // the field and the click method that need it.
    View view1 = Utils.findRequiredView(view, R.id.shop_img_change, "field 'mShopImgChange' and method 'onViewClick'");
    target.mShopImgChange = Utils.castView(view1, R.id.shop_img_change, "field 'mShopImgChange'", ImageView.class);
    imgChangeView = view1;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler, so onViewClick has to tell them apart by
        // the id of v.
        target.onViewClick(v);
      }
    });
    target.mShopTextCity = Utils.findRequiredViewAsType(view, R.id.shop_text_city, "field 'mShopTextCity'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.shop_linear_city, "field 'mShopLinearCity' and method 'onViewClick'");
    target.mShopLinearCity = Utils.castView(view2, R.id.shop_linear_city, "field 'mShopLinearCity'", LinearLayout.class);
    linearCityView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mShopViewCity = Utils.findRequiredView(view, R.id.shop_view_city, "field 'mShopViewCity'");
    target.mShopEtAddress = Utils.findRequiredViewAsType(view, R.id.shop_et_address, "field 'mShopEtAddress'", EditText.class);
    target.mShopLinearAddress = Utils.findRequiredViewAsType(view, R.id.shop_linear_address, "field 'mShopLinearAddress'", LinearLayout.class);
    target.mShopViewAddress = Utils.findRequiredView(view, R.id.shop_view_address, "field 'mShopViewAddress'");
    View view3 = Utils.findRequiredView(view, R.id.shop_btn_ensure, "field 'mShopBtnEnsure' and method 'onViewClick'");
    target.mShopBtnEnsure = Utils.castView(view3, R.id.shop_btn_ensure, "field 'mShopBtnEnsure'", Button.class);
    btnEnsureView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(view, R.id.shop_list_rv, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mShopListResultLayout = Utils.findRequiredViewAsType(view, R.id.shop_list_result_layout, "field 'mShopListResultLayout'", RelativeLayout.class);
    target.mShopAllRlShop = Utils.findRequiredViewAsType(view, R.id.shop_all_rl_shop, "field 'mShopAllRlShop'", RelativeLayout.class);
    View view4 = Utils.findRequiredView(view, R.id.shop_img_change_pc, "field 'mShopImgChangePc' and method 'onViewClick'");
    target.mShopImgChangePc = Utils.castView(view4, R.id.shop_img_change_pc, "field 'mShopImgChangePc'", ImageView.class);
    imgChangePcView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The map view is bound like any other field; this class does not pass lifecycle calls on to
    // it.
    target.mMapView = Utils.findRequiredViewAsType(view, R.id.map, "field 'mMapView'", MapView.class);
    target.mShopAllRlMap = Utils.findRequiredViewAsType(view, R.id.shop_all_rl_map, "field 'mShopAllRlMap'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind fails here instead of setting fields to null on an activity this binding no
    // longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above catches every later call.
    this.target = null;

    target.mShopImgChange = null;
    target.mShopTextCity = null;
    target.mShopLinearCity = null;
    target.mShopViewCity = null;
    target.mShopEtAddress = null;
    target.mShopLinearAddress = null;
    target.mShopViewAddress = null;
    target.mShopBtnEnsure = null;
    target.pullToRefreshRecyclerView = null;
    target.mShopListResultLayout = null;
    target.mShopAllRlShop = null;
    target.mShopImgChangePc = null;
    target.mMapView = null;
    target.mShopAllRlMap = null;

    // Removing the listeners stops the kept views from referring to the activity through the
    // anonymous listener classes.
    imgChangeView.setOnClickListener(null);
    imgChangeView = null;
    linearCityView.setOnClickListener(null);
    linearCityView = null;
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
    imgChangePcView.setOnClickListener(null);
    imgChangePcView = null;
  }
}
