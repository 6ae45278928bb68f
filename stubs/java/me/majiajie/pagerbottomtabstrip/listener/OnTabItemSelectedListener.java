/*
 * Stand-in for the PagerBottomTabStrip library's tab listener, not the library.
 */
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /**
     * Another tab was selected: index is the new one, old the one before.
     */
    void onSelected(int index, int old);

    /**
     * The tab already selected was tapped again.
     */
    void onRepeat(int index);
}
