/*
 * Attaches the answer-option row holder to its five views: a radio button for selectable options,
 * an icon, text and container for review marks, and an image view for option pictures. The
 * constructor finds each by id with a type check, and unbind nulls them all and throws if run a
 * second time.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldevex.movehelper.R;

public class QuestionOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionOptionAdapter.ViewHolder target;

  public QuestionOptionAdapter$ViewHolder_ViewBinding(QuestionOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mQuestionAnswerRbOption = Utils.findRequiredViewAsType(source, R.id.questionAnswer_rb_option, "field 'mQuestionAnswerRbOption'", RadioButton.class);
    target.mQuestionAnswerIvComplete = Utils.findRequiredViewAsType(source, R.id.questionAnswer_iv_complete, "field 'mQuestionAnswerIvComplete'", ImageView.class);
    target.mQuestionAnswerTvCompleteText = Utils.findRequiredViewAsType(source, R.id.questionAnswer_tv_completeText, "field 'mQuestionAnswerTvCompleteText'", TextView.class);
    target.mQuestionAnswerLlComplete = Utils.findRequiredViewAsType(source, R.id.questionAnswer_ll_complete, "field 'mQuestionAnswerLlComplete'", LinearLayout.class);
    // The image field uses the Fresco drawee view class, so the layout must declare that view type
    // at this id or the lookup fails.
    target.mQuestionAnswerIvImg = Utils.findRequiredViewAsType(source, R.id.questionAnswer_iv_img, "field 'mQuestionAnswerIvImg'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    QuestionOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the null check.
    this.target = null;

    target.mQuestionAnswerRbOption = null;
    target.mQuestionAnswerIvComplete = null;
    target.mQuestionAnswerTvCompleteText = null;
    target.mQuestionAnswerLlComplete = null;
    target.mQuestionAnswerIvImg = null;
  }
}
