/*
 * Stand-in for the PagerBottomTabStrip library's controller, not the library: it keeps which
 * tab is selected, answers taps on the tabs and tells the listeners.
 */
package me.majiajie.pagerbottomtabstrip;

import android.view.View;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Index 0 starts checked. A tap on another tab runs setSelect, and a tap on the checked tab calls
 * onRepeat. Listeners are called over a copy of the list, so adding one during a call is allowed.
 */
public class NavigationController {

    private final List<BaseTabItem> items;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setChecked(i == selected);
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == selected) {
                        for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) {
                            listener.onRepeat(index);
                        }
                    } else {
                        setSelect(index);
                    }
                }
            });
        }
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Selects the tab at index, as a tap on it would, and tells the listeners; nothing happens
     * when it is selected already or there is no such tab.
     */
    public void setSelect(int index) {
        if (index == selected || index < 0 || index >= items.size()) {
            return;
        }
        int old = selected;
        selected = index;
        items.get(old).setChecked(false);
        items.get(index).setChecked(true);
        for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onSelected(index, old);
        }
    }
}
