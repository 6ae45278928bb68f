/*
 * Stand-in for the PagerBottomTabStrip library's tab, not the library: a view that shows
 * whether it is the selected tab.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    /**
     * Shows the tab as selected or not.
     */
    public abstract void setChecked(boolean checked);
}
