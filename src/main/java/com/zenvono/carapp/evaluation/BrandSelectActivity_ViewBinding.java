/*
 * Connects BrandSelectActivity's annotated view fields and its back-button click handler to the
 * inflated layout, and undoes that on unbind. The constructor looks up each id in the given source
 * view and throws an exception naming the field if a view is missing or has the wrong type. unbind
 * clears the same fields and the listener, and may be called only once.
 */
package com.zenvono.carapp.evaluation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class BrandSelectActivity_ViewBinding implements Unbinder {
  private BrandSelectActivity target;

  private View sourceView;

  public BrandSelectActivity_ViewBinding(final BrandSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.brand_select_back, "field 'mBack' and method 'onViewClick'");
    target.mBack = Utils.castView(view, R.id.brand_select_back, "field 'mBack'", ImageView.class);
    // Kept so that unbind can detach the click listener.
    sourceView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mBrandSelectRv = Utils.findRequiredViewAsType(source, R.id.brand_select_rv, "field 'mBrandSelectRv'", RecyclerView.class);
    target.mBrandSelectTitle = Utils.findRequiredViewAsType(source, R.id.brand_select_title, "field 'mBrandSelectTitle'", TextView.class);
    target.mBrandSelectSeriesRv = Utils.findRequiredViewAsType(source, R.id.brand_select_series_rv, "field 'mBrandSelectSeriesRv'", RecyclerView.class);
    target.mBrandSelectModelRv = Utils.findRequiredViewAsType(source, R.id.brand_select_model_rv, "field 'mBrandSelectModelRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandSelectActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mBrandSelectRv = null;
    target.mBrandSelectTitle = null;
    target.mBrandSelectSeriesRv = null;
    target.mBrandSelectModelRv = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
