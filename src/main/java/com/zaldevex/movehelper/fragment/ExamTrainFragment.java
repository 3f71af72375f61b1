/*
 * Shows the signed-in employee's latest exam result and a list of recent exams. Both are fetched
 * again on every onResume, through two independent requests keyed by the user id from PrefsUtil.
 * The summary response fills the score, rank, duration and grade panel in showExamInfo, and the
 * list response feeds RecentExamAdapter in showRecentExams. Either callback can arrive after the
 * fragment has left the screen, so each display method checks the fragment state before touching
 * views. The panel stays hidden from view creation until a non-empty summary arrives.
 */
package com.zaldevex.movehelper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.RecentExamAdapter;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.ListViewUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.model.ExamInfoModel;
import com.zaldevex.movehelper.model.ExamStateModel;
import com.zaldevex.movehelper.widget.AutoScrollViewPager;
import com.zaldevex.movehelper.widget.InterceptScrollView;
import com.zaldevex.movehelper.widget.WrapperListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考培
 */
public class ExamTrainFragment extends BaseFragment {

    @BindView(R.id.examInfo_tv_score)
    TextView mExamInfoTvScore;
    @BindView(R.id.examInfo_tv_wastetime)
    TextView mExamInfoTvWastetime;
    @BindView(R.id.examInfo_tv_rank)
    TextView mExamInfoTvRank;
    @BindView(R.id.exam_lv_recentList)
    WrapperListView mExamLvRecentList;
    @BindView(R.id.exam_bvp)
    AutoScrollViewPager mExamBvp;
    @BindView(R.id.exam_sv_wrap)
    InterceptScrollView mExamSvWrap;
    @BindView(R.id.examInfo_iv_achieve)
    ImageView mExamInfoIvAchieve;
    @BindView(R.id.examInfo_tv_achieve)
    TextView mExamInfoTvAchieve;
    @BindView(R.id.examinfo_ll_wrap)
    LinearLayout mExaminfoLlWrap;
    @BindView(R.id.exam_circlePoint_iv1)
    ImageView mExamCirclePointIv1;
    @BindView(R.id.exam_circlePoint_iv2)
    ImageView mExamCirclePointIv2;
    @BindView(R.id.exam_circlePoint_iv3)
    ImageView mExamCirclePointIv3;
    @BindView(R.id.exam_circlePoint_iv4)
    ImageView mExamCirclePointIv4;
    @BindView(R.id.exam_circlePoint_iv5)
    ImageView mExamCirclePointIv5;
    @BindView(R.id.exam_rv_cycleWrapp)
    RelativeLayout mExamRvCycleWrapp;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;
    private RecentExamAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_examtrain, null);
        unbinder = ButterKnife.bind(this, view);
        // Hidden until showExamInfo receives a summary with data, so an empty or failed request
        // never shows stale numbers.
        mExaminfoLlWrap.setVisibility(View.GONE);
        adapter = new RecentExamAdapter(context);
        mExamLvRecentList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests run on each resume, not only the first, so returning to the page refreshes
        // the data. Their responses can complete in either order because they update separate
        // views.
        loadExamInfo();
        loadExamStates();
    }

    /**
     * 拉取最新考试的基本信息
     */
    private void loadExamInfo() {
        Map<String, Object> params = new HashMap<>();
        // The employee code is the locally stored user id, the same key that loadExamStates sends.
        params.put("employeeCode", PrefsUtil.getUserId(context));
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);

        ApiService service = RetrofitClient.createRxService(ApiService.class);
        // The transformer unwraps the response before onSuccess runs. The observer is built with
        // the fragment's disposables, so the subscription is tracked there.
        service.getExamSummary(requestBody).compose(ResponseTransformers.responseTransformer())
                .subscribe(new ErrorObserver<ExamInfoModel>(disposables) {
                    @Override
                    public void showMessage(String message) {
                        // Error text is shown as a toast on top of the base handling.
                        // loadExamStates has no such override.
                        super.showMessage(message);
                        ToastUtil.showToast(context, message);
                    }

                    @Override
                    public void onSuccess(ExamInfoModel examInfo) {
                        super.onSuccess(examInfo);
                        showExamInfo(examInfo);
                    }
                });
    }

    /**
     * 显示分数、等第、耗时信息
     */
    private void showExamInfo(ExamInfoModel examInfo) {
        // The response may arrive after the user has left. No view is touched if the fragment is
        // detached, being removed, or has no context.
        if (isDetached() || isRemoving()) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        // A null model, or one whose isNull reports true, hides the whole panel instead of showing
        // zeros.
        if (examInfo == null || examInfo.isNull()) {
            mExaminfoLlWrap.setVisibility(View.GONE);
            return;
        }

        mExaminfoLlWrap.setVisibility(View.VISIBLE);

        int grade = examInfo.getExamGrade();
        int score = examInfo.getExamScores();
        String gradeNote = examInfo.getGradeNote();

        // 分数
        String scoreStr = String.valueOf(score);
        // Grade 1 renders the score in red. For example, score 58 with surface score 100 and grade
        // 1 gives a red 58 followed by a grey " / 100", while grade 10 with score 85 gives a plain
        // "85 / 100".
        if (grade == 1) {
            scoreStr = "<font color ='#FF0000'>" + score + "</font>";
        }
        scoreStr += " / <font color='#999999'>" + examInfo.getSurfaceScore() + "</font>";
        mExamInfoTvScore.setText(Html.fromHtml(scoreStr));

        // 排名
        String rank = examInfo.getRank() + " / <font color='#999999'> " + examInfo.getExamNumber() + "</font>";
        // Shows the rank over examNumber with the total in grey; rank 3 and examNumber 20 display
        // as "3 / 20".
        mExamInfoTvRank.setText(Html.fromHtml(rank));

        // 耗时
        String wasteTime = String.valueOf(examInfo.getEmployeeExamDuration());
        // The duration is shown with the minutes unit appended, so 45 becomes "45分钟".
        mExamInfoTvWastetime.setText(wasteTime + "分钟");

        // 等级
        mExamInfoTvAchieve.setText(gradeNote);
        // Colour, size and icon visibility are set on every call because an earlier call may have
        // hidden the icon in the else branch below.
        mExamInfoTvAchieve.setTextColor(Color.parseColor("#444444"));
        mExamInfoTvAchieve.setTextSize(18);
        mExamInfoIvAchieve.setVisibility(View.VISIBLE);

        // Only grades 1, 5, 10 and 15 have an icon, mapped in that order to exam_level_4 down to
        // exam_level_1. Any other grade hides the icon but still shows the gradeNote text.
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

    /**
     * 拉取最近考试的信息
     */
    private void loadExamStates() {
        Map<String, Object> params = new HashMap<>();
        params.put("employeeCode", PrefsUtil.getUserId(context));
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);

        ApiService service = RetrofitClient.createRxService(ApiService.class);
        service.listRecentExams(requestBody).compose(ResponseTransformers.responseTransformer())
                .subscribe(new ErrorObserver<List<ExamStateModel>>(disposables) {

                    @Override
                    public void onSuccess(List<ExamStateModel> recentExams) {
                        super.onSuccess(recentExams);
                        showRecentExams(recentExams);
                    }
                });
    }

    /**
     * 显示最近考试信息列表
     */
    private void showRecentExams(List<ExamStateModel> recentExams) {
        // Same lifecycle guard as showExamInfo, since this callback also arrives asynchronously.
        if (isDetached() || isRemoving()) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        // The list is swapped before the height is recomputed on the next line, so the measurement
        // counts the new rows.
        adapter.setList(recentExams);
        ListViewUtil.setListViewHeightByChildren(mExamLvRecentList);
        adapter.notifyDataSetChanged();

        // Returns the outer scroll view to the top after the content height has changed.
        mExamSvWrap.smoothScrollTo(0, 0);
    }

}
