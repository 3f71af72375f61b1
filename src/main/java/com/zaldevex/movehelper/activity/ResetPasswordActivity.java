/*
 * Lets the signed-in user change their password. ButterKnife binds the title, the three password
 * fields and the submit button in onCreate, and both the back icon and the submit button route to
 * onViewClicked. submitPassword checks that all three fields are filled and that the two new
 * entries match. It then posts the user id, the encoded old password and the new password through
 * an Rx service, and shows a toast when a result arrives.
 */
package com.zaldevex.movehelper.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.EncodeUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.HashMap;

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.commonTitle_iv_back)
    ImageView mCommonTitleIvBack;
    @BindView(R.id.commonTitle_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.resetPwd_edt_oldpwd)
    EditText mResetPwdEdtOldpwd;
    @BindView(R.id.resetPwd_edt_newpwd)
    EditText mResetPwdEdtNewpwd;
    @BindView(R.id.resetPwd_edt_newpwd_copy)
    EditText mResetPwdEdtNewpwdCopy;
    @BindView(R.id.resetPwd_submit)
    TextView mResetPwdSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        // Binding must run right after setContentView; the annotated fields are null until it
        // does.
        ButterKnife.bind(this);
        mCommonTitleTvTitle.setText("修改密码");
        final Editable editOldPwdText = mResetPwdEdtOldpwd.getText();
        final Editable editNewPwdText = mResetPwdEdtNewpwd.getText();
        final Editable editNewPwdCopyText = mResetPwdEdtNewpwdCopy.getText();
        // An empty field gets its cursor at 0; a field holding six characters gets index 5, one
        // before the end.
        if(editOldPwdText.length()==0) {
            mResetPwdEdtOldpwd.setSelection(0);
        } else {
            mResetPwdEdtOldpwd.setSelection(editOldPwdText.length() - 1);
        }

        if(editNewPwdText.length()==0){
            mResetPwdEdtNewpwd.setSelection(0);
        } else{
            mResetPwdEdtNewpwd.setSelection(editOldPwdText.length() - 1);
        }

        if(editNewPwdCopyText.length()==0){
            mResetPwdEdtNewpwdCopy.setSelection(0);
        }else {
            mResetPwdEdtNewpwdCopy.setSelection(editOldPwdText.length() - 1);
        }
    }
    @OnClick({R.id.commonTitle_iv_back, R.id.resetPwd_submit})
    public void onViewClicked(View view) {
        // Both bound ids arrive here; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                break;
            case R.id.resetPwd_submit:
                submitPassword();
                break;
        }
    }
    private void submitPassword() {
        // Loading is shown before validation, so the early return below must hide it again.
        showLoading();
        HashMap<String,Object> params = new HashMap<>();
        String oldPwd = mResetPwdEdtOldpwd.getText().toString();
        String newPwd = mResetPwdEdtNewpwd.getText().toString();
        String newPwdcopy = mResetPwdEdtNewpwdCopy.getText().toString();
        // All three fields must be non-empty, and the new password and its copy must match exactly
        // and case-sensitively; for example "abc1" and "ABC1" fail.
        boolean param_OK = !TextUtils.isEmpty(oldPwd)
                && !TextUtils.isEmpty(newPwd)
                && !TextUtils.isEmpty(newPwdcopy)
                && newPwd.equals(newPwdcopy);
        if(!param_OK){
            hideLoading();
            ToastUtil.showToast(context,"数据错误,请检查后再试");
            return;
        }
        // The old password goes through EncodeUtil with the UTF-8 charset; newPassword is put in
        // the map as typed.
        final String oldPwd16 = EncodeUtil.encode(oldPwd, "UTF-8");
        params.put("userCode", PrefsUtil.getUserId(context));
        params.put("oldPassword", oldPwd16);
        params.put("newPassword", newPwd);

        RequestBody body = RetrofitClient.buildRequestBody(params);

        // The response passes through ResponseTransformers.responseTransformer for a String
        // payload before reaching LoadingObserver; the success toast is shown after the observer's
        // own onNext has run.
        RetrofitClient.createRxService(ApiService.class)
                .updatePassword(body)
                .compose(ResponseTransformers.<String>responseTransformer())
                .subscribe(new LoadingObserver<String>(){
                    @Override
                    public void onNext(String msg) {
                        super.onNext(msg);
                        ToastUtil.showToast(context,"密码修改成功");
                    }
                });
    }
}
