/*
 * Caches Posts in one table per category, the table name coming from PostDbHelper.categoryName,
 * and keeps cached like and comment counts in step with actions taken in the app. addPosts
 * flattens a post into columns (author and image list as JSON) and stamps an ordering value in
 * ctime that getPostsList sorts by; getPosts and getPostsList rebuild Posts from the same columns.
 * increaseCommentCount and updateLike walk every table in PostDbHelper.CATEGORY_IDS, since one
 * post id may be cached under several categories. The read and write handles opened in the
 * constructor are shared until close.
 */
package com.alvavan.penglife.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvavan.penglife.db.PostDbHelper;
import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PostsDao {

    private static final String TAG = PostsDao.class.getSimpleName();

    private PostDbHelper dbHelper;
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    public PostsDao(Context context) {
        dbHelper = new PostDbHelper(context);
        readDb = dbHelper.getReadableDatabase();
        writeDb = dbHelper.getWritableDatabase();
    }

    /**
     * Counts all rows in the category's table through a full query; addPosts uses this count to
     * derive the ordering value.
     */
    public int countPosts(int category) {
        Cursor cursor = readDb.query(PostDbHelper.categoryName(category), null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns null when no row has this id; if several rows match, only the first is read.
     */
    public Posts getPosts(String id, int category) {
        Posts res = null;
        Cursor cursor = readDb.query(PostDbHelper.categoryName(category),
                null, "id=?", new String[]{id}, null, null, null);

        if (cursor.moveToNext()) {
            res = new Posts();
            res.setAuthorInfoFromJson(cursor.getString(cursor.getColumnIndex("author")));
            res.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment")));
            res.setContent(cursor.getString(cursor.getColumnIndex("content")));
            res.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            res.setCoverPic(cursor.getString(cursor.getColumnIndex("cover")));
            res.setJsonString2Pics(cursor.getString(cursor.getColumnIndex("imgs")));
            res.setIsLike(cursor.getInt(cursor.getColumnIndex("islike")));
            res.setLikeCount(cursor.getInt(cursor.getColumnIndex("like")));
            res.setPostsId(cursor.getString(cursor.getColumnIndex("id")));
            res.setPostsTag(cursor.getInt(cursor.getColumnIndex("tag")));
            // ptime is read as text and parsed with Long.parseLong, so a value that is not a
            // decimal number throws NumberFormatException here.
            res.setTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("ptime"))));
            cursor.close();
        } else {
            cursor.close();
        }
        return res;
    }

    public List<Posts> getPostsList(int tag, int category) {
        List<Posts> res = new ArrayList<>();
        Cursor cursor;
        // A tag of 0 selects every row in the table; any other value keeps only rows with that
        // tag. Both branches sort by ctime ascending.
        if (tag == 0) {
            cursor = readDb.query(
                    PostDbHelper.categoryName(category),
                    null, null, null, null, null, "ctime");
        } else {
            cursor = readDb.query(
                    PostDbHelper.categoryName(category),
                    null, "tag=?",
                    new String[]{"" + tag}, null, null,
                    "ctime");
        }
        Posts p;
        while (cursor.moveToNext()) {
            p = new Posts();
            p.setAuthorInfoFromJson(cursor.getString(cursor.getColumnIndex("author")));
            p.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment")));
            p.setContent(cursor.getString(cursor.getColumnIndex("content")));
            p.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            p.setCoverPic(cursor.getString(cursor.getColumnIndex("cover")));
            p.setJsonString2Pics(cursor.getString(cursor.getColumnIndex("imgs")));
            p.setIsLike(cursor.getInt(cursor.getColumnIndex("islike")));
            p.setLikeCount(cursor.getInt(cursor.getColumnIndex("like")));
            p.setPostsId(cursor.getString(cursor.getColumnIndex("id")));
            p.setPostsTag(cursor.getInt(cursor.getColumnIndex("tag")));
            p.setTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("ptime"))));
            res.add(p);
        }
        cursor.close();
        return res;
    }

    public void close() {
        readDb.close();
        writeDb.close();
        dbHelper.close();
    }

    /**
     * 将本地存储中此条posts的评论数+1
     */
    public void increaseCommentCount(String id) {
        for (int category : PostDbHelper.CATEGORY_IDS) {
            Cursor cursor = readDb.query(PostDbHelper.categoryName(category), null, "id=?", new String[]{id}, null, null, null);
            int comment_count = 0;
            // In a table without this id the query finds nothing, the count stays 0 and the update
            // matches no row, so only tables holding the post change. Example: a stored count of 4
            // becomes 5.
            if (cursor.moveToFirst()) {
                comment_count = cursor.getInt(cursor.getColumnIndex("comment"));
            } else {
                comment_count = 0;
            }
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("comment", comment_count + 1);
            writeDb.update(PostDbHelper.categoryName(category), values, "id=?",
                    new String[]{id});
        }
    }

    /**
     * 修改本地存储中此条posts的点赞状态和点赞数
     */
    public void updateLike(String id, boolean isLike) {
        // Each table is read and then updated on its own: islike becomes 1 or 0, and the stored
        // like count moves up by one for a like and down by one otherwise. Example: 7 becomes 8 on
        // like and 6 on unlike. Two calls with true add two, so callers must call only when the
        // state actually flips.
        for (int category : PostDbHelper.CATEGORY_IDS) {
            Cursor cursor = readDb.query(PostDbHelper.categoryName(category), null, "id=?", new String[]{id}, null, null, null);
            int like_count = 0;
            if (cursor.moveToFirst()) {
                like_count = cursor.getInt(cursor.getColumnIndex("like"));
            }
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("islike", isLike ? 1 : 0);
            if (isLike) {
                values.put("like", like_count + 1);
            } else {
                values.put("like", like_count - 1);
            }
            writeDb.update(PostDbHelper.categoryName(category), values, "id=?",
                    new String[]{id});
        }
    }

    /**
     * 从指定category的本地缓存中删除此id的posts
     */
    public void deleteById(String id, int... category_ids) {
        // Only the categories passed are touched; a call with no category ids deletes nothing.
        for (int category : category_ids) {
            int delete_count = writeDb.delete(PostDbHelper.categoryName(category), "id=?",
                    new String[]{id});
            if (delete_count != -1) {
                Logger.info(TAG, "DELETE:" + delete_count + "条信息");
            }
        }
    }


    /**
     * 将列表缓存到本地数据库
     */
    public void saveAll(List<Posts> posts, int category) {
        // List order matters when needTime is set, because each insert raises the row count used
        // for the next post's ctime.
        for (Posts p : posts) {
            addPosts(p, category);
        }
    }

    /**
     * Empties each listed table completely; the logged figure is the number of rows deleted from
     * that table.
     */
    public void clearTables(int... category_ids) {
        for (int category : category_ids) {
            int delete_count = writeDb.delete(PostDbHelper.categoryName(category), null, null);
            if (delete_count != -1) {
                Logger.info(TAG, "DELETE:" + delete_count + "条信息");
            }
        }
    }

    public boolean addPosts(Posts p, int category) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("id", p.getPostsId());
        values.put("ptime", p.getTime());
        values.put("author", p.getAuthorInfo().toJsonString());
        values.put("comment", p.getCommentCount());
        values.put("content", p.getContent());
        values.put("title", p.getTitle());
        values.put("cover", p.getCoverPic());
        // needTime 时用已存条数生成排序值，否则用当前时间
        if (p.needTime) {
            values.put("ctime", (long) (100000 - countPosts(category)));
        } else {
            values.put("ctime", System.currentTimeMillis());
        }

        values.put("imgs", p.getPicsJsonString());
        values.put("islike", p.getIsLike());
        values.put("like", p.getLikeCount());
        values.put("tag", p.getPostsTag());


        // Returns true only when the insert yields a row ID; insert reports failure as -1.
        long success = writeDb.insert(PostDbHelper.categoryName(category), null, values);
        if (success != -1) {
            Logger.info(TAG, "add:posts=" + p.toString());
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
