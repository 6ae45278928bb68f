/*
 * Wires the buy screen's layout views into BuyActivity's fields and sends clicks on ten of them to
 * the activity's single onLinearClick handler. The constructor finds every view by resource id
 * inside the given source view, casts it to the field's declared type and assigns it straight onto
 * the activity, so those activity fields cannot be private. The ten clickable views are also kept
 * in this object's own fields, because unbind needs them to remove the listeners after it has
 * already nulled the activity's references. Create it once after the layout is inflated, and call
 * unbind at most once afterwards.
 */
package com.zenvono.carapp.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;
import com.youth.banner.Banner;

public class BuyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the binding as already cleared.
   */
  private BuyActivity target;

  /**
   * Each of these View fields keeps the raw view that received a click listener, so unbind can
   * still detach it after the activity's own field for that view has been set to null.
   */
  private View buyLinearLocationView;

  private View buyLinearSearchView;

  private View buyImgChangeView;

  private View buyLinearSmartView;

  private View buyLinearPriceView;

  private View buyLinearBrandView;

  private View buyLinearSelectView;

  private View buyAdImgView;

  private View priceOrderBtnEnsureView;

  private View searchResultLinearView;

  /**
   * Every lookup runs eagerly here. If an id is absent from source, or resolves to a view of
   * another class, the required-view helpers throw and the activity is left partly bound. The
   * target parameter is final because each anonymous click listener captures it.
   */
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which combines the lookup and the cast; the quoted
    // description is only used in the error message when the view is missing.
    target.mBuyTextLocation = Utils.findRequiredViewAsType(source, R.id.buy_text_location, "field 'mBuyTextLocation'", TextView.class);
    // A view that also takes a click is bound in two steps: a raw lookup whose description names
    // both the field and the method, then castView for the field, so the same View object can be
    // saved and given its listener.
    view = Utils.findRequiredView(source, R.id.buy_linear_location, "field 'mBuyLinearLocation' and method 'onLinearClick'");
    target.mBuyLinearLocation = Utils.castView(view, R.id.buy_linear_location, "field 'mBuyLinearLocation'", LinearLayout.class);
    buyLinearLocationView = view;
    // DebouncingOnClickListener forwards onClick to doClick and drops further clicks, on this or
    // any other debounced view, until the main thread has run the re-enable it posts after the
    // first one, so a quick double tap reaches onLinearClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler with itself as the argument, so
        // onLinearClick must tell them apart from the view passed in.
        target.onLinearClick(v);
      }
    });
    target.mBuySearchText = Utils.findRequiredViewAsType(source, R.id.buy_search_text, "field 'mBuySearchText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_linear_search, "field 'mBuyLinearSearch' and method 'onLinearClick'");
    target.mBuyLinearSearch = Utils.castView(view, R.id.buy_linear_search, "field 'mBuyLinearSearch'", LinearLayout.class);
    buyLinearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
    // Unlike its neighbours this clickable view is an ImageView; castView checks the class, so
    // changing the widget type in the layout makes this constructor throw.
    view = Utils.findRequiredView(source, R.id.buy_img_change, "field 'mBuyImgChange' and method 'onLinearClick'");
    target.mBuyImgChange = Utils.castView(view, R.id.buy_img_change, "field 'mBuyImgChange'", ImageView.class);
    buyImgChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
    // The banner is bound to its field but gets no listener here.
    target.mBuyBanner = Utils.findRequiredViewAsType(source, R.id.buy_banner, "field 'mBuyBanner'", Banner.class);
    target.mBuyTextSmart = Utils.findRequiredViewAsType(source, R.id.buy_text_smart, "field 'mBuyTextSmart'", TextView.class);
    target.mBuyImgSmart = Utils.findRequiredViewAsType(source, R.id.buy_img_smart, "field 'mBuyImgSmart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_linear_smart, "field 'mBuyLinearSmart' and method 'onLinearClick'");
    target.mBuyLinearSmart = Utils.castView(view, R.id.buy_linear_smart, "field 'mBuyLinearSmart'", LinearLayout.class);
    buyLinearSmartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
    target.mBuyTextPrice = Utils.findRequiredViewAsType(source, R.id.buy_text_price, "field 'mBuyTextPrice'", TextView.class);
    target.mBuyImgPrice = Utils.findRequiredViewAsType(source, R.id.buy_img_price, "field 'mBuyImgPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_linear_price, "field 'mBuyLinearPrice' and method 'onLinearClick'");
    target.mBuyLinearPrice = Utils.castView(view, R.id.buy_linear_price, "field 'mBuyLinearPrice'", LinearLayout.class);
    buyLinearPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
    target.mBuyTextBrand = Utils.findRequiredViewAsType(source, R.id.buy_text_brand, "field 'mBuyTextBrand'", TextView.class);
    target.mBuyImgBrand = Utils.findRequiredViewAsType(source, R.id.buy_img_brand, "field 'mBuyImgBrand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_linear_brand, "field 'mBuyLinearBrand' and method 'onLinearClick'");
    target.mBuyLinearBrand = Utils.castView(view, R.id.buy_linear_brand, "field 'mBuyLinearBrand'", LinearLayout.class);
    buyLinearBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
    target.mBuyTextSelect = Utils.findRequiredViewAsType(source, R.id.buy_text_select, "field 'mBuyTextSelect'", TextView.class);
    target.mBuyImgSelect = Utils.findRequiredViewAsType(source, R.id.buy_img_select, "field 'mBuyImgSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_linear_select, "field 'mBuyLinearSelect' and method 'onLinearClick'");
    target.mBuyLinearSelect = Utils.castView(view, R.id.buy_linear_select, "field 'mBuyLinearSelect'", LinearLayout.class);
    buyLinearSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
    target.mTabLine = Utils.findRequiredViewAsType(source, R.id.buy_tab_line, "field 'mTabLine'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.buy_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.buy_ad_img, "field 'mBuyAdImg' and method 'onLinearClick'");
    target.mBuyAdImg = Utils.castView(view, R.id.buy_ad_img, "field 'mBuyAdImg'", ImageView.class);
    buyAdImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
    // Bound with findRequiredView and no cast, so the field only has to be a View and the layout
    // may use any widget class for this id.
    target.mBuyLinearSmartSpinnerList = Utils.findRequiredView(source, R.id.buy_linear_smart_spinner_list, "field 'mBuyLinearSmartSpinnerList'");
    target.mSubSiftSmartOrderRv = Utils.findRequiredViewAsType(source, R.id.sub_sift_smart_order_rv, "field 'mSubSiftSmartOrderRv'", RecyclerView.class);
    target.mSubSiftPriceOrderRv = Utils.findRequiredViewAsType(source, R.id.sub_sift_price_order_rv, "field 'mSubSiftPriceOrderRv'", RecyclerView.class);
    target.mBuyTextChangeType = Utils.findRequiredViewAsType(source, R.id.buy_text_change_type, "field 'mBuyTextChangeType'", TextView.class);
    target.mSubSiftPriceOrderText = Utils.findRequiredViewAsType(source, R.id.sub_sift_price_order_text, "field 'mSubSiftPriceOrderText'", TextView.class);
    // This button reports to the same onLinearClick as the other nine clickable views, so its id
    // has to be handled there as well.
    view = Utils.findRequiredView(source, R.id.sub_sift_price_order_btn_ensure, "field 'mSubSiftPriceOrderBtnEnsure' and method 'onLinearClick'");
    target.mSubSiftPriceOrderBtnEnsure = Utils.castView(view, R.id.sub_sift_price_order_btn_ensure, "field 'mSubSiftPriceOrderBtnEnsure'", Button.class);
    priceOrderBtnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
    target.mSubSiftPriceOrderLinear = Utils.findRequiredViewAsType(source, R.id.sub_sift_price_order_linear, "field 'mSubSiftPriceOrderLinear'", LinearLayout.class);
    target.mBuySearchResultText = Utils.findRequiredViewAsType(source, R.id.buy_search_result_text, "field 'mBuySearchResultText'", TextView.class);
    // Last clickable view; it is saved in searchResultLinearView, which unbind clears last.
    view = Utils.findRequiredView(source, R.id.buy_search_result_linear, "field 'mBuySearchResultLinear' and method 'onLinearClick'");
    target.mBuySearchResultLinear = Utils.castView(view, R.id.buy_search_result_linear, "field 'mBuySearchResultLinear'", LinearLayout.class);
    searchResultLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinearClick(v);
      }
    });
  }

  /**
   * Drops the activity's view references and removes every listener set in the constructor, so
   * neither the views nor this binding keep hold of the activity.
   */
  @Override
  public void unbind() {
    BuyActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind no more than once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing it first means a repeat call is rejected even if a later step throws.
    this.target = null;

    // All 30 activity fields set in the constructor are reset here, in the same order, including
    // the ones that never got a listener.
    target.mBuyTextLocation = null;
    target.mBuyLinearLocation = null;
    target.mBuySearchText = null;
    target.mBuyLinearSearch = null;
    target.mBuyImgChange = null;
    target.mBuyBanner = null;
    target.mBuyTextSmart = null;
    target.mBuyImgSmart = null;
    target.mBuyLinearSmart = null;
    target.mBuyTextPrice = null;
    target.mBuyImgPrice = null;
    target.mBuyLinearPrice = null;
    target.mBuyTextBrand = null;
    target.mBuyImgBrand = null;
    target.mBuyLinearBrand = null;
    target.mBuyTextSelect = null;
    target.mBuyImgSelect = null;
    target.mBuyLinearSelect = null;
    target.mTabLine = null;
    target.mViewPager = null;
    target.mBuyAdImg = null;
    target.mBuyLinearSmartSpinnerList = null;
    target.mSubSiftSmartOrderRv = null;
    target.mSubSiftPriceOrderRv = null;
    target.mBuyTextChangeType = null;
    target.mSubSiftPriceOrderText = null;
    target.mSubSiftPriceOrderBtnEnsure = null;
    target.mSubSiftPriceOrderLinear = null;
    target.mBuySearchResultText = null;
    target.mBuySearchResultLinear = null;

    // Setting the listener to null releases the anonymous listener that captured target; the saved
    // view reference is then dropped from this binding as well.
    buyLinearLocationView.setOnClickListener(null);
    buyLinearLocationView = null;
    buyLinearSearchView.setOnClickListener(null);
    buyLinearSearchView = null;
    buyImgChangeView.setOnClickListener(null);
    buyImgChangeView = null;
    buyLinearSmartView.setOnClickListener(null);
    buyLinearSmartView = null;
    buyLinearPriceView.setOnClickListener(null);
    buyLinearPriceView = null;
    buyLinearBrandView.setOnClickListener(null);
    buyLinearBrandView = null;
    buyLinearSelectView.setOnClickListener(null);
    buyLinearSelectView = null;
    buyAdImgView.setOnClickListener(null);
    buyAdImgView = null;
    priceOrderBtnEnsureView.setOnClickListener(null);
    priceOrderBtnEnsureView = null;
    searchResultLinearView.setOnClickListener(null);
    searchResultLinearView = null;
  }
}
