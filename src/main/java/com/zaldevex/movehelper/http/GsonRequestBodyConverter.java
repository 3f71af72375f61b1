/*
 * Serializes a request object to UTF-8 JSON with Gson and wraps the bytes in a RequestBody. Unlike
 * RetrofitClient.buildRequestBody, it applies no encryption.
 */
package com.zaldevex.movehelper.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
  
  private static final Charset charset = Charset.forName("UTF-8");
  
  private final com.google.gson.Gson gson;
  
  private final Type type;
  
  GsonRequestBodyConverter(com.google.gson.Gson gson, Type type) {
    this.gson = gson;
    this.type = type;
  }
  
  public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    // The writer buffers characters, so the flush below is what moves them into the okio Buffer;
    // without it the body could come out truncated or empty.
    Writer outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), charset);
    try {
      this.gson.toJson(value, this.type, outputStreamWriter);
      outputStreamWriter.flush();
    } catch (IOException iOException) {
      // Writing to an in-memory Buffer is not expected to raise IOException, so one is treated as
      // a broken invariant rather than passed to the caller.
      throw new AssertionError(iOException);
    } 
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
