/*
 * Thin wrappers over android.util.Log that write only when AppConfig reported debug mode.
 */
package com.cynolia.comm.base.util;

import android.util.Log;

import com.cynolia.comm.base.AppConfig;

public class Logger {
    /**
     * Read once when the class loads, so AppConfig must be ready by then, and later changes to the
     * debug flag are not seen.
     */
    private static boolean enabled = AppConfig.getInstance().isDebug();

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }

    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }

    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }

    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }

    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }

    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }

    }
}
