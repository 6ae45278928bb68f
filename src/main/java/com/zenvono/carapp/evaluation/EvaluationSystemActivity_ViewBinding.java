/*
 * Binds the evaluation screen's layout to its activity. The constructor looks up eighteen views by
 * resource id in the given source view, casts each to its expected widget type and stores it in a
 * field of the target. Nine of them also get a click listener that forwards to the target's single
 * onViewClick handler. Those nine are kept in this object's own fields so that unbind can detach
 * their listeners later. The constructor must run once the layout exists; unbind may then run
 * exactly once, leaving the target's view fields null.
 */
package com.zenvono.carapp.evaluation;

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

/**
 * Implements ButterKnife's Unbinder so the activity can release all of its view references and
 * click listeners with one call.
 */
public class EvaluationSystemActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null, and that null is also how a
   * second unbind call is detected.
   */
  private EvaluationSystemActivity target;

  /**
   * Clickable view stored here as well as in the target, so unbind can still remove its listener
   * after the target's field is nulled; the eight fields below do the same for the other clickable
   * views.
   */
  private View backView;

  private View linearCityView;

  private View imgLicenseOneView;

  private View imgLicenseTwoView;

  private View linearBrandView;

  private View linearTimeView;

  private View btnStartView;

  private View licenseRlRvView;

  private View licenseTwoRlRvView;

  /**
   * Every lookup is required: if an id is absent from source, or the view is not of the requested
   * class, the ButterKnife helper throws and binding stops. The quoted field and method names only
   * feed that exception's message, which shows which binding failed.
   */
  public EvaluationSystemActivity_ViewBinding(final EvaluationSystemActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because that view is both cast into the target's field and
    // saved in one of this object's fields.
    View view;
    view = Utils.findRequiredView(source, R.id.evaluation_system_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.evaluation_system_back, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick. All nine
    // clickable views call the same onViewClick, which has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so this object keeps
    // no field for them.
    target.mEvaluationSystemTextCity = Utils.findRequiredViewAsType(source, R.id.evaluation_system_text_city, "field 'mEvaluationSystemTextCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_system_linear_city, "field 'mEvaluationSystemLinearCity' and method 'onViewClick'");
    target.mEvaluationSystemLinearCity = Utils.castView(view, R.id.evaluation_system_linear_city, "field 'mEvaluationSystemLinearCity'", LinearLayout.class);
    linearCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationSystemTextLicenseOne = Utils.findRequiredViewAsType(source, R.id.evaluation_system_text_license_one, "field 'mEvaluationSystemTextLicenseOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_system_img_license_one, "field 'mEvaluationSystemImgLicenseOne' and method 'onViewClick'");
    target.mEvaluationSystemImgLicenseOne = Utils.castView(view, R.id.evaluation_system_img_license_one, "field 'mEvaluationSystemImgLicenseOne'", ImageView.class);
    imgLicenseOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationSystemTextLicenseTwo = Utils.findRequiredViewAsType(source, R.id.evaluation_system_text_license_two, "field 'mEvaluationSystemTextLicenseTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_system_img_license_two, "field 'mEvaluationSystemImgLicenseTwo' and method 'onViewClick'");
    target.mEvaluationSystemImgLicenseTwo = Utils.castView(view, R.id.evaluation_system_img_license_two, "field 'mEvaluationSystemImgLicenseTwo'", ImageView.class);
    imgLicenseTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationSystemTextBrand = Utils.findRequiredViewAsType(source, R.id.evaluation_system_text_brand, "field 'mEvaluationSystemTextBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_system_linear_brand, "field 'mEvaluationSystemLinearBrand' and method 'onViewClick'");
    target.mEvaluationSystemLinearBrand = Utils.castView(view, R.id.evaluation_system_linear_brand, "field 'mEvaluationSystemLinearBrand'", LinearLayout.class);
    linearBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationSystemTextTime = Utils.findRequiredViewAsType(source, R.id.evaluation_system_text_time, "field 'mEvaluationSystemTextTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_system_linear_time, "field 'mEvaluationSystemLinearTime' and method 'onViewClick'");
    target.mEvaluationSystemLinearTime = Utils.castView(view, R.id.evaluation_system_linear_time, "field 'mEvaluationSystemLinearTime'", LinearLayout.class);
    linearTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The mileage field is an EditText, so unlike the other text fields it takes typed input;
    // neither it nor its container gets a click listener.
    target.mEvaluationSystemTextMile = Utils.findRequiredViewAsType(source, R.id.evaluation_system_text_mile, "field 'mEvaluationSystemTextMile'", EditText.class);
    target.mEvaluationSystemLinearMile = Utils.findRequiredViewAsType(source, R.id.evaluation_system_linear_mile, "field 'mEvaluationSystemLinearMile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.evaluation_system_btn_start, "field 'mEvaluationSystemBtnStart' and method 'onViewClick'");
    target.mEvaluationSystemBtnStart = Utils.castView(view, R.id.evaluation_system_btn_start, "field 'mEvaluationSystemBtnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The license list itself gets no listener, while the layout bound next, which wraps it,
    // forwards its clicks to onViewClick; the second license list below follows the same pattern.
    target.mEvaluationSystemLicenseRv = Utils.findRequiredViewAsType(source, R.id.evaluation_system_license_rv, "field 'mEvaluationSystemLicenseRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_system_license_rl_rv, "field 'mEvaluationSystemLicenseRlRv' and method 'onViewClick'");
    target.mEvaluationSystemLicenseRlRv = Utils.castView(view, R.id.evaluation_system_license_rl_rv, "field 'mEvaluationSystemLicenseRlRv'", RelativeLayout.class);
    licenseRlRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationSystemLicenseTwoRv = Utils.findRequiredViewAsType(source, R.id.evaluation_system_license_two_rv, "field 'mEvaluationSystemLicenseTwoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_system_license_two_rl_rv, "field 'mEvaluationSystemLicenseTwoRlRv' and method 'onViewClick'");
    target.mEvaluationSystemLicenseTwoRlRv = Utils.castView(view, R.id.evaluation_system_license_two_rl_rv, "field 'mEvaluationSystemLicenseTwoRlRv'", RelativeLayout.class);
    licenseTwoRlRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Releases the bindings in a fixed order: first the target reference, then every view field of
   * the target, then the listener on each stored clickable view.
   */
  @Override
  public void unbind() {
    EvaluationSystemActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released from this point on;
    // the rest of the method works on the local copy.
    this.target = null;

    target.mBack = null;
    target.mEvaluationSystemTextCity = null;
    target.mEvaluationSystemLinearCity = null;
    target.mEvaluationSystemTextLicenseOne = null;
    target.mEvaluationSystemImgLicenseOne = null;
    target.mEvaluationSystemTextLicenseTwo = null;
    target.mEvaluationSystemImgLicenseTwo = null;
    target.mEvaluationSystemTextBrand = null;
    target.mEvaluationSystemLinearBrand = null;
    target.mEvaluationSystemTextTime = null;
    target.mEvaluationSystemLinearTime = null;
    target.mEvaluationSystemTextMile = null;
    target.mEvaluationSystemLinearMile = null;
    target.mEvaluationSystemBtnStart = null;
    target.mEvaluationSystemLicenseRv = null;
    target.mEvaluationSystemLicenseRlRv = null;
    target.mEvaluationSystemLicenseTwoRv = null;
    target.mEvaluationSystemLicenseTwoRlRv = null;

    // Listeners are removed through the stored views because the target's fields are already null
    // here. Clearing them also drops each anonymous listener's reference to the target activity.
    backView.setOnClickListener(null);
    backView = null;
    linearCityView.setOnClickListener(null);
    linearCityView = null;
    imgLicenseOneView.setOnClickListener(null);
    imgLicenseOneView = null;
    imgLicenseTwoView.setOnClickListener(null);
    imgLicenseTwoView = null;
    linearBrandView.setOnClickListener(null);
    linearBrandView = null;
    linearTimeView.setOnClickListener(null);
    linearTimeView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    licenseRlRvView.setOnClickListener(null);
    licenseRlRvView = null;
    licenseTwoRlRvView.setOnClickListener(null);
    licenseTwoRlRvView = null;
  }
}
