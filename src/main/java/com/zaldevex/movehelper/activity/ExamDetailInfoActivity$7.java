/*
 * Observes a hand-in request. succeeded starts true and showMessage clears it, so any message
 * marks the request as failed. For a final submit (15), a failure clears handingIn and toasts the
 * message. A success toasts, returns to MainActivity and stops the countdown kept by
 * ApplicationMH. An autosave (10) reports nothing either way.
 */
package com.zaldevex.movehelper.activity;

import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.util.ToastUtil;

class ExamDetailInfoActivity$7 extends BaseActivity.LoadingObserver<String> {

    final ExamDetailInfoActivity activity;

    private boolean succeeded;

    final int submitState;// 10 自动保存 15 正确提交

    @Override
    public void showMessage(String s) {

        succeeded = false;
        if (submitState == 15) {
            activity.handingIn = false;
            ToastUtil.showToast(activity, s);
        }
    }

    @Override
    public void onFinished() {

        // 提交成功，跳转到主页; a failed hand-in leaves the exam and its countdown running.
        if (submitState == 15 && succeeded) {
            ToastUtil.showToast(activity.context, "考试提交成功");
            activity.navigateToMain();
            ApplicationMH applicationMH = (ApplicationMH) activity.getApplication();
            if (applicationMH != null) {
                applicationMH.stopLocationTask();
            }
        }
    }

    ExamDetailInfoActivity$7(ExamDetailInfoActivity activity, int state) {

        activity.super();
        this.activity = activity;
        submitState = state;
        succeeded = true;
    }
}
