/*
 * Stand-in for the zhpan CircleViewPager library's page-holder creator, not the library: the
 * pager asks it for one new holder per page. Named as the app's callers name it.
 */
package com.zhpan.viewpager.a;

public interface a_2<T> {

    /**
     * A new holder for one page.
     */
    T a();
}
