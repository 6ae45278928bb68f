/*
 * Small static helpers for empty checks, dp-to-pixel conversion and two-decimal formatting.
 */
package com.cynolia.comm.base.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CommonUtils {

    /**
     * 判断文本是否为空
     */
    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    public static boolean isListEmpty(ArrayList<?> list){
        if (list == null || list != null && list.size() == 0 )
            return true;
        return false;
    }

    /**
     * 将目标dp单位转换成px单位
     */
    public static int dpToPx(@Nullable Context context, int dp) {
        if (context != null) {
            // Multiplies by the display density and truncates: 10 dp at density 1.5 gives 15, and
            // at 2.625 gives 26.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
        // Without a context the value comes back unscaled.
        return dp;
    }

    /**
     * 格式化小数
     */
    public static String formatDecimal(float f) {
        // Always prints two decimals with half-even rounding; 3.14159 gives "3.14" and 0.5 gives
        // "0.50".
        return new DecimalFormat("0.00").format(f);
    }

}
