/*
 * Shows one page of the user's ranking, either the "month" or the "day" view, chosen by the type
 * argument set in newInstance. onCreateView reads that type, sets up the two arrow buttons and
 * requests getMyLevelInfo. The reply is stored in rankInfo and bound to the header texts and
 * RankInfoAdapter. Arrow clicks go to the hosting activity through a PageSwitchListener, which
 * must be set with setRankListener before any click.
 */
package com.zaldevex.movehelper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.MyRankActivity;
import com.zaldevex.movehelper.adapter.RankInfoAdapter;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.model.RankInfoModel;
import com.zaldevex.movehelper.widget.WrapperListView;

import java.util.Map;

public class MyRankFragment extends BaseFragment {

    private String uid;
    private String rankType;
    private RankInfoModel rankInfo;
    private RankInfoAdapter adapter;
    /**
     * True from the moment the request is sent in onCreateView until onDestroyView; it does not
     * wait for the response.
     */
    private boolean dataLoaded;

    private MyRankActivity.PageSwitchListener rankListener;

    /**
     * Pages must be created here, because onCreateView reads the "type" argument and
     * getArguments() would otherwise be null.
     */
    public static MyRankFragment newInstance(String type) {
        MyRankFragment fragment = new MyRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_myrank, null);
        unbinder = ButterKnife.bind(this, rootView);

        this.uid = PrefsUtil.getUserId(context);
        this.rankType = getArguments().getString("type");
        this.adapter = new RankInfoAdapter(context, rankType);
        mMyrankLvContent.setAdapter(adapter);

        // The month page can move only right and the day page only left, so each disables its
        // other arrow's image and click. setClickable(false) takes effect only because it runs
        // after ButterKnife.bind, whose setOnClickListener makes the view clickable. Any other
        // type leaves both arrows as the layout defines them.
        if ("month".equals(rankType)) {
            mMyrankIvLastMonth.setImageResource(R.mipmap.myrank_left_disable);
            mMyrankIvLastMonth.setClickable(false);
            mMyrankIvNextMonth.setImageResource(R.mipmap.myrank_right_enable);
        } else if ("day".equals(rankType)) {
            mMyrankIvLastMonth.setImageResource(R.mipmap.myrank_left_enable);
            mMyrankIvNextMonth.setClickable(false);
            mMyrankIvNextMonth.setImageResource(R.mipmap.myrank_right_disable);
        }

        // Sent on every view creation, so recreating the view fetches the ranking again.
        loadRankInfo();
        dataLoaded = true;

        return rootView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;

        unbinder.unbind();
    }

    @BindView(R.id.myrank_tv_dateInfo)
    TextView mMyrankTvDateInfo;
    @BindView(R.id.myrank_iv_lastMonth)
    ImageView mMyrankIvLastMonth;
    @BindView(R.id.myrank_tv_rank)
    TextView mMyrankTvRank;
    @BindView(R.id.myrank_tv_score)
    TextView mMyrankTvScore;
    @BindView(R.id.myrank_iv_nextMonth)
    ImageView mMyrankIvNextMonth;
    @BindView(R.id.myrank_tv_rankText)
    TextView mMyrankTvRankText;
    @BindView(R.id.myrank_lv_content)
    WrapperListView mMyrankLvContent;
    @BindView(R.id.myrank_sv_wrapper)
    ScrollView mMyrankSvWrapper;

    public void setRankListener(MyRankActivity.PageSwitchListener rankListener) {
        this.rankListener = rankListener;
    }

    private void loadRankInfo() {
        // Common request fields plus the page type and the stored user id.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("levelType", rankType);
        params.put("uid", uid);
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);
        ApiService service = RetrofitClient.createRxService(ApiService.class);
        service.getMyLevelInfo(requestBody).compose(ResponseTransformers.<RankInfoModel>responseTransformer())
                .subscribe(new ErrorObserver<RankInfoModel>(disposables) {
                    @Override
                    public void onSuccess(RankInfoModel rank) {
                        // Stored before binding because bindRankInfo reads the field, not a
                        // parameter.
                        rankInfo = rank;
                        bindRankInfo();
                    }
                });
    }

    private void bindRankInfo() {
        mMyrankTvDateInfo.setText(rankInfo.getDate());

        // A missing score or rank is shown as "-". For example, a null totalScore displays "-",
        // while "87" displays as is.
        String score = rankInfo.getTotalScore() == null ? "-" : rankInfo.getTotalScore();
        mMyrankTvScore.setText(score);

        String rank = rankInfo.getRank() == null ? "-" : rankInfo.getRank();
        mMyrankTvRank.setText(rank);

        mMyrankTvRankText.setText(rankInfo.getDescribe());

        // The adapter's items are replaced in full on each response, then the list is redrawn.
        adapter.setItems(rankInfo.getEmployeeScore());
        adapter.notifyDataSetChanged();
    }

    @OnClick({
            R.id.myrank_iv_lastMonth,
            R.id.myrank_iv_nextMonth,
    })

    public void onViewClicked(View view) {
        // Each arrow acts only on the page where it is enabled. The left arrow sends 1 from the
        // day page, the right arrow sends 2 from the month page, and the other combinations do
        // nothing.
        switch (view.getId()) {
            case R.id.myrank_iv_lastMonth:
                if ("day".equals(rankType)) {
                    rankListener.onPageSwitch(1, rankType);
                }
                break;
            case R.id.myrank_iv_nextMonth:
                if ("month".equals(rankType)) {
                    rankListener.onPageSwitch(2, rankType);
                }
                break;
        }
    }

}
