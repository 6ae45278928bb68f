/*
 * Fills ProtocolActivity's web view and back image fields from a given root and routes clicks on
 * the back image to onViewClick. The back view is also kept in backView so unbind can remove its
 * listener after the field is cleared. unbind nulls target first, so a second call throws.
 */
package com.zenvono.carapp.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  private View backView;

  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.webViewProtocol = Utils.findRequiredViewAsType(source, R.id.webView_protocol, "field 'webViewProtocol'", WebView.class);
    view = Utils.findRequiredView(source, R.id.web_protocol_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.web_protocol_back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewProtocol = null;
    target.mBack = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
