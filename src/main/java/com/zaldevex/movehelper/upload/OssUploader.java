package com.zaldevex.movehelper.upload;

import android.content.Context;

import b.ab;

import com.alibaba.sdk.android.a.b_2;
import com.alibaba.sdk.android.a.e.n;
import com.alibaba.sdk.android.a.e.o;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.model.OssToken;

import io.reactivex.f_2;

import java.io.IOException;
import java.util.UUID;

/**
 * Uploads a local file to object storage with a temporary token from the server; the outcome is
 * reported only through UploadCallback.
 */
public class OssUploader {

    private f_2<OssToken> fetchToken() {
        ab requestBody = RetrofitClient.buildRequestBody(RequestParams.buildCommonParams());
        ApiService apiService = RetrofitClient.createRxService(ApiService.class);
        return apiService.getInsureOssToken(requestBody).a(ResponseTransformers.responseTransformer());
    }

    /**
     * Returns the public URL as soon as the upload is started, before it finishes. Shows a toast
     * and returns null when the token is null.
     */
    private String uploadToOss(Context context, OssToken token, String folderName, String filePath, UploadCallback callback) throws IOException {
        if (token == null) {
            ToastUtil.showToast(context, "上传失败，token 为空");
            return null;
        }
        String firstDir = token.getDir();
        // No separator is inserted after the token's dir, so it must end with "/": dir "img/" and
        // folder "move" give "img/move/".
        String subDir = firstDir + folderName + "/";
        // The extension is the text after the last dot: "/sdcard/a.jpg" gives "jpg". A path with
        // no dot uses the whole path as the extension.
        String[] pars = filePath.split("\\.");
        String type = pars[pars.length - 1];
        // A random UUID name keeps two files with the same name from overwriting each other.
        String customObjectKey = UUID.randomUUID() + "." + type;
        String testObject = subDir + customObjectKey;
        n request = new n(token.getBucketName(),
                testObject, filePath);
        // 客户端配置：超时、并发数与重试次数
        com.alibaba.sdk.android.a.a_2 conf = new com.alibaba.sdk.android.a.a_2();
        conf.c(15 * 1000);
        conf.b(15 * 1000);
        conf.a(5);
        conf.d(2);
        com.alibaba.sdk.android.a.b.d_2.a();
        com.alibaba.sdk.android.a.b.a.g credentialProvider =
                new com.alibaba.sdk.android.a.b.a.g(token.getAccessKeyId(),
                        token.getAccessKeySecret(),
                        token.getSecurityToken());

        com.alibaba.sdk.android.a.d_2 ossClient = new com.alibaba.sdk.android.a.d_2(context, token.getEndpoint(), credentialProvider, conf);
        String url = "https://" + token.getBucketName() + "." + token.getCallbackHost() + "/" + testObject;
        ossClient.a(request, new com.alibaba.sdk.android.a.a.a_2<n, o>() {
            @Override
            public void a(n request, b_2 clientException, com.alibaba.sdk.android.a.f_2 serviceException) {

                // Both exceptions can be set, so onUploadFailed may be called twice. Its file path
                // argument is always null here.
                if (clientException != null) {
                    LogUtils.log("UploadFileTest", "onFailure:  " + clientException);
                }
                if (callback != null && clientException != null) {
                    callback.onUploadFailed(null, clientException.getMessage());
                }
                if (serviceException != null) {
                    LogUtils.log("UploadFileTest", "onFailure:  " + serviceException);
                }
                if (callback != null && serviceException != null) {
                    callback.onUploadFailed(null, serviceException.getMessage());
                }
            }

            @Override
            public void a(n request, o result) {
                if (callback != null) {
                    // Passes the remote URL worked out before the upload, not the local file path.
                    callback.onUploaded(url);
                }
            }
        });
        System.out.println("文件地址url========" + "https://" + token.getBucketName() + "." + token.getCallbackHost() + "/" + testObject);
        return url;
    }

    /**
     * The Rx result and errors go to empty consumers and the subscription is not kept, so callers
     * learn the outcome only from the callback.
     */
    public void upload(Context context, String filePath, String folderName, UploadCallback callback) throws IOException {
        fetchToken()
                .b(token -> uploadToOss(context, token, folderName, filePath, callback))
                .a(ResponseTransformers.ioMainTransformer())
                .a((io.reactivex.c.d_2<String>) url -> {

                }, (io.reactivex.c.d_2<Throwable>) error -> {

                });
    }

    public interface UploadCallback {

        void onUploaded(String filePath);

        void onUploadFailed(String filePath, String message);
    }
}
