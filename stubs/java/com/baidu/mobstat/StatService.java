/*
 * Stand-in for Baidu's statistics SDK (its served jar does not load on this VM): it keeps the
 * settings it is given and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private static boolean debugOn;
    private static String appKey;
    private static boolean startType;
    private static Context traced;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setStartType(boolean type) {
        startType = type;
    }

    public static void autoTrace(Context context) {
        // Only keeps the context; the SDK hooks every activity to count page views.
        traced = context.getApplicationContext();
    }
}
