/*
 * Connects an AnswerQuestionActivity to the views of its inflated layout through ButterKnife. The
 * constructor looks up each required view by id, casts it and stores it in the activity's fields.
 * It routes clicks on the submit, global-info, previous and next text views into the activity's
 * single onViewClicked(View) handler. Those four clickable views are also kept here, so unbind()
 * can detach their listeners after it has nulled the activity's fields. The constructor runs
 * first, and unbind() may run only once per binding.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class AnswerQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(). A null value is how a second unbind() is
     * detected.
     */
    private AnswerQuestionActivity target;
    /**
     * The clickable views are held in this binding rather than read back from the activity,
     * because unbind() nulls the activity's fields before it removes the listeners.
     */
    private View viewSubmitExamPaper;
    private View viewGlobalInfo;
    private View viewPreviousSubject;
    private View viewNextSubject;

    public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is found as a plain View, kept for
        // unbind(), and cast to TextView for the field. findRequiredView and castView throw
        // IllegalStateException if the id is absent or the view has the wrong type, and the quoted
        // description goes into that message.
        View view;
        target.mAnswerLlTop = Utils.findRequiredViewAsType(source, R.id.answer_ll_top, "field 'mAnswerLlTop'", RelativeLayout.class);
        target.mAnswerLlBottom = Utils.findRequiredViewAsType(source, R.id.answer_ll_bottom, "field 'mAnswerLlBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.answer_tv_submitExamPaper, "field 'mAnswerTvSubmitExamPaper' and method 'onViewClicked'");
        target.mAnswerTvSubmitExamPaper = Utils.castView(view, R.id.answer_tv_submitExamPaper, "field 'mAnswerTvSubmitExamPaper'", TextView.class);
        viewSubmitExamPaper = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. All four
        // views share one handler, so onViewClicked has to tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_tv_globalInfo, "field 'mAnswerTvGlobalInfo' and method 'onViewClicked'");
        target.mAnswerTvGlobalInfo = Utils.castView(view, R.id.answer_tv_globalInfo, "field 'mAnswerTvGlobalInfo'", TextView.class);
        viewGlobalInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_tv_previousSubject, "field 'mAnswerTvpreviousSubject' and method 'onViewClicked'");
        target.mAnswerTvpreviousSubject = Utils.castView(view, R.id.answer_tv_previousSubject, "field 'mAnswerTvpreviousSubject'", TextView.class);
        viewPreviousSubject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_tv_nextSubject, "field 'mAnswerTvNextSubject' and method 'onViewClicked'");
        target.mAnswerTvNextSubject = Utils.castView(view, R.id.answer_tv_nextSubject, "field 'mAnswerTvNextSubject'", TextView.class);
        viewNextSubject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are display-only and get no listener, so unbind() only nulls their
        // fields.
        target.mAnswerTvTitleTime = Utils.findRequiredViewAsType(source, R.id.answer_tv_title_time, "field 'mAnswerTvTitleTime'", TextView.class);
        target.mAnswerTvTitleName = Utils.findRequiredViewAsType(source, R.id.answer_tv_title_name, "field 'mAnswerTvTitleName'", TextView.class);
        target.mAnswerTvTitleInfo = Utils.findRequiredViewAsType(source, R.id.answer_tv_title_info, "field 'mAnswerTvTitleInfo'", TextView.class);
        target.mAnswerTvTypeQuestionTypeInfo = Utils.findRequiredViewAsType(source, R.id.answer_tv_typeQuestion_typeInfo, "field 'mAnswerTvTypeQuestionTypeInfo'", TextView.class);
        target.mAnswerTvRemainderQuest = Utils.findRequiredViewAsType(source, R.id.answer_tv_remainderQuest, "field 'mAnswerTvRemainderQuest'", TextView.class);
        target.mAnswerRemainderQuest = Utils.findRequiredViewAsType(source, R.id.answer_remainderQuest, "field 'mAnswerRemainderQuest'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local before this.target is cleared, so the fields below can still be
        // reset through it.
        AnswerQuestionActivity target = this.target;
        // A second call finds target already null and fails instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAnswerLlTop = null;
        target.mAnswerLlBottom = null;
        target.mAnswerTvSubmitExamPaper = null;
        target.mAnswerTvGlobalInfo = null;
        target.mAnswerTvpreviousSubject = null;
        target.mAnswerTvNextSubject = null;
        target.mAnswerTvTitleTime = null;
        target.mAnswerTvTitleName = null;
        target.mAnswerTvTitleInfo = null;
        target.mAnswerTvTypeQuestionTypeInfo = null;
        target.mAnswerTvRemainderQuest = null;
        target.mAnswerRemainderQuest = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity. Nulling the stored view then leaves this binding holding no views either.
        viewSubmitExamPaper.setOnClickListener(null);
        viewSubmitExamPaper = null;
        viewGlobalInfo.setOnClickListener(null);
        viewGlobalInfo = null;
        viewPreviousSubject.setOnClickListener(null);
        viewPreviousSubject = null;
        viewNextSubject.setOnClickListener(null);
        viewNextSubject = null;
    }
}
