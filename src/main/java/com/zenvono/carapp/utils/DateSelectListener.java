package com.zenvono.carapp.utils;

/**
 * Told the date picked in DateEndUtil's dialog.
 */
public interface DateSelectListener {

    /**
     * @param time {year, month}, the month counted from 1
     */
    void onDateSelected(int[] time);
}
