/*
 * Connects QuestionFragment's seven annotated view fields to views found by id in the given
 * layout, and disconnects them on unbind. QuestionFragment creates it through ButterKnife.bind in
 * onCreateView and calls unbind from onDestroyView.
 */
package com.zaldevex.movehelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.widget.WrapperListView;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here.
    // The quoted text names the field in that error.
    target.mFragQuestTvQuestion = Utils.findRequiredViewAsType(source, R.id.fragQuest_tv_question, "field 'mFragQuestTvQuestion'", TextView.class);
    target.mFragQuestIvQuestImg = Utils.findRequiredViewAsType(source, R.id.fragQuest_iv_questImg, "field 'mFragQuestIvQuestImg'", SimpleDraweeView.class);
    target.mFragQuestLvAnswer = Utils.findRequiredViewAsType(source, R.id.fragQuest_lv_answer, "field 'mFragQuestLvAnswer'", WrapperListView.class);
    target.mFragQuestIvAnswerState = Utils.findRequiredViewAsType(source, R.id.fragQuest_iv_answerState, "field 'mFragQuestIvAnswerState'", ImageView.class);
    target.mAnswerTvAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.answer_tv_answerAnalysis, "field 'mAnswerTvAnswerAnalysis'", TextView.class);
    target.mAnswerLlAnswerAnalysis = Utils.findRequiredViewAsType(source, R.id.answer_ll_answerAnalysis, "field 'mAnswerLlAnswerAnalysis'", LinearLayout.class);
    target.mFragQuestSvWrap = Utils.findRequiredViewAsType(source, R.id.fragQuest_sv_wrap, "field 'mFragQuestSvWrap'", ScrollView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // Clearing target first lets unbind work only once; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no references to the destroyed layout.
    target.mFragQuestTvQuestion = null;
    target.mFragQuestIvQuestImg = null;
    target.mFragQuestLvAnswer = null;
    target.mFragQuestIvAnswerState = null;
    target.mAnswerTvAnswerAnalysis = null;
    target.mAnswerLlAnswerAnalysis = null;
    target.mFragQuestSvWrap = null;
  }
}
