/*
 * Wires an ExamDetailInfoActivity to its layout with ButterKnife. The constructor fills
 * twenty-four of the activity's view fields from the inflated views. It hooks the confirm, return
 * and answer-button text views to the activity's onViewClicked(View). References to those three
 * clickable views are kept here, so unbind() can remove their listeners once it has nulled the
 * activity's fields. Each binding is unbound once; a second call throws.
 */
package com.zaldevex.movehelper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class ExamDetailInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). Null marks the binding as already cleared.
     */
    private ExamDetailInfoActivity target;
    /**
     * Held apart from the activity's fields because unbind() clears those first and still needs
     * these views to detach their listeners.
     */
    private View viewCommonConfirm;
    private View viewExamDetailReturn;
    private View viewAnswerButton;

    public ExamDetailInfoActivity_ViewBinding(final ExamDetailInfoActivity target, View source) {
        this.target = target;

        View view;
        // The back image and the title are bound without listeners. Only confirm, return and the
        // answer button get one.
        target.mCommonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'mCommonBack'", ImageView.class);
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", TextView.class);
        // A clickable view is first fetched as a plain View, so the same reference can be cast for
        // the field, stored for unbind() and given the listener. The description names both the
        // field and the method, for the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.common_confirm, "field 'mCommonConfirm' and method 'onViewClicked'");
        target.mCommonConfirm = Utils.castView(view, R.id.common_confirm, "field 'mCommonConfirm'", TextView.class);
        viewCommonConfirm = view;
        // The listener captures the final target parameter, so it keeps the activity reachable
        // until unbind() removes it. DebouncingOnClickListener filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.examDetail_tv_return, "field 'mExamDetailTvReturn' and method 'onViewClicked'");
        target.mExamDetailTvReturn = Utils.castView(view, R.id.examDetail_tv_return, "field 'mExamDetailTvReturn'", TextView.class);
        viewExamDetailReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType also fails with IllegalStateException if the found view is not of
        // the requested class, so each class passed here must match the layout.
        target.mExamDetailRlvDetail = Utils.findRequiredViewAsType(source, R.id.examDetail_rlv_detail, "field 'mExamDetailRlvDetail'", RecyclerView.class);
        target.mExamInfoTvScore = Utils.findRequiredViewAsType(source, R.id.examInfo_tv_score, "field 'mExamInfoTvScore'", TextView.class);
        target.mExamInfoTvWastetime = Utils.findRequiredViewAsType(source, R.id.examInfo_tv_wastetime, "field 'mExamInfoTvWastetime'", TextView.class);
        target.mExamInfoTvAchieve = Utils.findRequiredViewAsType(source, R.id.examInfo_tv_achieve, "field 'mExamInfoTvAchieve'", TextView.class);
        target.mExaminfoLlWrap = Utils.findRequiredViewAsType(source, R.id.examinfo_ll_wrap, "field 'mExaminfoLlWrap'", LinearLayout.class);
        // This id is bound as a LinearLayout. If the layout's view is of another class, the cast
        // fails when the binding is built.
        target.mAnswerRlExamingSummaryInfo = Utils.findRequiredViewAsType(source, R.id.answer_rl_examingSummaryInfo, "field 'mAnswerRlExamingSummaryInfo'", LinearLayout.class);
        target.mAnswerTvCorrectColor = Utils.findRequiredViewAsType(source, R.id.answer_tv_correct_color, "field 'mAnswerTvCorrectColor'", TextView.class);
        target.mAnswerTvCorrectText = Utils.findRequiredViewAsType(source, R.id.answer_tv_correct_text, "field 'mAnswerTvCorrectText'", TextView.class);
        target.mAnswerTvIncorrectText = Utils.findRequiredViewAsType(source, R.id.answer_tv_incorrect_text, "field 'mAnswerTvIncorrectText'", TextView.class);
        target.mExamdetailLlStatescriptWrapp = Utils.findRequiredViewAsType(source, R.id.examdetail_ll_statescriptWrapp, "field 'mExamdetailLlStatescriptWrapp'", LinearLayout.class);
        // All three clickable views call the same onViewClicked, so the activity has to branch on
        // the view's id.
        view = Utils.findRequiredView(source, R.id.answer_tv_button, "field 'mAnswerTvButton' and method 'onViewClicked'");
        target.mAnswerTvButton = Utils.castView(view, R.id.answer_tv_button, "field 'mAnswerTvButton'", TextView.class);
        viewAnswerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mExamInfoIvAchieve = Utils.findRequiredViewAsType(source, R.id.examInfo_iv_achieve, "field 'mExamInfoIvAchieve'", ImageView.class);
        target.mExamInfoTvRank = Utils.findRequiredViewAsType(source, R.id.examInfo_tv_rank, "field 'mExamInfoTvRank'", TextView.class);
        target.mExamDetailTvScore = Utils.findRequiredViewAsType(source, R.id.examDetail_tv_score, "field 'mExamDetailTvScore'", TextView.class);
        target.mExamDetailTvDuration = Utils.findRequiredViewAsType(source, R.id.examDetail_tv_duration, "field 'mExamDetailTvDuration'", TextView.class);
        target.mExamInfoScore = Utils.findRequiredViewAsType(source, R.id.examInfo_score, "field 'mExamInfoScore'", TextView.class);
        target.mExamInfoWastetime = Utils.findRequiredViewAsType(source, R.id.examInfo_wastetime, "field 'mExamInfoWastetime'", TextView.class);
        target.mExamInfoRank = Utils.findRequiredViewAsType(source, R.id.examInfo_rank, "field 'mExamInfoRank'", TextView.class);
        target.mAnswerTvInCorrectColor = Utils.findRequiredViewAsType(source, R.id.answer_tv_inCorrect_color, "field 'mAnswerTvInCorrectColor'", TextView.class);
        target.mExamDetailTvLeftTime = Utils.findRequiredViewAsType(source, R.id.examDetail_tv_leftTime, "field 'mExamDetailTvLeftTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the fields below can still be reset.
        ExamDetailInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field stops the activity from holding the view tree after unbind().
        target.mCommonBack = null;
        target.mCommonTitle = null;
        target.mCommonConfirm = null;
        target.mExamDetailTvReturn = null;
        target.mExamDetailRlvDetail = null;
        target.mExamInfoTvScore = null;
        target.mExamInfoTvWastetime = null;
        target.mExamInfoTvAchieve = null;
        target.mExaminfoLlWrap = null;
        target.mAnswerRlExamingSummaryInfo = null;
        target.mAnswerTvCorrectColor = null;
        target.mAnswerTvCorrectText = null;
        target.mAnswerTvIncorrectText = null;
        target.mExamdetailLlStatescriptWrapp = null;
        target.mAnswerTvButton = null;
        target.mExamInfoIvAchieve = null;
        target.mExamInfoTvRank = null;
        target.mExamDetailTvScore = null;
        target.mExamDetailTvDuration = null;
        target.mExamInfoScore = null;
        target.mExamInfoWastetime = null;
        target.mExamInfoRank = null;
        target.mAnswerTvInCorrectColor = null;
        target.mExamDetailTvLeftTime = null;

        // Listeners are cleared through these stored references, because the matching activity
        // fields are already null at this point.
        viewCommonConfirm.setOnClickListener(null);
        viewCommonConfirm = null;
        viewExamDetailReturn.setOnClickListener(null);
        viewExamDetailReturn = null;
        viewAnswerButton.setOnClickListener(null);
        viewAnswerButton = null;
    }
}
