/*
 * Thin wrappers over android.util.Log: log and debug both write at debug level, and e and logError
 * at error level.
 */
package com.zaldevex.movehelper.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
