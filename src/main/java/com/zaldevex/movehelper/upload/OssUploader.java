/*
 * Uploads a local file to Alibaba Cloud OSS. upload first fetches temporary STS credentials from
 * the app's API, then uploadToOss builds an object key under the token's directory and starts an
 * asynchronous put. The object's public URL is computed before the put completes and goes to the
 * callback on success. Failures of the token request or the put reach onUploadFailed.
 */
package com.zaldevex.movehelper.upload;

import android.content.Context;

import okhttp3.RequestBody;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.model.OssToken;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.UUID;

public class OssUploader {

    private Observable<OssToken> fetchToken() {
        // Sends the common request parameters; responseTransformer unwraps the server response
        // into an OssToken.
        RequestBody requestBody = RetrofitClient.buildRequestBody(RequestParams.buildCommonParams());
        ApiService apiService = RetrofitClient.createRxService(ApiService.class);
        return apiService.getInsureOssToken(requestBody).compose(ResponseTransformers.responseTransformer());
    }

    private String uploadToOss(Context context, OssToken token, String folderName, String filePath, UploadCallback callback) throws IOException {
        // A null token shows a toast and returns null; RxJava 2's map rejects null, so the error
        // branch of upload then reports a failure as well.
        if (token == null) {
            ToastUtil.showToast(context, "上传失败，token 为空");
            return null;
        }
        String firstDir = token.getDir();
        // With dir "u/", folder "img" and file "/a/b.jpg", the key is "u/img/<random UUID>.jpg".
        // The extension is the text after the last dot, and a path with no dot is used whole as
        // the extension.
        String subDir = firstDir + folderName + "/";
        String[] pars = filePath.split("\\.");
        String type = pars[pars.length - 1];
        String customObjectKey = UUID.randomUUID() + "." + type;
        String testObject = subDir + customObjectKey;
        PutObjectRequest request = new PutObjectRequest(token.getBucketName(),
                testObject, filePath);
        // 客户端配置：超时、并发数与重试次数
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        // The STS provider combines the temporary key id, secret and security token from the
        // server.
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(token.getAccessKeyId(),
                        token.getAccessKeySecret(),
                        token.getSecurityToken());

        OSSClient ossClient = new OSSClient(context, token.getEndpoint(), credentialProvider, conf);
        // Built from the bucket and callback host, not the endpoint. It is returned at once, so a
        // returned URL does not mean the put succeeded.
        String url = "https://" + token.getBucketName() + "." + token.getCallbackHost() + "/" + testObject;
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                // Each non-null exception is logged and reported separately, so when both are set
                // the callback runs twice.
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
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callback != null) {
                    // Reports the object URL built above, not the local file path.
                    callback.onUploaded(url);
                }
            }
        });
        System.out.println("文件地址url========" + "https://" + token.getBucketName() + "." + token.getCallbackHost() + "/" + testObject);
        return url;
    }

    /**
     * The Rx result goes to an empty consumer, errors go to the callback, and the subscription is
     * not kept, so callers learn the outcome only from the callback.
     */
    public void upload(Context context, String filePath, String folderName, UploadCallback callback) throws IOException {
        fetchToken()
                .map(token -> uploadToOss(context, token, folderName, filePath, callback))
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(url -> {

                }, error -> {
                    // Catches failures of the token request and of uploadToOss, and reports null
                    // as the path.
                    if (callback != null) {
                        callback.onUploadFailed(null, error.getMessage());
                    }
                });
    }

    public interface UploadCallback {

        /**
         * Receives the https object URL; every call to onUploadFailed in this class passes null as
         * its first argument.
         */
        void onUploaded(String filePath);

        void onUploadFailed(String filePath, String message);
    }
}
