/*
 * Stand-in for the zhpan CircleViewPager library's page holder, not the library: it makes one
 * page's view and shows one item of the page data in it. Named as the app's callers name it.
 */
package com.zhpan.viewpager.a;

import android.content.Context;
import android.view.View;

public interface b_2<T> {

    /**
     * Makes the page's view.
     */
    View a(Context context);

    /**
     * Shows data, the item at position in the page list, in the view made by a(Context).
     */
    void a(Context context, T data, int position);
}
