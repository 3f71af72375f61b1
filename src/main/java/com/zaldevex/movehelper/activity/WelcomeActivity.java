/*
 * Splash screen that, on create, stores the cache path, calls requestGapTime, downloads a share
 * image into the cache if it is missing, and after 2.5 seconds opens MainActivity or LoginActivity
 * depending on the saved user id. The download and the timer are independent subscriptions, and
 * both are added to the base class's getDisposables(). downloadSharePic needs cacheFilePath, so it
 * must be set first.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {

    private String cacheFilePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Fixed file name in the app cache directory; downloadSharePic both checks and writes this
        // path.
        cacheFilePath = getCacheDir() + File.separator + "shareFile.jpg";

        requestGapTime();

        downloadSharePic();

        startMainOrLogin();
    }



    private void startMainOrLogin(){
        Disposable disposable = Observable.timer(2500L, TimeUnit.MILLISECONDS)
                .compose(ResponseTransformers.<Long>ioMainTransformer())
                .subscribe(l -> {
                    String userId = PrefsUtil.getUserId(context);
                    // A null or empty stored user id counts as logged out.
                    boolean isLogin = userId != null && userId.length() > 0;

                    Intent intent;
                    if (isLogin) {
                        intent = new Intent(context, MainActivity.class);
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                    }
                    startActivity(intent);
                    // Finishing removes the splash screen from the back stack.
                    finish();
                });
        // Kept in getDisposables() alongside the download subscription.
        getDisposables().add(disposable);
    }

    void downloadSharePic(){
        File cacheFile = new File(cacheFilePath);
        // An existing file skips the download. A failed copy deletes its partial file, so the next
        // launch tries again.
        if(cacheFile.exists()){
            return;
        }

        String url2 = AppConstants.imageHostUrl + "g2/M00/29/36/ChAFfVlLhOWASYfvAABdiHzDZUg898.jpg";
        // Builds a separate Retrofit instance on the shared OkHttp client; Retrofit.Builder
        // requires a baseUrl even though fetchUrl receives the full address.
        Disposable disposable = new Retrofit.Builder()
                .client(RetrofitClient.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppConstants.imageHostUrl)
                .build().create(ApiService.class)
                .fetchUrl(url2)
                .map(respBody -> {

                    File destinationFile = new File(cacheFilePath);
                    // Copies the body in chunks of at most 4096 bytes until read returns -1, then
                    // flushes and reports success.
                    byte[] buffer = new byte[4096];
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        is = respBody.byteStream();
                        fos = new FileOutputStream(destinationFile);
                        for (;;) {
                            int read = is.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fos.write(buffer, 0, read);
                        }
                        fos.flush();
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deletes the partial file and reports false instead of failing the
                        // stream.
                        destinationFile.delete();
                        return false;
                    } finally {
                        // 关闭文件流
                        if (fos != null) {
                            // An IOException thrown while closing replaces the returned value and
                            // leaves the map, so it reaches the error handler below as a failure.
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                })
                .compose(ResponseTransformers.<Boolean>ioMainTransformer())
                .subscribe(result -> {
                    if (result) {
                        LogUtils.log("WelcomeActivity","downloadSharePIC:  下载分享图片成功");
                    } else {
                        LogUtils.log("WelcomeActivity","downloadSharePIC:  下载分享图片失败");
                    }
                }, error -> {
                    // Network and close errors are only logged; nothing is retried until the next
                    // launch finds the file missing.
                    LogUtils.log("WelcomeActivity","downloadSharePIC:  下载分享图片失败");
                });

        getDisposables().add(disposable);
    }



}
