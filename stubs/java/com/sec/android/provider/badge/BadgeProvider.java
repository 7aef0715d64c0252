// Small working replacement for the launcher's badge provider (content://com.sec.badge/apps),
// which belongs to the launcher, not to this app: an "apps" table in SQLite on which queries,
// inserts, updates and deletes run as sent. A run registers it under authority com.sec.badge, as
// an installed launcher would be; the app's manifest does not declare it.
package com.sec.android.provider.badge;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class BadgeProvider extends ContentProvider {
    private static final String TABLE = "apps";

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // A null name makes the database in-memory, so counts vanish with the process, where the
        // launcher's provider keeps them.
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " package TEXT NOT NULL, class TEXT NOT NULL, badgecount INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri's path is not checked, so every uri reaches the apps table.
        return mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mHelper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
