/*
 * Answers device and system queries: the ANDROID_ID, the current process name, network and
 * foreground state, and the app version name. It also offers an 11-digit mobile number check,
 * null-tolerant string joining and an MD5 hex digest. Each query returns a fallback (null, false
 * or empty text) instead of throwing when a system service or the package data is missing.
 */
package com.zaldevex.movehelper.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 设备与系统信息
 */
public class SystemUtil {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits. 13000000000 matches;
     * 12000000000 and anything with a + prefix do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The entry whose pid equals this process's pid gives the name. No match, or no
                // ActivityManager, gives null.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network counts, and it must be connected, not just connecting.
        return info != null && info.isConnected();
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process named exactly like the package is checked, so the app's other
                // processes do not count. If that process is absent, the result is false.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the package info cannot be found.
            return "";
        }
    }

    /**
     * 拼接两段文字，null按空串处理
     */
    public static String concat(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    public static String md5(byte[] data) {
        try {
            return HexCodec.toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            // Unlike EncodeUtil, a failure returns null without printing the stack trace.
            return null;
        }
    }
}
