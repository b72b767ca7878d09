/*
 * Opens notifys.db at version 1 and, the first time, creates a notifys table of messages with
 * type, title, sender, time, body, a read flag and a picture count and URLs.
 */
package com.alvavan.penglife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavan.penglife.util.Logger;

public class NotifyDbHelper extends SQLiteOpenHelper {
    public static final String TAG = NotifyDbHelper.class.getSimpleName();

    public NotifyDbHelper(Context context) {
        this(context, null, null, 1);
    }

    public NotifyDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "notifys.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(TAG, "notifys数据库创建了");
        // _id is the only key. AUTOINCREMENT makes SQLite give out ever-rising ids that are not
        // reused after deletes, while msgId has no uniqueness rule.
        db.execSQL("create table notifys (_id INTEGER primary key autoincrement," +
                "msgId varchar ,type INTEGER,title varchar,sendBy varchar,time varchar,content varchar,hasRead INTEGER,picNum INTEGER,picUrls varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
