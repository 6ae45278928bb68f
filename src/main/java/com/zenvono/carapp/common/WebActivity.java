package com.zenvono.carapp.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class WebActivity extends BaseActivity {

  ImageView mBack;
  TextView mWebTextTitle;
  WebView mWebWebView;

  public void onViewClick(View view) {
  }
}
