/*
 * Exposes the single USER_SESSION SQLite table through a ContentProvider whose authority is built
 * from the app package name. onCreate opens one writable database through DBOpenHelper and keeps
 * it for the provider's lifetime. Every query, insert, update and delete maps its URI to a table
 * through getTableName, which rejects anything but USER_DATA_URI. Writes that change at least one
 * row notify observers of that URI.
 */
package com.renrirex.xm.user.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.renrirex.xm.utils.AppUtils;

import java.io.File;

public class BWPortalContentProvider extends ContentProvider {
    /**
     * This is computed once at class load, and the static block below registers the same authority
     * with the matcher, so both take the package name as it is at that moment.
     */
    public static final String AUTHORITY = AppUtils.getAppPackageName() + ".provider";
    public static final String PATH_USER_DATA = "USER_SESSION";
    public static final Uri USER_DATA_URI = Uri.parse("content://" + AUTHORITY + File.separator
            + PATH_USER_DATA);

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int USER_DATA_URI_CODE = 0;
    private Context mContext;
    DBOpenHelper mDbHelper;
    private SQLiteDatabase mDataBase;

    static {
        sUriMatcher.addURI(AUTHORITY, PATH_USER_DATA, USER_DATA_URI_CODE);
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();
        mDbHelper = new DBOpenHelper(mContext);
        // Calling getWritableDatabase here runs DBOpenHelper.onCreate or onUpgrade before the
        // first request arrives.
        mDataBase = mDbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = getTableName(uri);
        return mDataBase.query(table, projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] whereArgs) {
        String table = getTableName(uri);
        int row = mDataBase.update(table, values, selection, whereArgs);
        if (row > 0) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] whereArgs) {
        String table = getTableName(uri);
        int row = mDataBase.delete(table, selection, whereArgs);
        if (row > 0) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return row;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTableName(uri);
        long row = mDataBase.insert(table, null, values);
        // SQLiteDatabase.insert returns -1 on error, so only a real row id is appended, e.g. row 0
        // yields USER_DATA_URI/0; on failure it returns null and notifies no one.
        if (row > -1) {
            mContext.getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, row);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private String getTableName(Uri uri) {
        String tableName = null;
        switch (sUriMatcher.match(uri)) {
            case USER_DATA_URI_CODE:
                tableName = DBOpenHelper.DATABASE_USER_DATA_TABLE_NAME;
                break;
            default:
                // Only the exact USER_SESSION path matches; a URI with an appended id, such as the
                // one insert returns, lands here and throws.
                throw new IllegalArgumentException("UnSupport Uri : " + uri);
        }
        return tableName;
    }
}
