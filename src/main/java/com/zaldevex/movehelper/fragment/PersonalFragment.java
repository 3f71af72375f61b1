/*
 * Shows the signed-in user's profile page. On view creation it reads the stored user id and fills
 * the name, avatar and app version from the local user store. It then asks the server for monthly
 * order counts and verification status and writes them into the bound views. The UserInfo loaded
 * first feeds the order request, so bindUserInfo must run before loadOrderStats. Order counts are
 * fetched again each time the page becomes visible, guarded by viewCreated. One click handler
 * routes taps to other screens, the update check, logout and the verification form, whose result
 * returns through onActivityResult under request code 100.
 */
package com.zaldevex.movehelper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.DebugActivity;
import com.zaldevex.movehelper.activity.ExamTrainActivity;
import com.zaldevex.movehelper.activity.LoginActivity;
import com.zaldevex.movehelper.activity.MyRankActivity;
import com.zaldevex.movehelper.activity.MyRecommendActivity;
import com.zaldevex.movehelper.activity.MyWalletActivity;
import com.zaldevex.movehelper.activity.PersonInfoActivity;
import com.zaldevex.movehelper.activity.ScheduleManageActivity;
import com.zaldevex.movehelper.activity.VerifiedUserActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.CompleteOrderInfoModel;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.model.VerifiedInfo;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.update_new.UpdateUtil;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.FrescoUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonalFragment extends BaseFragment {
    @BindView(R.id.personal_sdv_headPic)
    SimpleDraweeView mPersonalSdvHeadPic;
    @BindView(R.id.personal_tv_name)
    TextView mPersonalTvName;
    @BindView(R.id.personal_tv_completedCount)
    TextView mPersonalTvCompletedCount;
    @BindView(R.id.personal_tv_evaluateCount)
    TextView mPersonalTvEvaluateCount;
    @BindView(R.id.personal_tv_fiveStarCount)
    TextView mPersonalTvFiveStarCount;
    @BindView(R.id.personal_tv_rank)
    TextView mPersonalTvRank;
    @BindView(R.id.personal_tv_income)
    TextView mPersonalTvIncome;
    @BindView(R.id.personal_tv_version)
    TextView mPersonalTvVersion;
    @BindView(R.id.personal_ll_rank)
    LinearLayout mPersonalLlRank;
    @BindView(R.id.personal_tv_wallet)
    TextView mPersonalTvWallet;
    @BindView(R.id.personal_ll_version)
    LinearLayout mPersonalLlVersion;
    @BindView(R.id.personal_logout)
    TextView mPersonalLogout;
    @BindView(R.id.personal_tv_authenticateStatus)
    TextView mPersonalTvAuthenticateStatus;
    @BindView(R.id.personal_ll_authenticateStatus)
    LinearLayout mPersonalLlAuthenticateStatus;
    @BindView(R.id.personal_ll_recommend)
    LinearLayout mPersonalLlRecommend;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; after that every bound view
     * field is null.
     */
    Unbinder unbinder;
    /**
     * Timestamps of the current head-picture tap series, created lazily on the first tap and set
     * back to null once the debug screen opens.
     */
    long[] clickTimes = null;
    private String userId;
    private UserDao userInfoManager;
    private UserInfo userInfo;
    /**
     * Stays null until loadVerifiedInfo succeeds; the verification click handler checks it before
     * opening the verification screen.
     */
    private VerifiedInfo verifiedInfo;
    /**
     * Server verification status; only 1, 5 and 10 get a label in updateAuthenticateStatus, so the
     * default 0 or the -1 fallback from onActivityResult leaves the label unchanged.
     */
    private int authenticationStatus;
    /**
     * True only between onCreateView and onDestroyView, so setUserVisibleHint can reload stats
     * without touching unbound views.
     */
    private boolean viewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, null);
        unbinder = ButterKnife.bind(this, view);
        // Read before the loaders below, which all look up or send this id.
        userId = PrefsUtil.getUserId(context);
        viewCreated = true;

        // Must come before loadOrderStats, which reads the product code from the userInfo set
        // here.
        bindUserInfo();

        loadOrderStats();

        loadVerifiedInfo();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the startActivityForResult call in onViewClicked; a cancelled
        // or empty result leaves the label as it was.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra yields -1, which matches no branch in updateAuthenticateStatus.
            authenticationStatus = data.getIntExtra("verfiedResult", -1);
            updateAuthenticateStatus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so a later visibility change skips loadOrderStats.
        viewCreated = false;
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards show and hide to setUserVisibleHint, so showing the page again refreshes the
        // order counts.
        setUserVisibleHint(!hidden);
    }

    private void updateAuthenticateStatus() {
        // Maps the status to a label: 1 verified, 5 verification failed, 10 not verified; any
        // other value keeps the current text.
        if (authenticationStatus == 1) {
            mPersonalTvAuthenticateStatus.setText("已认证");

        } else if (authenticationStatus == 5) {
            mPersonalTvAuthenticateStatus.setText("认证失败");

        } else if (authenticationStatus == 10) {
            mPersonalTvAuthenticateStatus.setText("未认证");
        }
    }

    private void bindUserInfo() {
        // Loads the stored record for userId; the rest of this method and loadOrderStats read from
        // userInfo.
        userInfoManager = new UserDao(context);
        userInfo = userInfoManager.findUser(userId);

        // The rank entry is only shown for this product code
        if ("2c9085f248ba3f3a0148bb156f6e0004".equals(userInfo.getProductCode())) {
            mPersonalLlRank.setVisibility(View.VISIBLE);
        } else {

            mPersonalLlRank.setVisibility(View.GONE);
        }

        mPersonalTvName.setText(userInfo.getName());
        mPersonalSdvHeadPic.setController(FrescoUtil.buildDraweeController(userInfo.getHeadPhonePath()));
        // The version label shows the installed app's version name, not server data.
        mPersonalTvVersion.setText(SystemUtil.getVersionName(context));

    }

    private void loadOrderStats() {
        // Starts from the shared request params and adds the user id twice, under uid and
        // employeeCode, plus the user's product code.
        Map<String, Object> map = RequestParams.buildCommonParams();
        map.put("uid", userId);
        map.put("employeeCode", userId);
        map.put("productCode", userInfo.getProductCode());
        RequestBody body = RetrofitClient.buildRequestBody(map);
        ApiService apiService = RetrofitClient.createRxService(ApiService.class);

        // The transformer unwraps the server response; the observer is handed the fragment's
        // disposables container.
        apiService.getMonthOrderNum(body)
                .compose(ResponseTransformers.<CompleteOrderInfoModel>responseTransformer())
                .subscribe(new ErrorObserver<CompleteOrderInfoModel>(disposables) {
                    @Override
                    public void onSuccess(CompleteOrderInfoModel model) {
                        // Fills the three monthly counts: finished orders, five-star ratings and
                        // evaluations.
                        mPersonalTvCompletedCount.setText(model.getFinishNum());
                        mPersonalTvFiveStarCount.setText(model.getFullMarkNum());
                        mPersonalTvEvaluateCount.setText(model.getEvaluateNum());
                    }

                    @Override
                    public void showMessage(String response) {
                        // On any reported failure all three counts show a dash rather than keeping
                        // earlier numbers.
                        mPersonalTvCompletedCount.setText("-");
                        mPersonalTvFiveStarCount.setText("-");
                        mPersonalTvEvaluateCount.setText("-");
                    }

                });

    }

    private void openRank() {
        startActivity(new Intent(context, MyRankActivity.class));
    }

    private void openSchedule() {
        startActivity(new Intent(context, ScheduleManageActivity.class));
    }

    private void openPersonalInfo() {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }


    private void logout() {
        // Wipes the local user store and overwrites the stored user id with an empty string before
        // the login screen starts.
        userInfoManager.clearAll();
        PrefsUtil.setUserId(context, "");
        Intent intent = new Intent(context, LoginActivity.class);
        ApplicationMH.getInstance().clear();
        // The host activity is finished right after login starts; the cast assumes context is an
        // Activity.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    // Five taps on the head picture within 800 ms open the debug screen
    private void onHeadPicTapped() {
        // Detects five taps whose first and last lie less than 800 ms apart. Example: taps at
        // 1000, 1200, 1400, 1600 and 1750 ms fill slots 0 to 4, and 1750 - 1000 = 750 < 800 opens
        // the debug screen; a fifth tap at 1900 instead is 900 ms after slot 0, so the array is
        // cleared and 1900 becomes the new first tap.
        if (clickTimes == null) {
            clickTimes = new long[5];
        }
        long now = System.currentTimeMillis();

        for (int i = 0; i < clickTimes.length; i++) {
            // Only slot 0 is compared, so this test gives the same answer on every pass; on the
            // very first tap slot 0 is 0, so that tap always starts a new series here.
            if (now - clickTimes[0] > 800) {
                for (int k = 0; k < clickTimes.length; k++) {
                    clickTimes[k] = 0;
                }
                clickTimes[0] = now;
                return;
            }
            // Stores the tap in the first empty slot; once all five are full, nothing more is
            // written.
            if (clickTimes[i] == 0) {
                clickTimes[i] = now;
                break;
            }
        }

        // The last slot is non-zero only after five taps in one series.
        if (clickTimes[clickTimes.length - 1] > 0 && clickTimes[clickTimes.length - 1] - clickTimes[0] < 800) {
            DebugActivity.launch(context);
            // Dropping the array makes the next tap start a fresh series.
            clickTimes = null;
        }
    }

    private void loadVerifiedInfo() {
        // Unlike loadOrderStats, this body carries only the user id, without the common params.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);

        RequestBody requestBody = RetrofitClient.buildRequestBody(map);

        ApiService apiService = RetrofitClient.createRxService(ApiService.class);
        apiService.findNameAndCard(requestBody)
                .compose(ResponseTransformers.<VerifiedInfo>responseTransformer())
                .subscribe(new ErrorObserver<VerifiedInfo>(disposables) {
                    @Override
                    public void onSuccess(VerifiedInfo verifiedInfo) {
                        super.onSuccess(verifiedInfo);
                        // Kept for the verification click handler, which passes it as JSON to the
                        // verification screen.
                        PersonalFragment.this.verifiedInfo = verifiedInfo;
                        authenticationStatus = verifiedInfo.getAuthenticationStatus();
                        updateAuthenticateStatus();
                    }

                    @Override
                    public void showMessage(String msg) {
                        super.showMessage(msg);
                        // Failure shows the message as a toast; the status label stays unchanged.
                        ToastUtil.showToast(context, msg);
                    }
                });

    }

    /**
     * Single handler for all ten clickable views; PersonalFragment_ViewBinding attaches a
     * debouncing listener to each one that calls this method.
     */
    @OnClick({R.id.personal_sdv_headPic, R.id.personal_ll_rank, R.id.personal_ll_version,
            R.id.personal_logout, R.id.personal_ll_authenticateStatus, R.id.personal_ll_recommend,
            R.id.personal_ll_schedule, R.id.personal_ll_personalInfo, R.id.personal_ll_exam, R.id.personal_ll_wallet})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.personal_sdv_headPic:
                onHeadPicTapped();
                break;
            case R.id.personal_ll_rank:
                openRank();
                break;
            case R.id.personal_ll_schedule:
                openSchedule();
                break;
            case R.id.personal_ll_personalInfo:
                openPersonalInfo();
                break;
            case R.id.personal_ll_version:
                UpdateUtil.getInstance().checkUpdate(getActivity(), true);
                break;
            case R.id.personal_logout:
                // Logout runs only from the dialog's confirm listener.
                AlertDialogHelper.createWithTitle((Activity) context, "退出", "确定要退出登录吗？").setOnConfirmListener(new AlertDialogHelper.ClickListener() {
                    @Override
                    public void onClick() {
                        logout();
                    }
                }).create().show();
                break;
            case R.id.personal_ll_authenticateStatus:
                // Verified users get a toast instead of the form. Otherwise the form opens only
                // once loadVerifiedInfo has stored verifiedInfo, and its result returns to
                // onActivityResult under request code 100.
                if (authenticationStatus == 1) {
                    ToastUtil.showToast(context, "已成功进行认证");
                } else if (verifiedInfo != null) {
                    intent = new Intent(context, VerifiedUserActivity.class);
                    intent.putExtra("verifiedInfo", JSON.toJSONString(verifiedInfo));
                    startActivityForResult(intent, 100);

                } else {
                    // Reached while the status request has not returned or after it failed, so
                    // there is nothing to pass to the form.
                    ToastUtil.showToast(context, "数据错误，请稍后再试");
                }

                break;
            case R.id.personal_ll_recommend:
                intent = new Intent(context, MyRecommendActivity.class);
                startActivity(intent);
                break;

            case R.id.personal_ll_exam:
                ExamTrainActivity.launch(getActivity());
                break;

            case R.id.personal_ll_wallet:
                intent = new Intent(context, MyWalletActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The framework can call this before the view exists or after it is destroyed, and
        // viewCreated blocks the reload then. With onHiddenChanged, this refreshes the counts each
        // time the page is shown.
        if (viewCreated && isVisibleToUser) {
            loadOrderStats();
        }
    }

}
