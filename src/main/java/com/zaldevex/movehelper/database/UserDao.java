/*
 * Stores user profiles in a local SQLite table named user. saveUser keeps one row per uid by
 * updating the row when the uid exists and inserting one otherwise. Each public operation opens
 * the database through DatabaseHelper, runs its statement and then calls closeResources, which
 * closes the shared cursor and the database. Errors are printed and swallowed, so callers never
 * get an exception: writes do nothing, exists returns false and findUser returns null.
 */
package com.zaldevex.movehelper.database;

import android.content.Context;
import android.database.Cursor;

import com.zaldevex.movehelper.model.UserInfo;

public class UserDao {
    /**
     * Shared by exists and findUser and released by closeResources, so only one query's cursor is
     * held at a time.
     */
    private Cursor cursor;

    private DatabaseHelper helper;   //数据库创建和更新的辅助类

    /**
     * Table definition handed to DatabaseHelper; uid has no unique constraint, so one row per uid
     * depends on saveUser.
     */
    private final static String createUserSql = "CREATE TABLE IF NOT EXISTS user(" +
            "id INTEGER PRIMARY KEY autoincrement," +
            "uid varchar," +         //用户id
            "name varchar," +      //用户名
            "plateNumber varchar," +         // 顶牌
            "headPhonePath varchar," +    //头像
            "proName varchar," +    //省份名
            "cityCode varchar," +    //城市code
            "productCode varchar," +    // 产品code
            "productName varchar" +    //产品名
            ")";

    public UserDao(Context context) {
        helper = new DatabaseHelper(context, createUserSql);
    }


    public void clearAll() {
        try {
            // Deletes every row but keeps the table.
            helper.getWritableDatabase().execSQL("DELETE FROM  user", new Object[] {});
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeResources();
    }

    public void saveUser(UserInfo userEntity) {
        try {
            //更新 条目
            if (exists(userEntity.getUid())) {
                // Arguments follow the placeholders: seven columns, with productName before
                // productCode, then uid for the WHERE clause.
                Object[] args = { userEntity.getName(), userEntity.getPlateNumber(), userEntity.getHeadPhonePath(),
                        userEntity.getProName(), userEntity.getCityCode(), userEntity.getProductName(),
                        userEntity.getProductCode(), userEntity.getUid() };
                helper.getWritableDatabase().execSQL(
                        "update user set name =?,plateNumber=?,headPhonePath=?,proName=?,cityCode=?,productName=?,productCode=? where uid=?",
                        args);
            } else {
                //新添 条目
                Object[] args = { userEntity.getUid(), userEntity.getName(), userEntity.getPlateNumber(),
                        userEntity.getHeadPhonePath(), userEntity.getProName(), userEntity.getCityCode(),
                        userEntity.getProductName(), userEntity.getProductCode() };
                helper.getWritableDatabase()
                        .execSQL(
                                "INSERT INTO  user (uid,name,plateNumber,headPhonePath,proName,cityCode,productName,productCode) VALUES (?, ?, ?, ?, ?, ?,?,?)",
                                args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeResources();
    }

    public boolean exists(String uid) {
        boolean exists = false;
        try {
            // count(*) always yields one row, so column 0 holds the number of matching rows, for
            // example 0 when the uid is absent.
            cursor = helper.getReadableDatabase().rawQuery("SELECT count(*) FROM  user  where uid=?", new String[]{uid});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.getLong(0) > 0) {
                    exists = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeResources();
        return exists;
    }

    public UserInfo findUser(String uid) {
        UserInfo userEntity = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery("SELECT uid,name,plateNumber,headPhonePath,proName,cityCode " +
                    ",productName,productCode" +
                    " FROM  user where uid=?", new String[]{uid});
            cursor.moveToFirst();
            // When no row matches, userEntity stays null.
            if (cursor != null && cursor.getCount() > 0) {
                userEntity = new UserInfo();
                // Columns are read by their position in the SELECT list, so indexes 0 to 7 must
                // follow that order.
                userEntity.setUid(cursor.getString(0));
                userEntity.setName(cursor.getString(1));
                userEntity.setPlateNumber(cursor.getString(2));
                userEntity.setHeadPhonePath(cursor.getString(3));
                userEntity.setProName(cursor.getString(4));
                userEntity.setCityCode(cursor.getString(5));
                userEntity.setProductName(cursor.getString(6));
                userEntity.setProductCode(cursor.getString(7));
            } else {
                userEntity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeResources();
        return userEntity;
    }

    public void closeResources() {
        try {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // The database is closed after every call, so each operation reopens it.
            helper.getWritableDatabase().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
