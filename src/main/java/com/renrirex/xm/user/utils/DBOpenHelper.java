/*
 * Creates and versions the database behind the session provider: one table whose columns match the
 * keys BWPortalProviderUtils writes.
 */
package com.renrirex.xm.user.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renrirex.xm.utils.AppUtils;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBOpenHelper";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database opens.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME = AppUtils.getAppPackageName()+ ".provider.db";

    public static final String DATABASE_USER_DATA_TABLE_NAME = "USER_SESSION";
    private static final String CREATE_USER_DATA_TABLE = "CREATE TABLE IF NOT EXISTS " + DATABASE_USER_DATA_TABLE_NAME +
            "(ID INTEGER PRIMARY KEY NOT NULL, UserId TEXT, UserName TEXT, Password TEXT, Token TEXT, ExpTime INTEGER, DeviceId TEXT)";

    DBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "onCreate");
        db.execSQL(CREATE_USER_DATA_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // From old version 5 onward, an upgrade drops and recreates the table, discarding any
        // stored session; upgrades from earlier versions change nothing and only log.
        if (oldV >= 5) {
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_USER_DATA_TABLE_NAME);
            db.execSQL(CREATE_USER_DATA_TABLE);
        }
        Log.i(TAG, "onUpgrade o = " + oldV + " , n = " + newV);
    }
}
