/*
 * Lists the orders recommended in one month. onCreate reads the month timestamp from the intent,
 * sets the title, wires the list to an adapter with an empty view, then calls loadRecommendOrders.
 * That call posts uid, channel and year-month, and the LoadingObserver callback hands the returned
 * list to the adapter. The adapter has no data until that callback runs.
 */
package com.zaldevex.movehelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.MyRecommendOrderListAdapter;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.RecommendOrder;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.util.List;
import java.util.Map;

/**
 * 某月成功推荐的订单列表
 */
public class MyRecommendOrderListActivity extends BaseActivity {

    private MyRecommendOrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecommend_orderlist);
        // Without the extra the month is 0 and is still formatted into the title and the request.
        long currentMonth = getIntent().getLongExtra("currentMonth", 0);
        ((TextView) findViewById(R.id.commonTitle_tv_title)).setText(DateUtil.formatWithPattern(currentMonth, "M") + "月份成功推荐");
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.recommendOrder_lv_orders);
        // The empty view shows whenever the adapter reports zero rows, including the time before
        // the response arrives.
        listView.setEmptyView(findViewById(R.id.recommendOrder_tv_empty));
        adapter = new MyRecommendOrderListAdapter(this);
        listView.setAdapter(adapter);
        // Called only after the adapter exists, because the success callback writes straight into
        // it.
        loadRecommendOrders(currentMonth);
    }

    /**
     * 获取推荐订单
     */
    private void loadRecommendOrders(long currentMonth) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid", PrefsUtil.getUserId(context));
        // Matches the channelCode the recommendation income screen sends.
        params.put("channelCode", "bjsftj");
        // Only year and month are sent, so any day or time inside currentMonth gives the same
        // request.
        params.put("recommendDate", DateUtil.formatWithPattern(currentMonth, "yyyy-MM"));
        RequestBody body = RetrofitClient.buildRequestBody(params);
        showLoading();
        RetrofitClient.createRxService(ApiService.class)
                .listRecommendOrders(body)
                .compose(ResponseTransformers.<List<RecommendOrder>>responseTransformer())
                .subscribe(new LoadingObserver<List<RecommendOrder>>() {
                    @Override
                    public void onSuccess(List<RecommendOrder> orders) {
                        super.onSuccess(orders);
                        // setOrders replaces the adapter's data; notifyDataSetChanged then redraws
                        // the list or switches to the empty view.
                        adapter.setOrders(orders);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
