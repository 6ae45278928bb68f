/*
 * Stand-in for the zhpan CircleViewPager library's page holder, not the library: it makes one
 * page's view and shows one item of the page data in it.
 */
package com.zhpan.viewpager.holder;

import android.content.Context;
import android.view.View;

public interface ViewHolder<T> {

    /**
     * Makes the page's view.
     */
    View createView(Context context);

    /**
     * Shows data, the item at position in the page list, in the view made by createView.
     */
    void onBind(Context context, T data, int position);
}
