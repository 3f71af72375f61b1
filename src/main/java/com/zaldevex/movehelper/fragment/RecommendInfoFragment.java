/*
 * Shows one month's recommendation results: the order count, the total income and an optional tip,
 * all fetched from the server for the month in currentMonth. The month must be set through
 * setCurrentMonth before the view is built, and it is saved and restored with the instance state.
 * Each view creation and each switch to visible starts a new request. The reply is stored, and it
 * is bound to the views only while they exist. Tapping either summary row opens a detail screen
 * for the same month.
 */
package com.zaldevex.movehelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.MyRecommendIncomeActivity;
import com.zaldevex.movehelper.activity.MyRecommendOrderListActivity;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.RecommendIncome;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.util.Map;

public class RecommendInfoFragment extends BaseFragment {

    /**
     * Timestamp of the month shown. It is formatted as yyyy-MM for the request and with pattern M
     * for the two captions, and it is passed to both detail screens.
     */
    private long currentMonth;

    @BindView(R.id.item_recommendInfo_ll_successOrder)
    LinearLayout mItemRecommendInfoLlSuccessOrder;
    @BindView(R.id.item_recommendInfo_ll_recommendAward)
    LinearLayout mItemRecommendInfoLlRecommendAward;
    @BindView(R.id.recommendInfo_tv_count)
    TextView mRecommendInfoTvCount;
    @BindView(R.id.recommendInfo_tv_count_desc)
    TextView mRecommendInfoTvCountDesc;
    @BindView(R.id.recommendInfo_tv_income)
    TextView mRecommendInfoTvIncome;
    @BindView(R.id.recommendInfo_tv_income_desc)
    TextView mRecommendInfoTvIncomeDesc;
    @BindView(R.id.recommendInfo_rl)
    RelativeLayout mRecommendInfoRl;
    /**
     * Last income reply, kept even when it arrives while there is no view. It is passed to the
     * income screen and is null until the first reply arrives.
     */
    private RecommendIncome recommendIncome;
    @BindView(R.id.recommendInfo_tv_tips)
    TextView mRecommendInfoTvTips;

    public void refresh() {
        requestRecommendIncome();
    }

    /**
     * Adds uid, a fixed channel code and the month as yyyy-MM to the common parameters. On success
     * the reply is stored and bindIncome tries to show it; failures go to ErrorObserver's own
     * handling.
     */
    private void requestRecommendIncome() {
        final Map<String, Object> requestParams = RequestParams.buildCommonParams();
        requestParams.put("uid", PrefsUtil.getUserId(context));
        requestParams.put("channelCode", "bjsftj");
        requestParams.put("recommendDate", DateUtil.formatWithPattern(currentMonth,"yyyy-MM"));
        LogUtils.log("RecommendInfoFragment","requestRecommendIncome:  "+ com.alibaba.fastjson.JSON.toJSONString(requestParams));
        RequestBody body = RetrofitClient.buildRequestBody(requestParams);

        ApiService rxService = RetrofitClient.createRxService(ApiService.class);

        rxService.getRecommendIncome(body)
                .compose(ResponseTransformers.<RecommendIncome>responseTransformer())
                .subscribe(new ErrorObserver<RecommendIncome>(disposables) {
                    public void handleIncome(RecommendIncome income) {
                        super.onSuccess(income);
                        recommendIncome = income;
                        bindIncome();
                    }

                    @Override
                    public void showMessage(String message) {
                        super.showMessage(message);
                    }

                    @Override
                    public void onSuccess(RecommendIncome response) {
                        handleIncome(response);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }



    private void bindIncome() {
        // Both checks are needed because a reply can arrive after onDestroyView, when unbind has
        // nulled the bound fields. In that case the value is only stored, and the next
        // onCreateView starts a new request.
        if(recommendIncome!=null && viewCreated){
            mRecommendInfoTvIncome.setText(recommendIncome.allIncome); //总的收益
            mRecommendInfoTvCount.setText(recommendIncome.orderNum); //单量

            String tips = recommendIncome.tips;
            // A null or empty tip hides the tip line so no blank row is left; otherwise the line
            // is shown with the text.
            if(TextUtils.isEmpty(tips)){
                mRecommendInfoTvTips.setVisibility(View.GONE);
            }else{
                mRecommendInfoTvTips.setVisibility(View.VISIBLE);
                mRecommendInfoTvTips.setText(tips);
            }
        }
    }


    Unbinder unbinder;
    /**
     * True between onCreateView and onDestroyView; bindIncome and setUserVisibleHint check it so
     * they never touch unbound views.
     */
    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A restored month takes priority over any value set earlier; when the bundle has no saved
        // entry, the current field value is kept.
        if (savedInstanceState != null) {
            currentMonth = savedInstanceState.getLong("currentMonth", currentMonth);
        }
        View root = inflater.inflate(R.layout.item_recommend_info, null);
        unbinder = ButterKnife.bind(this, root);
        // Set before refresh so that a reply arriving from here on can be bound. The captions put
        // the month from pattern M in front of their fixed text.
        viewCreated = true;
        mRecommendInfoTvCountDesc.setText(DateUtil.formatWithPattern(currentMonth, "M") + "月份成功推荐(单)");
        mRecommendInfoTvIncomeDesc.setText(DateUtil.formatWithPattern(currentMonth,"M")+"月份推荐收益(元)");
        refresh();
        return root;
    }

    public void setCurrentMonth(long currentMonth) {
        this.currentMonth = currentMonth;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("currentMonth", currentMonth);
    }

    protected void onFragmentVisible() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbind so that a late reply or a visibility change cannot write to views
        // that unbind is about to null.
        viewCreated = false;
        unbinder.unbind();
    }

    @OnClick({R.id.item_recommendInfo_ll_recommendAward, R.id.item_recommendInfo_ll_successOrder})
    public void onViewClicked(View view) {
        Intent intent = null;
        // For any id other than the two rows, intent stays null and nothing is started.
        switch (view.getId()) {
            case R.id.item_recommendInfo_ll_recommendAward:
                intent = new Intent(context, MyRecommendIncomeActivity.class);
                intent.putExtra("income",recommendIncome);
                break;
            case R.id.item_recommendInfo_ll_successOrder:
                intent = new Intent(context, MyRecommendOrderListActivity.class);
                break;
        }
        if(intent!=null){
            intent.putExtra("currentMonth",currentMonth);
            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the view is live and the fragment becomes visible. Hints that arrive
        // before onCreateView are skipped because onCreateView requests by itself.
        if (viewCreated) {
            if (isVisibleToUser) {
                onFragmentVisible();
            }
        }
    }
}
