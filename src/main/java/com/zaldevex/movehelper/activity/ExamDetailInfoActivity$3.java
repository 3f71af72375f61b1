/*
 * Receives the exam summary for the view-paper screen. It stores the summary and redraws the score
 * panel. If the paper is already loaded, it rebuilds per-question correctness from the summary and
 * refreshes the grid. It shares loadedCount with the paper observer, and whichever of the two
 * finishes second hides the loading view.
 */
package com.zaldevex.movehelper.activity;

import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.ExamInfoModel;

class ExamDetailInfoActivity$3 extends BaseActivity.LoadingObserver {

    final ExamDetailInfoActivity activity;

    public void onExamInfoLoaded(ExamInfoModel examInfo) {

        activity.examInfo = examInfo;
        activity.showExamScore();
        // The paper may have come first: its grid and counts were built without the summary.
        if (activity.exam != null) {
            activity.buildExamReplays();
            activity.mExamDetailRlvDetail.getAdapter().notifyDataSetChanged();
        }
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

        onExamInfoLoaded((ExamInfoModel) obj);
    }

    ExamDetailInfoActivity$3(ExamDetailInfoActivity activity) {

        activity.super();
        this.activity = activity;
    }
}
