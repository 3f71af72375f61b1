package com.zaldevex.movehelper.http;

import com.zaldevex.movehelper.model.BaseResponse;

import d.m;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ResponseCallback<T> implements d.d_2<BaseResponse<T>> {
  private String buildErrorMessage(int code, String message) {
    switch (code) {
      default:
        if (message == null)
          return "系统错误"; 
        return message;
      case 403:
        return "系统开小差了，截图反馈下吧 (" + code + ")";
      case 404:
        return "系统开小差了，截图反馈下吧 (" + code + ")";
      case 500:
        message = "系统开小差了，截图反馈下吧 (" + code + ")";
        return message;
    } 
  }
  
  public void a(d.b_2<BaseResponse<T>> call, m<BaseResponse<T>> response) {
    String str;
    if (response.c() && response.a() == 200 && response.d() != null) {
      if (response.d().isSuccess()) {
        onSuccess(response.d().getData());
      } else {
        str = response.d().getMessage();
        onError(str);
      } 
    } else {
      str = buildErrorMessage(response.a(), null);
      onError(str);
    } 
    onFinish();
  }
  
  public void a(d.b_2<BaseResponse<T>> call, Throwable throwable) {
    // Failures of cancelled calls are not reported
    if (call != null && !call.c()) {
      String str;
      throwable.printStackTrace();
      if (throwable instanceof UnknownHostException) {
        str = "网络连接错误";
      } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
        str = "网络超时";
      } else if (throwable instanceof ConnectException) {
        str = "连接错误";
      } else {
        str = throwable.getMessage();
      } 
      onError(str);
    } 
    onFinish();
  }
  
  public void onError(String message) {}
  
  public void onFinish() {}
  
  public void onSuccess(T data) {}
}
