package com.zaldevex.movehelper.http;

import d.m;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class BasicResponseCallback<T> implements d.d_2<T> {
  String buildErrorMessage(int code, String message) {
    switch (code) {
      default:
        if (message == null)
          return "系统错误"; 
        break;
      case 403:
        return "接口被禁止" + code;
      case 404:
        return "接口错误" + code;
      case 500:
        message = "内部服务错误" + code;
        return message;
    } 
    return message;
  }
  
  public void onFinish() {}
  
  public void onSuccess(T data) {}
  
  public void onError(String message) {}
  
  public void a(d.b_2<T> call, m<T> response) {
    if (response.c() && response.a() == 200) {
      onSuccess(response.d());
    } else {
      onError(buildErrorMessage(response.a(), response.b()));
    } 
    onFinish();
  }
  
  public void a(d.b_2<T> call, Throwable throwable) {
    String str;
    throwable.printStackTrace();
    if (throwable instanceof UnknownHostException) {
      str = "网络连接错误";
    } else if (throwable instanceof TimeoutException) {
      str = "网络超时";
    } else if (throwable instanceof ConnectException) {
      str = "连接错误";
    } else {
      str = throwable.getMessage();
    } 
    onError(str);
    onFinish();
  }
}
