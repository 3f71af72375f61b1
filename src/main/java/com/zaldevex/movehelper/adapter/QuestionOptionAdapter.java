/*
 * Shows the options of one exam question in a list and, depending on mode, lets the user pick
 * options or shows a past answer for review. In selection mode the codes of chosen options live in
 * selectedCodes, which row clicks change and which getSelectedCodes hands back; each click rebinds
 * the list. In review mode (displayMode 4) rows are drawn from the replayModel, marking either the
 * user's picks or correct and wrong options. The other setters take effect at the next rebind, as
 * only setSelectedCodes triggers one.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.ExamReplayModel;
import com.zaldevex.movehelper.model.OptionAnswerModel;
import com.zaldevex.movehelper.util.CollectionUtil;
import com.zaldevex.movehelper.util.FrescoUtil;
import com.zaldevex.movehelper.util.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 答题选项列表适配器
 */
@SuppressWarnings("ALL")
public class QuestionOptionAdapter extends BaseListAdapter2<OptionAnswerModel> {
    /**
     * 当前选中的选项编号（用于回显）
     */
    private Set<String> selectedCodes;

    /**
     * Default false: rows ignore taps until setClickable(true).
     */
    private boolean clickable = false;
    /**
     * 与limitMode同为1时为单选
     */
    private int selectMode = 1;
    //为4时展示答案对错，否则展示可选选项
    private int displayMode;
    //5 显示用户所选  1 显示对错标记  其他不显示选项
    private int reviewState;
    /**
     * Defaults to 0, so single choice needs setLimitMode(1) as well as the default selectMode of
     * 1; otherwise picks accumulate.
     */
    private int limitMode;

    public QuestionOptionAdapter(Context context) {
        super(context);
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Source of the user's answers and the correct codes in review mode; it must be set before
     * rows are drawn with displayMode 4 and reviewState 5 or 1, since those branches read its
     * fields without a null check.
     */
    private ExamReplayModel replayModel;

    public void setReplayModel(ExamReplayModel replayModel) {
        this.replayModel = replayModel;
    }

    public void setSelectedCodes(Set<String> selectedCodes) {
        // The set is kept by reference, and later clicks change it in place.
        this.selectedCodes = selectedCodes;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Set<String> getSelectedCodes() {
        return selectedCodes;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setLimitMode(int limitMode) {
        this.limitMode = limitMode;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public void ignoreValue(int position) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_question_single, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        OptionAnswerModel model = list.get(position);

        final String questionUrl = model.getQuestionUrl();
        // Only values starting with http load an image; anything else, including null, hides the
        // picture so a recycled row shows none.
        if (questionUrl != null && questionUrl.startsWith("http")) {
            holder.mQuestionAnswerIvImg.setController(FrescoUtil.buildDraweeController(questionUrl));
            holder.mQuestionAnswerIvImg.setVisibility(View.VISIBLE);
        } else {
            holder.mQuestionAnswerIvImg.setVisibility(View.GONE);
        }
        final String logicCode = model.getLogicCode();
        if (displayMode != 4) {
            holder.mQuestionAnswerRbOption.setVisibility(View.VISIBLE);
            holder.mQuestionAnswerRbOption.setText(model.getQuestionOption());
            // Checked state is set on every bind, since recycled rows would keep a previous
            // option's check.
            if (selectedCodes != null && selectedCodes.contains(logicCode)) {
                holder.mQuestionAnswerRbOption.setChecked(true);
            } else {
                holder.mQuestionAnswerRbOption.setChecked(false);
            }
            if (clickable) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        RadioButton radioButton = (RadioButton) v.findViewById(R.id.questionAnswer_rb_option);
                        // Created lazily on the first tap when no set was supplied, sized to the
                        // option count.
                        if (selectedCodes == null) {
                            selectedCodes = new HashSet<>(list.size());
                        }
                        // Tapping a chosen option deselects it. Tapping another one, with
                        // selectMode and limitMode both 1, clears the set first: picking B after A
                        // leaves only {B}; otherwise both stay.
                        if (selectedCodes.contains(logicCode)) {
                            selectedCodes.remove(logicCode);
                            radioButton.setChecked(false);
                        } else {
                            //单选
                            if (selectMode == 1 && limitMode == 1) {
                                selectedCodes.clear();
                            }
                            radioButton.setChecked(true);
                            selectedCodes.add(logicCode);
                            LogUtils.log("QuestionOptionAdapter", "onClick:  select Item :" + logicCode + " ,position:" + position);
                        }
                        // Rebinding redraws every row from selectedCodes, which unchecks the
                        // previously chosen row in single-choice mode.
                        notifyDataSetChanged();
                    }
                });
            } else {
                // A recycled row may still hold an earlier listener, so it is cleared explicitly.
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
        } else {
            // The grey tint needs the Lollipop button-tint API; older devices keep the default
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.mQuestionAnswerRbOption.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#BBBBBB")));
            }
            holder.mQuestionAnswerLlComplete.setVisibility(View.VISIBLE);
            if (reviewState == 5) {
                //显示用户所选
                holder.mQuestionAnswerRbOption.setText(model.getQuestionOption());
                holder.mQuestionAnswerIvComplete.setVisibility(View.GONE);
                holder.mQuestionAnswerRbOption.setVisibility(View.VISIBLE);
                // With reviewState 5 the button mirrors the user's past picks; a null answer set
                // checks nothing.
                if (replayModel.userAnswerCodes != null && replayModel.userAnswerCodes.contains(logicCode)) {
                    holder.mQuestionAnswerRbOption.setChecked(true);
                } else {
                    holder.mQuestionAnswerRbOption.setChecked(false);
                }
            } else if (reviewState == 1) {
                //有参考答案
                holder.mQuestionAnswerTvCompleteText.setText(model.getQuestionOption());
                holder.mQuestionAnswerRbOption.setVisibility(View.GONE);
                holder.mQuestionAnswerIvComplete.setVisibility(View.VISIBLE);
                Set<String> userAnswerCodes = replayModel.userAnswerCodes;
                Set<String> optionLogicCodes = replayModel.optionLogicCodes;
                // Without a known correct answer set no marks are drawn and the row returns early.
                if (CollectionUtil.isEmpty(optionLogicCodes)) {
                    holder.mQuestionAnswerIvComplete.setVisibility(View.GONE);
                    return convertView;
                }
                // A missing user answer set is treated as empty so the containment checks below
                // cannot fail on null.
                if (userAnswerCodes == null) {
                    userAnswerCodes = new HashSet<>(getCount());
                }
                // Correct options get the correct mark; a wrong option the user chose gets the
                // incorrect mark; a wrong unchosen option keeps its space but shows no icon.
                if (optionLogicCodes.contains(logicCode)) {
                    if (userAnswerCodes.contains(logicCode)) {
                        holder.mQuestionAnswerIvComplete.setImageResource(R.mipmap.exam_correct);
                    } else {
                        holder.mQuestionAnswerIvComplete.setImageResource(R.mipmap.exam_correct);
                    }
                } else {
                    if (userAnswerCodes.contains(logicCode)) {
                        holder.mQuestionAnswerIvComplete.setImageResource(R.mipmap.exam_incorrect);
                    } else {
                        holder.mQuestionAnswerIvComplete.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                //没有参考答案
                holder.mQuestionAnswerIvComplete.setVisibility(View.GONE);
                holder.mQuestionAnswerRbOption.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.questionAnswer_rb_option)
        RadioButton mQuestionAnswerRbOption;
        @BindView(R.id.questionAnswer_iv_complete)
        ImageView mQuestionAnswerIvComplete;
        @BindView(R.id.questionAnswer_tv_completeText)
        TextView mQuestionAnswerTvCompleteText;
        @BindView(R.id.questionAnswer_ll_complete)
        LinearLayout mQuestionAnswerLlComplete;
        @BindView(R.id.questionAnswer_iv_img)
        SimpleDraweeView mQuestionAnswerIvImg;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
