/*
 * Eager singleton; dbHelper stays null until init runs.
 */
package com.zenvono.carapp.module.model;

import android.content.Context;

import com.zenvono.carapp.module.model.db.DBHelper;

/**
 * The app's local data: its database, opened at start.
 */
public class Model {

    private static final Model instance = new Model();

    private DBHelper dbHelper;

    public static Model getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the helper from holding a passed-in activity; calling init
        // again replaces the helper.
        dbHelper = new DBHelper(context.getApplicationContext(), "carapp.db");
    }

}
