/*
 * Reads life categories from the life_category.db3 file in the app's files directory, opening and
 * closing that database on every call with no helper or cached handle. Rows of life_cate link to a
 * parent through pid, with pid 0 marking top-level entries; the two list methods put a synthetic
 * "全部" entry first.
 */
package com.alvavan.penglife.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvavan.penglife.model.LifeCategory;

import java.util.ArrayList;
import java.util.List;

public class LifeCategoryDao {
    public static List<LifeCategory> getTopCategories(Context context){
        List<LifeCategory> categories = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getFilesDir().getPath() + "/life_category.db3", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor = db.rawQuery("select * from life_cate where pid=?", new String[]{"0"});
        while(cursor.moveToNext()){
            // Columns are read by position, so the table's first three columns must be an integer,
            // a text and an integer in that order.
            categories.add(new LifeCategory(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        //第一个是全部
        categories.add(0, new LifeCategory(0, "全部", 0));
        cursor.close();
        db.close();
        return categories;
    }

    public static List<LifeCategory> getSubCategories(Context context, int parentId) {
        List<LifeCategory> categories = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getFilesDir().getPath() + "/life_category.db3", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor = db.rawQuery("select * from life_cate where pid=?", new String[]{"" + parentId});
        while(cursor.moveToNext()){
            categories.add(new LifeCategory(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        //第一个是全部
        categories.add(0, new LifeCategory(parentId, "全部", parentId));
        cursor.close();
        db.close();
        return categories;
    }

    public static String getCategoryName(Context context, int id) {
        String name = "";
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getFilesDir().getPath() + "/life_category.db3", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor = db.rawQuery("select * from life_cate where id=?", new String[]{"" + id});
        // Only the first matching row is used; an unknown id yields an empty string.
        if(cursor.moveToNext()){
            name = cursor.getString(1);
            cursor.close();
            db.close();
        }else {
            cursor.close();
            db.close();
            return "";
        }
        return name;
    }


}
