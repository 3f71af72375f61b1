/*
 * Robolectric tests that drive the exam screens against a backend from Host.startBackend, whose db
 * JSON the tests read and edit and whose request log they count. Each test opens activities
 * through Host, waits with Host.waitFor for server results, and checks text views, toasts, dialogs
 * and the intents each screen starts. Helpers tap views and idle the main looper, unwrap the list
 * adapters, enter the exam in progress, and find exam records by logic code so a test can shift a
 * record's start time or state before the app asks for it.
 */
package com.zaldevex.movehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaldevex.movehelper.activity.AllExamListActivity;
import com.zaldevex.movehelper.activity.AnswerQuestionActivity;
import com.zaldevex.movehelper.activity.ExamDetailInfoActivity;
import com.zaldevex.movehelper.activity.ExamTrainActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseMarker;
import com.zaldevex.movehelper.database.ExamDao;
import com.zaldevex.movehelper.model.ExamReplayModel;
import com.zaldevex.movehelper.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;
import standin.StandInServer;
import standin.UserRoutes;

/** Exams: the hub, the lists, answering, the answer sheet and hand-in, a finished paper. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {
    private StandInServer backend;
    private ApplicationMH app;

    /**
     * Each test gets a fresh backend, user U1001 in prefs, and isTracking cleared, so the later
     * assertions on isTracking see only what the exam screens set.
     */
    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        app = (ApplicationMH) RuntimeEnvironment.getApplication();
        PrefsUtil.setUserId(app, "U1001");
        ApplicationMH.isTracking = false;
    }

    @After
    public void tearDown() {
        // Stops the application's location task after every test.
        app.stopLocationTask();
    }

    /**
     * Polls up to 5 s for the next started intent; the one-slot array lets the lambda hand back
     * what it found. getNextStartedActivity consumes the intent, so successive calls return
     * successive starts.
     */
    private Intent started() {
        Intent[] next = new Intent[1];
        assertTrue(Host.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        return next[0];
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Unwrapping a HeaderViewListAdapter leaves only the data rows, so counts and positions skip
     * header and footer views.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row bound to position i, whose click
        // listeners the tests then fire.
        return rows(list).getView(i, null, list);
    }

    /**
     * Presses the positive button of the most recent alert dialog.
     */
    private static void confirm() {
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * state goes in as the BaseMarker extra; the helper waits until the list holds exactly count
     * data rows.
     */
    private AllExamListActivity examList(int state, int count) throws Exception {
        AllExamListActivity list = (AllExamListActivity) Host.start(
                new Intent(app, AllExamListActivity.class).putExtra(BaseMarker.class.getName(), state));
        ListView rows = list.findViewById(R.id.allexam_lv_list);
        assertTrue(Host.waitFor(() -> rows(rows).getCount() == count, 5000));
        return list;
    }

    /**
     * Enters the exam in progress from the "待提交" list, as its "进入考试" button does; its time
     * first set to end in secondsLeft when > 0.
     */
    private ActivityController<AnswerQuestionActivity> enterExam(int secondsLeft) throws Exception {
        AllExamListActivity list = examList(3, 1);
        if (secondsLeft > 0) {
            // Shifts startedAt so the 30-minute exam has secondsLeft remaining: secondsLeft 10
            // gives now − 1,800,000 + 10,000 ms, a start 29 min 50 s ago.
            record("ER5104").put("startedAt", UserRoutes.now(backend) - 30 * 60000 + secondsLeft * 1000L);
        }
        tap(row(list.findViewById(R.id.allexam_lv_list), 0).findViewById(R.id.item_examList_button));
        Intent intent = started();
        // The answer screen receives the same list state, 3.
        assertEquals(3, intent.getIntExtra(BaseMarker.class.getName(), -1));
        return Robolectric.buildActivity(AnswerQuestionActivity.class, intent).setup();
    }

    private static void choose(Activity answer, int... options) {
        ListView list = answer.findViewById(R.id.fragQuest_lv_answer);
        for (int option : options) {
            tap(row(list, option));
        }
    }

    private static boolean checked(Activity answer, int option) {
        ListView list = answer.findViewById(R.id.fragQuest_lv_answer);
        return ((RadioButton) row(list, option).findViewById(R.id.questionAnswer_rb_option)).isChecked();
    }

    /** Taps a cell of the answer sheet's grid. */
    private static void tapCell(Activity sheet, int position) {
        RecyclerView grid = sheet.findViewById(R.id.examDetail_rlv_detail);
        // Measuring and laying out the grid by hand creates its view holders; without it
        // findViewHolderForAdapterPosition may return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        tap(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_examDetail_rl));
    }

    /**
     * Linear search of examRecords; it returns null when nothing matches, so callers chaining put
     * on the result would throw.
     */
    private JSONObject record(String logicCode) {
        for (Object o : backend.db.getJSONArray("examRecords")) {
            if (((JSONObject) o).getString("logicCode").equals(logicCode)) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void hubShowsLatestResultAndRecentExamsThatOpenTheirLists() throws Exception {
        Activity hub = Host.start(new Intent(app, ExamTrainActivity.class));
        assertTrue(Host.waitFor(() -> text(hub, R.id.examInfo_tv_score).length() > 0, 5000));
        assertEquals("80 / 100", text(hub, R.id.examInfo_tv_score));
        assertEquals("2 / 3", text(hub, R.id.examInfo_tv_rank));
        assertEquals("22分钟", text(hub, R.id.examInfo_tv_wastetime));
        assertEquals("良好", text(hub, R.id.examInfo_tv_achieve));
        ListView recent = hub.findViewById(R.id.exam_lv_recentList);
        assertTrue(Host.waitFor(() -> rows(recent).getCount() == 5, 5000));
        assertEquals("待开始", text(row(recent, 0), R.id.item_recentExam_tv_state));
        tap(row(recent, 4).findViewById(R.id.item_recentExam_tv_all));
        Intent all = started();
        assertEquals(AllExamListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(4, all.getIntExtra(BaseMarker.class.getName(), -1));
        // an open exam: confirm, then startExam and the answer screen
        tap(row(recent, 1).findViewById(R.id.item_recentExam_ll_wrap));
        confirm();
        Intent answer = started();
        assertEquals(AnswerQuestionActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(1, answer.getIntExtra(BaseMarker.class.getName(), -1));
        // The server records the started exam ER5102 with state 10.
        assertEquals(10, record("ER5102").getIntValue("state"));
    }

    @Test
    public void listLoadsMoreByPagesOfTenAndSwitchesState() throws Exception {
        AllExamListActivity list = examList(4, 10);
        ListView rows = list.findViewById(R.id.allexam_lv_list);
        assertEquals("已完成", text(list, R.id.allexam_tv_title));
        assertEquals("查看考卷", text(row(rows, 0), R.id.item_examList_button));
        assertEquals("得分 80/100", text(row(rows, 0), R.id.item_examList_tv_entryTime));
        // the footer ("load more") of the XListView
        tap(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows));
        assertTrue(Host.waitFor(() -> rows(rows).getCount() == 12, 5000));
        assertEquals("新员工入职考试", text(row(rows, 11), R.id.item_examList_tv_title));
        tap(list.findViewById(R.id.allexam_rv_title));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.examlist_title_state_coming));
        assertEquals("待开始", text(list, R.id.allexam_tv_title));
        assertTrue(Host.waitFor(() -> rows(rows).getCount() == 1, 5000));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.item_examList_button).getVisibility());
    }

    @Test
    public void refusedStartShowsTheReasonAndOpensNothing() throws Exception {
        AllExamListActivity list = examList(1, 2);
        // Marking ER5101 started after the list loaded makes the start request fail with the toast
        // checked below.
        record("ER5101").put("state", 10);
        record("ER5101").put("startedAt", UserRoutes.now(backend));
        tap(row(list.findViewById(R.id.allexam_lv_list), 1).findViewById(R.id.item_examList_button));
        confirm();
        assertTrue(Host.waitFor(() -> "考试已开始，请从待提交进入".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Runs 300 ms more so that a late activity start would still be caught.
        Host.run(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startedExamShowsOneQuestionAtATimeAndKeepsAnswers() throws Exception {
        AllExamListActivity list = examList(1, 2);
        tap(row(list.findViewById(R.id.allexam_lv_list), 1).findViewById(R.id.item_examList_button));
        confirm();
        AnswerQuestionActivity answer = (AnswerQuestionActivity) Host.start(started());
        assertEquals("搬运安全规范考试", text(answer, R.id.answer_tv_title_name));
        assertEquals("共5题/满分100分", text(answer, R.id.answer_tv_title_info));
        assertEquals("1、单选题(20分)", text(answer, R.id.answer_tv_typeQuestion_typeInfo));
        assertEquals("搬运冰箱时应如何放置？", text(answer, R.id.fragQuest_tv_question));
        tap(answer.findViewById(R.id.answer_tv_previousSubject));
        assertEquals("已经是第一题!!!", ShadowToast.getTextOfLatestToast());
        // On the single-choice first question, choosing 0 then 1 leaves only 1 checked; on the
        // multiple-choice fourth question both stay checked.
        choose(answer, 0, 1);
        assertFalse(checked(answer, 0));
        assertTrue(checked(answer, 1));
        // Three taps on next move from question 1 to question 4.
        for (int i = 0; i < 3; i++) tap(answer.findViewById(R.id.answer_tv_nextSubject));
        assertEquals("4、多选题(20分)", text(answer, R.id.answer_tv_typeQuestion_typeInfo));
        choose(answer, 0, 1);
        assertTrue(checked(answer, 0) && checked(answer, 1));
        tap(answer.findViewById(R.id.answer_tv_nextSubject));
        tap(answer.findViewById(R.id.answer_tv_nextSubject));
        assertEquals("已到最后一题!!!", ShadowToast.getTextOfLatestToast());
        // Five questions with two answered leaves 3 unanswered.
        assertEquals("3", text(answer, R.id.answer_tv_remainderQuest));
        answer.onBackPressed();
        assertEquals("考试进行中，不能退出", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
        // the countdown from the deadline (30 minutes)
        assertTrue(Host.waitFor(() -> text(answer, R.id.answer_tv_title_time).startsWith("00:29:"), 5000));
        ExamDao store = new ExamDao(app);
        // Answers are stored locally through ExamDao: five rows for exam EX2101, the fourth
        // holding two answer codes.
        assertTrue(Host.waitFor(() -> {
            List<ExamReplayModel> saved = store.queryByExamCode("EX2101");
            return saved != null && saved.size() == 5 && saved.get(3).userAnswerCodes != null
                    && saved.get(3).userAnswerCodes.size() == 2;
        }, 5000));
    }

    @Test
    public void reenteringAnExamInProgressRestoresItsAnswers() throws Exception {
        ActivityController<AnswerQuestionActivity> first = enterExam(0);
        choose(first.get(), 2);
        tap(first.get().findViewById(R.id.answer_tv_nextSubject));
        // Gives the answer time to be saved before the activity is destroyed; re-entering must
        // restore option 2 and show 4 unanswered.
        Host.run(500);
        first.pause().stop().destroy();
        AnswerQuestionActivity again = enterExam(0).get();
        assertTrue(checked(again, 2));
        assertEquals("4", text(again, R.id.answer_tv_remainderQuest));
    }

    @Test
    public void timeUpAutosavesThenShowsTheDialogAndGoesToMain() throws Exception {
        // Ten seconds remain, so the time-up dialog is awaited for up to 15 s.
        AnswerQuestionActivity answer = enterExam(10).get();
        choose(answer, 1);
        tap(answer.findViewById(R.id.answer_tv_nextSubject));
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().isShowing(), 15000));
        assertEquals("考试已结束，系统将自动提交试卷",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // the autosave at 5 s left sent the answer given
        assertEquals("B", record("ER5104").getJSONObject("answers").getString("QA1"));
        // Time running out clears isTracking.
        assertFalse(ApplicationMH.isTracking);
        confirm();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void answerSheetJumpsToAQuestionAndHandsIn() throws Exception {
        AnswerQuestionActivity answer = enterExam(0).get();
        choose(answer, 1);
        tap(answer.findViewById(R.id.answer_tv_nextSubject));
        choose(answer, 0);
        tap(answer.findViewById(R.id.answer_tv_globalInfo));
        Intent sheetIntent = started();
        ActivityController<ExamDetailInfoActivity> sheetRun = Robolectric.buildActivity(ExamDetailInfoActivity.class, sheetIntent).setup();
        ExamDetailInfoActivity sheet = sheetRun.get();
        assertEquals("已答(2)", text(sheet, R.id.answer_tv_correct_text));
        assertEquals("未答(3)", text(sheet, R.id.answer_tv_incorrect_text));
        assertTrue(Host.waitFor(() -> text(sheet, R.id.examDetail_tv_leftTime).startsWith("00:"), 5000));
        // Tapping cell 3 finishes the sheet with a result; receiveResult hands it to the answer
        // screen, which then shows question 4.
        tapCell(sheet, 3);
        assertTrue(sheet.isFinishing());
        shadowOf(answer).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        assertEquals("4、多选题(20分)", text(answer, R.id.answer_tv_typeQuestion_typeInfo));
        tap(sheet.findViewById(R.id.common_confirm));
        confirm();
        assertTrue(Host.waitFor(() -> "考试提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // going home pauses the sheet, and no autosave follows the hand-in
        long handIns = backend.requests.stream().filter(p -> p.endsWith("handInExam")).count();
        sheetRun.pause();
        Host.run(300);
        assertEquals(handIns, backend.requests.stream().filter(p -> p.endsWith("handInExam")).count());
        // The server holds state 15 and exactly the two answers given.
        assertEquals(15, record("ER5104").getIntValue("state"));
        assertEquals("{\"QA1\":\"B\",\"QA2\":\"A\"}", record("ER5104").getJSONObject("answers").toJSONString());
    }

    @Test
    public void failedHandInShowsTheErrorAndTheExamGoesOn() throws Exception {
        AnswerQuestionActivity answer = enterExam(0).get();
        // Moving the start past the 30-minute limit makes the manual hand-in come back with the
        // server's exam-ended message.
        record("ER5104").put("startedAt", UserRoutes.now(backend) - 31 * 60000);
        tap(answer.findViewById(R.id.answer_tv_submitExamPaper));
        confirm();
        assertTrue(Host.waitFor(() -> "考试已结束，试卷已自动提交".equals(ShadowToast.getTextOfLatestToast()), 5000));
        tap(answer.findViewById(R.id.answer_tv_globalInfo));
        ExamDetailInfoActivity sheet = (ExamDetailInfoActivity) Host.start(started());
        tap(sheet.findViewById(R.id.common_confirm));
        confirm();
        // Waits for the sheet's hand-in as the second request; afterwards there is no success
        // toast, no activity start, and isTracking stays true.
        assertTrue(Host.waitFor(() -> backend.requests.stream().filter(p -> p.endsWith("handInExam")).count() >= 2, 5000));
        Host.run(500);
        assertFalse(ShadowToast.showedToast("考试提交成功"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ApplicationMH.isTracking);
    }

    @Test
    public void finishedPaperShowsResultAndOpensQuestionsWithAnswers() throws Exception {
        AllExamListActivity list = examList(4, 10);
        tap(row(list.findViewById(R.id.allexam_lv_list), 0).findViewById(R.id.item_examList_button));
        ExamDetailInfoActivity paper = (ExamDetailInfoActivity) Host.start(started());
        // For a finished paper the sheet's two counters show 错误(1) and 正确(4) in these two views.
        assertTrue(Host.waitFor(() -> text(paper, R.id.answer_tv_correct_text).equals("错误(1)"), 5000));
        assertEquals("正确(4)", text(paper, R.id.answer_tv_incorrect_text));
        assertEquals("80 / 100", text(paper, R.id.examInfo_tv_score));
        assertEquals("2 / 3", text(paper, R.id.examInfo_tv_rank));
        assertEquals("良好", text(paper, R.id.examInfo_tv_achieve));
        tapCell(paper, 3);
        Intent cell = started();
        // The cell opens the answer screen at position 3 in review mode: the score line replaces
        // the unanswered count, and the answer-state icon and analysis are shown.
        assertEquals(3, cell.getIntExtra("position", -1));
        AnswerQuestionActivity answer = (AnswerQuestionActivity) Host.start(cell);
        assertEquals("4、多选题(20分)", text(answer, R.id.answer_tv_typeQuestion_typeInfo));
        assertEquals("80分 排名2 良好", text(answer, R.id.answer_tv_remainderQuest));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.fragQuest_iv_answerState).getVisibility());
        assertTrue(text(answer, R.id.answer_tv_answerAnalysis).startsWith("易碎品应单独包裹"));
        tap(paper.findViewById(R.id.answer_tv_button));
        AnswerQuestionActivity whole = (AnswerQuestionActivity) Host.start(started());
        assertEquals("1、单选题(20分)", text(whole, R.id.answer_tv_typeQuestion_typeInfo));
        // In review mode the submit button just closes the screen.
        tap(whole.findViewById(R.id.answer_tv_submitExamPaper));
        assertTrue(whole.isFinishing());
    }
}
