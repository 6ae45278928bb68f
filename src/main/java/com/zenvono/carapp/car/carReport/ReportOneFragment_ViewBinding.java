/*
 * Fills ReportOneFragment's image field from a given root and clears it again on unbind. The
 * constructor fails at once if the root lacks that id or the view isn't an ImageView. Because
 * unbind nulls target on its first call, a second call throws.
 */
package com.zenvono.carapp.car.carReport;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class ReportOneFragment_ViewBinding implements Unbinder {
  private ReportOneFragment target;

  public ReportOneFragment_ViewBinding(ReportOneFragment target, View source) {
    this.target = target;

    target.mHolderCarReportFragmentImgOne = Utils.findRequiredViewAsType(source, R.id.holder_car_report_fragment_img_one, "field 'mHolderCarReportFragmentImgOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHolderCarReportFragmentImgOne = null;
  }
}
