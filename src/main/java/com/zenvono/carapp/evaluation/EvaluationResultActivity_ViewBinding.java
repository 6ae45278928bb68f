/*
 * Binds views from a layout to fields of EvaluationResultActivity and sends clicks on the back
 * button and four linear layouts to the activity's onViewClick. The constructor looks up each view
 * by id under source, casts it to the field's type and stores it on target. The five clickable
 * views are also kept in this object's own fields. Call the constructor once and unbind at most
 * once; unbind nulls every bound field, detaches the five listeners and drops the target.
 */
package com.zenvono.carapp.evaluation;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class EvaluationResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that bindings were already
   * cleared.
   */
  private EvaluationResultActivity target;

  /**
   * Kept apart from target.mBack so unbind can still detach the listener after the activity's
   * fields have been nulled; the other viewLinear fields serve the same purpose.
   */
  private View viewBack;

  private View viewLinearOne;

  private View viewLinearTwo;

  private View viewLinearThree;

  private View viewLinearFour;

  /**
   * Utils.findRequiredView fails on any id missing from source, and its message includes the
   * description string. A layout lacking one of these ids therefore fails here, and the activity
   * never sees a half-bound state.
   */
  public EvaluationResultActivity_ViewBinding(final EvaluationResultActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable id; lookup and cast are separate steps so the
    // uncast View can also be saved for listener removal.
    view = Utils.findRequiredView(source, R.id.evaluation_result_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.evaluation_result_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps on the back button produce one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back button and all four layouts share this one handler, so onViewClick must tell
        // them apart by the id of v.
        target.onViewClick(v);
      }
    });
    target.mEvaluationResultName = Utils.findRequiredViewAsType(source, R.id.evaluation_result_name, "field 'mEvaluationResultName'", TextView.class);
    target.mEvaluationResultTime = Utils.findRequiredViewAsType(source, R.id.evaluation_result_time, "field 'mEvaluationResultTime'", TextView.class);
    target.mEvaluationResultLicense = Utils.findRequiredViewAsType(source, R.id.evaluation_result_license, "field 'mEvaluationResultLicense'", TextView.class);
    target.mEvaluationResultMile = Utils.findRequiredViewAsType(source, R.id.evaluation_result_mile, "field 'mEvaluationResultMile'", TextView.class);
    target.mEvaluationResultTextOne = Utils.findRequiredViewAsType(source, R.id.evaluation_result_text_one, "field 'mEvaluationResultTextOne'", TextView.class);
    // Same pattern as the back button: one View object is both the target field and the saved
    // reference for detaching its listener.
    view = Utils.findRequiredView(source, R.id.evaluation_result_linear_one, "field 'mEvaluationResultLinearOne' and method 'onViewClick'");
    target.mEvaluationResultLinearOne = Utils.castView(view, R.id.evaluation_result_linear_one, "field 'mEvaluationResultLinearOne'", LinearLayout.class);
    viewLinearOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationResultTextTwo = Utils.findRequiredViewAsType(source, R.id.evaluation_result_text_two, "field 'mEvaluationResultTextTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_result_linear_two, "field 'mEvaluationResultLinearTwo' and method 'onViewClick'");
    target.mEvaluationResultLinearTwo = Utils.castView(view, R.id.evaluation_result_linear_two, "field 'mEvaluationResultLinearTwo'", LinearLayout.class);
    viewLinearTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationResultTextThree = Utils.findRequiredViewAsType(source, R.id.evaluation_result_text_three, "field 'mEvaluationResultTextThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_result_linear_three, "field 'mEvaluationResultLinearThree' and method 'onViewClick'");
    target.mEvaluationResultLinearThree = Utils.castView(view, R.id.evaluation_result_linear_three, "field 'mEvaluationResultLinearThree'", LinearLayout.class);
    viewLinearThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mEvaluationResultTextFour = Utils.findRequiredViewAsType(source, R.id.evaluation_result_text_four, "field 'mEvaluationResultTextFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_result_linear_four, "field 'mEvaluationResultLinearFour' and method 'onViewClick'");
    target.mEvaluationResultLinearFour = Utils.castView(view, R.id.evaluation_result_linear_four, "field 'mEvaluationResultLinearFour'", LinearLayout.class);
    viewLinearFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The tab line, view pager and the four price texts are only bound and get no listeners, so
    // unbind only nulls them.
    target.mTabLine = Utils.findRequiredViewAsType(source, R.id.evaluation_result_tab_line, "field 'mTabLine'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.evaluation_result_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mResultServerPriceOne = Utils.findRequiredViewAsType(source, R.id.result_server_price_one, "field 'mResultServerPriceOne'", TextView.class);
    target.mResultServerPriceTwo = Utils.findRequiredViewAsType(source, R.id.result_server_price_two, "field 'mResultServerPriceTwo'", TextView.class);
    target.mResultServerPriceThree = Utils.findRequiredViewAsType(source, R.id.result_server_price_three, "field 'mResultServerPriceThree'", TextView.class);
    target.mResultServerPriceFour = Utils.findRequiredViewAsType(source, R.id.result_server_price_four, "field 'mResultServerPriceFour'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationResultActivity target = this.target;
    // A second unbind throws before any field is touched, so a double call leaves nothing partly
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the target reference is already gone even if a later step in this method
    // throws.
    this.target = null;

    target.mBack = null;
    target.mEvaluationResultName = null;
    target.mEvaluationResultTime = null;
    target.mEvaluationResultLicense = null;
    target.mEvaluationResultMile = null;
    target.mEvaluationResultTextOne = null;
    target.mEvaluationResultLinearOne = null;
    target.mEvaluationResultTextTwo = null;
    target.mEvaluationResultLinearTwo = null;
    target.mEvaluationResultTextThree = null;
    target.mEvaluationResultLinearThree = null;
    target.mEvaluationResultTextFour = null;
    target.mEvaluationResultLinearFour = null;
    target.mTabLine = null;
    target.mViewPager = null;
    target.mResultServerPriceOne = null;
    target.mResultServerPriceTwo = null;
    target.mResultServerPriceThree = null;
    target.mResultServerPriceFour = null;

    // The anonymous listeners capture target, so detaching them removes the views' references to
    // the activity; each saved view is then nulled.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLinearOne.setOnClickListener(null);
    viewLinearOne = null;
    viewLinearTwo.setOnClickListener(null);
    viewLinearTwo = null;
    viewLinearThree.setOnClickListener(null);
    viewLinearThree = null;
    viewLinearFour.setOnClickListener(null);
    viewLinearFour = null;
  }
}
