package com.zaldevex.movehelper.http;

import b.ab;
import b.v;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonRequestBodyConverter<T> implements d.e {
  private static final v MEDIA_TYPE = v.b("application/json; charset=UTF-8");
  
  private static final Charset charset = Charset.forName("UTF-8");
  
  private final com.a.a.f gson;
  
  private final Type type;
  
  GsonRequestBodyConverter(com.a.a.f gson, Type type) {
    this.gson = gson;
    this.type = type;
  }
  
  public ab convert(T value) throws IOException {
    c.c_2 buffer = new c.c_2();
    Writer outputStreamWriter = new OutputStreamWriter(buffer.d(), charset);
    try {
      this.gson.a(value, this.type, outputStreamWriter);
      outputStreamWriter.flush();
    } catch (IOException iOException) {
      throw new AssertionError(iOException);
    } 
    return ab.a(MEDIA_TYPE, buffer.o());
  }
  
  @Override
  public Object b(Object value) throws IOException {
    return convert((T) value);
  }
}
