/*
 * Shows the wallet for the current month. loadMonthIncome builds one parameter map and sends two
 * independent requests from it. One returns the total and the per-day income groups for the amount
 * view and list. The other returns the month's copywrite text for the doc view. The two responses
 * touch different views, so either may arrive first.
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
import com.zaldevex.movehelper.adapter.MyWalletAdapter;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.IncomeInfoModel;
import com.zaldevex.movehelper.model.WalletDocModel;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.util.Map;

/**
 * 我的钱包：本月收入总数、钱包文案，以及按天分组的订单收入，点击订单查看收入明细
 */
public class MyWalletActivity extends BaseActivity {

    /**
     * Set in onCreate before loadMonthIncome runs; both response callbacks write to these views.
     */
    private TextView amountView;
    private TextView docView;
    private MyWalletAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        ((TextView) findViewById(R.id.commonTitle_tv_title)).setText("我的钱包");
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        amountView = (TextView) findViewById(R.id.mywallet_tv_amount);
        docView = (TextView) findViewById(R.id.mywallet_tv_doc);
        ListView listView = (ListView) findViewById(R.id.mywallet_lv_income);
        // The empty view is shown until the income response gives the adapter rows, and stays if
        // the group list is empty.
        listView.setEmptyView(findViewById(R.id.mywallet_tv_empty));
        adapter = new MyWalletAdapter(this);
        listView.setAdapter(adapter);
        loadMonthIncome();
    }

    /**
     * 查询本月收入和钱包文案，月份按服务器时间算
     */
    private void loadMonthIncome() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid", PrefsUtil.getUserId(context));
        // Subtracts the stored gap from the device clock before formatting. With a gap of 60000
        // ms, a device at 00:00:30 on the first of a month formats 23:59:30 of the previous day,
        // so the previous month's yyyy-MM is sent.
        params.put("month", DateUtil.formatWithPattern(System.currentTimeMillis() - PrefsUtil.getGapTime(context), "yyyy-MM"));
        RequestBody body = RetrofitClient.buildRequestBody(params);
        // One service instance serves both requests below.
        ApiService rxService = RetrofitClient.createRxService(ApiService.class);
        showLoading();
        rxService.listMonthIncome(body)
                .compose(ResponseTransformers.<IncomeInfoModel>responseTransformer())
                .subscribe(new LoadingObserver<IncomeInfoModel>() {
                    @Override
                    public void onSuccess(IncomeInfoModel income) {
                        super.onSuccess(income);
                        // The amount is shown as returned, with only a ¥ prefix added.
                        amountView.setText("¥" + income.getAmountSum());
                        adapter.setItems(income.getGroupList());
                        adapter.notifyDataSetChanged();
                    }
                });
        // A separate body is built from the same map, so both requests send identical uid and
        // month.
        rxService.getMonthCopywrite(RetrofitClient.buildRequestBody(params))
                .compose(ResponseTransformers.<WalletDocModel>responseTransformer())
                .subscribe(new LoadingObserver<WalletDocModel>() {
                    @Override
                    public void onSuccess(WalletDocModel doc) {
                        super.onSuccess(doc);
                        docView.setText(doc.getCopywrite());
                    }
                });
    }
}
