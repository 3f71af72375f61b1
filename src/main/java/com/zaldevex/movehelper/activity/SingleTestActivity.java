/*
 * Test screen with three buttons: two open JsBridgeWebActivity on fixed pages and one uploads a
 * cached file. onCreate inflates the layout and binds the views, and after that every click
 * arrives in onViewClicked, which dispatches on the view id. The upload path calls the uploader
 * inside an Observable map, so it runs under the scheduling that
 * ResponseTransformers.ioMainTransformer applies. Success is reported only through the uploader
 * callback, which shows a toast on the UI thread.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.upload.OssUploader;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.webview.JsBridgeWebActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

public class SingleTestActivity extends BaseActivity {


    @BindView(R.id.singleTest_btn_loadpage)
    Button mSingleTestBtnLoadpage;

    @BindView(R.id.singleTest_btn_uploadFile)
    Button mSingleTestBtnUploadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singletest);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * All three ids must exist in the layout; loadpage2 has no field and is bound only for clicks.
     */
    @OnClick({R.id.singleTest_btn_loadpage, R.id.singleTest_btn_uploadFile, R.id.singleTest_btn_loadpage2})
    public void onViewClicked(View view) {
        // Only the two page cases assign intent; the upload case never uses it.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.singleTest_btn_loadpage:
                intent = new Intent(context, JsBridgeWebActivity.class);
                // The same order code goes in as an extra and as the waybillNo query parameter of
                // the URL, so the two carry the same value.
                intent.putExtra("orderCode", "ZrbjSmallKQ20190212173205");
                intent.putExtra("url", AppConstants.partnerHostUrl + "/#/insurance?token=YOUR_TOKEN&waybillNo=" + "ZrbjSmallKQ20190212173205" + "&moveType=SMALL");
                intent.putExtra("title", "测试页面");
                startActivity(intent);
                break;
            case R.id.singleTest_btn_uploadFile:
                // just(1) makes map run exactly once per click; the emitted value itself is
                // ignored.
                Observable.just(1)
                        .map(new Function<Integer, Boolean>() {
                            @Override
                            public Boolean apply(Integer integer) throws Exception {
                                OssUploader ossUploader = new OssUploader();
                                try {
                                    // The file is temp.jpg in the app's external cache directory;
                                    // it is passed by absolute path together with the fixed string
                                    // "123456778".
                                    File file = new File(context.getExternalCacheDir(), "temp.jpg");
                                    ossUploader.upload(context, file.getAbsolutePath(), "123456778", new OssUploader.UploadCallback() {
                                        @Override
                                        public void onUploadFailed(String msg, String message) {

                                        }

                                        @Override
                                        public void onUploaded(String url) {
                                            // the storage SDK calls back on its own thread
                                            runOnUiThread(() -> ToastUtil.showToast(context, "上传文件成功"));
                                        }
                                    });

                                } catch (IOException e) {
                                    // An IOException from upload is only printed; the map still
                                    // returns true, so the stream completes normally either way.
                                    e.printStackTrace();
                                }
                                // The success consumer ignores this value; the upload outcome
                                // arrives through the callback instead.
                                return true;
                            }
                        })
                        .compose(ResponseTransformers.<Boolean>ioMainTransformer())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Only exceptions other than IOException escape the map and reach
                                // this consumer, where they are logged.
                                LogUtils.log("SingleTestActivity", "accept:  " + throwable);
                            }
                        });
                break;

            case R.id.singleTest_btn_loadpage2:

                intent = new Intent(context, JsBridgeWebActivity.class);
                // Unlike the first page, this one gets no orderCode extra, only the URL and the
                // title.
                intent.putExtra("url", AppConstants.testPageUrl);
                intent.putExtra("title", "测试页面");
                startActivity(intent);
                break;
        }
    }
}
