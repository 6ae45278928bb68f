/*
 * Fills ReportTwoFragment's image field from a given root and clears it on unbind. The lookup
 * fails immediately if the id is absent or the view isn't an ImageView. Since target is nulled on
 * the first unbind, a second call throws.
 */
package com.zenvono.carapp.car.carReport;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class ReportTwoFragment_ViewBinding implements Unbinder {
  private ReportTwoFragment target;

  public ReportTwoFragment_ViewBinding(ReportTwoFragment target, View source) {
    this.target = target;

    target.mHolderCarReportFragmentImgTwo = Utils.findRequiredViewAsType(source, R.id.holder_car_report_fragment_img_two, "field 'mHolderCarReportFragmentImgTwo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHolderCarReportFragmentImgTwo = null;
  }
}
