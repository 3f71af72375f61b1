/*
 * Builds the shared request fields as a fresh mutable map on every call. The order and time-range
 * builders start from that map and add their own keys, and the result has the shape
 * RetrofitClient.buildRequestBody accepts.
 */
package com.zaldevex.movehelper.http;

import android.text.TextUtils;

import com.zaldevex.movehelper.base.ApplicationMH;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestParams {
  public static Map<String, Object> buildCommonParams() {
    Map<String, Object> hashMap = new HashMap<String, Object>();
    hashMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
    String str = ApplicationMH.getInstance().cityCode;
    // TextUtils.isEmpty covers both null and empty, so either case falls back to the fixed code
    // "110000".
    if (TextUtils.isEmpty(str)) {
      hashMap.put("cityCode", "110000");
    } else {
      hashMap.put("cityCode", str);
    } 
    hashMap.put("dataSource", Integer.valueOf(12));
    hashMap.put("interfaceVesion", "");
    hashMap.put("appVersion", "3.3.1");
    // Stores the device id as it is, which can be null, whereas uuid below always gets a value.
    hashMap.put("equipmentVesion", ApplicationMH.getInstance().deviceId);
    if (!TextUtils.isEmpty(ApplicationMH.getInstance().deviceId)) {
      str = ApplicationMH.getInstance().deviceId;
    } else {
      // With no device id, a new random UUID is made on every call, so successive requests carry
      // different uuid values.
      str = UUID.randomUUID().toString();
    } 
    hashMap.put("uuid", str);
    return hashMap;
  }
  
  public static Map<String, Object> buildOrderParams(String uid, int orderStatus, int page, int pageSize) {
    Map<String, Object> map = buildCommonParams();
    map.put("uid", uid);
    map.put("orderStatus", Integer.valueOf(orderStatus));
    map.put("page", Integer.valueOf(page));
    map.put("pageSize", Integer.valueOf(pageSize));
    return map;
  }
  
  public static Map<String, Object> buildTimeRangeParams(String uid, long startTime, long endTime) {
    Map<String, Object> map = buildCommonParams();
    map.put("uid", uid);
    map.put("startTime", Long.valueOf(startTime));
    map.put("endTime", Long.valueOf(endTime));
    return map;
  }
}
