package com.zaldevex.movehelper.http;

import android.os.Build;

import b.aa;
import b.ac;
import b.u;

import com.zaldevex.movehelper.base.ApplicationMH;

import java.io.IOException;
import java.util.UUID;

public class CommonParamsInterceptor implements u {
  public ac a(u.a_2 chain) throws IOException {
    aa request = chain.a();
    String deviceId = ApplicationMH.getInstance().isTracking;
    // Falls back to a random UUID when no device id is known
    String imei = deviceId == null || deviceId.length() <= 0 ? UUID.randomUUID().toString() : deviceId;
    long timeStamp = System.currentTimeMillis() - ApplicationMH.getInstance().traceClient;
    request = request.e().b("timeStamp", String.valueOf(timeStamp)).b("imei", imei).b("appType", String.valueOf(6)).b("osType", "android").b("appVersion", String.valueOf(331)).b("osVersion", String.valueOf(Build.MODEL)).d();
    return chain.a(request);
  }
}
