/*
 * Retrofit callback for BaseResponse replies that unwraps the payload. A reply succeeds only if
 * the status is HTTP 200, the body is non-null and body.isSuccess() holds; then onSuccess receives
 * getData(). Every other outcome ends in onError, and onFinish runs once at the end on every path.
 */
package com.zaldevex.movehelper.http;

import com.zaldevex.movehelper.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ResponseCallback<T> implements Callback<BaseResponse<T>> {
  /**
   * onResponse always passes a null message, so codes other than 403, 404 and 500 yield "系统错误".
   * Those three codes yield the same text with the code appended, e.g. "(500)".
   */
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
  
  public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
    String str;
    if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
      if (response.body().isSuccess()) {
        onSuccess(response.body().getData());
      } else {
        // The HTTP exchange worked but the body reports no success, so the server's own message is
        // passed on as it is.
        str = response.body().getMessage();
        onError(str);
      } 
    } else {
      str = buildErrorMessage(response.code(), null);
      onError(str);
    } 
    onFinish();
  }
  
  public void onFailure(Call<BaseResponse<T>> call, Throwable throwable) {
    // Failures of cancelled calls are not reported
    if (call != null && !call.isCanceled()) {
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
