/*
 * Keeps favorite stores in favorite.db at version 2, in one table holding id, name, phone, image,
 * category and address. A new file gets the full table from onCreate, and a file still at version
 * 1 is brought up by onUpgrade, which adds the phone column.
 */
package com.alvavan.penglife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavan.penglife.util.Logger;

public class FavoriteDbHelper extends SQLiteOpenHelper {
    public static final String TAG = FavoriteDbHelper.class.getSimpleName();

    public FavoriteDbHelper(Context context) {
        this(context, null, null, 2);
    }

    public FavoriteDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "favorite.db", factory, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(TAG, TAG + "数据库创建了");
        db.execSQL("create table favorite (storeId INTEGER ,storeName varchar,storeTel varchar,gwId varchar,storeImgUrl varchar,storeCategory varchar,storeAddress varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d(TAG, "update database! version=" + newVersion);
        if (newVersion == 2) {
            // Runs only when a stored version 1 file is opened as version 2. onCreate already
            // includes storeTel, so a new file never comes here and never gets the column twice.
            String sql = "ALTER TABLE " + "favorite" + " ADD COLUMN " + "storeTel" + " varchar ";
            db.execSQL(sql);
        }
    }
}
