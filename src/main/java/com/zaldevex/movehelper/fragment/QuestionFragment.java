/*
 * Shows one exam question: its text, an optional image, an answer list and, in replay mode, a
 * right/wrong mark and the analysis text. The owner sets it up through the setters before the view
 * is created, because onCreateView calls showQuestion at once and that reads question without a
 * null check. showQuestion hands the option work to bindOptions, which sets clickability from mode
 * and builds a fresh QuestionOptionAdapter from the stored fields. Once the view exists, the owner
 * can call setters and then refresh() to redraw, and can read the current picks back through
 * getSelectedAnswers.
 */
package com.zaldevex.movehelper.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.QuestionOptionAdapter;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.model.ExamInfoModel;
import com.zaldevex.movehelper.model.ExamReplayModel;
import com.zaldevex.movehelper.model.OptionAnswerModel;
import com.zaldevex.movehelper.model.QuestionModel;
import com.zaldevex.movehelper.model.TypeQuestionModel;
import com.zaldevex.movehelper.util.FrescoUtil;
import com.zaldevex.movehelper.widget.WrapperListView;

import java.util.List;
import java.util.Set;

/**
 * 题目详情fragment
 */
public class QuestionFragment extends BaseFragment {
    /**
     * 布局初始化相关
     */
    @BindView(R.id.fragQuest_tv_question)
    TextView mFragQuestTvQuestion;
    @BindView(R.id.fragQuest_iv_questImg)
    SimpleDraweeView mFragQuestIvQuestImg;
    @BindView(R.id.fragQuest_lv_answer)
    WrapperListView mFragQuestLvAnswer;
    @BindView(R.id.fragQuest_iv_answerState)
    ImageView mFragQuestIvAnswerState;
    @BindView(R.id.answer_tv_answerAnalysis)
    TextView mAnswerTvAnswerAnalysis;
    @BindView(R.id.answer_ll_answerAnalysis)
    LinearLayout mAnswerLlAnswerAnalysis;
    @BindView(R.id.fragQuest_sv_wrap)
    ScrollView mFragQuestSvWrap;

    Unbinder unbinder;

    private int mode;       //当前显示模式
    private int questNumber;    //同一题型的题目数量
    private QuestionModel question;     //当前题目对象数据
    private int questionIndex;      //当前题目在同一题型中的位置
    private QuestionOptionAdapter optionAdapter;        //选项adapter
    private ExamInfoModel examInfo;         //考试信息对象
    private ExamReplayModel replayModel;        //回放内容
    private TypeQuestionModel typeQuestion;
    /**
     * Recomputed from mode on every bindOptions call: false for mode 4 and true for any other
     * mode. It only feeds the adapter's setClickable.
     */
    private boolean isChoosable;
    /**
     * The fragment passes this same Set to every adapter it builds, as that adapter's selected
     * codes.
     */
    private Set<String> choosedAnswers;

    public QuestionFragment() {
    }

    /**
     * Fills every bound view from the current fields, so it must run only while views are bound.
     * Calling it again replaces the adapter and resets each visibility state rather than adding to
     * it.
     */
    private void showQuestion() {

        bindOptions();

        mFragQuestTvQuestion.setText(question.getQuestionContent());

        String url = question.getQuestionUrls();
        // Only a non-null URL starting with "http" shows the image. Null, empty or any other value
        // hides it; a relative path, for example, leaves the image view GONE.
        if (url != null && url.startsWith("http")) {
            mFragQuestIvQuestImg.setVisibility(View.VISIBLE);
            mFragQuestIvQuestImg.setController(FrescoUtil.buildDraweeController(question.getQuestionUrls()));
        } else {
            mFragQuestIvQuestImg.setVisibility(View.GONE);
        }

        //解析
        String quesResolve = question.getQuestionResolve();
        // The analysis panel appears only in mode 4 with non-empty text. Any other mode, or mode 4
        // with null or empty resolve text, hides it.
        if (mode == 4 && !TextUtils.isEmpty(quesResolve)) {
            mAnswerLlAnswerAnalysis.setVisibility(View.VISIBLE);
            mAnswerTvAnswerAnalysis.setText(quesResolve);
        } else {
            mAnswerLlAnswerAnalysis.setVisibility(View.GONE);
        }
    }

    /**
     * 加载选项列表
     */
    private void bindOptions() {


        //设置模式
        if (mode == 4) {
            //考试直接回放，对错提示显示, 选项不可选
            isChoosable = false;
            // In mode 4 the mark shows the correct icon for getIsCorrect() 1 and the incorrect
            // icon for 0. Any other value hides the mark.
            mFragQuestIvAnswerState.setVisibility(View.VISIBLE);
            //设置正确错误
            if (question.getIsCorrect() == 1) {
                mFragQuestIvAnswerState.setImageResource(R.mipmap.exam_correct);
            } else if (question.getIsCorrect() == 0) {
                mFragQuestIvAnswerState.setImageResource(R.mipmap.exam_incorrect);
            } else {
                mFragQuestIvAnswerState.setVisibility(View.GONE);
            }
        } else {
            isChoosable = true;
            mFragQuestIvAnswerState.setVisibility(View.GONE);
        }

        List<OptionAnswerModel> optionAnswers = question.getOptions();

        int questionType = question.getQuestionType();

        // A new adapter is built on each call, so refresh() drops the previous one. Only the
        // fields passed below reach the new adapter.
        optionAdapter = new QuestionOptionAdapter(context);
        optionAdapter.setList(optionAnswers);
        optionAdapter.setSelectMode(questionType);
        optionAdapter.setSelectedCodes(choosedAnswers);
        optionAdapter.setClickable(isChoosable);
        optionAdapter.setLimitMode(questionIndex);
        optionAdapter.setDisplayMode(mode);
        optionAdapter.setReviewState(questNumber);
        optionAdapter.setReplayModel(replayModel);
        // examInfo is optional; when it is null, ignoreValue is never called on the adapter.
        if (examInfo != null) {
            optionAdapter.ignoreValue(examInfo.getState());
        }
        mFragQuestLvAnswer.setAdapter(optionAdapter);

        //切换题目滚动到顶部
        mFragQuestSvWrap.smoothScrollTo(0, 0);
    }

    /**
     * Returns null until showQuestion has run once. After that it reads the codes from the most
     * recently built adapter.
     */
    public Set<String> getSelectedAnswers() {
        if (optionAdapter == null) return null;
        return optionAdapter.getSelectedCodes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and bound before showQuestion runs, because
        // showQuestion writes to the bound fields.
        View view = inflater.inflate(R.layout.fragment_question, null);
        unbinder = ButterKnife.bind(this, view);
        showQuestion();
        return view;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExamInfo(ExamInfoModel examInfo) {
        this.examInfo = examInfo;
    }

    public void setExamReplay(ExamReplayModel replayModel) {
        this.replayModel = replayModel;
    }

    public void setQuestion(QuestionModel question) {
        this.question = question;
    }

    public void setTypeQuestion(TypeQuestionModel typeQuestion) {
        this.typeQuestion = typeQuestion;
    }

    public void setSelectedAnswers(Set<String> choosedAnswers) {
        this.choosedAnswers = choosedAnswers;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**
     * Valid only while views are bound, which is after onCreateView and before the unbind in onDestroyView().
     */
    public void refresh() {
        showQuestion();
    }

    public void setQuestionCount(int questNumber) {
        this.questNumber = questNumber;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so calling showQuestion or refresh after this point would
        // hit null views.
        unbinder.unbind();
    }
}
