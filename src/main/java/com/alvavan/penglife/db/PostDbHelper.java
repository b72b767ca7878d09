/*
 * Opens posts.db at version 1 and keeps one table of posts per category. categoryName turns a
 * numeric category id into a table name, and onCreate builds five tables with identical columns
 * under exactly those names, so the two must change together. CATEGORY_IDS lists every id the
 * switch handles, and CATEGORY_ORDER lists the same ids without hot (0), starting with temp (4).
 */
package com.alvavan.penglife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavan.penglife.util.Logger;

public class PostDbHelper extends SQLiteOpenHelper {
    /**
     * Ids 0 to 4. Each matches one case in categoryName and one table made in onCreate.
     */
    public static final int[] CATEGORY_IDS = {0, 1, 2, 3, 4};
    //不包含热门(0)
    public static final int[] CATEGORY_ORDER = {4, 1, 2, 3};

    private static final String TAG = PostDbHelper.class.getSimpleName();

    public PostDbHelper(Context context) {
        this(context, null, null, 1);
    }

    public PostDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "posts.db", factory, 1);
    }

    // 分类编号对应的表名
    public static String categoryName(int categoryId) {
        String category;
        // Any id outside 0 to 4 falls to the default and returns hot, so a bad id such as 7 or -1
        // reads and writes the hot table instead of failing.
        switch (categoryId) {
            case 0:
                category = "hot";
                break;
            case 1:
                category = "community";
                break;
            case 2:
                category = "favorite";
                break;
            case 3:
                category = "self";
                break;
            case 4:
                category = "temp";
                break;
            default:
                category = "hot";
        }

        return category;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(TAG, TAG + "数据库创建了");
        // Each table name here must match a string returned by categoryName, and the column list
        // is the same in all five tables.
        db.execSQL("CREATE TABLE hot (id INTEGER ,ptime VARCHAR," +
                "ctime BIGINT,like INTEGER,islike INTEGER,comment" +
                " INTEGER,tag INTEGER,content VARCHAR,title VARCHAR,cover VARCHAR,imgs VARCHAR,author VARCHAR)");

        db.execSQL("CREATE TABLE community (id INTEGER ,ptime VARCHAR," +
                "ctime BIGINT,like INTEGER,islike INTEGER,comment" +
                " INTEGER,tag INTEGER,content VARCHAR,title VARCHAR,cover VARCHAR,imgs VARCHAR,author VARCHAR)");
        db.execSQL("CREATE TABLE favorite (id INTEGER ,ptime VARCHAR," +
                "ctime BIGINT,like INTEGER,islike INTEGER,comment" +
                " INTEGER,tag INTEGER,content VARCHAR,title VARCHAR,cover VARCHAR,imgs VARCHAR,author VARCHAR)");
        db.execSQL("CREATE TABLE self (id INTEGER ,ptime VARCHAR," +
                "ctime BIGINT,like INTEGER,islike INTEGER,comment" +
                " INTEGER,tag INTEGER,content VARCHAR,title VARCHAR,cover VARCHAR,imgs VARCHAR,author VARCHAR)");
        db.execSQL("CREATE TABLE temp (id INTEGER ,ptime VARCHAR," +
                "ctime BIGINT,like INTEGER,islike INTEGER,comment" +
                " INTEGER,tag INTEGER,content VARCHAR,title VARCHAR,cover VARCHAR,imgs VARCHAR,author VARCHAR)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
