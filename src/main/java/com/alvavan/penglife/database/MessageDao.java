/*
 * Caches PersonalMessage records in the "message" table of the database opened through
 * PersonalDbHelper, keyed by message id. addMessage consults hasMessage first, so a message id is
 * stored at most once through this path, and the message body is kept as a JSON string that
 * getMessages parses back into a PostsComment. hasUnread and markAllRead work on the isread flag,
 * where 0 means unread and 1 read. The two handles opened in the constructor are shared until
 * close.
 */
package com.alvavan.penglife.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.alvavan.penglife.model.PersonalMessage;
import com.alvavan.penglife.db.PersonalDbHelper;
import com.alvavan.penglife.posts.PostsComment;
import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
    private static final String TAG = MessageDao.class.getSimpleName();

    private PersonalDbHelper dbHelper;
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;

    public MessageDao(Context context) {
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
     * Messages whose id is already stored are skipped one by one; nothing is wrapped in a
     * transaction.
     */
    public void saveAll(List<PersonalMessage> messages) {
        for (PersonalMessage p : messages) {
            addMessage(p);
        }
    }

    public boolean addMessage(PersonalMessage m) {
        boolean result = false;
        // A duplicate id is logged and skipped, so the method returns false both for a duplicate
        // and for a failed insert.
        if (hasMessage(m.getMsgId())) {
            //已存在信息
            Logger.info(TAG, "add:abort has msg!" + m.toJsonString());
        } else {
            //增加一条新的信息记录
            ContentValues values = new ContentValues();
            values.put("id", m.getMsgId());
            values.put("type", m.getMsgType());
            values.put("time", m.getMsgTime());
            values.put("isread", m.getIsRead());
            values.put("content", m.getMsgContent().toJsonString());
            long success = writeDb.insert("message", null, values);
            if (success != -1) {
                Logger.info(TAG, "add:posts=" + m.toJsonString());
                result = true;
            }
        }
        return result;
    }

    public boolean hasMessage(String msgId) {
        // Counts rows with a matching id; the id is bound as a selection argument rather than
        // spliced into the SQL.
        Cursor c = readDb.query("message", null, "id=?", new String[]{msgId}, null, null, null);
        int count = c.getCount();
        c.close();
        return count != 0;
    }

    public List<PersonalMessage> getMessages() {
        List<PersonalMessage> list = new ArrayList<>();
        Cursor cursor = readDb.query(
                "message",
                null, null, null, null, null,
                "time desc");
        PersonalMessage message;
        while (cursor.moveToNext()) {
            message = new PersonalMessage();
            message.setMsgId(cursor.getString(cursor.getColumnIndex("id")));
            message.setMsgType(cursor.getInt(cursor.getColumnIndex("type")));
            message.setMsgTime(cursor.getLong(cursor.getColumnIndex("time")));
            message.setIsRead(cursor.getInt(cursor.getColumnIndex("isread")));
            // The stored JSON is turned back into a PostsComment with fastjson, mirroring
            // toJsonString on the write side.
            message.setMsgContent(JSONObject.parseObject(cursor.getString(cursor.getColumnIndex("content")),
                    PostsComment.class));
            list.add(message);
        }
        cursor.close();
        return list;
    }

    public void clear() {
        int del_count = writeDb.delete("message", null, null);
        if (del_count != -1) {
            Logger.info(TAG, "DELETE:" + del_count + "条信息");
        }
    }

    public boolean hasUnread() {
        // A row counts as unread when isread equals 0; any single such row makes the result true.
        Cursor c = readDb.query("message", null, "isread=?", new String[]{"0"}, null, null, null);
        int count = c.getCount();
        c.close();
        return count != 0;
    }

    public void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        // The null where clause sets every row to read in one statement; the logged value is the
        // number of rows changed.
        int updated = writeDb.update("message", values, null, null);
        Logger.debug(TAG, "update:" + updated);
    }
}
