package com.zaldevex.movehelper.http;

import b.ab;
import b.ad;

import d.n;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class GsonConverterFactory extends d.e.a_2 {
  private com.a.a.f gson;
  
  public GsonConverterFactory() {}
  
  private GsonConverterFactory(com.a.a.f gson) {
    if (gson == null)
      throw new NullPointerException("gson == null"); 
    this.gson = gson;
  }
  
  public static GsonConverterFactory create(com.a.a.f gson) {
    return new GsonConverterFactory(gson);
  }
  
  public d.e<ad, ?> a(Type type, Annotation[] annotations, n retrofit) {
    return new GsonResponseBodyConverter(this.gson, type);
  }
  
  public d.e<?, ab> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, n retrofit) {
    return new GsonRequestBodyConverter(this.gson, type);
  }
}
