/*
 * Receives the paper for the view-paper screen. It stores the paper, builds the replay list and
 * the grid states, then creates the grid. An error message is toasted, and the view-paper button
 * is greyed out and made unclickable. It adds one to loadedCount when finished, sharing the count
 * with the summary observer.
 */
package com.zaldevex.movehelper.activity;

import android.graphics.Color;

import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.ExamModel;
import com.zaldevex.movehelper.util.ToastUtil;

class ExamDetailInfoActivity$4 extends BaseActivity.LoadingObserver {

    final ExamDetailInfoActivity activity;

    public void onExamLoaded(ExamModel exam) {

        super.onNext(exam);
        activity.exam = exam;
        // If the summary arrived first, examInfo is already set, so correctness is built with it.
        // Otherwise the summary observer rebuilds the states later.
        activity.buildExamReplays();
        activity.setupDetailList();
    }

    @Override
    public void showMessage(String s) {

        ToastUtil.showToast(activity, s);
        activity.mAnswerTvButton.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // 试卷加载失败禁用按钮
        activity.mAnswerTvButton.setClickable(false);
    }

    @Override
    public void onFinished() {

        activity.loadedCount++;
        if (activity.loadedCount == 2) {
            activity.hideLoading();
        }
    }

    @Override
    public void onNext(Object obj) {

        onExamLoaded((ExamModel) obj);
    }

    ExamDetailInfoActivity$4(ExamDetailInfoActivity activity) {

        activity.super();
        this.activity = activity;
    }
}
