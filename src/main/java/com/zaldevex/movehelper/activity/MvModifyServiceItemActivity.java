/*
 * Lets the user change the purchased count of one service item on an order and submit it. initData
 * reads the item name, unit price and current count from the starting intent. The plus and minus
 * buttons change the count held in quantity and recompute the total as unit price times count.
 * commit sends that single item, keyed by the intent's loginCode value, with the order code and
 * user identity; it shows a loading state and on success finishes with RESULT_OK. onDestroy
 * cancels any request still pending.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.MvModifyItem;
import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import retrofit2.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MvModifyServiceItemActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView;
    private TextView unitView;
    private TextView numView;
    private ImageView minusView;
    private ImageView addView;
    private TextView totalMoneyView;
    private Button commitButton;

    private String imgUrl;
    private String itemName;
    private String unit;
    private String numText;
    /**
     * Parsed from the same "tvunit" extra that is displayed as the unit price.
     */
    private double unitPrice;

    private String orderId;
    private String loginCode;
    /**
     * Working count that plus and minus change and commit sends; it stays 0 if the intent's count
     * cannot be parsed.
     */
    private int quantity;
    private ImageView backView;
    private MvModifyServiceItemActivity activity;
    private ApiService apiService;
    private String userName;
    private String uid;

    Call<BaseResponse<String>> call;


    private void initViews() {
        backView =  findViewById(R.id.iv_back);
        nameView =  findViewById(R.id.tv_name);
        unitView =  findViewById(R.id.tv_unit);
        addView =  findViewById(R.id.ib_add);
        numView =  findViewById(R.id.tv_num);
        minusView =  findViewById(R.id.ib_subract);
        totalMoneyView =  findViewById(R.id.tv_all_money);
        commitButton =  findViewById(R.id.btn_commit);

        backView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        minusView.setOnClickListener(this);
        addView.setOnClickListener(this);
    }

    private void initData() {
        // The user name is taken from the application singleton, not from the intent, while the
        // uid comes from stored preferences.
        userName = ApplicationMH.getInstance().userName;
        uid = PrefsUtil.getUserId(this);

        orderId = getIntent().getStringExtra("orderId");
        loginCode = getIntent().getStringExtra("loginCode");
        imgUrl = getIntent().getStringExtra("imgUrl");
        itemName = getIntent().getStringExtra("tvname");
        unit = getIntent().getStringExtra("tvunit");
        numText = getIntent().getStringExtra("tvnum");

        nameView.setText(itemName);
        // The raw unit string is shown with a yuan suffix and is also parsed below as the price.
        unitView.setText(unit + "元");
        numView.setVisibility(View.VISIBLE);
        numView.setText(numText);
        try{
            // If either parse throws, the rest of the block is skipped: a bad count leaves
            // unitPrice set but quantity at 0, no total written and the minus button not made
            // visible here.
            unitPrice = Double.valueOf(unit);
            quantity = Integer.parseInt(numText);
            // Formatted with String.valueOf, so a unit of "12.5" and a count of "3" show "37.5",
            // while later taps format the total with two decimals.
            totalMoneyView.setText(String.valueOf(unitPrice * quantity));
            if (quantity > 0) {
                minusView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void decrease() {
        // At zero the minus button is hidden and nothing changes; the count never goes below 0.
        if (quantity == 0) {
            numView.setVisibility(View.VISIBLE);
            minusView.setVisibility(View.GONE);
            ToastUtil.showToast(activity, "最多减到0");
            return;
        }
        // Going from 1 to 0 keeps the minus button visible; the next minus tap lands in the zero
        // branch above and hides it.
        quantity--;
        minusView.setVisibility(View.VISIBLE);
        numView.setText(String.valueOf(quantity));

        // The pattern always shows at least one integer digit and exactly two decimals, using
        // DecimalFormat's default half-even rounding, e.g. 12.5 × 2 gives "25.00".
        DecimalFormat df = new DecimalFormat("######0.00");

        totalMoneyView.setText(df.format(unitPrice * quantity));
    }

    private void increase() {
        // There is no upper limit on the count.
        quantity++;
        minusView.setVisibility(View.VISIBLE);
        numView.setText(String.valueOf(quantity));
        DecimalFormat df = new DecimalFormat("######0.00");

        totalMoneyView.setText(df.format(unitPrice * quantity));
    }

    private void commit() {

        MvModifyItem mvModifyItem = new MvModifyItem();
        // The item key comes from the "loginCode" intent extra; the server receives only this key
        // and the new count.
        mvModifyItem.setLogicCode(loginCode);
        mvModifyItem.setActualBuyNumber(quantity);

        List<MvModifyItem> mvModifyItemList = new ArrayList<>();
        mvModifyItemList.add(mvModifyItem);

        Map<String, Object> requestTag = RequestParams.buildCommonParams();
        requestTag.put("orderCode", orderId);
        requestTag.put("uid", uid);
        requestTag.put("uName", userName);
        // Items go out as a JSON array holding the one edited item.
        requestTag.put("items", JSON.toJSON(mvModifyItemList));

        LogUtils.log("returnMvOrder", String.valueOf(JSON.toJSON(requestTag)));

        String data = JSON.toJSONString(requestTag);
        DesCrypto.encrypt(data);
        SystemUtil.md5(JSON.toJSONString(requestTag).getBytes());
        RequestBody body = RetrofitClient.buildRequestBody(requestTag);
        call = apiService.updateItems(body);

        // Loading is shown before the request is queued, and the onFinish callback below hides it
        // again.
        showLoading();
        call.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Intent intent = new Intent();
                // The result intent carries no extras; the caller only learns that the update
                // succeeded.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                ToastUtil.showToast(activity, errMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ib_subract:
                decrease();
                break;
            case R.id.ib_add:
                increase();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_modify_service_item);
        activity = this;
        apiService = getApiService(ApiService.class);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            // Cancels a submit still in progress when the activity is destroyed.
            call.cancel();
        }
    }
}
