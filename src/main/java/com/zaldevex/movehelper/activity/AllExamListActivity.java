/*
 * Shows the current user's exams for one of four states, with a dropdown under the title bar to
 * switch between states. The state comes from the launching intent. It picks which of four paged
 * list requests runs, and it sets the adapter mode and the title text. Each request reports to its
 * own observer, which forwards to the shared callback; that callback appends to or replaces the
 * adapter's list according to loadMode. Pull-to-refresh goes back to page 1, and load-more works
 * out the next page from the rows already shown.
 */
package com.zaldevex.movehelper.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.ExamListAdapter;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.base.BaseMarker;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.CollectionUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.model.ExamStateModel;
import com.zaldevex.movehelper.widget.XListView;

import java.util.HashMap;
import java.util.List;

public class AllExamListActivity extends BaseActivity implements View.OnClickListener,
        XListView.XListViewListener {
    @BindView(R.id.allexam_rv_title) LinearLayout mAllexamRvTitle;
    @BindView(R.id.allexam_lv_list) XListView mAllexamLvList;
    @BindView(R.id.allexam_tv_title) TextView mAllexamTvTitle;
    @BindView(R.id.examlist_grayView) View mExamlistGrayView;
    @BindView(R.id.allexam_iv_mark) ImageView mAllexamIvMark;
    @BindView(R.id.allexam_tv_clear) TextView mAllexamTvClear;
    @BindView(R.id.allexam_iv_back) ImageView mAllexamIvBack;
    @BindView(R.id.allexam_rl_top) RelativeLayout mAllexamRlTop;

    /**
     * Selected exam state from 1 to 4 (1 going, 2 coming, 3 waiting to submit, 4 completed); -1
     * when the intent carries no state.
     */
    private int currentState = -1;//当前状态
    private ExamListAdapter adapter;
    private PopupWindow popupWindow;

    /**
     * Greys every tab, then highlights the one at index currentState - 1, so the arguments must
     * come in state order: views[0] is state 1 and views[3] is state 4.
     */
    private void setTabColors(TextView... views) {
        for (TextView v : views) {
            v.setTextColor(Color.parseColor("#444444"));
        }
        views[currentState - 1].setTextColor(Color.parseColor("#FFA000"));
    }

    //选择状态
    private void selectState(int state) {
        // Selecting the state already shown sends no request and keeps the loaded list.
        if (state == currentState) {
            return;
        }
        currentState = state;
        // Bumping the generation makes observers created for the previous state drop their
        // results, so a slow response cannot fill the list after the switch.
        stateGeneration++;
        // The old state's rows are cleared at once; with loadMode 1 the first page is then
        // appended to this empty list.
        adapter.setList(null);
        adapter.notifyDataSetChanged();
        updateTitle();
        loadMode = 1;
        page = 1;
        loadCurrentList();
    }

    /**
     * Next page to request, starting at 1; pageSize matches the page size of 10 that handleExams
     * and onLoadMore assume.
     */
    private int page = 1;
    private int pageSize = 10;

    //加载数据 mode 1:追加 2：重置
    private int loadMode = 1;
    /**
     * Counts state switches; callbackFor compares it with the value captured when a request
     * starts.
     */
    private int stateGeneration = 0;

    /**
     * Builds a new observer for each request that remembers the generation at request time. Its
     * data reaches the shared callback only if no state switch happened since then, but onFinished
     * always passes through, so the loading indicator and the pull spinners stop either way.
     */
    private ErrorObserver<List<ExamStateModel>> callbackFor() {
        final int generation = stateGeneration;
        return new ErrorObserver<List<ExamStateModel>>(getDisposables()) {
            @Override
            public void onSuccess(List<ExamStateModel> data) {
                if (generation == stateGeneration) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        };
    }
    /**
     * Shared result handler; it reads loadMode and the adapter's list when the response arrives,
     * not when the request was sent.
     */
    private ErrorObserver<List<ExamStateModel>> callback = new ErrorObserver<List<ExamStateModel>>(getDisposables()) {
        @Override
        public void onSuccess(List<ExamStateModel> data) {
            handleExams(data);
        }

        public void handleExams(List<ExamStateModel> data) {
            // On an empty page the empty-state text is shown when refreshing or when nothing is
            // loaded yet, otherwise the rows already shown stay; load-more is switched off in
            // every empty case.
            if (CollectionUtil.isEmpty(data)) {//无数据
                if (loadMode == 2 || CollectionUtil.isEmpty(adapter.getList())) {
                    mAllexamTvClear.setVisibility(View.VISIBLE);
                    mAllexamLvList.setVisibility(View.GONE);
                } else if (loadMode == 1 && CollectionUtil.isEmpty(adapter.getList())) {
                    mAllexamTvClear.setVisibility(View.VISIBLE);
                    mAllexamLvList.setVisibility(View.GONE);
                } else {
                    mAllexamTvClear.setVisibility(View.GONE);
                    mAllexamLvList.setVisibility(View.VISIBLE);
                }
                mAllexamLvList.setPullLoadEnable(false);
                return;
            }

            mAllexamTvClear.setVisibility(View.GONE);
            mAllexamLvList.setVisibility(View.VISIBLE);
            // A full page of 10 suggests more may follow, so load-more is enabled; 7 rows, for
            // example, means the last page was reached.
            if (data.size() >= 10) {
                mAllexamLvList.setPullLoadEnable(true);
            } else {
                mAllexamLvList.setPullLoadEnable(false);
            }
            // Load-more appends to the existing list; a refresh, or an adapter without a list,
            // replaces it.
            if (loadMode == 1 && adapter.getList() != null) {
                adapter.getList().addAll(data);
            } else {
                adapter.setList(data);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished() {
            // Reached through each per-request observer's onFinished, including for responses that
            // are dropped after a state switch.
            hideLoading();
            mAllexamLvList.stopLoadMore();
            mAllexamLvList.stopRefresh();
        }
    };


    /**
     * Each of the four loaders posts the user id with the current page and pageSize as a request
     * body, unwraps the response with the shared transformer, and subscribes a new
     * generation-tagged observer.
     */
    private void loadWaitSubmitExams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("employeeCode", PrefsUtil.getUserId(AllExamListActivity.this));
        params.put("page", page);
        params.put("pageSize", pageSize);
        RetrofitClient.createRxService(ApiService.class).listWaitForSubmitExams(RetrofitClient
                .buildRequestBody(params))
                .compose(ResponseTransformers.<List<ExamStateModel>>responseTransformer())
                .subscribe(callbackFor());
    }

    private void loadCompletedExams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("employeeCode", PrefsUtil.getUserId(AllExamListActivity.this));
        params.put("page", page);
        params.put("pageSize", pageSize);
        RetrofitClient.createRxService(ApiService.class).listCompletedExams(RetrofitClient
                .buildRequestBody(params))
                .compose(ResponseTransformers.<List<ExamStateModel>>responseTransformer())
                .subscribe(callbackFor());
    }

    private void loadComingExams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("employeeCode", PrefsUtil.getUserId(AllExamListActivity.this));
        params.put("page", page);
        params.put("pageSize", pageSize);
        RetrofitClient.createRxService(ApiService.class).listWaitForStartExams(RetrofitClient
                .buildRequestBody(params))
                .compose(ResponseTransformers.<List<ExamStateModel>>responseTransformer())
                .subscribe(callbackFor());
    }

    private void loadGoingExams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("employeeCode", PrefsUtil.getUserId(AllExamListActivity.this));
        params.put("page", page);
        params.put("pageSize", pageSize);
        RetrofitClient.createRxService(ApiService.class).listCarryExams(RetrofitClient
                .buildRequestBody(params))
                .compose(ResponseTransformers.<List<ExamStateModel>>responseTransformer())
                .subscribe(callbackFor());
    }

    /**
     * Dispatches on currentState; any other value, such as -1, sends no request. The adapter mode
     * is set right after the call is issued, before any response arrives.
     */
    private void loadCurrentList() {
        switch (currentState) {
            case 1: {
                loadGoingExams();
                break;
            }
            case 2: {
                loadComingExams();
                break;
            }
            case 3: {
                loadWaitSubmitExams();
                break;
            }
            case 4: {
                loadCompletedExams();
                break;
            }
        }
        adapter.setMode(currentState);
    }

    /**
     * Shows the state name in the title; an unknown state leaves the layout's text unchanged.
     */
    private void updateTitle() {
        TextView titleView = mAllexamTvTitle;
        switch (currentState) {
            case 1:
                titleView.setText("进行中");
                break;
            case 2:
                titleView.setText("待开始");
                break;
            case 3:
                titleView.setText("待提交");
                break;
            case 4:
                titleView.setText("已完成");
                break;
        }
    }

    //显示hader popup
    private void showStatePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_examlist, null);
        final TextView going = (TextView) view.findViewById(R.id.examlist_title_state_going);
        final TextView coming = (TextView) view.findViewById(R.id.examlist_title_state_coming);
        final TextView completed = (TextView) view.findViewById(R.id.examlist_title_state_completed);
        final TextView waitSubmit = (TextView) view.findViewById(R.id.examlist_title_state_waitSubmit);
        //初始化 状态的颜色
        going.setTextColor(Color.parseColor(currentState == 1 ? "#FFA000" : "#444444"));
        setTabColors(going, coming, waitSubmit, completed);
        // The tabs send their clicks to this activity's onClick, which closes the popup and then
        // switches state.
        coming.setOnClickListener(this);
        going.setOnClickListener(this);
        completed.setOnClickListener(this);
        waitSubmit.setOnClickListener(this);
        //代开PopupWindow
        int[] location = new int[2];
        // Window position of the top bar; the popup is placed at its bottom edge plus 0.5dp. For
        // example, a top of 50px and a height of 120px give y = 170px plus the converted 0.5dp.
        mAllexamRlTop.getLocationInWindow(location);
        int height = mAllexamRlTop.getMeasuredHeight();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setTouchable(true);
        //半透明背景 渐变动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mExamlistGrayView, "alpha", new
                float[] { 0.0f, 1.0f }).setDuration(200);
        alphaAnimator.start();
        // The grey overlay fades in behind the popup and catches taps outside it.
        mExamlistGrayView.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, location[1] +
                height +
                ScreenUtil.dpToPxInt(this, 0.5f));
        //关闭时的渐变动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //半透明背景 渐变动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(mExamlistGrayView, "alpha", new
                        float[] { 1.0f, 0.0f }).setDuration(200);
                // The overlay is hidden only after its fade-out ends, so the fade stays visible;
                // the arrow then turns back from 180 to 360 degrees.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mExamlistGrayView.setVisibility(View.GONE);
                    }
                });
                animator.start();
                ObjectAnimator markAnimator = ObjectAnimator.ofFloat(mAllexamIvMark,
                        "rotation", new float[] { 180f, 360f }).setDuration(300);
                markAnimator.start();
            }
        });
        // Tapping the overlay closes the popup, which also fires the dismiss listener's own fade
        // and arrow turn.
        mExamlistGrayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mExamlistGrayView,
                            "alpha", new float[] { 1.0f, 0.0f }).setDuration(200);
                    alphaAnimator.start();
                }
            }
        });
    }

    //消失 头部 pop
    private void dismissPopup() {
        // Does nothing when no popup has been created or it is already closed.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and tells handleExams to replace the list rather than append
        // to it.
        loadMode = 2;
        page = 1;
        loadCurrentList();
    }

    @Override
    public void onLoadMore() {
        loadMode = 1;
        // The next page is derived from the rows shown, assuming pages of 10: for example, 20 rows
        // gives 20 / 10 + 1 = 3.
        page = (mAllexamLvList.getAdapter().getCount()) / 10 + 1;
        loadCurrentList();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; only a later press leaves the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Handles both the bound back icon and the four popup tabs, which register this activity as
     * their listener; the popup is closed before any action.
     */
    @OnClick(R.id.allexam_iv_back) @Override
    public void onClick(View view) {
        dismissPopup();
        switch (view.getId()) {
            case R.id.allexam_iv_back:
                finish();
                break;
            case R.id.examlist_title_state_going:
                selectState(1);
                break;
            case R.id.examlist_title_state_coming:
                selectState(2);
                break;
            case R.id.examlist_title_state_waitSubmit:
                selectState(3);
                break;
            case R.id.examlist_title_state_completed:
                selectState(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allexamlist);
        ButterKnife.bind(this);
        // The state comes from an int extra keyed by BaseMarker's class name, and is -1 if that
        // extra is absent.
        currentState = this.getIntent().getIntExtra(BaseMarker.class.getName(), -1);
        updateTitle();
        adapter = new ExamListAdapter(this);
        adapter.setMode(currentState);
        mAllexamLvList.setAdapter(adapter);
        mAllexamLvList.setXListViewListener(this);
        // Both pull gestures start disabled; handleExams enables load-more once a full page
        // arrives.
        mAllexamLvList.setPullLoadEnable(false);
        mAllexamLvList.setPullRefreshEnable(false);
        // The first load uses loadMode 1 with page 1, so it sets or appends to an adapter list
        // that is still empty.
        loadMode = 1;
        loadCurrentList();
    }

    @OnClick(R.id.allexam_rv_title)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allexam_rv_title:
                // The title toggles the popup, and the arrow turns to 180 degrees on open and on
                // to 360 degrees on close.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ObjectAnimator markAnimator = ObjectAnimator.ofFloat(mAllexamIvMark,
                            "rotation", new float[] { 180f, 360f }).setDuration(300);
                    markAnimator.start();
                } else {
                    //dropdown arrow动画
                    ObjectAnimator markAnimator = ObjectAnimator.ofFloat(mAllexamIvMark,
                            "rotation", new float[] { 0.0f, 180f }).setDuration(300);
                    markAnimator.start();
                    //显示 dropdown popup
                    showStatePopup();
                }
                break;
        }
    }
}
