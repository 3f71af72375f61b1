/*
 * Retrofit callback for replies with no BaseResponse wrapper. It turns a response or a transport
 * failure into exactly one onSuccess or onError call, followed by onFinish, and subclasses
 * override those three empty hooks.
 */
package com.zaldevex.movehelper.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class BasicResponseCallback<T> implements Callback<T> {
  /**
   * Cases match regardless of their order in the switch. 403, 404 and 500 get fixed text with the
   * code appended, e.g. 404 gives "接口错误404". Any other code returns the HTTP reason phrase, or
   * "系统错误" when that is null.
   */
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
  
  public void onResponse(Call<T> call, Response<T> response) {
    // Only status 200 counts as success; other 2xx codes such as 204 go to onError.
    if (response.isSuccessful() && response.code() == 200) {
      onSuccess(response.body());
    } else {
      onError(buildErrorMessage(response.code(), response.message()));
    } 
    onFinish();
  }
  
  public void onFailure(Call<T> call, Throwable throwable) {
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
