/*
 * Adds the same identifying headers to every outgoing request before passing it down the chain,
 * reading the device id and the clock offset from ApplicationMH on each request.
 */
package com.zaldevex.movehelper.http;

import android.os.Build;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.zaldevex.movehelper.base.ApplicationMH;

import java.io.IOException;
import java.util.UUID;

public class CommonParamsInterceptor implements Interceptor {
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    String deviceId = ApplicationMH.getInstance().deviceId;
    // Falls back to a random UUID when no device id is known
    String imei = deviceId == null || deviceId.length() <= 0 ? UUID.randomUUID().toString() : deviceId;
    // Shifts the local clock by gapTime, e.g. a local time of 1000000 with gapTime 2000 sends
    // 998000.
    long timeStamp = System.currentTimeMillis() - ApplicationMH.getInstance().gapTime;
    // addHeader appends, so a request that already carries one of these names ends up with both
    // values.
    request = request.newBuilder().addHeader("timeStamp", String.valueOf(timeStamp)).addHeader("imei", imei).addHeader("appType", String.valueOf(6)).addHeader("osType", "android").addHeader("appVersion", String.valueOf(331)).addHeader("osVersion", String.valueOf(Build.MODEL)).build();
    return chain.proceed(request);
  }
}
