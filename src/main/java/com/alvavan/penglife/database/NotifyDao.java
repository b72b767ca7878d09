/*
 * Keeps received notifications in the notifys table of NotifyDbHelper's database, looked up by
 * msgId. Each method that touches the database gets one from the helper, runs one query or write
 * and closes it, so nothing is held between calls. Inserts go through existsByMsgId first so a
 * msgId already stored is not written again; the hasRead column tracks read state, which hasUnread
 * reads and markAsRead sets. markAsRead also sends a broadcast through the stored Context so other
 * components can react to the change.
 */
package com.alvavan.penglife.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvavan.penglife.db.NotifyDbHelper;
import com.alvavan.penglife.model.CommunityNotifyMessage;
import com.alvavan.penglife.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库通知DAO
 */
public class NotifyDao {
    private static final String TAG = NotifyDao.class.getSimpleName();
    /**
     * Used only to send the change broadcast in markAsRead.
     */
    private Context context;
    private NotifyDbHelper dbHelper;

    public NotifyDao(Context context) {
        this.context = context;
        dbHelper = new NotifyDbHelper(context);
    }

    /**
     * 根据msgId查询通知
     *
     * @return 如果存在，返回通知对象，否则返回null
     */
    public CommunityNotifyMessage findByMsgId(String msgId) {
        CommunityNotifyMessage item = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM notifys WHERE msgId=?", new String[]{msgId});
        // Only the first row with this msgId is mapped; no match returns null.
        if (cursor.moveToNext()) {
            item = new CommunityNotifyMessage();
            item.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
            item.setType(cursor.getInt(cursor.getColumnIndex("type")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setFrom(cursor.getString(cursor.getColumnIndex("sendBy")));
            item.setTime(cursor.getString(cursor.getColumnIndex("time")));
            item.setContent(cursor.getString(cursor.getColumnIndex("content")));
            item.setPicUrls(cursor.getString(cursor.getColumnIndex("picUrls")));
            item.setPicNum(cursor.getInt(cursor.getColumnIndex("picNum")));
            item.setHasRead(cursor.getInt(cursor.getColumnIndex("hasRead")));
        }
        cursor.close();
        db.close();
        return item;
    }

    /**
     * 批量导入通知
     */
    public void insertAll(List<CommunityNotifyMessage> notifyMessages) {
        List<ContentValues> valuesList = new ArrayList<>();
        for (CommunityNotifyMessage notify : notifyMessages) {
            // Each existence check opens and closes its own database before the transaction
            // starts, and it sees only rows stored before this call.
            if (!existsByMsgId(notify.getMsgId())) {
                // This changes the caller's objects too: every message that gets imported is
                // stored, and left in the list, as read.
                notify.setHasRead(1);  //设置以有的消息为已读
                ContentValues values = new ContentValues();
                values.put("msgId", notify.getMsgId());
                values.put("type", notify.getType());
                values.put("title", notify.getTitle());
                values.put("sendBy", notify.getFrom());
                values.put("time", notify.getTime());
                values.put("content", notify.getContent());
                values.put("hasRead", notify.getHasRead());
                values.put("picNum", notify.getPicNum());
                values.put("picUrls", notify.getPicUrls());
                valuesList.add(values);
            }
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All inserts share one transaction; db.insert returns -1 instead of throwing on a failed
        // row, so such a row is skipped and the rest still commit.
        db.beginTransaction();
        for (ContentValues values : valuesList) {
            db.insert("notifys", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 删除所有通知
     *
     * @return true删除成功
     */
    public boolean clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes every row; the database is closed on both branches.
        int i = db.delete("notifys", null, null);
        if (i != -1) {
            Logger.log(TAG, "DELETE:" + i + "条信息");
            db.close();
            return true;
        } else {
            db.close();
            return false;
        }
    }

    /**
     * 向通知数据库插入通知
     *
     * @param notify 通知bean
     * @return true添加成功
     */
    public boolean insertNotify(CommunityNotifyMessage notify) {

        //确定消息是否重复
        if (!existsByMsgId(notify.getMsgId())) {
            // Reached only for a new msgId; hasRead is stored as given, unlike insertAll which
            // forces it to 1.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("msgId", notify.getMsgId());
            values.put("type", notify.getType());
            values.put("title", notify.getTitle());
            values.put("sendBy", notify.getFrom());
            values.put("time", notify.getTime());
            values.put("content", notify.getContent());
            values.put("hasRead", notify.getHasRead());
            values.put("picNum", notify.getPicNum());
            values.put("picUrls", notify.getPicUrls());
            long i = db.insert("notifys", null, values);
            db.close();
            if (i != -1) {
                Logger.log(TAG, "add:" + notify.getMsgId());
                return true;
            } else {
                return false;
            }
        } else {
            // A msgId already present returns false without writing anything.
            return false;
        }

    }

    /**
     * 判断是否有未读的消息
     */
    public boolean hasUnread() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts rows whose hasRead is 0; any other value counts as read.
        Cursor cursor = db.rawQuery("SELECT * FROM notifys WHERE hasRead=?", new String[]{"0"});
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count != 0;
    }

    /**
     * 检查msgId是否存在
     */
    public boolean existsByMsgId(String msgId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM notifys WHERE msgId=?", new String[]{msgId});
        // True as soon as one row matches.
        boolean exists = cursor.moveToNext();
        cursor.close();
        db.close();
        return exists;
    }

    /**
     * 获取所有通知
     */
    public List<CommunityNotifyMessage> getAll() {
        List<CommunityNotifyMessage> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows come back ordered by the time column, highest first.
        Cursor cursor = db.query("notifys", null, null, null, null, null, "time desc");
        while (cursor.moveToNext()) {
            CommunityNotifyMessage item = new CommunityNotifyMessage();
            item.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));
            item.setType(cursor.getInt(cursor.getColumnIndex("type")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setFrom(cursor.getString(cursor.getColumnIndex("sendBy")));
            item.setTime(cursor.getString(cursor.getColumnIndex("time")));
            item.setContent(cursor.getString(cursor.getColumnIndex("content")));
            item.setPicUrls(cursor.getString(cursor.getColumnIndex("picUrls")));
            item.setPicNum(cursor.getInt(cursor.getColumnIndex("picNum")));
            item.setHasRead(cursor.getInt(cursor.getColumnIndex("hasRead")));
            list.add(item);
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * 将通知标记为已读
     *
     * @return true标记成功
     */
    public boolean markAsRead(String msgId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hasRead", "1");
        // Sets hasRead to 1 on every row with this msgId; the result is how many rows changed.
        int row = db.update("notifys", values, "msgId=?", new String[]{msgId});
        db.close();
        // Only exactly one updated row counts as success and fires the NOTIFY_DATA_CHANGED
        // broadcast; 0 rows (unknown msgId) or more than one return false with no broadcast.
        if (row == 1) {
            context.sendBroadcast(new Intent("com.ezlink.penglife_community.action.NOTIFY_DATA_CHANGED"));
            return true;
        } else {
            return false;
        }
    }

    public int countNotifys() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts by loading all rows and taking the cursor's row count.
        Cursor cursor = db.query("notifys", null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Closes the helper only; each method already closed its own database.
     */
    public void close() {
        dbHelper.close();
    }
}
