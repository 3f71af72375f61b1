/*
 * Lazily creates one process-wide holder of two Retrofit instances that share the base URL, the
 * OkHttp client and lenient Gson converters. One instance returns plain Calls; the other also
 * understands RxJava 2 types. Services come from createService or createRxService, and
 * buildRequestBody prepares the encrypted JSON body that every ApiService POST takes.
 */
package com.zaldevex.movehelper.http;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.LogUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
  /**
   * volatile lets the double-checked locking in getInstance see a fully built instance.
   */
  private static volatile RetrofitClient instance;
  
  private OkHttpClient okHttpClient;
  
  private final Retrofit retrofit;
  
  private final Retrofit rxRetrofit;
  
  private RetrofitClient() {
    this.retrofit = (new Retrofit.Builder()).baseUrl(AppConstants.readBaseUrl).client(getOkHttpClient()).addConverterFactory(GsonConverterFactory.create(createGson())).build();
    // newBuilder copies the first Retrofit's settings, so only the call adapter differs between
    // the two instances.
    this.rxRetrofit = this.retrofit.newBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
  }
  
  public static RequestBody buildRequestBody(Map<String, Object> params) {
    if (params == null || params.size() == 0)
      throw new IllegalArgumentException("不能创建空的RequestBody"); 
    // The map is serialized with fastjson, not with the Gson used for replies, and then passed
    // through DesCrypto.encrypt. The unencrypted JSON is logged first.
    String str = com.alibaba.fastjson.JSON.toJSONString(params);
    LogUtils.log("RetrofitUtils", "加密前请求:" + str);
    str = DesCrypto.encrypt(str);
    LogUtils.log("RetrofitUtils", "加密后请求:" + str);
    return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
  }
  
  public static RetrofitClient getInstance() {
    if (instance == null)
      synchronized ((RetrofitClient.class)) {
        // The second null check under the lock stops two threads that both saw null from building
        // two clients.
        if (instance == null)
          instance = new RetrofitClient(); 
        return instance;
      }  
    return instance;
  }
  
  public static <T> T createService(Class<T> service) {
    return getInstance().retrofit.create(service);
  }
  
  public static <T> T createRxService(Class<T> service) {
    return getInstance().rxRetrofit.create(service);
  }
  
  private static com.google.gson.Gson createGson() {
    // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names.
    return (new com.google.gson.GsonBuilder()).setLenient().create();
  }
  
  public OkHttpClient getOkHttpClient() {
    if (this.okHttpClient == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addInterceptor(new CommonParamsInterceptor());
      builder.connectTimeout(5L, TimeUnit.SECONDS);
      builder.readTimeout(10L, TimeUnit.SECONDS);
      builder.writeTimeout(10L, TimeUnit.SECONDS);
      return builder.build();
    } 
    return this.okHttpClient;
  }
}
