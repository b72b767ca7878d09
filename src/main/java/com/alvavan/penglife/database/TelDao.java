/*
 * Stores and lists common telephone numbers in the tel table of CommonTelDbHelper's database,
 * grouped by an integer type. Each method gets a database from the helper for one operation;
 * queryByType, insertTels and countTels close it afterwards, while clearTels leaves it open.
 * insertTels writes a whole list in one transaction and queryByType reads back the four columns
 * type, name, annotation and telNum.
 */
package com.alvavan.penglife.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvavan.penglife.db.CommonTelDbHelper;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话号码访问类
 */
public class TelDao {
    private static final String TAG = TelDao.class.getSimpleName();
    private CommonTelDbHelper dbHelper;
    private Context context;

    public TelDao(Context context) {
        this.context = context;
        dbHelper = new CommonTelDbHelper(context);
    }

    /**
     * 根据type获取电话号码列表
     */
    public List<CommonTelInfo> queryByType(int type) {
        List<CommonTelInfo> tels = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The int type is turned into a string argument, e.g. type 3 becomes "3" and selects rows
        // where type equals 3.
        Cursor cursor = db.query("tel", null, "type=?", new String[]{type + ""}, null, null, null);
        while (cursor.moveToNext()) {
            CommonTelInfo info = new CommonTelInfo();
            info.setType(cursor.getInt(cursor.getColumnIndex("type")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setAnnotation(cursor.getString(cursor.getColumnIndex("annotation")));
            info.setTelNum(cursor.getString(cursor.getColumnIndex("telNum")));
            Logger.log(TAG, "getInfo:" + info.toString());
            tels.add(info);
        }
        cursor.close();
        db.close();
        return tels;
    }

    /**
     * 插入电话号码
     */
    public void insertTels(List<CommonTelInfo> list) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every row of the list goes in under one transaction that commits only after the loop
        // finishes.
        db.beginTransaction();
        for (CommonTelInfo info : list) {
            db.execSQL("insert into tel(type,name,annotation,telNum) values(?,?,?,?)", new Object[]{info.getType(), info.getName(), info.getAnnotation(), info.getTelNum()});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 清空所有号码信息
     */
    public boolean clearTels() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause clears the table; the count of deleted rows is logged.
        int i = db.delete("tel", null, null);
        if (i != -1) {
            Logger.log(TAG, "DELETE:" + i + "条信息");
            return true;
        } else {
            return false;
        }
    }

    public int countTels() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The row count comes from loading every row into a cursor.
        Cursor cursor = db.query("tel", null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public void close() {
        dbHelper.close();
    }
}
