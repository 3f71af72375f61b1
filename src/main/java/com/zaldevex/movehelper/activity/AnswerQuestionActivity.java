/*
 * Runs one exam paper screen, driven by a paper that arrives as JSON in the launching intent. The
 * paper's type-grouped questions are flattened into a list of replay records, each holding a
 * global position plus the type and question indexes that locate it in the paper. The record at
 * currentIndex is fed to one reused QuestionFragment. Navigation saves the fragment's selection
 * into that list, moves the index and redraws; in modes 1 and 3 answers are also stored through
 * ExamDao and progress is uploaded with state 10. The confirm dialog uploads state 15 as the final
 * hand-in. Mode 4 only views a finished paper, taking answers from the paper itself.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.base.BaseMarker;
import com.zaldevex.movehelper.database.ExamDao;
import com.zaldevex.movehelper.fragment.QuestionFragment;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.ExamInfoModel;
import com.zaldevex.movehelper.model.ExamModel;
import com.zaldevex.movehelper.model.ExamReplayModel;
import com.zaldevex.movehelper.model.QuestionModel;
import com.zaldevex.movehelper.model.SubmitAnswerModel;
import com.zaldevex.movehelper.model.TypeQuestionModel;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.timer.CountdownTask;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.CollectionUtil;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * 答题页面
 */

public class AnswerQuestionActivity extends BaseActivity {

    @BindView(R.id.answer_tv_titleName)
    TextView mAnswerTvTitleName;
    @BindView(R.id.answer_tv_titleInfo)
    TextView mAnswerTvTitleInfo;
    @BindView(R.id.answer_tv_globalInfo)
    TextView mAnswerTvGlobalInfo;
    @BindView(R.id.answer_tv_titleTime)
    TextView mAnswerTvTitleTime;
    @BindView(R.id.answer_ll_top)
    RelativeLayout mAnswerLlTop;
    @BindView(R.id.answer_tv_typeQuestion_typeInfo)
    TextView mAnswerTvTypeQuestionTypeInfo;
    @BindView(R.id.answer_tv_previousSubject)
    TextView mAnswerTvpreviousSubject;
    @BindView(R.id.answer_tv_nextSubject)
    TextView mAnswerTvNextSubject;
    @BindView(R.id.answer_remainderQuest)
    TextView mAnswerRemainderQuest;
    @BindView(R.id.answer_ll_bottom)
    LinearLayout mAnswerLlBottom;
    @BindView(R.id.answer_tv_remainderQuest)
    TextView mAnswerTvRemainderQuest;
    @BindView(R.id.answer_tv_submitExamPaper)
    TextView mAnswerTvSubmitExamPaper;


    /**
     * Parsed from the intent in onCreate; its types hold the questions that replay records point
     * into, and onResume overwrites its sysTime with the server clock.
     */
    private ExamModel examModel;
    /**
     * Number of replay records; showCurrentQuestion uses it as the upper bound for currentIndex.
     * onCreate sets it from examReplays.size(), or -1 when there is no list.
     */
    private int questionCount;
    /**
     * 当前选中的题目
     */
    private QuestionModel currentQuestion;

    /**
     * Zero-based position into examReplays. Navigation can push it one step out of range;
     * showCurrentQuestion clamps it back before use.
     */
    int currentIndex = 0;

    /**
     * 考试回放信息
     */
    private List<ExamReplayModel> examReplays;

    /**
     * timeOffset is 0 to 29 and offsetSign is 0 or 1; together they shift which countdown tick
     * triggers the periodic progress upload.
     */
    int timeOffset = new Random().nextInt(30);
    int offsetSign = new Random().nextInt(2);
    /**
     * Parsed only in mode 4; in other modes it stays null, is handed to the fragment as null and
     * is serialized as null for the answer card screen.
     */
    private ExamInfoModel examInfo;
    /**
     * 答题模式
     */
    private int examMode;

    /**
     * Created in onCreate before loadQuestionList, because that method reads previously saved
     * answers from it.
     */
    private ExamDao examAnswerStore;
    /**
     * One instance serves every question; showCurrentQuestion reconfigures it through setters
     * instead of replacing it.
     */
    private QuestionFragment questionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answerquestion);

        ButterKnife.bind(this);
        String model = getIntent().getStringExtra(ExamModel.class.getName());

        examModel = JSON.parseObject(model, ExamModel.class);

        // Returns before the fragment or replay list is set up, so the screen stays without
        // content; the activity itself is not finished here.
        if (examModel == null || CollectionUtil.isEmpty(examModel.getTypes())) {
            ToastUtil.showToast(this, "没有考试数据");
            return;
        }

        mAnswerTvTitleName.setText(examModel.getExamName());
        mAnswerTvTitleInfo.setText("共" + examModel.getPaperNumber() + "题/满分" + examModel.getSurfaceScore() + "分");
        // A missing extra gives -1. Modes 1 and 3 are treated as a running exam everywhere below,
        // and 4 as read-only viewing.
        examMode = getIntent().getIntExtra(BaseMarker.class.getName(), -1);
        // Set when coming back from the answer card screen, which receives the current position
        // from openExamDetail; -1 starts at the first question.
        int index = getIntent().getIntExtra("position", -1);
        if (index != -1) {
            currentIndex = index;
        }
        if (4 == examMode) {// 查看模式
            mAnswerTvSubmitExamPaper.setText("关闭试卷");
            String recordStr = getIntent().getStringExtra(ExamInfoModel.class.getName());
            examInfo = JSON.parseObject(recordStr, ExamInfoModel.class);
            mAnswerRemainderQuest.setVisibility(View.GONE);
            if (examInfo != null) {
                final int state = examInfo.getState();
                if (state == 1) {//缺考
                    mAnswerTvRemainderQuest.setText("缺考");
                } else if (state == 2) {//待批卷
                    mAnswerTvRemainderQuest.setText("待批卷");
                } else if (state == 3) {//待排名
                    mAnswerTvRemainderQuest.setText("待排名");
                } else if (state == 4) {//待评级
                    mAnswerTvRemainderQuest.setText("待评级");
                } else if (state == 5) {//已有排名
                    String quality = " ";
                    int rank = examInfo.getRank();
                    // Grades 15, 10, 5 and 1 get a label; any other grade keeps the single space.
                    // For example, score 88, rank 3 and grade 10 give "88分 排名3 良好".
                    switch (examInfo.getExamGrade()) {
                        case 15:
                            quality = " 优秀";
                            break;
                        case 10:
                            quality = " 良好";
                            break;
                        case 5:
                            quality = " 及格";
                            break;
                        case 1:
                            quality = " 不及格";
                            break;
                    }
                    mAnswerTvRemainderQuest.setText(examInfo.getExamScores() + "分 " + "排名" + rank + quality);
                }
                mAnswerTvTitleTime.setText(examInfo.getEmployeeExamDuration() + "分钟");
            }
        } else {//正常考试模式
            // questionCount has not been assigned yet at this point, so this shows its default;
            // showCurrentQuestion replaces the text with the unanswered count a few lines later.
            mAnswerTvRemainderQuest.setText(String.valueOf(questionCount));
        }

        this.examAnswerStore = new ExamDao(this);

        // The answer card screen sends the serialized replay list under this key. When it is
        // present, the list is restored as it stands instead of being rebuilt from the paper.
        String recordMap = getIntent().getStringExtra("selectedMap");
        if (TextUtils.isEmpty(recordMap)) {
            // 新的答题
            loadQuestionList();
        } else {
            String oldRecord = getIntent().getStringExtra("selectedMap");
            examReplays = JSON.parseArray(oldRecord, ExamReplayModel.class);
        }

        questionFragment = new QuestionFragment();
        // Taken from the list itself, so restored and freshly built lists bound navigation the
        // same way.
        questionCount = examReplays != null ? examReplays.size() : -1;
        // Stores the whole list, but only in modes 1 and 3.
        saveExamAnswers();
        showCurrentQuestion();
        // The fragment has already been given its question by showCurrentQuestion, so its setters
        // run before it is attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, questionFragment).commit();
    }

    /**
     * 剩余时间计数
     */
    CountdownTask.TickListener timerListener = new CountdownTask.TickListener() {
        // Each tick is moved to the UI thread because onLeftTimeChanged updates views and shows
        // toasts and dialogs.
        @Override
        public void onTick(final long leftSeconds) {
            runOnUiThread(new Runnable() {
                public void run() {
                    onLeftTimeChanged(leftSeconds);
                }
            });
        }
    };

    /**
     * Called once per countdown tick with the seconds left. It ends the session at zero, uploads
     * progress at shifting points, warns near the end and redraws the clock text.
     */
    private void onLeftTimeChanged(final long leftSeconds) {

        // At zero the tracking flag is cleared and the task stopped, and the method returns before
        // any upload or redraw for this tick.
        if (leftSeconds == 0) {
            // 停止计时
            endExamSession();
            showAutoSubmitDialog();
            return;
        }

        // While offsetSign stays 0 the offset is negated on every tick, so it alternates between,
        // say, -7 and 7 until the next periodic upload rerolls both values.
        if (offsetSign == 0) {
            timeOffset = -timeOffset;
        }
        // Uploads when the shifted value is a multiple of 300, roughly every five minutes. For
        // example, with an offset of 12 the tick at 288 seconds fires, because 288 + 12 = 300.
        if ((leftSeconds + timeOffset) % 300 == 0) {
            LogUtils.log(AnswerQuestionActivity.class.getSimpleName(), "leftTimeSettings: submit seconds :::" + leftSeconds);
            uploadExamState(10);
            // Rerolled after each periodic upload, so the following trigger lands at a different
            // point inside its five-minute window.
            timeOffset = new Random().nextInt(30);
            offsetSign = new Random().nextInt(2);
        }

        // 考试剩余60秒或5秒时提交一次答案
        if (leftSeconds == 60 || leftSeconds == 5) {
            uploadExamState(10);
        }
        // Warns the user at three minutes and at one minute remaining.
        if (leftSeconds == 180 || leftSeconds == 60) {
            Toast toast = Toast.makeText(context, "考试即将结束，请尽快提交试卷", Toast.LENGTH_LONG);
            if(!(toast instanceof Toast)){
                toast.show();
            }else{
                VdsAgent.showToast((Toast)toast);
            }
        }
        // Seconds are turned into an epoch instant and printed as a clock time. With the zone
        // resolving to GMT, 3725 seconds shows 01:02:05; 24 hours or more would wrap past
        // 23:59:59.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("GTM"));
        Date counterDate = new Date(leftSeconds * 1000);
        mAnswerTvTitleTime.setText(df.format(counterDate));
    }

    /**
     * Sends the employee code, the given state, the exam logic code and one entry per answered
     * question. State 10 is used for progress and 15 for the final hand-in.
     */
    private void uploadExamState(final int examState) {
        Map<String, Object> param = new HashMap<>();
        param.put("employeeCode", PrefsUtil.getUserId(this));
        param.put("employeeExamState", examState);
        param.put("logicCode", examModel.getLogicCode());
        List<SubmitAnswerModel> submitList = new ArrayList<>();
        // examReplays must already exist; records with no selection are left out of the payload.
        for (ExamReplayModel exam : examReplays) {
            Set<String> userAnswerCodes = exam.userAnswerCodes;
            if (null != userAnswerCodes && userAnswerCodes.size() > 0) {
                SubmitAnswerModel submitAnswerModel = new SubmitAnswerModel();
                StringBuilder sb = new StringBuilder();
                // Joins the selected codes with ";" in set iteration order, so {a, b} gives "a;b".
                // The size check above guarantees there is a trailing separator for deleteCharAt
                // to remove.
                for (String userAnswerCode : userAnswerCodes) {
                    sb.append(userAnswerCode).append(";");
                }
                sb.deleteCharAt(sb.length() - 1);
                submitAnswerModel.setExamAnswer(sb.toString());
                submitAnswerModel.setLogicCode(exam.questionLogicCode);
                // The record's typeIndex and questionIndex locate the paper question, which
                // supplies the question code and type for the entry.
                TypeQuestionModel typeQuestionModel = examModel.getTypes().get(exam.typeIndex);
                QuestionModel questionModel = typeQuestionModel.getQuestions().get(exam.questionIndex);
                submitAnswerModel.setQuestionCode(questionModel.getQuestionCode());
                submitAnswerModel.setQuestionType(questionModel.getQuestionType());
                submitList.add(submitAnswerModel);
            }
        }
        param.put("questions", submitList);
        RetrofitClient.createRxService(ApiService.class)
                .handInExam(RetrofitClient.buildRequestBody(param))
                .compose(ResponseTransformers.<String>responseTransformer())
                .subscribe(new LoadingObserver<String>() {
                    // Starts true; showMessage clears it when the request reports a message, and
                    // onFinished reads it afterwards.
                    private boolean succeeded = true;

                    @Override
                    public void showMessage(String msg) {
                        // State 15 is the final hand-in from the confirm dialog, and 10 is a
                        // progress upload. Only the final hand-in shows messages; only a successful
                        // one leaves the page and stops location tracking.
                        succeeded = false;
                        if (examState == 15) {
                            ToastUtil.showToast(AnswerQuestionActivity.this, msg);
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (examState == 15 && succeeded) {
                            ToastUtil.showToast(AnswerQuestionActivity.this, "考试提交成功");
                            returnToMain();
                            // The location task is stopped only after a successful final hand-in,
                            // once returnToMain has been started.
                            ApplicationMH application = (ApplicationMH) getApplication();
                            if (null != application) {
                                application.stopLocationTask();
                            }
                        }
                    }
                });
    }

    /**
     * The dialog has no cancel button and cannot be dismissed, so the only way out is the confirm
     * button, which returns to the main screen. The context field is cast to Activity for the
     * helper.
     */
    private void showAutoSubmitDialog() {
        if (context != null) {
            AlertDialog dialog = AlertDialogHelper.create((Activity) context)
                    .setMessage("考试已结束，系统将自动提交试卷")
                    .setPositiveText("确定")
                    .setOnConfirmListener(new AlertDialogHelper.ClickListener() {
                        @Override
                        public void onClick() {
                            returnToMain();
                        }
                    })
                    .hideCancelButton()
                    .setCancelable(false)
                    .create();
            if(!(dialog instanceof AlertDialog)){
                dialog.show();
            }else{
                VdsAgent.showDialog((AlertDialog)dialog);
            }
        }
    }

    /**
     * Clears the static isTracking flag along with stopping the task, so a later onResume in an
     * exam mode would start a fresh countdown.
     */
    private void endExamSession() {
        ApplicationMH application = (ApplicationMH) getApplication();
        ApplicationMH.isTracking = false;
        application.stopLocationTask();
    }

    /**
     * Only modes 1 and 3 write the whole replay list to the local store.
     */
    private void saveExamAnswers() {
        // 记录或还原答题情况
        if (examMode == 1 || examMode == 3) {
            examAnswerStore.saveExams(examReplays);
        }
    }

    /**
     * Both strings are parsed with the same pattern and zone, so the zone cancels out of the
     * difference. A deadline of 10:30:00 against a sysTime of 10:00:00 gives 1,800,000 ms,
     * returned as 1800. One day (86,400,000 ms) or more returns -1, and a past deadline gives a
     * negative count. A string not matching the pattern throws ParseException, which callers catch
     * and print.
     */
    private long getRemainingSeconds() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GTM"));
        Date deadline = format.parse(examModel.getDeadLine());
        Date currentDate = format.parse(examModel.getSysTime());
        long difference = deadline.getTime() - currentDate.getTime();
        if (difference >= 86400000L) {
            return -1;
        }
        return difference / 1000L;
    }

    /**
     * 加载试卷
     */
    private void loadQuestionList() {
        if (examModel == null || CollectionUtil.isEmpty(examModel.getTypes())) {
            ToastUtil.showToast(this, "没有试题数据");
            return;
        }

        examReplays = new ArrayList<>();

        List<TypeQuestionModel> typeQuestions = examModel.getTypes();
        // Saved records for this exam code, used outside mode 4 to restore answers given before
        // the screen was rebuilt.
        List<ExamReplayModel> existExamReplays = examAnswerStore.queryByExamCode(examModel.getExamCode());
        int count = 0;
        int typeQuestionIndex;
        // Flattens the paper in type order, with count as the global position. For example, types
        // holding 2 and 3 questions produce global indexes 0 to 4, and the fourth record has
        // typeIndex 1 and questionIndex 1.
        for (typeQuestionIndex = 0; typeQuestionIndex < typeQuestions.size(); typeQuestionIndex++) {
            TypeQuestionModel current = typeQuestions.get(typeQuestionIndex);
            List<QuestionModel> questions = current.getQuestions();
            for (int questionIndex = 0; questionIndex < questions.size(); questionIndex++) {
                QuestionModel questionModel = questions.get(questionIndex);
                ExamReplayModel examReplay = new ExamReplayModel();
                examReplay.examCode = examModel.getExamCode();
                examReplay.logicCode = examModel.getLogicCode();
                examReplay.globalIndex = count;
                examReplay.typeIndex = typeQuestionIndex;
                examReplay.questionLogicCode = questionModel.getLogicCode();
                examReplay.typeQuestionCode = current.getLogicCode();
                examReplay.questionIndex = questionIndex;
                // In viewing mode both the correct answer and the user's answer come from the
                // paper's ";"-separated strings. "a;b" becomes {a, b}, and repeated codes collapse
                // in the set.
                if (examMode == 4) {
                    String optionLogicCodes = questionModel.getQuestionAnswer();
                    if (null != optionLogicCodes && optionLogicCodes.length() > 0) {
                        String[] optionLogics = optionLogicCodes.split(";");
                        if (optionLogics.length > 0) {
                            HashSet<String> set = new HashSet<>(optionLogics.length);
                            Collections.addAll(set, optionLogics);
                            examReplay.optionLogicCodes = set;
                        }
                    }

                    String userAnsweLogicCodes = questionModel.getExamAnswer();
                    if (null != userAnsweLogicCodes && userAnsweLogicCodes.length() > 0) {
                        String[] userAnswerLogicCodes = userAnsweLogicCodes.split(";");
                        if (userAnswerLogicCodes.length > 0) {
                            HashSet<String> set = new HashSet<>(userAnswerLogicCodes.length);
                            Collections.addAll(set, userAnswerLogicCodes);
                            examReplay.userAnswerCodes = set;
                        }
                    }
                } else {
                    // Matches saved records by question logic code. Because a copy happens only
                    // while the new record is still empty, the first non-empty saved match wins.
                    if (!CollectionUtil.isEmpty(existExamReplays)) {
                        for (ExamReplayModel replayModel : existExamReplays) {
                            if (replayModel.questionLogicCode.equals(examReplay.questionLogicCode)
                                    && CollectionUtil.isEmpty(examReplay.userAnswerCodes)
                                    && !CollectionUtil.isEmpty(replayModel.userAnswerCodes)) {
                                examReplay.userAnswerCodes = replayModel.userAnswerCodes;
                            }
                        }
                    }
                }
                examReplays.add(examReplay);
                ++count;
            }
        }
        // Equals examReplays.size(), since one record is added per question.
        questionCount = count;
    }

    /**
     * 保存当前的操作
     */
    private void saveCurrentAnswer() {
        // Reads the fragment's current selection for the question on screen.
        final Set<String> selectedCodes = questionFragment.getSelectedAnswers();
        // 存储记录
        final ExamReplayModel replay = examReplays.get(currentIndex);
        // Writes only when the record at currentIndex is the one shown, so its global index and
        // question logic code must both match the displayed question.
        if (replay.globalIndex == currentIndex && currentQuestion.getLogicCode().equals(replay.questionLogicCode)) {
            replay.userAnswerCodes = selectedCodes;
        }
        // Refreshes the unanswered count after the write, then stores this one record on an IO
        // thread without waiting for it.
        if (examMode != 4) {//  非查看模式下，异步保存进度
            mAnswerTvRemainderQuest.setText(String.valueOf(countUnanswered()));
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    examAnswerStore.saveAndClose(replay);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe();
        }

    }

    /**
     * Clamps currentIndex into 0 to questionCount - 1 with a toast at either end. For example,
     * with 5 questions a "next" from index 4 makes it 5, which is set back to 4. It then loads the
     * record's question into the header and fragment.
     */
    private void showCurrentQuestion() {
        if (currentIndex < 0) {
            currentIndex = 0;
            ToastUtil.showToast(this, "已经是第一题!!!");
        }

        if (currentIndex > questionCount - 1) {
            currentIndex = questionCount - 1;
            ToastUtil.showToast(this, "已到最后一题!!!");
        }

        ExamReplayModel examReplay = examReplays.get(currentIndex);

        // The fragment is reconfigured only when the record's global index matches its list
        // position.
        if (examReplay.globalIndex == currentIndex) {
            TypeQuestionModel typeQuestionModel = examModel.getTypes().get(examReplay.typeIndex);
            currentQuestion = typeQuestionModel.getQuestions().get(examReplay.questionIndex);
            int isShow = examModel.getShowScore(); //是否显示分数
            int paperIsShow = examModel.getShowPaperType();//是否显示题型
            StringBuilder textBuilder = new StringBuilder();
            // With both flags set to 1, a multiple-choice question sorted third worth 5 points
            // reads "3、多选题(5分)". Question types other than 1 and 2 add no label.
            textBuilder.append(currentQuestion.getSortIndex()).append("、");
            if (paperIsShow == 1) {
                String type = "";
                if (currentQuestion.getQuestionType() == 1) {
                    type = "单选题";
                } else if (currentQuestion.getQuestionType() == 2) {
                    type = "多选题";
                }
                textBuilder.append(type);
            }
            if (isShow == 1) {
                String score = currentQuestion.getQuestionScore() + "分";
                textBuilder.append("(").append(score).append(")");
            }
            mAnswerTvTypeQuestionTypeInfo.setText(textBuilder.toString());
            questionFragment.setQuestion(currentQuestion);
            questionFragment.setTypeQuestion(typeQuestionModel);
            questionFragment.setMode(examMode);
            // The fragment receives the showPaperType flag through this setter.
            questionFragment.setQuestionIndex(paperIsShow);
            questionFragment.setExamReplay(examReplay);
            questionFragment.setExamInfo(examInfo);
            // Viewing mode passes the paper's answerWay; other modes restore the saved selection
            // so navigating back shows earlier choices.
            if (examMode == 4) {
                questionFragment.setQuestionCount(examModel.getAnswerWay());
            } else {
                questionFragment.setSelectedAnswers(examReplay.userAnswerCodes);
            }
        }
        if (examMode != 4) {
            mAnswerTvRemainderQuest.setText(String.valueOf(countUnanswered()));
        }

    }

    /**
     * Counts records whose selection is null or empty. This is the number shown as remaining
     * questions.
     */
    private int countUnanswered() {
        int count = 0;
        for (ExamReplayModel replay : examReplays) {
            if (replay.userAnswerCodes == null || replay.userAnswerCodes.size() == 0) {
                ++count;
            }
        }
        return count;
    }

    /**
     * 跳转到答案卡界面
     */
    private void openExamDetail() {
        // Viewing mode has no answer card, so this control just closes the screen.
        if (examMode == 4) {//查看模式下直接关闭
            finish();
            return;
        }

        // Hands over the paper, replay list, mode and position. The answer card screen can then
        // reopen this screen with "selectedMap" or return a position to onActivityResult under
        // request 100.
        Intent intent = new Intent(this, ExamDetailInfoActivity.class);
        intent.putExtra(ExamModel.class.getName(), JSON.toJSONString(examModel));
        intent.putExtra("examLogicCode", examModel.getLogicCode());
        intent.putExtra("selectedMap", JSON.toJSONString(examReplays));
        intent.putExtra(BaseMarker.class.getName(), examMode);
        intent.putExtra("position", currentIndex);
        intent.putExtra("sourceFrom", 2);//跳转源界面
        intent.putExtra(ExamInfoModel.class.getName(), JSON.toJSONString(examInfo));
        startActivityForResult(intent, 100);
    }

    /**
     * Neither step checks bounds; showCurrentQuestion clamps the index afterwards.
     */
    private void moveToPrevious() {
        currentIndex--;
    }

    private void moveToNext() {
        currentIndex++;
    }

    @OnClick({R.id.answer_tv_globalInfo, R.id.answer_tv_nextSubject
            , R.id.answer_tv_previousSubject, R.id.answer_tv_submitExamPaper})
    public void onViewClicked(View view) {
        // The next and previous cases break out to the redraw at the end; every other case returns
        // before it.
        switch (view.getId()) {
            //跳转到答案卡界面
            case R.id.answer_tv_globalInfo:
                // The selection is saved before leaving so it is part of the list sent to the
                // answer card screen.
                if (examMode != 4) {
                    saveCurrentAnswer();
                }
                openExamDetail();
                return;
            //下一题
            case R.id.answer_tv_nextSubject:
                if (examMode != 4) {
                    saveCurrentAnswer();
                }
                moveToNext();
                break;
            case R.id.answer_tv_previousSubject:
                if (examMode != 4) {
                    saveCurrentAnswer();
                }
                moveToPrevious();
                break;
            case R.id.answer_tv_submitExamPaper:
                if (examMode == 4) {//查看模式点击关闭试卷按钮
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // Saved before the dialog so the final upload includes the selection on screen.
                saveCurrentAnswer();
                AlertDialog alertDialog = AlertDialogHelper
                        .createWithTitle(AnswerQuestionActivity.this,
                                "确认是否交卷",
                                "试卷提交后将不能再进入考试答题请确认是否交卷")
                        .setPositiveText("交卷")
                        .setOnConfirmListener(new AlertDialogHelper.ClickListener() {
                            @Override
                            public void onClick() {
                                // State 15 marks the final hand-in; leaving the page depends on
                                // its result in uploadExamState.
                                uploadExamState(15);
                            }
                        })
                        .create();
                if(!(alertDialog instanceof AlertDialog)){
                    alertDialog.show();
                }else{
                    VdsAgent.showDialog((AlertDialog)alertDialog);
                }
                return;
            default:
                return;
        }

        // The header and fragment setters are applied first, then the fragment redraws with them.
        showCurrentQuestion();
        questionFragment.refresh();
    }

    /**
     * 回到主页
     */
    final void returnToMain() {
        // CLEAR_TOP brings an existing main screen to the front. In viewing mode this screen
        // finishes; otherwise it stays below and is started with request 100.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", ExamDetailInfoActivity.class.getSimpleName());
        intent.putExtra("sourceFrom", 2);
        if (examMode == 4) {
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects data to be present with RESULT_OK; a position of -1 leaves the current question
        // on screen.
        if (resultCode == RESULT_OK && requestCode == 100) {
            int postion = data.getIntExtra("position", -1);
            if (postion != -1) {
                currentIndex = postion;
                showCurrentQuestion();
                questionFragment.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back key is blocked while an exam is running in modes 1 and 3.
        if (examMode == 3 || examMode == 1) {
            ToastUtil.showToast(this, "考试进行中，不能退出");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the selection, uploads progress, and detaches the tick listener so ticks are not
        // delivered while the screen is paused.
        if (examMode == 3 || examMode == 1) {
            saveCurrentAnswer();
            uploadExamState(10);
            ApplicationMH application = (ApplicationMH) getApplication();
            application.setLocationListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // update the interval
        if (examMode == 3 || examMode == 1) {
            // Builds a separate client against AppConstants.readBaseUrl, sharing the existing
            // OkHttp client, to fetch the server clock. On success sysTime is replaced and the
            // remaining seconds recomputed into the task interval. On failure the paper's original
            // sysTime is kept.
            Disposable subscription = new Retrofit.Builder()
                    .baseUrl(AppConstants.readBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(RetrofitClient.getInstance().getOkHttpClient())
                    .build()
                    .create(ApiService.class)
                    .getClock()
                    .compose(ResponseTransformers.ioMainTransformer())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long currentTime) throws Exception {
                            // 将服务器获取的时间更新到examModel
                            if (null != examModel) {
                                examModel.setSysTime(DateUtil.formatWithPattern(currentTime, "yyyy-MM-dd HH:mm:ss"));
                                try {
                                    long intervalSeconds = getRemainingSeconds();
                                    ApplicationMH application = (ApplicationMH) getApplication();
                                    application.updateTaskInterval(intervalSeconds);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // 获取服务器时间失败时不处理
                        }
                    });
            // Registered with the base activity's disposables so the request is tied to its
            // lifecycle.
            getDisposables().add(subscription);
            // Attaches the tick listener, and starts the shared countdown from the paper's server
            // time unless it is already running.
            ApplicationMH app = (ApplicationMH) getApplication();
            app.setLocationListener(timerListener);
            // isTracking is static, so a countdown already started survives this screen pausing
            // and resuming; endExamSession is what clears it.
            if (!ApplicationMH.isTracking) {
                try {
                    // getRemainingSeconds may pass -1 here when a day or more remains.
                    app.setInterval(getRemainingSeconds());
                    app.startLocationTask();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
