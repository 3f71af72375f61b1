/*
 * Stand-in for the Baidu location SDK (not served by any registry): one position fix.
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String time;

    public BDLocation(double latitude, double longitude, int locType, long timeMillis) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + ", type " + locType + ", " + time + "}";
    }
}
