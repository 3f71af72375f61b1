/*
 * Runs real-name verification for the user whose VerifiedInfo arrives as JSON in the intent. On
 * create it shows name and ID card and asks for storage and camera permissions. The next button
 * shows a progress dialog and posts the identity to applyAuthentication; VerifyParamsObserver
 * stores the returned VerifyRequiredParamsModel and calls startZmAuth, which registers a local
 * receiver and starts FaceAuthHandler. The broadcast result is mapped to status 1 or 5 and posted
 * through updateVerifyStatus, and VerifyResultObserver reports the final status as the activity
 * result and opens VerfiedUserResultActivity. The fields verifiedInfo, verifyParams,
 * progressDialog and creditReceiver are shared across these steps, and verifyParams must be set
 * before startZmAuth runs.
 */
package com.zaldevex.movehelper.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldevex.movehelper.FaceAuthHandler;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.VerifiedInfo;
import com.zaldevex.movehelper.model.VerifyRequiredParamsModel;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class VerifiedUserActivity extends BaseActivity {


    /**
     * Null until VerifyParamsObserver stores the applyAuthentication response; startZmAuth and
     * updateVerifyStatus dereference it, so neither may run earlier.
     */
    VerifyRequiredParamsModel verifyParams;
    /**
     * Created on the next click; dismissed either by VerifyParamsObserver.showMessage on failure
     * or by CreditRefreshReceiver when the result broadcast arrives.
     */
    ProgressDialog progressDialog;

    @BindView(R.id.verifiedUser_tv_name)
    TextView mVerifiedUserTvName;
    @BindView(R.id.verifiedUser_tv_idCard)
    TextView mVerifiedUserTvIdCard;
    @BindView(R.id.verifiedUser_next)
    TextView mVerifiedUserNext;
    @BindView(R.id.commonTitle_iv_back)
    ImageView mCommonTitleIvBack;
    @BindView(R.id.commonTitle_tv_title)
    TextView mCommonTitleTvTitle;

    /**
     * 更新认证状态
     * @param status     1 表示认证成功，5 表示认证未成功
     */
    private void updateVerifyStatus(final int status) {

        // The request needs both verifiedInfo and verifyParams; a null in either throws
        // NullPointerException here before any request is sent.
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", verifiedInfo.getUserId());
        map.put("authenticationStatus", status);
        map.put("trueName", verifiedInfo.getTrueName());
        map.put("idCard", verifiedInfo.getIdCard());
        map.put("orderCode", verifyParams.getOrderCode());

        // The status passed in seeds VerifyResultObserver, which may still change it to 5 if the
        // call reports an error.
        RetrofitClient.createRxService(ApiService.class)
                .updateTrueNameAuth(RetrofitClient.buildRequestBody(map))
                .compose(ResponseTransformers.<String>responseTransformer())
                .subscribe(new VerifyResultObserver(this, status));
    }

    /**
     * Each permission is reported separately. Granted ones do nothing. A denied one gets a dialog
     * that cannot be cancelled, whose confirm button opens this app's settings page with request
     * code 100. onActivityResult then calls this method again, so the prompt repeats until both
     * permissions are granted. Errors and completion are ignored.
     */
    private void requestPermissions() {

        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {

                        if (!permission.granted) {
                            // Stays empty for any other permission name, but only the two
                            // requested names can arrive here.
                            String msg = "";
                            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
                                msg = "存储";

                            } else if (Manifest.permission.CAMERA.equals(permission.name)) {
                                msg = "相机";
                            }
                            AlertDialog dialog = AlertDialogHelper.createWithTitle((Activity) context, "申请权限", "应用需要使用到" + msg + "权限")
                                    .setOnConfirmListener(() -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The "package" scheme with this app's package name opens
                                        // the details screen of this app rather than the general
                                        // settings list.
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        // Code 100 is the value onActivityResult matches to re-run
                                        // the permission check.
                                        startActivityForResult(intent, 100);
                                    })
                                    .setCancelable(false)
                                    .create();
                            if (!(dialog instanceof AlertDialog)) {
                                dialog.show();
                                return;
                            }
                            VdsAgent.showDialog(dialog);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //展示用户信息
    private void showUserInfo() {
        mCommonTitleTvTitle.setText("实名认证");
        // Null when the intent carried no "verifiedInfo" extra; the title is still set, and the
        // name and ID fields keep their layout text.
        if (verifiedInfo == null) {
            return;
        }

        mVerifiedUserTvName.setText(verifiedInfo.getTrueName());
        mVerifiedUserTvIdCard.setText(verifiedInfo.getIdCard());
    }

    /**
     * Parsed once in onCreate. onViewClicked checks it for null before submitVerify, which
     * dereferences it without a check.
     */
    private VerifiedInfo verifiedInfo;
    private void submitVerify() {
        // IdCardType and source are sent as fixed values; the response is handled by
        // VerifyParamsObserver, which starts face authentication.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", verifiedInfo.getUserId());
        map.put("trueName",verifiedInfo.getTrueName());
        map.put("idCard",verifiedInfo.getIdCard());
        map.put("IdCardType",1);
        map.put("source",3);
        RetrofitClient.createRxService(ApiService.class)
                   .applyAuthentication(RetrofitClient.buildRequestBody(map))
                   .compose(ResponseTransformers.<VerifyRequiredParamsModel>responseTransformer())
                   .subscribe(new VerifyParamsObserver(this));
    }

    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static VerifiedUserActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_verifieduser);
        ButterKnife.bind(this);

        // The extra is a JSON string decoded with fastjson; if the extra is absent, verifiedInfo
        // stays null.
        String userStr = getIntent().getStringExtra("verifiedInfo");
        if(userStr !=null){
            verifiedInfo = JSON.parseObject(userStr, VerifiedInfo.class);
        }
        //展示用户信息
        showUserInfo();
        // Runs on every creation, so the permission prompts reappear whenever the screen is opened
        // without them.
        requestPermissions();
    }

    /**
     * Non-null only between registerReceiver and unregisterReceiver; the null check there makes a
     * second unregister do nothing.
     */
    private CreditRefreshReceiver creditReceiver = null;
    /**
     * Handles the face authentication result. It dismisses the progress dialog, unregisters
     * itself, logs every extra, then maps the "code" extra to a status: 1000 gives 1, and any
     * other value, including the default -1 when the extra is missing, gives 5. For example, code
     * 1000 posts status 1 and code 2001 posts status 5.
     */
    protected class  CreditRefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Unregistering first means only the first result broadcast triggers a status update.
            unregisterReceiver();
            int result = -1;
            Bundle extras;
            if(intent != null && (extras = intent.getExtras()) != null){
                for (String key : extras.keySet()) {
                    LogUtils.log("VerifiedUserActivity","onReceive:  key:= "+key+" ,value = "+extras.getString(key));
                }
            }else{
                Log.e("VerifiedUserActivity", "onReceive: 没有返回数据");
            }

            // With a null intent no status is posted, so the flow ends after the dialog is
            // dismissed.
            if(intent != null){
                int zmResult = intent.getIntExtra("code",-1);
                if (zmResult == 1000){
                    result = 1;
                }else{
                    result = 5;
                }

                updateVerifyStatus(result);
            }

        }
    }

    /**
     * 开启认证，结果通过广播返回
     */
    final void startZmAuth() {
      // The receiver is registered before FaceAuthHandler is created, so no result broadcast is
      // missed.
      registerReceiver();

        // The handler instance is not kept; its outcome reaches this screen only through the local
        // broadcast.
        new FaceAuthHandler(context,verifyParams.getBizToken(),verifyParams.getInter(),verifyParams.getOrderCode(),verifyParams.getParams(),verifyParams.getUploadFileUrl());

    }

    private void registerReceiver() {
        creditReceiver = new CreditRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Must equal the action the result sender uses. LocalBroadcastManager delivers only
        // broadcasts sent inside this process.
        intentFilter.addAction("com.zaldevex.ziroomcustomer.zmauthenresult");
        LocalBroadcastManager.getInstance(this).registerReceiver(creditReceiver,intentFilter);
    }

    private void unregisterReceiver() {
        if(creditReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(creditReceiver);
            creditReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver if the screen closes before any result arrived; if the receiver
        // already ran, creditReceiver is null and this does nothing.
        unregisterReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning from the settings screen opened by the permission dialog re-checks both
            // permissions, whatever resultCode is.
            case 100:
                requestPermissions();
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.verifiedUser_next, R.id.commonTitle_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verifiedUser_next:
                // Without user data neither request can be built, so a toast is shown instead.
                if(verifiedInfo == null){
                    ToastUtil.showToast(context,"数据错误，请稍后再试");
                    return;
                }
                // Indeterminate dialog that stays up until a failure message or the result
                // broadcast dismisses it.
                progressDialog = ProgressDialog.show(VerifiedUserActivity.this, "", "认证中，请稍后", true);
                if (!(progressDialog instanceof ProgressDialog)) {
                    progressDialog.show();
                } else {
                    VdsAgent.showDialog(progressDialog);
                }
                submitVerify();
                break;

            // Leaves without setting a result.
            case R.id.commonTitle_iv_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //申请实名认证
    static class VerifyParamsObserver extends BaseActivity.LoadingObserver<VerifyRequiredParamsModel> {

        /**
         * The activity whose verifyParams, progressDialog and startZmAuth this observer uses.
         */
        final VerifiedUserActivity activity;

        /**
         * target.super() supplies the enclosing BaseActivity instance that the inner class
         * LoadingObserver's constructor needs.
         */
        VerifyParamsObserver(VerifiedUserActivity target) {
            target.super();
            this.activity = target;
        }

        /**
         * super.onNext runs first, then verifyParams is stored before startZmAuth, because
         * startZmAuth reads those params.
         */
        public void onModelReceived(VerifyRequiredParamsModel verifyParamsModel) {
            super.onNext(verifyParamsModel);
            activity.verifyParams = verifyParamsModel;
            activity.startZmAuth();
        }

        @Override
        public void showMessage(String errorDescription) {
            // On failure the progress dialog is dismissed so the screen is usable again; face
            // authentication is never started.
            super.showMessage(errorDescription);
            if(activity.progressDialog != null && activity.progressDialog.isShowing()){
                activity.progressDialog.dismiss();
            }

        }

        @Override
        public void onNext(VerifyRequiredParamsModel verifyParamsModel) {
            // Routes every emission through onModelReceived.
            onModelReceived(verifyParamsModel);
        }
    }

    static class VerifyResultObserver extends BaseActivity.LoadingObserver<String> {
         /**
          * Starts as the status that was sent. It is forced to 5 when an error message is
          * reported, and onFinished passes on whatever value it holds at that point.
          */
         int verifyResult;

        final VerifiedUserActivity activity;

        VerifyResultObserver(VerifiedUserActivity target, int status) {
            // Same enclosing-instance call as in VerifyParamsObserver.
            target.super();
            this.activity = target;
            this.verifyResult = status;
        }

        @Override
        public void showMessage(String message) {
            super.showMessage(message);
            // A failed update counts as not verified even if status 1 was sent: broadcast code
            // 1000 gives 1, a server error then turns it into 5.
            verifyResult = 5;
        }

        @Override
        public void onFinished() {
            super.onFinished();
            Intent intent = new Intent();
            // The extra key "verfiedResult" is spelled this way in both intents, and readers must
            // use the same spelling.
            intent.putExtra("verfiedResult",verifyResult);
            activity.setResult(Activity.RESULT_OK,intent);
            Intent mIntent = new Intent(activity.context, VerfiedUserResultActivity.class);

            mIntent.putExtra("verfiedResult", verifyResult);
            // Opens the result screen but does not finish this activity.
            activity.startActivity(mIntent);
        }

        @Override
        public void onNext(String s) {
            super.onNext(s);
            // Only a successful status shows the success toast; status 5 relies on the result
            // screen.
            if (verifyResult == 1) {
                ToastUtil.showToast(activity.context,"认证成功");
            }
        }


    }
}
