/*
 * Uploads local files as one multipart form POST and hands the raw OkHttp response or error to a
 * caller's callback. uploadFiles reads each file with readFileBytes and adds it as a "file" part
 * typed image/jpeg. It then enqueues the request on one static client with 15-second connect,
 * write and read timeouts. Callbacks run on OkHttp's worker thread, and the caller owns the
 * Response and its body.
 */
package com.zaldevex.movehelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>图片，文件上传请求</p>
 */
public class HttpUploader {

    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();


    public interface UploadCallback {
        void onResponse(Response response);
        void onFailure(IOException e);
    }
    public static void uploadFiles(String url, List<String> filePaths, final UploadCallback callback) {
        // 请求体
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(String path : filePaths) {
            File file = new File(path);
            // Missing paths and directories are skipped; if no part is added,
            // MultipartBody.Builder.build() throws.
            if (!file.exists() || file.isDirectory()) {
                continue;
            }
            byte[] data = readFileBytes(file);
            if (data == null) {
                // A read failure calls onFailure on the calling thread and sends no request.
                callback.onFailure(new IOException("Failed to read file: " + path));
                return;
            }
            // Every part uses the form name "file" and the file's own name.
            builder.addFormDataPart("file",
                    file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), data));
        }

        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call e, final Response ac) throws IOException {
                callback.onResponse(ac);
            }

            @Override
            public void onFailure(Call e, final IOException e1) {
                callback.onFailure(e1);
            }
        });
    }

    private static byte[] readFileBytes(File file) {
        // The buffer length is file.length() narrowed to int and is filled by one read call; null
        // means the file could not be opened or read.
        byte[] buffer = new byte[Long.valueOf(file.length()).intValue()];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fis.read(buffer);
            fis.close();
            return buffer;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
