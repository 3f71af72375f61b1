/*
 * Retrofit converter factory that hands every request and response type to this package's Gson
 * converters, all sharing the one Gson instance the factory was built with.
 */
package com.zaldevex.movehelper.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class GsonConverterFactory extends Converter.Factory {
  private com.google.gson.Gson gson;
  
  public GsonConverterFactory() {}
  
  /**
   * Fails at once on null, so create() cannot produce a factory without a Gson.
   */
  private GsonConverterFactory(com.google.gson.Gson gson) {
    if (gson == null)
      throw new NullPointerException("gson == null"); 
    this.gson = gson;
  }
  
  public static GsonConverterFactory create(com.google.gson.Gson gson) {
    return new GsonConverterFactory(gson);
  }
  
  /**
   * There is no type filtering: a converter is returned for any type, so the decrypt-and-parse
   * path applies to every reply that reaches this factory.
   */
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    return new GsonResponseBodyConverter(this.gson, type);
  }
  
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    return new GsonRequestBodyConverter(this.gson, type);
  }
}
