/*
 * Writes boolean flags into the private "user" preferences file.
 */
package com.zenvono.carapp.utils;

import android.content.Context;

/**
 * Small flags kept in the app's shared preferences.
 */
public class PreferenceUtils {

    private static final String NAME = "user";

    public static void put(Context context, String key, boolean value) {
        // apply writes to disk in the background, so the call returns at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
