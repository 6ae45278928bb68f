/*
 * Stand-in for the zhpan CircleViewPager library's page-holder creator, not the library: the
 * pager asks it for one new holder per page.
 */
package com.zhpan.viewpager.holder;

public interface HolderCreator<VH> {

    /**
     * A new holder for one page.
     */
    VH createViewHolder();
}
