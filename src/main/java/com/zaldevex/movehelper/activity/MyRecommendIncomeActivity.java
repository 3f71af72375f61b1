/*
 * Shows one month's recommendation income. onCreate reads a month timestamp and an optional
 * RecommendIncome from the launching intent, fills the title and the four income fields, then
 * calls loadRecommendDocs. That call's response does two jobs: it fills the doc list adapter, and
 * it is kept in recommendDoc, which the desc click forwards to MyRecommendInComeDescActivity. The
 * same currentMonth value drives both the title and the request, so they always describe the same
 * month.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.RecommendIncomeDescAdapter;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.RecommendDoc;
import com.zaldevex.movehelper.model.RecommendIncome;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.util.Map;

/**
 * 某月的推荐收益：累计收益、返现、奖惩、提示，下方是推荐文案；"收益说明"打开返现和奖惩的说明
 */
public class MyRecommendIncomeActivity extends BaseActivity {

    private RecommendIncomeDescAdapter docAdapter;
    /**
     * Null until loadRecommendDocs succeeds; a tap on the desc view before then sends a null
     * recommendDoc extra.
     */
    private RecommendDoc recommendDoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecommend_income);
        // A missing extra yields 0, which is still formatted as a date below rather than rejected.
        long currentMonth = getIntent().getLongExtra("currentMonth", 0);
        RecommendIncome income = (RecommendIncome) getIntent().getSerializableExtra("income");
        ((TextView) findViewById(R.id.commonTitle_tv_title)).setText(DateUtil.formatWithPattern(currentMonth, "M") + "月份推荐收益");
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick runs first in each listener, ahead of the screen's own action.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // 没有收益数据时保留布局里的占位文字
        if (income != null) {
            ((TextView) findViewById(R.id.recommendIncome_tv_allIncome)).setText(income.allIncome);
            ((TextView) findViewById(R.id.recommendIncome_tv_rakeBack)).setText(income.rakeBack);
            ((TextView) findViewById(R.id.recommendIncome_tv_reward)).setText(income.reward);
            ((TextView) findViewById(R.id.recommendIncome_tv_tips)).setText(income.tips);
        }
        ListView docList = (ListView) findViewById(R.id.recommendIncome_lv_docs);
        // The adapter is attached before any data exists, so the list stays empty until the doc
        // response arrives.
        docAdapter = new RecommendIncomeDescAdapter(this);
        docList.setAdapter(docAdapter);
        findViewById(R.id.recommendIncome_tv_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, MyRecommendInComeDescActivity.class);
                // The field is read when the tap happens, not when the listener is created, so a
                // tap after the response carries the loaded doc.
                intent.putExtra("recommendDoc", recommendDoc);
                startActivity(intent);
            }
        });
        // Runs last, after every view and listener is in place, so the response callback can
        // always reach docAdapter.
        loadRecommendDocs(currentMonth);
    }

    /**
     * 获取推荐文案
     */
    private void loadRecommendDocs(long currentMonth) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid", PrefsUtil.getUserId(context));
        // The same fixed channelCode is sent by the recommend order list request.
        params.put("channelCode", "bjsftj");
        // yyyy-MM pads the month and the title's M pattern does not, so month 3 reads 3 in the
        // title and 03 here.
        params.put("recommendDate", DateUtil.formatWithPattern(currentMonth, "yyyy-MM"));
        RequestBody body = RetrofitClient.buildRequestBody(params);
        // showLoading is called before the request is built into a subscription, and
        // LoadingObserver handles the response.
        showLoading();
        RetrofitClient.createRxService(ApiService.class)
                .getRecommendDocs(body)
                .compose(ResponseTransformers.<RecommendDoc>responseTransformer())
                .subscribe(new LoadingObserver<RecommendDoc>() {
                    @Override
                    public void onSuccess(RecommendDoc doc) {
                        // LoadingObserver's own onSuccess runs before the screen's update.
                        super.onSuccess(doc);
                        recommendDoc = doc;
                        // setItems alone leaves the ListView showing old rows; the notify call on
                        // the next line makes it redraw.
                        docAdapter.setItems(doc.defaultDocs);
                        docAdapter.notifyDataSetChanged();
                    }
                });
    }
}
