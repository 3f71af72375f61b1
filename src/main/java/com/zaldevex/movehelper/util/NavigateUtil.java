/*
 * Starts driving navigation in an installed map app by building that app's own URI scheme.
 * startMapApp limits the VIEW intent to the app's package and reports 0 when the app started and 1
 * when it is not installed. convertBd09ToGcj02 converts a point from the first app's coordinate
 * system to the second's, returning strings in the {lat, lon} order that navigateAmap takes.
 */
package com.zaldevex.movehelper.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起地图应用导航（百度地图、高德地图）
 */
public class NavigateUtil {

    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    /**
     * Opens Baidu Maps with a driving route to the given BD-09 point. Returns 0 when the map app
     * was started and 1 when it is not installed.
     */
    public static int navigateBaidu(Context context, String lat, String lon) {
        // lat and lon go into the URI exactly as given. The destination label and the calling
        // package name travel in the query.
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lon
                + "|name:终点&coord_type=bd09ll&mode=driving&src=" + context.getPackageName());
        return startMapApp(context, uri, BAIDU_PACKAGE);
    }

    /**
     * Opens Amap with a driving route to the given GCJ-02 point. Returns 0 when the map app was
     * started and 1 when it is not installed.
     */
    public static int navigateAmap(Context context, String lat, String lon) {
        Uri uri = Uri.parse("androidamap://route?sourceApplication=" + context.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lon + "&dev=0&t=0");
        return startMapApp(context, uri, AMAP_PACKAGE);
    }

    /**
     * 百度坐标系(BD-09)转火星坐标系(GCJ-02)。Returns {lat, lon}, or null when a value is not a number.
     */
    public static String[] convertBd09ToGcj02(String lat, String lon) {
        double bdLat;
        double bdLon;
        try {
            bdLat = Double.parseDouble(lat);
            bdLon = Double.parseDouble(lon);
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        // After the fixed offsets are subtracted, z and theta are the point's polar radius and
        // angle, each nudged by a small term. The latitude is then z * sin(theta) and the
        // longitude z * cos(theta).
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new String[]{String.valueOf(z * Math.sin(theta)), String.valueOf(z * Math.cos(theta))};
    }

    private static int startMapApp(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With the package set, only that app may handle the URI, so if it is absent the call
        // raises ActivityNotFoundException instead of opening a chooser or another app.
        intent.setPackage(packageName);
        try {
            context.startActivity(intent);
            return 0;
        } catch (ActivityNotFoundException e) {
            return 1;
        }
    }
}
