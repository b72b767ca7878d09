/*
 * Opens favoriteCommunity.db at version 1 and, on first creation, builds a favorite table of
 * community id, community name and an authorization flag kept as text.
 */
package com.alvavan.penglife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavan.penglife.util.Logger;

public class FavoriteCommunityDbHelper extends SQLiteOpenHelper {
    public static final String TAG = FavoriteCommunityDbHelper.class.getSimpleName();

    public FavoriteCommunityDbHelper(Context context) {
        this(context, null, null, 1);
    }

    public FavoriteCommunityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "favoriteCommunity.db", factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(TAG, TAG + "数据库创建了");
        // No primary key or unique constraint is declared, so the same communityId can end up in
        // more than one row unless callers check first.
        db.execSQL("create table favorite (communityId INTEGER ,communityName varchar,isAuthed varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
