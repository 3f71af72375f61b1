/*
 * Shows a toast, short by default, by handing it to VdsAgent.showToast; a null context or message
 * shows nothing.
 */
package com.zaldevex.movehelper.util;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        if (context == null || msg == null) return;
        VdsAgent.showToast(Toast.makeText(context, msg, duration));
    }
}
