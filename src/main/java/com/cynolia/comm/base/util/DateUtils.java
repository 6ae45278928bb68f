/*
 * Formats and parses dates with two fixed patterns that end in a zone offset, and truncates a date
 * to the start of its day. Both formatters are static instances shared by every caller.
 */
package com.cynolia.comm.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    private static final SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS Z");

    /**
     * 格式化给定日期
     */
    public static String formatWithMillis(Date date) {
        // Output ends with an offset such as "+0800"; parseWithMillis reads this same pattern
        // back.
        return millisFormat.format(date);
    }


    /**
     * 获取指定日期的当天 0 点时间
     */
    public static Date startOfDay(Date date) {
        // Calendar.getInstance uses the default time zone, so the result is local midnight of the
        // given date.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * 解析日期字符串
     */
    public static Date parseWithMillis(String source) {
        try {
            return millisFormat.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
            // A string not matching the millisecond pattern yields null rather than an exception.
            return null;
        }
    }

    /**
     * 格式化给定日期
     */
    public static String formatToString(Date date) {
        return format.format(date);
    }

}
