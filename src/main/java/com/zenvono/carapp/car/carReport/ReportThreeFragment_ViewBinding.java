/*
 * Sets ReportThreeFragment's image field from a given root and clears it on unbind. The lookup
 * fails at once if the id is missing or the view isn't an ImageView. unbind nulls target before
 * clearing the field, so calling it twice throws.
 */
package com.zenvono.carapp.car.carReport;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class ReportThreeFragment_ViewBinding implements Unbinder {
  private ReportThreeFragment target;

  public ReportThreeFragment_ViewBinding(ReportThreeFragment target, View source) {
    this.target = target;

    target.mHolderCarReportFragmentImgThree = Utils.findRequiredViewAsType(source, R.id.holder_car_report_fragment_img_three, "field 'mHolderCarReportFragmentImgThree'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHolderCarReportFragmentImgThree = null;
  }
}
