/*
 * Reads the whole response body as text, decrypts it with DesCrypto, and parses the plain JSON
 * with Gson into the type Retrofit asked for. Both the raw text and the decrypted text are logged.
 */
package com.zaldevex.movehelper.http;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final com.google.gson.Gson gson;
  
  private final Type type;
  
  GsonResponseBodyConverter(com.google.gson.Gson gson, Type type) {
    this.gson = gson;
    this.type = type;
  }
  
  public T convert(ResponseBody body) throws IOException {
    Reader reader = body.charStream();
    BufferedReader bufferedReader = new BufferedReader(reader);
    StringBuilder stringBuilder = new StringBuilder();
    // readLine drops line terminators, so a body spread over several lines is joined into one
    // string with no separators before decryption.
    while (true) {
      String str = bufferedReader.readLine();
      if (str == null) {
        LogUtils.log("GsonResponseBodyConvert", "解密前响应报文:  " + stringBuilder.toString());
        String decrypted = DesCrypto.decrypt(stringBuilder.toString());
        LogUtils.log("GsonResponseBodyConvert", "解密后响应报文:  " + decrypted);
        try {
          return (T)this.gson.fromJson(decrypted, this.type);
        } finally {
          // The reader is closed after parsing whether fromJson returns or throws.
          IoUtils.closeQuietly(reader);
        } 
      } 
      stringBuilder.append(str);
    } 
  }
}
