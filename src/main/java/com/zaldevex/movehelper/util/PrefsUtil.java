/*
 * Reads and writes app settings in one private SharedPreferences file. It has typed accessors for
 * the fixed userId, onlyId and GapTime keys and generic ones for any other key. Writes use apply,
 * so later reads see the new value at once while the disk write happens in the background.
 */
package com.zaldevex.movehelper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存取
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "movehelper";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 登录用户id，未登录时为null
     */
    public static String getUserId(Context context) {
        return prefs(context).getString("userId", null);
    }

    public static void setUserId(Context context, String userId) {
        // Passing null removes the key, so getUserId returns null again.
        prefs(context).edit().putString("userId", userId).apply();
    }

    /**
     * 本地时间与服务器时间之差
     */
    public static long getGapTime(Context context) {
        // GapTime has no setter of its own. It is written through putLong with the same key and
        // reads 0 until then.
        return prefs(context).getLong("GapTime", 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * 推送消息所属的用户id
     */
    public static String getOnlyId(Context context) {
        return prefs(context).getString("onlyId", null);
    }

    public static void setOnlyId(Context context, String onlyId) {
        prefs(context).edit().putString("onlyId", onlyId).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
