/*
 * Opens personal.db at version 1 and, on first creation, builds two tables: comment, for comment
 * records with their authors and related post, and message, for messages with a type, a read flag
 * and text.
 */
package com.alvavan.penglife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavan.penglife.util.Logger;

public class PersonalDbHelper extends SQLiteOpenHelper {
    public static final String TAG = PersonalDbHelper.class.getSimpleName();

    public PersonalDbHelper(Context context) {
        this(context, null, null, 1);
    }

    public PersonalDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "personal.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(TAG, TAG + "数据库创建了");
        db.execSQL("CREATE TABLE comment (id VARCHAR ,ctime VARCHAR," +
                "type INTEGER,content VARCHAR,author VARCHAR,cauthor VARCHAR,comment VARCHAR,commentPost VARCHAR)");
        // Unlike the comment table's text ctime, message.time is BIGINT, so rows sort numerically
        // by time.
        db.execSQL("CREATE TABLE message (id VARCHAR ,time BIGINT," +
                "type INTEGER,isread INTEGER,content VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
