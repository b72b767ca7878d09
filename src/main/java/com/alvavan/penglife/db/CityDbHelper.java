/*
 * Opens city.db at version 1 and, only when the file is first made, creates a city table of names,
 * pinyin forms, area codes and hot and community flags.
 */
package com.alvavan.penglife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavan.penglife.util.Logger;

public class CityDbHelper extends SQLiteOpenHelper {
    public static final String TAG = CityDbHelper.class.getSimpleName();

    public CityDbHelper(Context context) {
        this(context, null, null, 1);
    }

    /**
     * Both constructors end here, and name and version are not passed on, so the file is always
     * city.db at version 1 and onUpgrade is never reached.
     */
    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "city.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(TAG, TAG + "数据库创建了");
        //城市列表 存储城市
        db.execSQL("create table city (id INTEGER ,cityName varchar,pinyin varchar,simplePinyin varchar,initial varchar,areaCode varchar," +
                "isHot INTEGER,hasCommunity INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
