/*
 * Stores and reloads PostsComment objects in the "comment" table of the database opened through
 * PersonalDbHelper. Each comment is flattened into columns, with its nested author, target author,
 * comment object and post held as JSON strings, and getComments rebuilds them from those strings,
 * newest first. Both database handles are opened in the constructor and shared by every method, so
 * close must be the last call made on an instance.
 */
package com.alvavan.penglife.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvavan.penglife.db.PersonalDbHelper;
import com.alvavan.penglife.posts.PostsComment;
import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommentDao {

    private static final String TAG = CommentDao.class.getSimpleName();

    private PersonalDbHelper dbHelper;
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    public CommentDao(Context context) {
        dbHelper = new PersonalDbHelper(context);
        readDb = dbHelper.getReadableDatabase();
        writeDb = dbHelper.getWritableDatabase();
    }

    public void close() {
        readDb.close();
        writeDb.close();
        dbHelper.close();
    }

    /**
     * Inserts one row per comment with no enclosing transaction; the result of addComment is
     * dropped, so a failed insert does not stop the rest.
     */
    public void saveAll(List<PostsComment> comments) {
        for (PostsComment p : comments) {
            addComment(p);
        }
    }

    /**
     * Returns true only when insert yields a row ID, because SQLiteDatabase.insert reports failure
     * as -1 instead of throwing.
     */
    public boolean addComment(PostsComment p) {
        boolean result = false;
        ContentValues values = new ContentValues();
        // A missing post or comment object is stored as "{}" so those JSON columns always hold an
        // object; author and target author are serialized without that fallback.
        values.put("commentPost", p.getCommentPosts() == null ? "{}" : p.getCommentPosts().toJsonString());
        values.put("author", p.getAuthorInfo().toJsonString());
        values.put("cauthor", p.getToAuthorInfo().toJsonString());
        values.put("comment", p.getCommentObject() == null ? "{}" : p.getCommentObject().toJsonString());
        values.put("content", p.getCommentContent());
        values.put("id", p.getCommentId());
        // The time is written as its decimal text, which is why getComments reads it back with
        // Long.parseLong.
        values.put("ctime", "" + p.getCommentTime());
        values.put("type", p.getCommentType());

        long success = writeDb.insert("comment", null, values);
        if (success != -1) {
            Logger.info(TAG, "add:posts=" + p.toString());
            result = true;
        }else{
            result=false;
        }
        return result;
    }

    public List<PostsComment> getComments() {
        List<PostsComment> res = new ArrayList<>();

        // Null projection and selection read every column of every row, sorted by ctime
        // descending.
        Cursor cursor = readDb.query(
                "comment",
                null, null, null, null, null,
                "ctime desc");
        PostsComment comment;
        while (cursor.moveToNext()) {
            comment = new PostsComment();
            comment.setAuthorInfoFromJsonString(cursor.getString(cursor.getColumnIndex("author")));
            comment.setToAuthorInfoFromJsonString(cursor.getString(cursor.getColumnIndex("cauthor")));
            comment.setCommentObjectFromJsonString(cursor.getString(cursor.getColumnIndex("comment")));
            comment.setCommentContent(cursor.getString(cursor.getColumnIndex("content")));
            comment.setCommentId(cursor.getString(cursor.getColumnIndex("id")));
            comment.setCommentTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("ctime"))));
            comment.setCommentType(cursor.getInt(cursor.getColumnIndex("type")));
            comment.setCommentPostsFromJsonString(cursor.getString(cursor.getColumnIndex("commentPost")));
            res.add(comment);
        }
        cursor.close();
        return res;
    }

    /**
     * The null where clause removes every row; the logged figure is the number of rows deleted.
     */
    public void clear() {
        int del_count = writeDb.delete("comment", null, null);
        if (del_count != -1) {
            Logger.info(TAG, "DELETE:" + del_count + "条信息");
        }
    }
}
