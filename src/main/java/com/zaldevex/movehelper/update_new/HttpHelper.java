/*
 * Sends a form-encoded POST with HttpURLConnection and returns the response body as a string. Any
 * failure leads to null: encoding, connecting, a non-200 status, or reading the body. The
 * connection is always released in finally.
 */
package com.zaldevex.movehelper.update_new;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 版本更新接口的请求
 */
public class HttpHelper {

    /**
     * 以表单方式 POST 参数，返回响应内容；请求失败时返回 null
     */
    public static String httpPost(String url, Map<String, Object> params) {
        HttpURLConnection client = null;
        try {
            // Each key and value is URL-encoded in UTF-8 and pairs are joined with &; for example
            // uid 42 and q "a b" give uid=42&q=a+b. Order follows the map's iteration order, and a
            // null value is sent as the text null through String.valueOf.
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append("&");
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                body.append("=");
                body.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }

            client = (HttpURLConnection) new URL(url).openConnection();
            client.setRequestMethod("POST");
            // Both timeouts are 30 s; a timeout throws and ends in the catch below, which returns
            // null.
            client.setConnectTimeout(30 * 1000);
            client.setReadTimeout(30 * 1000);
            client.setUseCaches(false);
            // Needed before getOutputStream so the connection accepts a request body.
            client.setDoOutput(true);
            client.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            // Writing and closing the body comes before getResponseCode, which sends the request
            // and waits for the status.
            OutputStream out = client.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            // Any status other than exactly 200 returns null without reading the body, including
            // other 2xx codes such as 201.
            if (client.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = client.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // Reads in 1 KB chunks until read returns -1, so bodies of any length are collected
            // whole.
            byte[] buffer = new byte[1024];
            int c;
            while ((c = in.read(buffer)) != -1) {
                result.write(buffer, 0, c);
            }
            in.close();
            // Decoded as UTF-8, matching the charset declared on the request.
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return for a bad status.
            if (client != null) {
                client.disconnect();
            }
        }
    }
}
