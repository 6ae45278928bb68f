/*
 * Connects MineActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each view by id in source, casts it to the field's type and stores it on
 * target. For the fifteen clickable views it also keeps the view in a private field and installs a
 * listener that forwards to onViewClick. unbind undoes both steps, clearing the activity's fields
 * and detaching every listener, and it can run only once.
 */
package com.zenvono.carapp.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvono.carapp.R;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is what marks
   * the bindings as cleared.
   */
  private MineActivity target;

  /**
   * Each of these view fields is kept only so unbind can detach its listener. Views without a
   * click binding, such as the name text, the invite code text, the top layout, the swipe layout
   * and the two panels, have no such field.
   */
  private View viewMineHeadIcon;

  private View viewMineInfoMore;

  private View viewMineImageMessage;

  private View viewMineImageSettings;

  private View viewMineLinearCollect;

  private View viewMineLinearOrdersBuy;

  private View viewMineLinearOrdersSale;

  private View viewMineLinearOrdersPrice;

  private View viewMineLinearOrdersSubscribe;

  private View viewMineLinearFeedback;

  private View viewMineLinearCoupon;

  private View viewMineLinearHistory;

  private View viewMineLinearInvite;

  private View viewMineInfoRlAll;

  private View viewMineLinearPhone;

  /**
   * Every id looked up must exist in source; the description string passed with each lookup names
   * the field (and method) in the error raised when an id is missing or has the wrong type.
   */
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps, find then cast, because the uncast View is also needed for
    // the listener and for the private field. Plain fields use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.mine_head_icon, "field 'mMineHeadIcon' and method 'onViewClick'");
    target.mMineHeadIcon = Utils.castView(view, R.id.mine_head_icon, "field 'mMineHeadIcon'", RoundedImageView.class);
    viewMineHeadIcon = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onViewClick, which picks the destination from
        // v.getId().
        target.onViewClick(v);
      }
    });
    // Display-only text views: bound without a listener, so taps on them reach nothing here.
    target.mMineTextName = Utils.findRequiredViewAsType(source, R.id.mine_text_name, "field 'mMineTextName'", TextView.class);
    target.mMineTextInviteCode = Utils.findRequiredViewAsType(source, R.id.mine_text_invite_code, "field 'mMineTextInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_info_more, "field 'mMineInfoMore' and method 'onViewClick'");
    target.mMineInfoMore = Utils.castView(view, R.id.mine_info_more, "field 'mMineInfoMore'", ImageView.class);
    viewMineInfoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_image_message, "field 'mMineImageMessage' and method 'onViewClick'");
    target.mMineImageMessage = Utils.castView(view, R.id.mine_image_message, "field 'mMineImageMessage'", ImageView.class);
    viewMineImageMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_image_settings, "field 'mMineImageSettings' and method 'onViewClick'");
    target.mMineImageSettings = Utils.castView(view, R.id.mine_image_settings, "field 'mMineImageSettings'", ImageView.class);
    viewMineImageSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound for the field only; mine_rl_top is not in the @OnClick list and gets no listener.
    target.mMineRlTop = Utils.findRequiredViewAsType(source, R.id.mine_rl_top, "field 'mMineRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_linear_orders_buy, "field 'mMineLinearOrdersBuy' and method 'onViewClick'");
    target.mMineLinearOrdersBuy = Utils.castView(view, R.id.mine_linear_orders_buy, "field 'mMineLinearOrdersBuy'", LinearLayout.class);
    viewMineLinearOrdersBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear_orders_sale, "field 'mMineLinearOrdersSale' and method 'onViewClick'");
    target.mMineLinearOrdersSale = Utils.castView(view, R.id.mine_linear_orders_sale, "field 'mMineLinearOrdersSale'", LinearLayout.class);
    viewMineLinearOrdersSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear_orders_subscribe, "field 'mMineLinearOrdersSubscribe' and method 'onViewClick'");
    target.mMineLinearOrdersSubscribe = Utils.castView(view, R.id.mine_linear_orders_subscribe, "field 'mMineLinearOrdersSubscribe'", LinearLayout.class);
    viewMineLinearOrdersSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear_orders_price, "field 'mMineLinearOrdersPrice' and method 'onViewClick'");
    target.mMineLinearOrdersPrice = Utils.castView(view, R.id.mine_linear_orders_price, "field 'mMineLinearOrdersPrice'", LinearLayout.class);
    viewMineLinearOrdersPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear_collect, "field 'mMineLinearCollect' and method 'onViewClick'");
    target.mMineLinearCollect = Utils.castView(view, R.id.mine_linear_collect, "field 'mMineLinearCollect'", LinearLayout.class);
    viewMineLinearCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This field name has no leading "m", unlike its neighbours, and the string must match the
    // activity's field name mineLinearCoupon exactly.
    view = Utils.findRequiredView(source, R.id.mine_linear_coupon, "field 'mineLinearCoupon' and method 'onViewClick'");
    target.mineLinearCoupon = Utils.castView(view, R.id.mine_linear_coupon, "field 'mineLinearCoupon'", LinearLayout.class);
    viewMineLinearCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear_history, "field 'mMineLinearHistory' and method 'onViewClick'");
    target.mMineLinearHistory = Utils.castView(view, R.id.mine_linear_history, "field 'mMineLinearHistory'", LinearLayout.class);
    viewMineLinearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear_invite, "field 'mMineLinearInvite' and method 'onViewClick'");
    target.mMineLinearInvite = Utils.castView(view, R.id.mine_linear_invite, "field 'mMineLinearInvite'", LinearLayout.class);
    viewMineLinearInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear_feedback, "field 'mMineLinearFeedback' and method 'onViewClick'");
    target.mMineLinearFeedback = Utils.castView(view, R.id.mine_linear_feedback, "field 'mMineLinearFeedback'", LinearLayout.class);
    viewMineLinearFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linear_phone, "field 'mMineLinearPhone' and method 'onViewClick'");
    target.mMineLinearPhone = Utils.castView(view, R.id.mine_linear_phone, "field 'mMineLinearPhone'", LinearLayout.class);
    viewMineLinearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // mSwipe is assigned here, which is why onCreate can disable it right after ButterKnife.bind.
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mine_swipe_refresh, "field 'mSwipe'", SwipeRefreshLayout.class);
    // Shares a destination with mine_info_more and mine_head_icon in onViewClick, but still gets
    // its own listener and its own field.
    view = Utils.findRequiredView(source, R.id.mine_info_rl_all, "field 'mMineInfoRlAll' and method 'onViewClick'");
    target.mMineInfoRlAll = Utils.castView(view, R.id.mine_info_rl_all, "field 'mMineInfoRlAll'", RelativeLayout.class);
    viewMineInfoRlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The two account panels: bound without listeners; loadPage and onEvent toggle their
    // visibility.
    target.mMineAllLinearHave = Utils.findRequiredViewAsType(source, R.id.mine_all_linear_have, "field 'mMineAllLinearHave'", LinearLayout.class);
    target.mMineAllLinearNo = Utils.findRequiredViewAsType(source, R.id.mine_all_linear_no, "field 'mMineAllLinearNo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled first, so a second unbind call sees null
    // and throws instead of clearing twice.
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the activity object still exists;
    // onViewClick or loadPage running after this would find null views.
    target.mMineHeadIcon = null;
    target.mMineTextName = null;
    target.mMineTextInviteCode = null;
    target.mMineInfoMore = null;
    target.mMineImageMessage = null;
    target.mMineImageSettings = null;
    target.mMineRlTop = null;
    target.mMineLinearOrdersBuy = null;
    target.mMineLinearOrdersSale = null;
    target.mMineLinearOrdersSubscribe = null;
    target.mMineLinearOrdersPrice = null;
    target.mMineLinearCollect = null;
    target.mineLinearCoupon = null;
    target.mMineLinearHistory = null;
    target.mMineLinearInvite = null;
    target.mMineLinearFeedback = null;
    target.mMineLinearPhone = null;
    target.mSwipe = null;
    target.mMineInfoRlAll = null;
    target.mMineAllLinearHave = null;
    target.mMineAllLinearNo = null;

    // Each listener captured target when it was created in the constructor; removing it stops a
    // view that outlives the activity from keeping the activity reachable or forwarding clicks to
    // it.
    viewMineHeadIcon.setOnClickListener(null);
    viewMineHeadIcon = null;
    viewMineInfoMore.setOnClickListener(null);
    viewMineInfoMore = null;
    viewMineImageMessage.setOnClickListener(null);
    viewMineImageMessage = null;
    viewMineImageSettings.setOnClickListener(null);
    viewMineImageSettings = null;
    viewMineLinearOrdersBuy.setOnClickListener(null);
    viewMineLinearOrdersBuy = null;
    viewMineLinearOrdersSale.setOnClickListener(null);
    viewMineLinearOrdersSale = null;
    viewMineLinearOrdersSubscribe.setOnClickListener(null);
    viewMineLinearOrdersSubscribe = null;
    viewMineLinearOrdersPrice.setOnClickListener(null);
    viewMineLinearOrdersPrice = null;
    viewMineLinearCollect.setOnClickListener(null);
    viewMineLinearCollect = null;
    viewMineLinearCoupon.setOnClickListener(null);
    viewMineLinearCoupon = null;
    viewMineLinearHistory.setOnClickListener(null);
    viewMineLinearHistory = null;
    viewMineLinearInvite.setOnClickListener(null);
    viewMineLinearInvite = null;
    viewMineLinearFeedback.setOnClickListener(null);
    viewMineLinearFeedback = null;
    viewMineLinearPhone.setOnClickListener(null);
    viewMineLinearPhone = null;
    viewMineInfoRlAll.setOnClickListener(null);
    viewMineInfoRlAll = null;
  }
}
