/*
 * Creates the app's local SQLite schema on first open: a contact table keyed by hxid and an invite
 * table keyed by user_hxid.
 */
package com.zenvono.carapp.module.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String name) {
        // Null selects the default cursor factory; 1 is the schema version SQLiteOpenHelper
        // compares against the version stored in the database.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tab_contact (hxid text primary key," +
                "name text," +
                "nick text," +
                "photo text," +
                "is_contact integer);");
        // With user_hxid as the primary key, each user can have at most one invite row.
        db.execSQL("create table tab_invite (user_hxid text primary key," +
                "user_name text," +
                "group_hxid text," +
                "group_name text," +
                "reason text," +
                "status integer" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
