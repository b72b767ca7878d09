/*
 * Opens common_tel.db at version 1 and, when the file is first made, creates a tel table with a
 * type code, name, note and phone number per row.
 */
package com.alvavan.penglife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavan.penglife.util.Logger;

public class CommonTelDbHelper extends SQLiteOpenHelper {
    public static final String TAG = CommonTelDbHelper.class.getSimpleName();

    public CommonTelDbHelper(Context context) {
        this(context, null, null, 1);
    }

    /**
     * The name and version arguments are ignored, so the helper always uses common_tel.db at
     * version 1.
     */
    public CommonTelDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "common_tel.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(TAG, "common_tel数据库创建了");
        db.execSQL("create table tel (type INTEGER," +
                "name varchar,annotation varchar,telNum varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
