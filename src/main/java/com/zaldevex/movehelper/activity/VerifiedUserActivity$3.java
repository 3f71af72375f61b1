package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.content.Intent;

import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.util.ToastUtil;

class VerifiedUserActivity$3 extends BaseActivity.LoadingObserver<String> {
     int verifyResult;

    final VerifiedUserActivity activity;

    VerifiedUserActivity$3(VerifiedUserActivity target, int status) {
        target.super();
        this.activity = target;
        this.verifyResult = status;
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        verifyResult = 5;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        Intent intent = new Intent();
        intent.putExtra("verfiedResult",verifyResult);
        activity.setResult(Activity.RESULT_OK,intent);
        Intent mIntent = new Intent(activity.context, VerfiedUserResultActivity.class);

        mIntent.putExtra("verfiedResult", verifyResult);
        activity.startActivity(mIntent);
    }

    @Override
    public void onNext(String s) {
        super.onNext(s);
        if (verifyResult == 1) {
            ToastUtil.showToast(activity.context,"认证成功");
        }
    }


}
