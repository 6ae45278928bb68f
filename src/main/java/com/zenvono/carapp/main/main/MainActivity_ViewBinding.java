/*
 * Binds MainActivity's tab bar and pager fields from the layout; each lookup throws if its id is
 * missing or the view has the wrong type. unbind sets both fields to null and throws if called a
 * second time.
 */
package com.zenvono.carapp.main.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.main_tab, "field 'mTabLayout'", PageNavigationView.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.main_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
