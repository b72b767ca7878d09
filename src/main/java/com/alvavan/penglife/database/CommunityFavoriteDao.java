/*
 * Keeps the user's favourite communities in the favorite table of FavoriteCommunityDbHelper's
 * database. Each method asks the helper for a database, does one operation and, in most methods,
 * closes that database again, so no handle is held between calls; close() only closes the helper.
 * insertCommunity stores id, name and authentication flag, getAll reads those three columns back
 * into CommunityInfoForSelect objects, and insertAll replays a list through insertCommunity.
 */
package com.alvavan.penglife.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvavan.penglife.db.FavoriteCommunityDbHelper;
import com.alvavan.penglife.model.CommunityInfoForSelect;
import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类，主要用一个对象方法
 * 添加收藏，删除收藏，查询收藏列表
 */
public class CommunityFavoriteDao {
    private static final String TAG = CommunityFavoriteDao.class.getSimpleName();
    private FavoriteCommunityDbHelper dbHelper;

    public CommunityFavoriteDao(Context context) {
        this.dbHelper = new FavoriteCommunityDbHelper(context);
    }

    /**
     * 批量导入收藏
     */
    public void insertAll(List<CommunityInfoForSelect> list) {
        // Each element goes through insertCommunity, which opens and closes the database per row
        // with no shared transaction; a row that fails is skipped because its false result is
        // ignored, and rows written before it stay.
        for (CommunityInfoForSelect community : list) {
            insertCommunity(community);
        }
    }

    /**
     * 清除本地所有收藏
     */
    public boolean clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause removes every row; the result is the number of rows deleted, and
        // this method leaves the database open.
        int i = db.delete("favorite", null, null);
        if (i != -1) {
            Logger.log(TAG, "DELETE:" + i + "条信息");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 向收藏数据库插入小区
     */
    public boolean insertCommunity(CommunityInfoForSelect community) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("communityId", community.getCommunityId());
        values.put("communityName", community.getName());
        values.put("isAuthed", community.getIsAuthenticated());
        // insert returns the new row id, or -1 when the row could not be written, which maps to
        // false.
        long i = db.insert("favorite", null, values);
        db.close();
        if (i != -1) {
            Logger.log(TAG, "add:" + community.getName());
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从收藏夹删除小区
     */
    public boolean deleteCommunity(String communityId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns true whenever delete returns normally, including when no row had this
        // communityId and the count is 0.
        int i = db.delete("favorite", "communityId=?", new String[]{communityId});
        db.close();
        if (i != -1) {
            Logger.log(TAG, "delete:" + communityId);
            return true;
        } else {
            return false;
        }
    }

    public List<CommunityInfoForSelect> getAll() {
        List<CommunityInfoForSelect> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db
                .query("favorite", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            CommunityInfoForSelect community = new CommunityInfoForSelect();
            community.setCommunityId(cursor.getInt(cursor.getColumnIndex("communityId")));
            community.setName(cursor.getString(cursor.getColumnIndex("communityName")));
            community.setIsAuthenticated(cursor.getInt(cursor.getColumnIndex("isAuthed")));
            list.add(community);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Counts by fetching every row and reading the cursor's row count.
     */
    public int count() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("favorite", null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public void close() {
        dbHelper.close();
    }
}
