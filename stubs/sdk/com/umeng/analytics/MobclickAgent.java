/*
 * Stand-in for the Umeng analytics SDK (not served by any registry). Nothing is reported.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
