/*
 * Keeps favourite stores in the favorite table of FavoriteDbHelper's database, with storeId as the
 * key that deletion and lookup use. Each method gets a database from the helper for a single
 * operation and, except clearAll, closes it before returning; close() shuts the helper. Single
 * stores are added with insertStore, lists with insertAll in one transaction, and isFavorite tells
 * whether a storeId is already saved.
 */
package com.alvavan.penglife.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvavan.penglife.db.FavoriteDbHelper;
import com.alvavan.penglife.model.StoreInfo;
import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类，主要用一个对象方法
 * 添加收藏，删除收藏，查询收藏列表，判断收藏
 */
public class StoreFavoriteDao {
    private static final String TAG = StoreFavoriteDao.class.getSimpleName();
    private FavoriteDbHelper dbHelper;
    private Context context;

    public StoreFavoriteDao(Context context) {
        this.context = context;
        this.dbHelper = new FavoriteDbHelper(context);
    }

    /**
     * 批量导入收藏
     */
    public void insertAll(List<StoreInfo> storeInfoList) {
        // All rows are written in one transaction and committed together once
        // setTransactionSuccessful has run; values are bound in the same order as the column list,
        // e.g. getGwId fills gwId.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        for (StoreInfo info : storeInfoList) {
            db.execSQL("insert into favorite(storeId,gwId,storeName,storeTel,storeImgUrl,storeCategory,storeAddress) values(?,?,?,?,?,?,?)", new Object[]{info.getStoreId(), info.getGwId(), info.getStoreName(), info.getStoreTel(), info.getStoreImgUrl(), info.getStoreCategory(), info.getStoreAddress()});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public boolean clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every row goes; the result is the number removed, and this method does not close the
        // database.
        int i = db.delete("favorite", null, null);
        if (i != -1) {
            Logger.log(TAG, "DELETE:" + i + "条信息");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 向收藏数据库插入门店
     */
    public boolean insertStore(StoreInfo store) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("storeId", store.getStoreId());
        values.put("gwId", store.getGwId());
        values.put("storeName", store.getStoreName());
        values.put("storeTel", store.getStoreTel());
        values.put("storeImgUrl", store.getStoreImgUrl());
        values.put("storeCategory", store.getStoreCategory());
        values.put("storeAddress", store.getStoreAddress());
        // -1 from insert means the row was not written, which maps to false.
        long i = db.insert("favorite", null, values);
        db.close();
        if (i != -1) {
            Logger.log(TAG, "add:" + store.getStoreName());
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从收藏夹删除门店
     */
    public boolean deleteStore(String storeId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows are matched by storeId as text; the method returns true even when no row matched
        // and 0 rows were removed.
        int i = db.delete("favorite", "storeId=?",
                new String[] { storeId });
        db.close();
        if (i != -1) {
            Logger.log(TAG, "delete:" + storeId);
            return true;
        } else {
            return false;
        }
    }

    public List<StoreInfo> getAll() {
        List<StoreInfo> list = new ArrayList<StoreInfo>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db
                .query("favorite", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            StoreInfo info = new StoreInfo();
            // storeId is read back as an int, while deleteStore and isFavorite take it as a
            // String.
            info.setStoreId(cursor.getInt(cursor.getColumnIndex("storeId")));
            info.setGwId(cursor.getString(cursor.getColumnIndex("gwId")));
            info.setStoreName(cursor.getString(cursor.getColumnIndex("storeName")));
            info.setStoreTel(cursor.getString(cursor.getColumnIndex("storeTel")));
            info.setStoreCategory(cursor.getString(cursor.getColumnIndex("storeCategory")));
            info.setStoreImgUrl((cursor.getString(cursor.getColumnIndex("storeImgUrl"))));
            info.setStoreAddress(cursor.getString(cursor.getColumnIndex("storeAddress")));
            list.add(info);
        }
        cursor.close();
        db.close();
        return list;
    }

    public boolean isFavorite(String storeId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db
                .query("favorite", null, "storeId=?", new String[] { storeId },
                        null, null, null);
        // True if at least one row has this storeId; the cursor and database are closed on both
        // branches before returning.
        if (cursor.moveToNext()) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }
    
    /**
     * Counts by loading all rows and reading the cursor's row count.
     */
    public int count() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("favorite", null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Closes only the helper; the methods close their own databases.
     */
    public void close() {
        dbHelper.close();
    }
}
