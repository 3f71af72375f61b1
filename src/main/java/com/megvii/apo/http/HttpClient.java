/*
 * Minimal HTTP client: post stores the method and URL, sendRequest opens the connection through
 * createConnection and writes the body, and readResponse drains the reply with readAll and
 * optionally decrypts it with CipherUtil. The connection and read buffer are instance fields
 * shared across these steps, and post's finally block closes the stream and disconnects. isSuccess
 * separately checks a JSON reply for code "200".
 */
package com.megvii.apo.http;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.apo.util.CipherUtil;
import com.megvii.apo.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class HttpClient {
    /**
     * Holds the connection of the request in flight so post's finally block can disconnect it; an
     * instance therefore serves one request at a time.
     */
    private HttpURLConnection connection;
    private Context context;
    /**
     * Reused by readAll for every response, read in chunks of up to 8192 bytes.
     */
    byte[] buffer = new byte[8192];
    /**
     * Both timeouts are in milliseconds: 120000 ms is two minutes each for connecting and for
     * reading.
     */
    private int connectTimeout = 120000;
    private int readTimeout = 120000;
    private String method;
    private String url;

    public HttpClient(Context context) {
        this.context = context.getApplicationContext();
    }


    /**
     * 发送请求
     *
     * @param requestParam 请求参数
     * @param header       请求头信息
     * @return 响应输入流
     */
    private InputStream sendRequest(String requestParam, Map<String, String> header) throws IOException {
        // Null when the method or URL is empty; post then returns null without touching the
        // network.
        connection = createConnection(header);
        if (connection == null) return null;
        // With a null body nothing is written and the status is not logged; getInputStream alone
        // then sends the request.
        if (requestParam != null) {
            BufferedOutputStream os = new BufferedOutputStream(connection.getOutputStream());
            os.write(requestParam.getBytes());
            os.flush();
            os.close();
            // getResponseCode makes the exchange complete before the input stream is read; per
            // HttpURLConnection, getInputStream then throws IOException for error statuses such as
            // 404 or 500.
            LogUtil.log("net code : " + connection.getResponseCode());
        }
        return connection.getInputStream();
    }

    /**
     * 读取请求返回的内容
     *
     * @param inputstream 服务端返回的输入流
     * @param decryptKey  解密密钥
     * @return 解密后的json字符串
     */
    private String readResponse(InputStream inputstream, String decryptKey) throws IOException {
        if (inputstream == null) return null;
        byte[] readbyte = readAll(inputstream);
        if (readbyte == null) return null;
        // With no key the raw bytes are returned as text in the platform default charset.
        if (TextUtils.isEmpty(decryptKey)) {
            return new String(readbyte);
        }
        //解密数据
        byte[] decode = CipherUtil.decrypt(readbyte, decryptKey.getBytes());

        String result = new String(decode);
        return result;
    }

    /**
     * 创建连接
     *
     * @param headers 请求头信息
     * @return URLConnection
     */
    private HttpURLConnection createConnection(Map<String, String> headers) throws IOException {
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(url)) return null;
        // Any other verb becomes POST, e.g. "PUT" is sent as "POST"; post itself always passes
        // "POST".
        if (!method.equals("GET") && !method.equals("POST")) {
            method = "POST";
        }

        HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
        // The cast is made only for URLs starting with lowercase "https", whose connections are
        // HttpsURLConnection instances; the default socket factory and hostname verifier are set
        // on it explicitly.
        if (url.startsWith("https")) {
            HttpsURLConnection connection = (HttpsURLConnection) urlConn;
            SSLSocketFactory sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            connection.setSSLSocketFactory(sslSocketFactory);
            HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            connection.setHostnameVerifier(hostnameVerifier);
        }
        urlConn.setRequestMethod(method);
        urlConn.setDoInput(true);
        // doOutput is set only for POST, because HttpURLConnection would otherwise switch a GET
        // with output enabled to POST.
        if ("POST".equals(method)) {
            urlConn.setDoOutput(true);
        }
        urlConn.setInstanceFollowRedirects(true);
        urlConn.setConnectTimeout(connectTimeout);
        urlConn.setReadTimeout(readTimeout);
        urlConn.setRequestProperty("Pragma", "no-cache");
        urlConn.setRequestProperty("Accept", "*/*");
        // Caller headers are applied after this, so a map such as MultipartBuilder.getHeaders
        // replaces application/json with its multipart type.
        urlConn.setRequestProperty("Content-Type", "application/json");
        if (headers == null || headers.isEmpty()) {
            return urlConn;
        }

        for (String key : headers.keySet()) {
            urlConn.setRequestProperty(key, headers.get(key));
        }
        return urlConn;
    }

    /**
     * 设置连接方式
     *
     * @param method 请求方法
     * @param url    请求地址
     */
    private void setMethodAndUrl(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * 读取服务返回的数据
     *
     * @param inputStream 输入流
     * @return byte[]数据
     */
    private byte[] readAll(InputStream inputStream) throws IOException {
        // Reads until end of stream; an empty body yields an empty array, never null.
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            swapStream.write(buffer, 0, len);
        }
        byte[] in2b = swapStream.toByteArray();
        swapStream.close();
        return in2b;

    }

    /**
     * 发送 POST 请求
     *
     * @param url          请求地址
     * @param requestParam 请求参数
     * @param header       请求头信息
     * @param decryptKey   解密密钥
     * @return 返回的json串
     */
    public String post(String url, String requestParam, Map<String, String> header, String decryptKey) throws IOException {
        InputStream inputStream = null;
        try {
            // Must run before sendRequest, because createConnection reads the method and url
            // fields.
            setMethodAndUrl("POST", url);
            //请求
            inputStream = sendRequest(requestParam, header);
            if (inputStream == null) return null;
            //读取服务器返回的内容
            String reqBack = readResponse(inputStream, decryptKey);
            return reqBack;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            } catch (Throwable t) {
                LogUtil.logError(t);
            }
        }
    }

    /**
     * 判断是否成功, 返回码为 200
     *
     * @param resultJson 服务端返回的json串
     * @return 返回码为 "200" 时为 true
     */
    public boolean isSuccess(String resultJson) {
        // Example: {"code":"200"} returns true, {"code":"201"} returns false, and input that fails
        // to parse or lacks a code key is logged and returns false.
        boolean actionSucess = false;
        try {
            JSONObject json = new JSONObject(resultJson);
            String code = json.getString("code");
            if (!code.equals("200")) return false;
            return true;
        } catch (Throwable e) {
            LogUtil.logError(e);
        }
        return actionSucess;
    }

}
