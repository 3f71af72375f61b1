/*
 * Holds the app's shared settings as mutable public static fields: the trace service id and the
 * base URLs for the gateway, booking page, partner host, images, version check and a test page.
 */
package com.zaldevex.movehelper.base;

/**
 * 常量定义
 */

public class AppConstants {

    public static long serviceId = 0L;

    public static String readBaseUrl = "https://gateway.example/";

    public static String appointmentUrl = "https://promo.example/booking.html";

    public static String partnerHostUrl = "http://partner.example";

    public static String imageHostUrl = "http://images.example/";

    public static String updateUrl = "http://api.example/api/appversion/getVersionInfo.do";

    public static String testPageUrl = "http://10.30.26.79:8080/test/test.htm";
}
