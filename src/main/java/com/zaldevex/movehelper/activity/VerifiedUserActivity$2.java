package com.zaldevex.movehelper.activity;

import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.VerifyRequiredParamsModel;

//申请实名认证
class VerifiedUserActivity$2 extends BaseActivity.LoadingObserver<VerifyRequiredParamsModel> {

    final VerifiedUserActivity activity;

    VerifiedUserActivity$2(VerifiedUserActivity target) {
        target.super();
        this.activity = target;
    }

    public void onModelReceived(VerifyRequiredParamsModel verifyParamsModel) {
        super.onNext(verifyParamsModel);
        activity.verifyParams = verifyParamsModel;
        activity.startZmAuth();
    }

    @Override
    public void showMessage(String errorDescription) {
        super.showMessage(errorDescription);
        if(activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }

    }

    @Override
    public void onNext(VerifyRequiredParamsModel verifyParamsModel) {
        onModelReceived(verifyParamsModel);
    }
}
