/*
 * Login screen: it checks the typed phone number and password, sends the encoded credentials to
 * the login API, and on a complete response stores the user and opens the main screen. onCreate
 * inflates the layout, then initViews binds the input fields and registers this activity as the
 * click listener for three views. onClick sends each view id to login, to the registration form or
 * to a help dialog. login runs only after onCreate has assigned the fields it reads.
 */
package com.zaldevex.movehelper.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.igexin.sdk.PushManager;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.EncodeUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.net.ResponseTransformers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initViews from onCreate; login reads them on a button click, so they are set
     * before any click can reach it.
     */
    private EditText etPhone;
    private EditText etPwd;

    /**
     * 检查登录后的信息
     *
     * @param userInfo 用户信息
     * @return 信息是否完整
     */
    private boolean checkUserInfo(UserInfo userInfo) {
        // Starts true and is cleared by either failing branch; the null test comes first, so no
        // getter is ever called on a null response.
        boolean isValid = true;
        if (userInfo == null) {
            isValid = false;
            ToastUtil.showToast(context, "用户信息为空，请联系管理员处理");
        } else if (TextUtils.isEmpty(userInfo.getUid())
                || TextUtils.isEmpty(userInfo.getCityCode())
                || TextUtils.isEmpty(userInfo.getProductCode())
                || TextUtils.isEmpty(userInfo.getPlateNumber())
                || TextUtils.isEmpty(userInfo.getName())) {
            // Any one empty field rejects the whole response: a user with a uid but an empty plate
            // number still fails, and TextUtils.isEmpty treats null and "" the same.
            isValid = false;
            ToastUtil.showToast(context, "必要信息为空，请联系管理员处理");
        }
        return isValid;
    }

    /**
     * Must run after setContentView, because findViewById looks up views in the inflated layout.
     */
    private void initViews() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        TextView tvAddMove = (TextView) findViewById(R.id.tv_add_move);
        TextView tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);

        // All three views share one listener, and onClick tells them apart by view id.
        btnLogin.setOnClickListener(this);
        tvAddMove.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
    }

    /**
     * 申请加入的表单
     */
    private void openRegisterForm() {
        // ACTION_VIEW hands the form address to whatever app the system picks, so the form opens
        // outside this app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://form.mikecrm.com/FORM_ID");
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 搬家工登录
     */
    private void login() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();

        // The checks run in order and only the first failure shows a toast: with an empty phone
        // and an empty password, only the phone message appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "请先输入手机号");
        } else if (!SystemUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(context, "请输入正确手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(context, "请先输入密码");
        } else {
            // Only this encoded form of the password goes into the request map.
            String encryptedPwd = EncodeUtil.encode(pwd, "UTF-8");
            Map<String, Object> paramsMap = RequestParams.buildCommonParams();

            paramsMap.put("account", phone);
            paramsMap.put("pwd", encryptedPwd);
            // The uid is sent empty because it is only learned from this response.
            paramsMap.put("uid", "");

            // The body is built from paramsMap before the masked copy is made, so the request
            // still carries the real encoded password.
            RequestBody requestBody = RetrofitClient.buildRequestBody(paramsMap);

            // 日志中不输出密码
            Map<String, Object> logParams = new HashMap<>(paramsMap);
            // Masking a separate copy keeps paramsMap unchanged while the log shows "***".
            logParams.put("pwd", "***");
            LogUtils.log("json:", com.alibaba.fastjson.JSON.toJSONString(logParams));
            // Connectivity is checked before showLoading, so the offline case shows only the toast
            // and no loading indicator.
            if (SystemUtil.isNetworkConnected(context)) {
                showLoading();
                RetrofitClient.createRxService(ApiService.class).login(requestBody)
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingObserver<UserInfo>() {
                            @Override
                            public void onNext(UserInfo userInfo) {
                                super.onNext(userInfo);
                                // An incomplete user returns here before anything is stored,
                                // leaving the login screen open.
                                if (!checkUserInfo(userInfo)) {
                                    return;
                                }
                                String uid = userInfo.getUid();
                                // The uid is stored in preferences, the database, the push alias
                                // and the application singleton before MainActivity starts, so the
                                // next screen can read it.
                                PrefsUtil.setUserId(context, uid);
                                new UserDao(context).saveUser(userInfo);

                                LogUtils.log("uid", uid);

                                //绑定用户ID

                                PushManager.getInstance().bindAlias(LoginActivity.this, uid);
                                ApplicationMH.getInstance().setUserInfo(userInfo);
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                                hideLoading();
                                // Finishing removes the login screen from the back stack, so
                                // pressing back in MainActivity does not return here.
                                finish();
                            }
                        });
            } else {
                ToastUtil.showToast(context, "网络请求失败，请检查网络连接");
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is told about the click before the id switch acts on it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_add_move:
                openRegisterForm();
                break;
            case R.id.tv_forget_pwd:
                // A non-cancelable dialog holding only a contact message; no buttons are added
                // here.
                AlertDialog dialog = AlertDialogHelper.create(this)
                        .setCancelable(false)
                        .setMessage("请联系示例公司\n\n")
                        .create();
                if (dialog instanceof AlertDialog) {
                    VdsAgent.showDialog(dialog);
                } else {
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.activity_login);
        initViews();
    }
}
