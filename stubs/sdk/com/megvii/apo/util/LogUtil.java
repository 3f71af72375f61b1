/*
 * Stand-in (own code) for the Megvii APO SDK's logger, which is served by no registry. Only the
 * members HttpClient calls; they write to logcat.
 */
package com.megvii.apo.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "MegviiApo";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
