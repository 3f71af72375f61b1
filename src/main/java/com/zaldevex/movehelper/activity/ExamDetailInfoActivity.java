/*
 * Shows an exam's answer sheet as an eight-column grid of per-question states, in one of two modes
 * chosen by the BaseMarker extra. While answering (states 1 and 3), the paper and current answers
 * arrive as JSON from the caller. A countdown kept by ApplicationMH drives updateLeftTime, which
 * autosaves about every five minutes and warns near the end. submitExam sends the answers with
 * state 10 (autosave) or 15 (hand-in). In view mode (4), the paper and score summary come from the
 * intent or from two requests whose observers fill exam and examInfo in either order, and
 * buildExamReplays turns the paper into examReplays and resultStates. Grid taps either return the
 * question position to the caller or open AnswerQuestionActivity at that question.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.ExamDetailAdapter;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.base.BaseMarker;
import com.zaldevex.movehelper.timer.CountdownTask;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.model.ExamInfoModel;
import com.zaldevex.movehelper.model.ExamModel;
import com.zaldevex.movehelper.model.ExamReplayModel;
import com.zaldevex.movehelper.model.QuestionModel;
import com.zaldevex.movehelper.model.SubmitAnswerModel;
import com.zaldevex.movehelper.model.TypeQuestionModel;
import com.zaldevex.movehelper.widget.GridItemDecoration;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class ExamDetailInfoActivity extends BaseActivity {

    @BindView(R.id.answer_tv_correctColor)
    TextView mAnswerTvCorrectColor;
    @BindView(R.id.answer_tv_correctText)
    TextView mAnswerTvCorrectText;
    @BindView(R.id.answer_tv_incorrectColor)
    TextView mAnswerTvInCorrectColor;
    @BindView(R.id.answer_tv_incorrectText)
    TextView mAnswerTvIncorrectText;
    @BindView(R.id.answer_tv_button)
    TextView mAnswerTvButton;
    @BindView(R.id.answer_rl_examingSummaryInfo)
    LinearLayout mAnswerRlExamingSummaryInfo;
    @BindView(R.id.examDetail_tv_return)
    TextView mExamDetailTvReturn;
    @BindView(R.id.examDetail_tv_leftTime)
    TextView mExamDetailTvLeftTime;
    @BindView(R.id.examInfo_tv_score)
    TextView mExamInfoTvScore;
    @BindView(R.id.examInfo_tv_rank)
    TextView mExamInfoTvRank;
    @BindView(R.id.examInfo_tv_wastetime)
    TextView mExamInfoTvWastetime;
    @BindView(R.id.examInfo_tv_achieve)
    TextView mExamInfoTvAchieve;
    @BindView(R.id.examInfo_iv_achieve)
    ImageView mExamInfoIvAchieve;
    @BindView(R.id.examDetail_rlv_detail)
    RecyclerView mExamDetailRlvDetail;
    @BindView(R.id.examInfo_tv_score_tt)
    TextView mExamInfoScore;
    @BindView(R.id.examInfo_tv_rank_tt)
    TextView mExamInfoRank;
    @BindView(R.id.examInfo_tv_wastetime_tt)
    TextView mExamInfoWastetime;
    @BindView(R.id.examDetail_tv_score)
    TextView mExamDetailTvScore;
    @BindView(R.id.examDetail_tv_duration)
    TextView mExamDetailTvDuration;
    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.common_confirm)
    TextView mCommonConfirm;
    @BindView(R.id.examdetail_ll_statescript_wrapp)
    LinearLayout mExamdetailLlStatescriptWrapp;
    @BindView(R.id.examinfo_ll_wrap)
    LinearLayout mExaminfoLlWrap;
    // 随机偏移时间（值必须小于30）
    int randomOffset = new Random().nextInt(30);
    // 随机符号值（0为负数，1为正数）
    int randomSign = new Random().nextInt(2);
    // onResume 调用次数
    int resumeCount = 0;
    // 本场考试
    ExamModel exam;
    // 考试详情
    ExamInfoModel examInfo;
    // 页面模式（1、3 考试中，4 查看试卷）
    private int examState;
    /**
     * One entry per question in grid order, either "positive" or "negative". While answering it
     * means answered or not; in view mode it means correct or not, and every entry is positive for
     * an absent (state 1) result. Created in onCreate before initFromIntent or buildExamReplays
     * add to it, and handed by reference to the grid adapter.
     */
    private List<String> resultStates;
    // 答题详情
    private List<ExamReplayModel> examReplays;
    // 计时监听器
    CountdownTask.TickListener timeListener = new CountdownTask.TickListener() {

        @Override
        public void onTick(final long t) {

            // Posted with runOnUiThread so the TextView and any save or dialog are handled on the
            // main thread whatever thread the tick comes from.
            runOnUiThread(() -> updateLeftTime(t));
        }
    };
    private int sourceFrom = 1;
    // 考试编号
    private String examLogicCode;
    /**
     * Question index given by the caller in the "position" extra (-1 if absent). It is handed back
     * in result intents and passed on to AnswerQuestionActivity.
     */
    private int position;
    // 已发起交卷（状态 15）；交卷失败时清除
    boolean handingIn = false;

    /**
     * 更新剩余考试时间，时间到则自动交卷
     *
     * @param leftSeconds 剩余考试时间
     */
    private void updateLeftTime(long leftSeconds) {

        // Zero means time is up: the shared countdown is stopped first, then the non-cancelable
        // end-of-exam dialog is shown.
        if (leftSeconds == 0) {
            stopTimer();
            showAutoSubmitDialog();
        } else {
            // 自动保存时间加入随机偏移
            randomOffset = randomSign == 0 ? -randomOffset : randomOffset;
            // An autosave fires when the seconds left plus the offset land on a multiple of 300
            // (five minutes). For example, an offset of 12 saves at 1488 seconds left, since 1488
            // + 12 = 1500. A new offset and sign are drawn after each save.
            if ((leftSeconds + randomOffset) % 300 == 0) {
                LogUtils.log("ExamDetailInfoActivity", "leftTimeSettings: submit seconds :::" + leftSeconds);
                submitExam(10);
                randomOffset = new Random().nextInt(30);
                randomSign = new Random().nextInt(2);
            }
            // Warns only on the exact ticks at 180 and 60 seconds left.
            if (leftSeconds == 60 * 3 || leftSeconds == 60) {
                Toast toast = Toast.makeText(context, "考试即将结束，请尽快提交试卷", Toast.LENGTH_LONG);
                // toast is declared as Toast, so any non-null toast takes the VdsAgent branch,
                // which shows it through that agent.
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
            }
            // Formats the seconds as a time of day on the epoch. For example, 3725 seconds shows
            // 01:02:05. TimeZone.getTimeZone returns GMT for an ID it does not recognise, which
            // keeps the epoch offset at zero. Hours wrap after 24.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("GTM"));
            Date date = new Date(leftSeconds * 1000);
            String rdate = formatter.format(date);
            mExamDetailTvLeftTime.setText(rdate);
        }
    }

    /**
     * 提交考试
     *
     * @param employeeExamState 10 自动保存 15 正确提交
     */
    private void submitExam(int employeeExamState) {

        // Set before the request goes out, so onPause skips its autosave while a hand-in is
        // pending. The observer clears it again if the hand-in fails.
        if (employeeExamState == 15) {
            handingIn = true;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("employeeCode", PrefsUtil.getUserId(ExamDetailInfoActivity.this));
        params.put("employeeExamState", employeeExamState);
        // exam must be loaded here; both callers, the countdown and the confirm dialog, only act
        // in answering mode after initFromIntent has set it.
        params.put("logicCode", exam.getLogicCode());

        List<SubmitAnswerModel> questions = new ArrayList<>();
        // Only questions with at least one chosen option are sent. Their codes are joined with ";"
        // and the trailing separator is dropped, so {"x", "y"} becomes "x;y", in the order of the
        // set's iterator.
        for (ExamReplayModel answerRecord : examReplays) {
            Set<String> optionCodes = answerRecord.userAnswerCodes;
            if (optionCodes != null && optionCodes.size() > 0) {
                SubmitAnswerModel question = new SubmitAnswerModel();
                Iterator<String> optionCode = optionCodes.iterator();
                StringBuilder correctAnswer = new StringBuilder();
                while (optionCode.hasNext()) {
                    correctAnswer.append(optionCode.next()).append(";");
                }
                correctAnswer.deleteCharAt(correctAnswer.length() - 1);
                question.setExamAnswer(correctAnswer.toString());
                question.setLogicCode(answerRecord.questionLogicCode);
                // typeIndex and questionIndex must address this exam's types and questions, so
                // replays from the intent have to belong to the same paper.
                TypeQuestionModel type = exam.getTypes().get(answerRecord.typeIndex);
                QuestionModel qData = type.getQuestions().get(answerRecord.questionIndex);
                question.setQuestionCode(qData.getQuestionCode());
                question.setQuestionType(qData.getQuestionType());
                questions.add(question);
            }
        }
        params.put("questions", questions);

        // $7 reports the outcome. For 15 it navigates home and stops the shared timer on success.
        RetrofitClient.createRxService(ApiService.class)
                .handInExam(RetrofitClient.buildRequestBody(params))
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new ExamDetailInfoActivity$7(this, employeeExamState));
    }

    /**
     * 交卷弹窗
     */
    private void showAutoSubmitDialog() {

        // Not cancelable and without a cancel button, so confirming, which returns to
        // MainActivity, is the only way to close it.
        AlertDialog dialog = AlertDialogHelper.create((Activity) context)
                .setMessage("考试已结束，系统将自动提交试卷")
                .setPositiveText("确定")
                .setOnConfirmListener(new AlertDialogHelper.ClickListener() {

                    @Override
                    public void onClick() {

                        navigateToMain();
                    }
                })
                .hideCancelButton()
                .setCancelable(false)
                .create();
        // dialog is declared as AlertDialog, so a non-null dialog always goes through
        // VdsAgent.showDialog.
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
    }

    /**
     * 获取考试详情
     */
    private void loadExamInfo() {
        // Reads examLogicCode from the intent again; the local copy shadows the field that
        // onCreate sets from the same extra.
        String examLogicCode = getIntent().getStringExtra("examLogicCode");
        HashMap<String, Object> params = new HashMap<>();
        params.put("logicCode", examLogicCode);
        // The reply goes to observer $3, which stores the summary, redraws the score and, if the
        // paper is present, rebuilds the grid states.
        RetrofitClient.createRxService(ApiService.class)
                .getExamDetailSummary(RetrofitClient.buildRequestBody(params)) // 详情
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new ExamDetailInfoActivity$3(this));
    }

    /**
     * Counts finished view-mode loads. Observers $3 and $4 each add one in onFinished and hide the
     * loading view when the count reaches 2, so the order of the replies does not matter.
     */
    int loadedCount = 0;

    /**
     * 获取试卷数据
     */
    private void loadExam() {

        // Uses the examLogicCode field, which onCreate sets in view mode before calling this,
        // together with the current user id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("logicCode", examLogicCode);
        params.put("employeeCode", PrefsUtil.getUserId(this));

        RetrofitClient.createRxService(ApiService.class)
                .getExamDetail(RetrofitClient.buildRequestBody(params))//试卷
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new ExamDetailInfoActivity$4(this));
    }

    private void showViewPaperState() {

        mExaminfoLlWrap.setVisibility(View.VISIBLE);
        mAnswerRlExamingSummaryInfo.setVisibility(View.GONE);
        mAnswerTvButton.setVisibility(View.VISIBLE);
        mExamDetailTvReturn.setVisibility(View.GONE);
        // In view mode the legend is reused: the first swatch turns red and means wrong, the
        // second means correct, matching the counts buildExamReplays writes.
        mAnswerTvCorrectColor.setBackgroundColor(Color.parseColor("#FF624F"));
        mAnswerTvCorrectText.setText("错误");
        mAnswerTvIncorrectText.setText("正确");
        mAnswerTvButton.setText("查看试卷");
    }

    /**
     * 显示考试成绩(查看试卷)
     */
    final void showExamScore() {
        // Does nothing until the summary exists. It is called from onCreate when the summary came
        // in the intent, and from $3 when it arrives later.
        if (examInfo != null) {
            // States: 1 is absent (缺考), 2 to 4 are waiting stages, and 5 is graded. Any other
            // state leaves the panel as laid out.
            int state = examInfo.getState();
            if (state == 1) {// 缺考
                // An absent exam hides the score panel and the legend swatches, leaving only the
                // 缺考 label.
                mExaminfoLlWrap.setVisibility(View.GONE);
                mExamInfoIvAchieve.setVisibility(View.GONE);
                mAnswerRlExamingSummaryInfo.setVisibility(View.GONE);
                mAnswerTvCorrectText.setText("缺考");
                mAnswerTvCorrectColor.setVisibility(View.GONE);
                mAnswerTvInCorrectColor.setVisibility(View.GONE);
                mAnswerTvIncorrectText.setVisibility(View.GONE);
                return;
            } else if (state == 2 || state == 3 || state == 4) {
                mExamInfoIvAchieve.setVisibility(View.GONE);
                String message = "";
                mExamInfoWastetime.setText("考试耗时");
                mExamInfoTvWastetime.setText(examInfo.getEmployeeExamDuration() + "分钟");
                mExamInfoTvRank.setVisibility(View.GONE);
                mExamInfoRank.setVisibility(View.GONE);
                // 等待排名
                if (state == 3) {
                    message = "等待排名...";
                    // Html.fromHtml renders "score / full marks" with the full marks in grey, for
                    // example "85 / 100".
                    mExamInfoTvScore.setText(Html.fromHtml(
                            examInfo.getExamScores() + " / <font color='#999999'>" + examInfo.getSurfaceScore() + "</font>"));
                    // 等待评级
                } else if (state == 4) {
                    mExamInfoTvRank.setVisibility(View.VISIBLE);
                    mExamInfoRank.setVisibility(View.VISIBLE);
                    message = "等待评级...";
                    mExamInfoTvScore.setText(Html.fromHtml(
                            examInfo.getExamScores() + " / <font color='#999999'>" + examInfo.getSurfaceScore() + "</font>"));
                    mExamInfoTvRank.setText(Html.fromHtml(
                            examInfo.getRank() + " / <font color='#999999'> " + examInfo.getExamNumber() + "</font>"));
                } else {
                    message = "等待批卷...";
                    mExamInfoTvScore.setText(String.valueOf(examInfo.getSurfaceScore()));
                    mExamInfoScore.setText("总分");
                }
                mExamInfoTvAchieve.setText(message);
                mExamInfoTvAchieve.setTextColor(Color.parseColor("#FFA000"));
                mExamInfoTvAchieve.setTextSize(18);
                mExamInfoWastetime.setText("考试耗时");
            } else if (5 == state) {
                int grade = examInfo.getExamGrade();
                int score = examInfo.getExamScores();
                String achieve = examInfo.getGradeNote();
                String gradestr = String.valueOf(score);
                // 等级为1时分数显示为红色
                if (grade == 1) {
                    gradestr = "<font color ='#FF0000'>" + score + "</font>";
                }
                mExamInfoTvScore.setText(Html.fromHtml(
                        gradestr + " / <font color='#999999'>" + examInfo.getSurfaceScore() + "</font>"));
                mExamInfoTvRank.setText(Html.fromHtml(
                        examInfo.getRank() + " / <font color='#999999'> " + examInfo.getExamNumber() + "</font>"));
                mExamInfoWastetime.setText("考试耗时");
                mExamInfoTvWastetime.setText(examInfo.getEmployeeExamDuration() + "分钟");
                mExamInfoTvAchieve.setText(achieve);
                mExamInfoTvAchieve.setTextColor(Color.parseColor("#444444"));
                mExamInfoTvAchieve.setTextSize(18);
                mExamInfoIvAchieve.setVisibility(View.VISIBLE);
                // 设置图标
                if (grade == 1) {
                    mExamInfoIvAchieve.setImageResource(R.mipmap.exam_level_4);
                } else if (grade == 5) {
                    mExamInfoIvAchieve.setImageResource(R.mipmap.exam_level_3);
                } else if (grade == 10) {
                    mExamInfoIvAchieve.setImageResource(R.mipmap.exam_level_2);
                } else if (grade == 15) {
                    mExamInfoIvAchieve.setImageResource(R.mipmap.exam_level_1);
                } else {
                    mExamInfoIvAchieve.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示答题
     */
    private void showAnsweringState() {
        mExaminfoLlWrap.setVisibility(View.GONE);
        mAnswerRlExamingSummaryInfo.setVisibility(View.VISIBLE);
        mAnswerTvButton.setVisibility(View.GONE);
        mExamDetailTvReturn.setVisibility(View.VISIBLE);
        mAnswerTvCorrectColor.setBackgroundColor(Color.parseColor("#FFA000"));
        mAnswerTvCorrectText.setText("已答");
        mAnswerTvIncorrectText.setText("未答");
        // In onCreate this runs before initFromIntent has set exam, so nothing starts yet. The
        // countdown is started by the startCountdown call in onResume.
        startCountdown();
    }

    /**
     * 启动计时器
     */
    private void startCountdown() {

        // Only answering states with a paper. The listener is attached on every call so a resumed
        // screen receives ticks again. The task is started only when ApplicationMH.isTracking is
        // false, so an already tracked countdown is not reset.
        if ((examState == 1 || examState == 3) && exam != null) {
            // 清空剩余时间
            mExamDetailTvLeftTime.setText("");
            ApplicationMH application = (ApplicationMH) getApplication();
            application.setLocationListener(timeListener);
            if (!ApplicationMH.isTracking) {
                try {
                    // The interval is the number of seconds from the server's time to the
                    // deadline.
                    application.setInterval(getRemainingSeconds());
                    application.startLocationTask();
                } catch (ParseException e) {

                    // A parse failure leaves the countdown unstarted and the left-time text blank.
                    e.printStackTrace();
                }
            }
        }
    }

    private long getRemainingSeconds() throws ParseException {

        // Both times are parsed with the same format and zone, so the zone cancels out of the
        // difference. For example, a deadline of 10:30:00 and a sysTime of 10:00:00 give 1800. The
        // result is negative once the deadline has passed. A string not in yyyy-MM-dd HH:mm:ss
        // form throws ParseException.
        SimpleDateFormat firstFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        firstFormat.setTimeZone(TimeZone.getTimeZone("GTM"));
        Date startTime = firstFormat.parse(exam.getDeadLine());
        Date sysTime = firstFormat.parse(exam.getSysTime());
        return (startTime.getTime() - sysTime.getTime()) / 1000;
    }

    final void setupDetailList() {

        int screenWidth = ScreenUtil.getScreenWidth(this);
        int space = ScreenUtil.dpToPxInt(this, 1);
        // Eight questions per row.
        int spanCount = 8;
        int width = screenWidth / spanCount;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        mExamDetailRlvDetail.setLayoutManager(layoutManager);
        mExamDetailRlvDetail.setItemAnimator(new DefaultItemAnimator());
        mExamDetailRlvDetail.addItemDecoration(new GridItemDecoration(this));
        // A new adapter is built over the shared resultStates list on each call, so later changes
        // to that list need notifyDataSetChanged, as $3 does.
        ExamDetailAdapter adapter = new ExamDetailAdapter();
        adapter.setItems(resultStates);
        adapter.setStyle(examState);
        adapter.setOnItemClickListener(new ExamDetailAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

                // View mode opens the question page at the tapped index, with the paper, replays
                // and, if present, the summary as JSON. While answering, the index goes back to
                // the caller as RESULT_OK (-1) and this screen closes.
                if (examState == 4) {
                    Intent intent = new Intent(ExamDetailInfoActivity.this, AnswerQuestionActivity.class);
                    intent.putExtra(ExamModel.class.getName(), JSON.toJSONString(exam));
                    intent.putExtra(BaseMarker.class.getName(), examState);
                    intent.putExtra("selectedMap", JSON.toJSONString(examReplays));
                    if (examInfo != null) {
                        intent.putExtra(ExamInfoModel.class.getName(), JSON.toJSONString(examInfo));
                    }
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(-1, intent);
                    finish();
                }
            }
        });
        mExamDetailRlvDetail.setAdapter(adapter);
    }

    private void initFromIntent() {

        // Answering mode: the caller passes the paper and the current answers ("selectedMap") as
        // JSON. Both are assumed present, since exam and examReplays are dereferenced below.
        String mapString = getIntent().getStringExtra(ExamModel.class.getName());
        exam = JSON.parseObject(mapString, ExamModel.class);
        // 需要转嫁的用户答案
        examReplays = JSON.parseArray(
                getIntent().getStringExtra("selectedMap"), ExamReplayModel.class);

        List<TypeQuestionModel> types = exam.getTypes();
        // A question counts as answered when it has a non-empty set of chosen codes. Here
        // "positive" means answered, not correct.
        for (ExamReplayModel answer : examReplays) {
            Set<String> correctAns = answer.userAnswerCodes;
            if (correctAns == null || correctAns.size() == 0) {
                resultStates.add("negative");
            } else {
                resultStates.add("positive");
            }
        }
        int wrongCount = 0;
        int correctCount = 0;
        for (String resultState : resultStates) {
            if (resultState.equals("positive")) {
                correctCount = correctCount + 1;
            } else {
                wrongCount = wrongCount + 1;
            }
        }
        // For example, 7 answered out of 10 shows 已答(7) and 未答(3).
        mAnswerTvCorrectText.setText("已答(" + correctCount + ")");
        mAnswerTvIncorrectText.setText("未答(" + wrongCount + ")");
        int surfaceScore = exam.getSurfaceScore();
        mExamDetailTvScore.setText(surfaceScore + "分");

        String startTime = exam.getStartTime();//考试开始时间
        String deadLine = exam.getDeadLine();//考试结束时间
        // No zone is set, but both times use the same formatter, so the difference holds. For
        // example, 09:00:00 to 10:30:00 gives 90 minutes. A parse failure leaves the duration
        // blank.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long startLong;
        long endLong;
        try {
            startLong = df.parse(startTime).getTime();

            endLong = df.parse(deadLine).getTime();

            long duration = (endLong - startLong) / 1000 / 60;

            mExamDetailTvDuration.setText(duration + "分钟");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setupTitleBar() {
        setTitle("试卷详情");
        mCommonBack.setVisibility(View.GONE);
        mCommonConfirm.setTextSize(14);
        mCommonConfirm.setVisibility(View.VISIBLE);
        // The confirm slot closes the paper in view mode and submits while answering; for any
        // other state it is hidden.
        if (examState == 4) {
            mCommonConfirm.setText("关闭试卷");
        } else if (examState == 3 || examState == 1) {
            mCommonConfirm.setText("提交考试");
        } else {
            mCommonConfirm.setVisibility(View.GONE);
        }
    }

    final void navigateToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task and brings it to the front. The "from" extra tells it where the user came from.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", ExamDetailInfoActivity.class.getSimpleName());
        startActivity(intent);
    }

    private void stopTimer() {

        ApplicationMH applicationMH = (ApplicationMH) getApplication();
        applicationMH.stopLocationTask();
    }

    @OnClick({R.id.common_confirm, R.id.examDetail_tv_return, R.id.answer_tv_button})
    public void onViewClicked(View view) {
        // Cases that return skip the finish() at the end, and cases that break reach it.
        switch (view.getId()) {
            case R.id.examDetail_tv_return:
                onBackPressed();
                return;
            case R.id.common_confirm:
                // In view mode the confirm slot reads 关闭试卷, so tapping it just closes the screen.
                if (examState == 4) {
                    break;
                } else {
                    // Submitting needs a second confirmation; only the 交卷 button calls
                    // submitExam(15).
                    AlertDialog dialog = AlertDialogHelper.createWithTitle(this, "确认是否交卷", "试卷提交后将不能再进入考试答题请确认是否交卷")
                            .setPositiveText("交卷")
                            .setOnConfirmListener(new AlertDialogHelper.ClickListener() {
                                @Override
                                public void onClick() {
                                    submitExam(15);
                                }
                            })
                            .create();
                    if (!(dialog instanceof AlertDialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog((AlertDialog) dialog);
                    }
                    return;
                }
            case R.id.answer_tv_button:
                // The view-paper button needs both the paper and the summary, whichever way they
                // were loaded.
                if (examInfo == null || exam == null) {
                    ToastUtil.showToast(context, "没有获取到试卷数据");
                    return;
                } else {
                    // sourceFrom is 1 unless assigned elsewhere, so view mode opens the question
                    // page and keeps this screen. Otherwise the position goes back as RESULT_OK
                    // and the break leads to finish().
                    if (sourceFrom == 1 && examState == 4) {
                        Intent intent = new Intent(ExamDetailInfoActivity.this, AnswerQuestionActivity.class);
                        intent.putExtra(ExamInfoModel.class.getName(), JSON.toJSONString(examInfo));
                        intent.putExtra(ExamModel.class.getName(), JSON.toJSONString(exam));
                        intent.putExtra(BaseMarker.class.getName(), examState);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(-1, intent);
                    }
                }
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examdetailinfo);
        ButterKnife.bind(this);
        getIntent().getIntExtra("sourceFrom", 1);
        // The mode comes from the BaseMarker extra. A missing value gives -1, which hides the
        // confirm slot and takes the answering branch.
        examState = getIntent().getIntExtra(BaseMarker.class.getName(), -1);
        position = getIntent().getIntExtra("position", -1);
        setupTitleBar();
        // Created before initFromIntent, buildExamReplays and the adapter use it.
        resultStates = new ArrayList<>();
        if (examState == 4) {
            examLogicCode = getIntent().getStringExtra("examLogicCode");
            String examData = getIntent().getStringExtra(ExamModel.class.getName());
            String examInfodata = getIntent().getStringExtra(ExamInfoModel.class.getName());
            showViewPaperState();
            // If either JSON is missing, both are fetched. The return skips setupDetailList,
            // because $4 creates the grid once the paper arrives.
            if (examData == null || examInfodata == null) {
                showLoading();
                loadExamInfo();
                loadExam();
                return;
            } else {
                exam = JSON.parseObject(examData, ExamModel.class);
                examInfo = JSON.parseObject(examInfodata, ExamInfoModel.class);
                // examInfo is set first so buildExamReplays derives correctness from the summary.
                buildExamReplays();
                showExamScore();
            }
        } else {
            showAnsweringState();
            initFromIntent();
        }
        setupDetailList();
    }

    @Override
    public void onBackPressed() {
        // While answering, back returns the current position as RESULT_OK, as the return button
        // does, instead of the default finish with no result.
        if (examState == 1 || examState == 3) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(-1, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Flattens types × questions into one list and appends one resultStates entry per question. k
     * counts across types: with 3 and then 2 questions, the second question of type 1 gets
     * typeIndex 1, questionIndex 1 and globalIndex 4. resultStates is filled afresh, so $3 can
     * rebuild it when the summary arrives after the paper.
     */
    public void buildExamReplays() {
        List<TypeQuestionModel> types = exam.getTypes();
        resultStates.clear();
        examReplays = new ArrayList<>();
        for (int i = 0, k = 0; i < types.size(); i++) {
            TypeQuestionModel type = types.get(i);
            List<QuestionModel> questions = type.getQuestions();
            for (int j = 0; j < questions.size(); k++, j++) {

                QuestionModel questionData = questions.get(j);
                ExamReplayModel examReplay = new ExamReplayModel();
                examReplay.examCode = exam.getExamCode();
                examReplay.logicCode = exam.getLogicCode();
                examReplay.globalIndex = k;
                examReplay.typeIndex = i;
                examReplay.questionLogicCode = questionData.getLogicCode();
                examReplay.typeQuestionCode = type.getLogicCode();
                examReplay.questionIndex = j;
                examReplays.add(examReplay);

                // questionAnswer (the correct options) becomes optionLogicCodes and examAnswer
                // (the user's choices) becomes userAnswerCodes, each split on ";". For example,
                // "x;y" becomes {"x", "y"}. A null or empty string leaves the set null.
                String questionAnswer = questionData.getQuestionAnswer();
                if (questionAnswer != null && questionAnswer.length() > 0) {
                    String[] opts = questionAnswer.split(";");
                    if (opts.length > 0) {
                        HashSet<String> correctTrueAnswers = new HashSet<>(opts.length);
                        Collections.addAll(correctTrueAnswers, opts);
                        examReplay.optionLogicCodes = correctTrueAnswers;
                    }
                }
                String optionCodes = questionData.getExamAnswer();
                if (optionCodes != null && optionCodes.length() > 0) {
                    String[] opts = optionCodes.split(";");
                    if (opts.length > 0) {
                        HashSet<String> correctTrueAnswers = new HashSet<>(opts.length);
                        Collections.addAll(correctTrueAnswers, opts);
                        examReplay.userAnswerCodes = correctTrueAnswers;
                    }
                }

                // Without a summary, a question is positive when isCorrect is 1. An absent result
                // (state 1) marks every question positive. Otherwise isCorrect decides.
                int isCorrect = questionData.getIsCorrect();
                if (examInfo == null) {
                    if (isCorrect == 1) {
                        resultStates.add("positive");
                    } else {
                        resultStates.add("negative");
                    }
                } else if (examInfo.getState() == 1) {
                    resultStates.add("positive");
                } else if (isCorrect == 1) {
                    resultStates.add("positive");
                } else {
                    resultStates.add("negative");
                }
            }
        }

        // Writes the view-mode legend counts. For example, 8 correct out of 10 gives 错误(2) and
        // 正确(8). State 1 is skipped because showExamScore shows 缺考 there.
        if (examInfo != null && examInfo.getState() != 1) {
            int correctCount = 0;
            int wrongCount = 0;
            for (String resultState : resultStates) {
                if (resultState.equals("positive")) {
                    correctCount = correctCount + 1;
                } else {
                    wrongCount = wrongCount + 1;
                }
            }
            mAnswerTvCorrectText.setText("错误(" + wrongCount + ")");
            mAnswerTvIncorrectText.setText("正确(" + correctCount + ")");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;

        // 同步服务器时间
        if (examState == 3 || examState == 1) {
            Disposable disposable = new Retrofit.Builder()
                    .baseUrl(AppConstants.readBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(RetrofitClient.getInstance().getOkHttpClient())
                    .build()
                    .create(ApiService.class)
                    .getClock()
                    .compose(ResponseTransformers.ioMainTransformer())
                    .subscribe(sysTime -> {

                        if (exam != null) {
                            exam.setSysTime(DateUtil.formatDateTimeSeconds(sysTime));
                            try {
                                long remainingSeconds = getRemainingSeconds();
                                ApplicationMH applicationMH = (ApplicationMH) getApplication();
                                applicationMH.updateTaskInterval(remainingSeconds);
                            } catch (ParseException e) {

                                e.printStackTrace();
                            }
                        }
                    }, throwable -> {
                    });
            // Kept with the activity's disposables so the base class can dispose of the clock
            // request.
            getDisposables().add(disposable);
            // Runs immediately with the sysTime from the intent; the clock reply corrects the
            // interval afterwards.
            startCountdown();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen while answering autosaves (state 10) unless a hand-in (state 15) was
        // sent, and detaches the listener, so
        // ticks stop updating a hidden screen. The shared countdown keeps running, and
        // startCountdown re-attaches on resume.
        super.onPause();
        if (examState == 3 || examState == 1) {
            // 退出则尝试交卷
            if (!handingIn) {
                submitExam(10);
            }
            // 停止计时
            ApplicationMH applicationMH = (ApplicationMH) getApplication();
            applicationMH.setLocationListener(null);
        }
    }
}
