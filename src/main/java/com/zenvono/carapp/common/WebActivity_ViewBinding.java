/*
 * Fills WebActivity's back image, title text and web view fields from a given root, and sends
 * debounced back-image clicks to its onViewClick. Each lookup fails at once if the view is missing
 * or is of another type. unbind clears the fields and removes the back listener through the saved
 * view, and it nulls target first, so calling it twice throws.
 */
package com.zenvono.carapp.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View backView;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.web_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.web_back, "field 'mBack'", ImageView.class);
    // Kept so unbind can still reach the view after target's field is cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mWebTextTitle = Utils.findRequiredViewAsType(source, R.id.web_text_title, "field 'mWebTextTitle'", TextView.class);
    target.mWebWebView = Utils.findRequiredViewAsType(source, R.id.web_webView, "field 'mWebWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mWebTextTitle = null;
    target.mWebWebView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
