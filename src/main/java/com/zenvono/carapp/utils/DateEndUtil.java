/*
 * Builds and shows a dialog with a year wheel and a month wheel, and reports the chosen pair to a
 * listener on OK. Each time the year changes, the month wheel's range is recomputed from the start
 * date and the last allowed month. This way the wheels only reach dates between the two.
 */
package com.zenvono.carapp.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.zenvono.carapp.R;

import java.util.Calendar;

/**
 * A year and month picker dialog. Dates run from the start date given to show up to the end of
 * maxYear, or to this month when maxYear is this year; the start date is selected first.
 */
public class DateEndUtil {

    public void show(Activity activity, int minYear, final int maxYear, final int[] start, final DateSelectListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_date_end, null);
        final NumberPicker yearPicker = view.findViewById(R.id.date_end_year);
        final NumberPicker monthPicker = view.findViewById(R.id.date_end_month);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. For example, if it is now March and maxYear
        // is this year, endMonth is 3; for any other maxYear it is 12.
        final int endMonth = maxYear == now.get(Calendar.YEAR) ? now.get(Calendar.MONTH) + 1 : 12;

        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        // start is {year, month}, with the month counted from 1. The year wheel clamps the start
        // year into minYear..maxYear.
        yearPicker.setValue(start[0]);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setWrapSelectorWheel(false);
        // The month range is set before setValue because NumberPicker clamps a value into its
        // current range.
        setMonthRange(monthPicker, start[0], start, maxYear, endMonth);
        monthPicker.setValue(start[1]);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Example: with start {2020, 5}, maxYear this year and endMonth 3, year 2020
                // offers months 5 to 12, the years between offer 1 to 12, and this year offers 1
                // to 3.
                setMonthRange(monthPicker, newVal, start, maxYear, endMonth);
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle(R.string.date_end_title)
                .setView(view)
                .setNegativeButton(R.string.popup_cancel, null)
                .setPositiveButton(R.string.date_end_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The wheels are read only when OK is pressed. Cancel closes the dialog
                        // without calling the listener.
                        listener.onDateSelected(new int[]{yearPicker.getValue(), monthPicker.getValue()});
                    }
                })
                .show();
    }

    /**
     * Months of the start year begin at the start month, and months of the last year stop at
     * endMonth. The range is widened first so its minimum never passes its maximum on the way;
     * NumberPicker keeps the value inside the new range.
     */
    private void setMonthRange(NumberPicker monthPicker, int year, int[] start, int maxYear, int endMonth) {
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(year == maxYear ? endMonth : 12);
        monthPicker.setMinValue(year == start[0] ? start[1] : 1);
    }
}
