/*
 * Serves a fixed list of prebuilt views as pager pages. A page's view is added to the container
 * when the pager asks for it and removed when the pager drops it. The list keeps every view, so a
 * removed page can be added again later.
 */
package com.zenvono.carapp.main.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

public class MainAdapter extends PagerAdapter implements Serializable{


  private List<View> views;

  public MainAdapter(List<View> views) {
    this.views = views;
  }

  @Override
  public int getCount() {

    return views.size();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(views.get(position));
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(views.get(position), 0);
    return views.get(position);
  }

  @Override
  public boolean isViewFromObject(View arg0, Object arg1) {
    // Each page's key object is its own view, so checking identity is enough.
    return arg0 == arg1;
  }
}
