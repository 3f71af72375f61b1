package com.zaldevex.movehelper.http;

import b.ad;

import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

public class GsonResponseBodyConverter<T> implements d.e {
  private final com.a.a.f gson;
  
  private final Type type;
  
  GsonResponseBodyConverter(com.a.a.f gson, Type type) {
    this.gson = gson;
    this.type = type;
  }
  
  public T convert(ad body) throws IOException {
    Reader reader = body.e();
    BufferedReader bufferedReader = new BufferedReader(reader);
    StringBuilder stringBuilder = new StringBuilder();
    while (true) {
      String str = bufferedReader.readLine();
      if (str == null) {
        LogUtils.log("GsonResponseBodyConvert", "解密前响应报文:  " + stringBuilder.toString());
        String decrypted = DesCrypto.decrypt(stringBuilder.toString());
        LogUtils.log("GsonResponseBodyConvert", "解密后响应报文:  " + decrypted);
        try {
          return (T)this.gson.a(decrypted, this.type);
        } finally {
          IoUtils.closeQuietly(reader);
        } 
      } 
      stringBuilder.append(str);
    } 
  }
  
  @Override
  public Object b(Object body) throws IOException {
    return convert((ad) body);
  }
}
