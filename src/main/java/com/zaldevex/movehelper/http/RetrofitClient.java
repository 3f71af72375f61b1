package com.zaldevex.movehelper.http;

import b.ab;
import b.v;
import b.x;

import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.LogUtils;

import d.n;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
  private static volatile RetrofitClient instance;
  
  private x okHttpClient;
  
  private final n retrofit;
  
  private final n rxRetrofit;
  
  private RetrofitClient() {
    this.retrofit = (new n.a_2()).a(AppConstants.readBaseUrl).a(getOkHttpClient()).a(GsonConverterFactory.create(createGson())).a();
    this.rxRetrofit = this.retrofit.c().a(d.a.a.h.a()).a();
  }
  
  public static ab buildRequestBody(Map<String, Object> params) {
    if (params == null || params.size() == 0)
      throw new IllegalArgumentException("不能创建空的RequestBody"); 
    String str = com.alibaba.a.a_2.a(params);
    LogUtils.log("RetrofitUtils", "加密前请求:" + str);
    str = DesCrypto.encrypt(str);
    LogUtils.log("RetrofitUtils", "加密后请求:" + str);
    return ab.a(v.b("application/json;charset=UTF-8"), str);
  }
  
  public static RetrofitClient getInstance() {
    if (instance == null)
      synchronized ((RetrofitClient.class)) {
        if (instance == null)
          instance = new RetrofitClient(); 
        return instance;
      }  
    return instance;
  }
  
  public static <T> T createService(Class<T> service) {
    return getInstance().retrofit.a(service);
  }
  
  public static <T> T createRxService(Class<T> service) {
    return getInstance().rxRetrofit.a(service);
  }
  
  private static com.a.a.f createGson() {
    return (new com.a.a.g()).a().b();
  }
  
  public x getOkHttpClient() {
    if (this.okHttpClient == null) {
      x.a_2 builder = new x.a_2();
      builder.a(new CommonParamsInterceptor());
      builder.a(5L, TimeUnit.SECONDS);
      builder.b(10L, TimeUnit.SECONDS);
      builder.c(10L, TimeUnit.SECONDS);
      return builder.a();
    } 
    return this.okHttpClient;
  }
}
