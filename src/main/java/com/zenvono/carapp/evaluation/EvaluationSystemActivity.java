package com.zenvono.carapp.evaluation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class EvaluationSystemActivity extends BaseActivity {

  ImageView mBack;
  TextView mEvaluationSystemTextCity;
  LinearLayout mEvaluationSystemLinearCity;
  TextView mEvaluationSystemTextLicenseOne;
  ImageView mEvaluationSystemImgLicenseOne;
  TextView mEvaluationSystemTextLicenseTwo;
  ImageView mEvaluationSystemImgLicenseTwo;
  TextView mEvaluationSystemTextBrand;
  LinearLayout mEvaluationSystemLinearBrand;
  TextView mEvaluationSystemTextTime;
  LinearLayout mEvaluationSystemLinearTime;
  EditText mEvaluationSystemTextMile;
  LinearLayout mEvaluationSystemLinearMile;
  Button mEvaluationSystemBtnStart;
  RecyclerView mEvaluationSystemLicenseRv;
  RelativeLayout mEvaluationSystemLicenseRlRv;
  RecyclerView mEvaluationSystemLicenseTwoRv;
  RelativeLayout mEvaluationSystemLicenseTwoRlRv;

  public void onViewClick(View view) {
  }
}
