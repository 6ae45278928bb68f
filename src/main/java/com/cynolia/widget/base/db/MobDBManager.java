/*
 * Keeps one row per download URL in an SQLite table so that a download can resume after the
 * process ends. getInstance opens the helper lazily with AppInstance's context, so AppInstance
 * must be initialised first. saveDownload inserts a row once, updateDownloadProgress rewrites its
 * offsets, selectDownload reads it back as a DownloadRecord and deleteDownload removes it; all are
 * synchronized on the one instance.
 */
package com.cynolia.widget.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cynolia.widget.base.AppInstance;
import com.cynolia.widget.base.model.DownloadRecord;

/**
 * The framework's database: the progress of downloads, so that one can resume.
 */
public class MobDBManager extends SQLiteOpenHelper {

    private static volatile MobDBManager instance;

    private MobDBManager(Context context) {
        // The version is 1; onCreate builds the table only when the database file is first
        // created.
        super(context, "mob.db", null, 1);
    }

    public static MobDBManager getInstance() {
        if (instance == null) {
            synchronized (MobDBManager.class) {
                if (instance == null) {
                    instance = new MobDBManager(AppInstance.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so the table holds at most one row per URL.
        db.execSQL("CREATE TABLE download (url TEXT PRIMARY KEY, file_path TEXT, total_size INTEGER,"
                + " start_offset INTEGER, completed_size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized DownloadRecord selectDownload(String url) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT file_path, total_size, start_offset, completed_size FROM download WHERE url = ?",
                new String[]{url})) {
            // An unknown URL yields null rather than an empty record.
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadRecord record = new DownloadRecord();
            record.url = url;
            record.filePath = cursor.getString(0);
            record.totalSize = cursor.getLong(1);
            record.startOffset = cursor.getInt(2);
            record.completedSize = cursor.getInt(3);
            return record;
        }
    }

    public synchronized void saveDownload(String url, String path, int totalSize) {
        // An existing row is kept as it is, progress included, so saving again on resume does not
        // reset the offsets to 0; the nested call re-enters the same lock.
        if (selectDownload(url) != null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_path", path);
        values.put("total_size", totalSize);
        values.put("start_offset", 0);
        values.put("completed_size", 0);
        getWritableDatabase().insert("download", null, values);
    }

    public synchronized void updateDownloadProgress(String url, int startOffset, int completedSize) {
        ContentValues values = new ContentValues();
        values.put("start_offset", startOffset);
        values.put("completed_size", completedSize);
        // Only an existing row changes; for a URL that was never saved this updates nothing.
        getWritableDatabase().update("download", values, "url = ?", new String[]{url});
    }

    public synchronized void deleteDownload(String url) {
        getWritableDatabase().delete("download", "url = ?", new String[]{url});
    }
}
