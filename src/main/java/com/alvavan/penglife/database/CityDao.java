/*
 * Stores and looks up cities in the city table of CityDbHelper's database. The constructor opens a
 * writable and a readable handle once and keeps them in fields, so every method reuses them until
 * close() is called, and no method can be used after that. searchCities does prefix matching over
 * four columns, insertCities writes a list inside one transaction, and clearCities empties the
 * table.
 */
package com.alvavan.penglife.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alvavan.penglife.db.CityDbHelper;
import com.alvavan.penglife.model.CityInfo;
import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
    private static final String TAG = CityDao.class.getSimpleName();
    private CityDbHelper dbHelper;
    SQLiteDatabase writableDb;
    SQLiteDatabase readableDb;

    public CityDao(Context context) {
        dbHelper = new CityDbHelper(context);
        writableDb = dbHelper.getWritableDatabase();
        readableDb = dbHelper.getReadableDatabase();
    }

    /**
     * 查询城市（按名称、拼音、简拼或区号前缀匹配，排除热门城市）
     */
    public List<CityInfo> searchCities(String name) {
        List<CityInfo> list = new ArrayList<>();
        // An empty or null name skips the query and yields an empty list.
        if (!TextUtils.isEmpty(name)) {
            // Each argument becomes name + "%", so a row matches when one of the four columns
            // starts with the input, e.g. "bei" matches pinyin "beijing"; rows with isHot equal to
            // 1 are left out.
            Cursor cursor = readableDb.rawQuery("SELECT * FROM city WHERE (cityName LIKE ? OR pinyin LIKE ? OR simplePinyin LIKE ? OR areaCode LIKE ? )AND isHot!=1", new String[]{name + "%", name + "%", name + "%", name + "%"});
            while (cursor.moveToNext()) {
                CityInfo info = new CityInfo();
                info.setCityId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setIsHot(cursor.getInt(cursor.getColumnIndex("isHot")));
                info.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                info.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                info.setSimplePinyin(cursor.getString(cursor.getColumnIndex("simplePinyin")));
                info.setInitial(cursor.getString(cursor.getColumnIndex("initial")));
                info.setAreaCode(cursor.getString(cursor.getColumnIndex("areaCode")));
                info.setHasCommunity(cursor.getInt(cursor.getColumnIndex("hasCommunity")));
                Logger.log(TAG, "getInfo:" + info.toString());
                list.add(info);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 插入城市信息
     */
    public void insertCities(List<CityInfo> list) {
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls back every row of the batch, so the table gets all of the list or
        // none of it.
        writableDb.beginTransaction();
        try {
            for (CityInfo info : list) {
                writableDb.execSQL("insert into city(id,cityName,pinyin,simplePinyin,initial,areaCode,isHot,hasCommunity) values(?,?,?,?,?,?,?,?)", new Object[]{info.getCityId(), info.getCityName(), info.getPinyin(), info.getSimplePinyin(), info.getInitial(), info.getAreaCode(), String.valueOf(info.getIsHot()), String.valueOf(info.getHasCommunity())});
            }
            // 设置事务标志为成功
            writableDb.setTransactionSuccessful();
        } finally {
            writableDb.endTransaction();
        }
    }

    /**
     * 清空所有城市信息
     */
    public boolean clearCities() {
        // A null where clause deletes every row and returns how many were removed.
        int i = writableDb.delete("city", null, null);
        if (i != -1) {
            Logger.log(TAG, "DELETE:" + i + "条信息");
            return true;
        } else {
            return false;
        }
    }

    public void close() {
        dbHelper.close();
        readableDb.close();
        writableDb.close();
    }
}
