/*
 * Keeps push messages in table t_messagepush. Saves, read-state updates and existence checks match
 * rows on sendTime, and deletes match on sendTime and uid. createSql is also run by
 * DatabaseHelper.onCreate, so the table exists whichever DAO opens a new database file first.
 * Methods get the database through openDatabase, and most end with closeDatabase, which closes
 * only the handle DatabaseHelper kept from onCreate and does nothing on a helper that did not
 * create the file.
 */
package com.zaldevex.movehelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldevex.movehelper.model.MessagePush;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送
 */
public class MessagePushDao {

    /**
     * Tabs inside the column definitions are plain whitespace to SQLite; target and unRead are
     * integer columns.
     */
    public static String createSql = "CREATE TABLE IF NOT EXISTS t_messagepush(" +
            "id INTEGER PRIMARY KEY autoincrement," +
            "uid \tvarchar," +
            "orderId \tvarchar," +
            "orderCode varchar," +
            "title \t\tvarchar," +
            "content \tvarchar," +
            "targetUrl \t\t\tvarchar," +
            "messageType \t\tvarchar," +
            "target \t\tInteger," +
            "sendTime \tvarchar," +
            "unRead \tInteger)";

    private DatabaseHelper dbHelper;

    public MessagePushDao (Context context) {
        dbHelper = new DatabaseHelper(context, createSql);
    }

    /**
     * 保存消息
     * @param messagePush
     */
    public void saveMessage(MessagePush messagePush, String uid){
        try {
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("orderId", messagePush.getOrderId());
            values.put("orderCode", messagePush.getOrderCode());
            values.put("title", messagePush.getTitle());
            values.put("content", messagePush.getContent());
            values.put("targetUrl", messagePush.getTargetUrl());
            values.put("messageType", messagePush.getMessageType());
            values.put("target", messagePush.getTarget());
            values.put("sendTime", messagePush.getSendTime());
            values.put("unRead", messagePush.getUnRead());

            // Upsert on sendTime alone: a message with the same sendTime from any uid overwrites
            // the stored row, uid included.
            if(!existsBySendTime(messagePush.getSendTime())){
                dbHelper.openDatabase().insert("t_messagepush", null, values);
            }else{
                dbHelper.openDatabase().update("t_messagepush", values, "sendTime=?", new String[]{ messagePush.getSendTime() });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.closeDatabase();
    }

    /**
     * 修改消息已读/未读
     * @param sendTime
     * @param unRead
     */
    public void updateUnRead(String sendTime, int unRead){
        try {
            ContentValues values = new ContentValues();
            values.put("unRead", unRead);
            // Changes unRead on every row with this sendTime, whatever its uid.
            dbHelper.openDatabase().update("t_messagepush", values, "sendTime=?", new String[]{sendTime});
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.closeDatabase();
    }

    /**
     * 删除一条消息
     * @param uid
     * @param sendTime
     */
    public void deleteMessage(String sendTime, String uid){
        // This call is not wrapped in try, so a null from openDatabase or an SQL error reaches the
        // caller.
        dbHelper.openDatabase().delete("t_messagepush", "sendTime=? AND uid=?", new String[]{sendTime, uid });
        dbHelper.closeDatabase();
    }

    public boolean existsBySendTime(String sendTime) {
        boolean isExist = false;
        SQLiteDatabase sqLiteDatabase = dbHelper.openDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM t_messagepush WHERE sendTime=?", new String[]{sendTime});
        // On an empty result moveToFirst leaves the cursor after the last row, so isAfterLast
        // tells whether any row matched.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            isExist = true;
            cursor.moveToNext();
        }
        cursor.close();
        return isExist;
    }

    public List<MessagePush> queryByUid(String uid) {
        List<MessagePush> resultList = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.openDatabase();
            // Newest first by autoincrement id; an empty list, not null, means no rows or a
            // failure.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM t_messagepush WHERE uid=? ORDER BY id desc", new String[]{uid});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessagePush messagePush = new MessagePush();
                // Columns are looked up by name, so the column order of SELECT * does not matter.
                messagePush.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
                messagePush.setOrderCode(cursor.getString(cursor.getColumnIndex("orderCode")));
                messagePush.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                messagePush.setContent(cursor.getString(cursor.getColumnIndex("content")));
                messagePush.setTargetUrl(cursor.getString(cursor.getColumnIndex("targetUrl")));
                messagePush.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
                messagePush.setTarget(cursor.getInt(cursor.getColumnIndex("target")));
                messagePush.setSendTime(cursor.getString(cursor.getColumnIndex("sendTime")));
                messagePush.setUnRead(cursor.getInt(cursor.getColumnIndex("unRead")));
                resultList.add(messagePush);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.closeDatabase();
        return resultList;
    }
}
