/*
 * Serves a list of fragments to a pager, one page per element, in list order.
 */
package com.zenvono.carapp.buy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagerSlideAdapter extends FragmentPagerAdapter {
   private List<? extends Fragment> fragments;
   
   public PagerSlideAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
      super(fm);
      // Stored by reference, not copied, so getItem and getCount read the list as it is whenever
      // the pager asks.
      this.fragments = fragments;
   }
   
   @Override
   public Fragment getItem(int position) {
      return fragments.get(position);
   }
   
   @Override
   public int getCount() {
      return fragments.size();
   }

}
