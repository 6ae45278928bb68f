/*
 * Binds the views of an offline evaluation layout to the fields of an EvaluationOfflineActivity
 * and routes clicks on ten of them to its onViewClick method. The constructor does all lookups at
 * once against the given root view, so it must run after that layout is in place, and any missing
 * view or wrong type stops it with an exception. Clickable views are also kept in this binding's
 * own fields, because unbind needs them to remove the listeners after it has cleared the
 * activity's fields. unbind may be called only once per binding.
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

public class EvaluationOfflineActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, so a null value here means the bindings were
   * already cleared.
   */
  private EvaluationOfflineActivity target;

  /**
   * This field and the nine View fields below hold each view that gets a click listener; unbind
   * uses them to detach those listeners after the activity's fields are already null.
   */
  private View backView;

  private View cityLinearView;

  private View licenseOneImgView;

  private View licenseTwoImgView;

  private View brandLinearView;

  private View timeLinearView;

  private View startBtnView;

  private View addImgView;

  private View licenseRlRvView;

  private View licenseTwoRlRvView;

  /**
   * Every lookup goes through source, so source must be the root that contains all these ids;
   * target is final because each anonymous listener below captures it.
   */
  public EvaluationOfflineActivity_ViewBinding(final EvaluationOfflineActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the activity field, stored in the
    // matching binding field, then given its listener.
    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method that need it, so the error says what went unbound.
    view = Utils.findRequiredView(source, R.id.evaluation_offline_back, "field 'mBack' and method 'onViewClick'");
    // castView throws if the found view is not an ImageView, so a layout change to another widget
    // type fails here instead of at first use.
    target.mBack = Utils.castView(view, R.id.evaluation_offline_back, "field 'mBack'", ImageView.class);
    backView = view;
    // A DebouncingOnClickListener drops a click that comes before the previous one has been reset,
    // so a quick double tap normally reaches onViewClick once; all ten listeners pass the tapped
    // view, and the activity tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Text views are only looked up and type checked; they get no listener, so nothing here needs
    // to be kept for unbind.
    target.mEvaluationOfflineTextCity = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_text_city, "field 'mEvaluationOfflineTextCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_offline_linear_city, "field 'mEvaluationOfflineLinearCity' and method 'onViewClick'");
    target.mEvaluationOfflineLinearCity = Utils.castView(view, R.id.evaluation_offline_linear_city, "field 'mEvaluationOfflineLinearCity'", LinearLayout.class);
    cityLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationOfflineTextLicenseOne = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_text_license_one, "field 'mEvaluationOfflineTextLicenseOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_offline_img_license_one, "field 'mEvaluationOfflineImgLicenseOne' and method 'onViewClick'");
    target.mEvaluationOfflineImgLicenseOne = Utils.castView(view, R.id.evaluation_offline_img_license_one, "field 'mEvaluationOfflineImgLicenseOne'", ImageView.class);
    licenseOneImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationOfflineTextLicenseTwo = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_text_license_two, "field 'mEvaluationOfflineTextLicenseTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_offline_img_license_two, "field 'mEvaluationOfflineImgLicenseTwo' and method 'onViewClick'");
    target.mEvaluationOfflineImgLicenseTwo = Utils.castView(view, R.id.evaluation_offline_img_license_two, "field 'mEvaluationOfflineImgLicenseTwo'", ImageView.class);
    licenseTwoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationOfflineTextBrand = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_text_brand, "field 'mEvaluationOfflineTextBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_offline_linear_brand, "field 'mEvaluationOfflineLinearBrand' and method 'onViewClick'");
    target.mEvaluationOfflineLinearBrand = Utils.castView(view, R.id.evaluation_offline_linear_brand, "field 'mEvaluationOfflineLinearBrand'", LinearLayout.class);
    brandLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationOfflineTextTime = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_text_time, "field 'mEvaluationOfflineTextTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_offline_linear_time, "field 'mEvaluationOfflineLinearTime' and method 'onViewClick'");
    target.mEvaluationOfflineLinearTime = Utils.castView(view, R.id.evaluation_offline_linear_time, "field 'mEvaluationOfflineLinearTime'", LinearLayout.class);
    timeLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The mileage and mobile inputs are bound as EditText, and their rows have no click handler,
    // unlike the city, brand and time rows.
    target.mEvaluationOfflineTextMile = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_text_mile, "field 'mEvaluationOfflineTextMile'", EditText.class);
    target.mEvaluationOfflineLinearMile = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_linear_mile, "field 'mEvaluationOfflineLinearMile'", LinearLayout.class);
    target.mEvaluationOfflineTextMobile = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_text_mobile, "field 'mEvaluationOfflineTextMobile'", EditText.class);
    target.mEvaluationOfflineLinearMobile = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_linear_mobile, "field 'mEvaluationOfflineLinearMobile'", LinearLayout.class);
    // The start button goes to the same onViewClick as the rows, so that method must handle this
    // id as well.
    view = Utils.findRequiredView(source, R.id.evaluation_offline_btn_start, "field 'mEvaluationOfflineBtnStart' and method 'onViewClick'");
    target.mEvaluationOfflineBtnStart = Utils.castView(view, R.id.evaluation_offline_btn_start, "field 'mEvaluationOfflineBtnStart'", Button.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_offline_img_add, "field 'mEvaluationOfflineImgAdd' and method 'onViewClick'");
    target.mEvaluationOfflineImgAdd = Utils.castView(view, R.id.evaluation_offline_img_add, "field 'mEvaluationOfflineImgAdd'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Only the add icon above is clickable; this image and the two RecyclerViews are bound without
    // listeners.
    target.mEvaluationOfflineImg = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_img, "field 'mEvaluationOfflineImg'", ImageView.class);
    target.mEvaluationOfflineLicenseRv = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_license_rv, "field 'mEvaluationOfflineLicenseRv'", RecyclerView.class);
    // The layouts that hold each RecyclerView take the clicks, not the lists themselves.
    view = Utils.findRequiredView(source, R.id.evaluation_offline_license_rl_rv, "field 'mEvaluationOfflineLicenseRlRv' and method 'onViewClick'");
    target.mEvaluationOfflineLicenseRlRv = Utils.castView(view, R.id.evaluation_offline_license_rl_rv, "field 'mEvaluationOfflineLicenseRlRv'", RelativeLayout.class);
    licenseRlRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationOfflineLicenseTwoRv = Utils.findRequiredViewAsType(source, R.id.evaluation_offline_license_two_rv, "field 'mEvaluationOfflineLicenseTwoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_offline_license_two_rl_rv, "field 'mEvaluationOfflineLicenseTwoRlRv' and method 'onViewClick'");
    target.mEvaluationOfflineLicenseTwoRlRv = Utils.castView(view, R.id.evaluation_offline_license_two_rl_rv, "field 'mEvaluationOfflineLicenseTwoRlRv'", RelativeLayout.class);
    licenseTwoRlRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the activity can still be reached
    // for the field resets below.
    EvaluationOfflineActivity target = this.target;
    // A second unbind call, or one after a failed constructor left target null, fails here instead
    // of hitting null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is cleared, including those without listeners, so the
    // activity holds no views after unbind.
    target.mBack = null;
    target.mEvaluationOfflineTextCity = null;
    target.mEvaluationOfflineLinearCity = null;
    target.mEvaluationOfflineTextLicenseOne = null;
    target.mEvaluationOfflineImgLicenseOne = null;
    target.mEvaluationOfflineTextLicenseTwo = null;
    target.mEvaluationOfflineImgLicenseTwo = null;
    target.mEvaluationOfflineTextBrand = null;
    target.mEvaluationOfflineLinearBrand = null;
    target.mEvaluationOfflineTextTime = null;
    target.mEvaluationOfflineLinearTime = null;
    target.mEvaluationOfflineTextMile = null;
    target.mEvaluationOfflineLinearMile = null;
    target.mEvaluationOfflineTextMobile = null;
    target.mEvaluationOfflineLinearMobile = null;
    target.mEvaluationOfflineBtnStart = null;
    target.mEvaluationOfflineImgAdd = null;
    target.mEvaluationOfflineImg = null;
    target.mEvaluationOfflineLicenseRv = null;
    target.mEvaluationOfflineLicenseRlRv = null;
    target.mEvaluationOfflineLicenseTwoRv = null;
    target.mEvaluationOfflineLicenseTwoRlRv = null;

    // Each listener captures the activity, so a view that outlives the activity would keep it
    // alive until its listener is removed here.
    backView.setOnClickListener(null);
    backView = null;
    cityLinearView.setOnClickListener(null);
    cityLinearView = null;
    licenseOneImgView.setOnClickListener(null);
    licenseOneImgView = null;
    licenseTwoImgView.setOnClickListener(null);
    licenseTwoImgView = null;
    brandLinearView.setOnClickListener(null);
    brandLinearView = null;
    timeLinearView.setOnClickListener(null);
    timeLinearView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    licenseRlRvView.setOnClickListener(null);
    licenseRlRvView = null;
    licenseTwoRlRvView.setOnClickListener(null);
    licenseTwoRlRvView = null;
  }
}
