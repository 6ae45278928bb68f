/*
 * Inflates activity_web and calls ButterKnife.bind on itself; onViewClick closes the screen for
 * whatever view is passed to it.
 */
package com.zenvono.carapp.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvono.carapp.R;
import com.cynolia.widget.base.BaseActivity;

/**
 * A title bar with a back button over a web view, bound by WebActivity_ViewBinding. Nothing starts
 * it: it only shows its layout, and back closes it.
 */
public class WebActivity extends BaseActivity {

  ImageView mBack;
  TextView mWebTextTitle;
  WebView mWebWebView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    ButterKnife.bind(this);
  }

  /**
   * The view argument is not read; any call finishes the activity.
   */
  public void onViewClick(View view) {
    finish();
  }
}
