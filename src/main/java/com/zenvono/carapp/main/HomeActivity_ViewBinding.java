/*
 * Binds HomeActivity's swipe layout and RecyclerView from the inflated layout and nulls both on
 * unbind, which throws if called a second time.
 */
package com.zenvono.carapp.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Both lookups throw if the id is missing from source or the view has another class.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'mHomeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipe = null;
    target.mHomeRecyclerView = null;
  }
}
