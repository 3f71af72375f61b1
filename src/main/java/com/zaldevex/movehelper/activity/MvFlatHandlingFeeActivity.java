/*
 * Lets the user set the flat-ground carrying distance for an order and sends it to the server.
 * onCreate wires the views, then initData fills the distance field from the starting intent and
 * watches it to recolour the commit button. The plus and minus icons step the field by one. commit
 * validates the text, posts it with the order code and user identity, and on success returns the
 * new distance to the caller as RESULT_OK. The pending call is kept in a field so onDestroy can
 * cancel it.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import retrofit2.Call;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 平路搬运费
 */

public class MvFlatHandlingFeeActivity extends BaseActivity implements View.OnClickListener {

    private MvFlatHandlingFeeActivity activity;
    private ApiService apiService;
    private ImageView backView;
    private EditText distanceEdit;
    private Button commitButton;
    private ImageView minusView;
    private ImageView addView;
    private TextView firstFeeView;
    private TextView chargeDistanceView;
    private TextView chargeUnitView;
    private TextView totalMoneyView;
    /**
     * Holds the value last written by increase or decrease; commit reads the text field instead,
     * so typed edits never pass through this field.
     */
    private int currentDistance;

    private String uid;
    private String orderId;
    private String userName;

    /**
     * Kept as a field so onDestroy can cancel a request that is still in flight when the screen
     * closes.
     */
    Call<BaseResponse<String>> call;

    private void initViews() {
        backView =  findViewById(R.id.iv_back);
        distanceEdit =  findViewById(R.id.et_distance);
        commitButton =  findViewById(R.id.btn_commit);
        minusView =  findViewById(R.id.iv_minus);
        addView =  findViewById(R.id.iv_add);
        firstFeeView =  findViewById(R.id.tv_first_fee);
        chargeDistanceView =  findViewById(R.id.tv_charge_distance);
        chargeUnitView =  findViewById(R.id.tv_charge_unit);
        totalMoneyView =  findViewById(R.id.tv_total_money);

        commitButton.setOnClickListener(this);
        addView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // The phone input type gives a numeric keypad but still admits characters such as +, * or
        // #, which is why commit re-checks that the text is digits only.
        distanceEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void initData() {
        // The user id comes from stored preferences, while the order code and user name come from
        // the starting intent; all three are sent unchanged by commit.
        uid = PrefsUtil.getUserId(activity);
        orderId = getIntent().getStringExtra("orderId");
        userName = getIntent().getStringExtra("uName");
        String moved = getIntent().getStringExtra("handDistance");
        distanceEdit.setText(moved);
        // Puts the cursor after the prefilled distance so typing appends to it.
        distanceEdit.setSelection(distanceEdit.getText().length());
        try {
            // parseInt throws for a null, empty or non-integer extra such as "12.5"; the exception
            // is only printed and the button keeps its layout colour.
            if (Integer.parseInt(moved) > 0) {
                commitButton.setBackgroundColor(0xFF4A96FF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        distanceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blue as soon as there is any text and grey when empty; this is only visual,
                // since commit still runs its own empty and digit checks.
                if (s.length() > 0) {
                    commitButton.setBackgroundColor(0xFF4A96FF);
                } else {
                    commitButton.setBackgroundColor(0xFFDDDDDD);
                }

            }
        });
    }

    private void commit() {
        final String handDistance = distanceEdit.getText().toString();
        // The empty check must come first because the pattern below, "[0-9]*", also matches an
        // empty string.
        if (TextUtils.isEmpty(handDistance)) {
            ToastUtil.showToast(activity, "请先输入距离");
            return;
        }
        // Accepts digits only: "15" passes, while "-3", "1.5" or "+2" show the integer prompt and
        // stop here.
        if (!Pattern.compile("[0-9]*").matcher(handDistance).matches()) {
            ToastUtil.showToast(activity, "请输入整数，进行距离修改");
            return;
        }
        Map<String, Object> requestTag = RequestParams.buildCommonParams();
        // The inward distance is sent as the typed string, the outward distance is fixed at 0 and
        // the description is left empty.
        requestTag.put("planeInDistance", handDistance);
        requestTag.put("planeOutDistance", 0);
        requestTag.put("orderCode", orderId);
        requestTag.put("uName", userName);
        requestTag.put("uid", uid);
        requestTag.put("description", "");

        LogUtils.log("setCommit", String.valueOf(JSON.toJSON(requestTag)));

        String data = JSON.toJSONString(requestTag);
        DesCrypto.encrypt(data);
        SystemUtil.md5(JSON.toJSONString(requestTag).getBytes());
        // The request body is built from the parameter map.
        RequestBody body = RetrofitClient.buildRequestBody(requestTag);
        call = apiService.getPlanDistance(body);

        call.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                hideLoading();
                Intent intent = new Intent();
                // Hands back exactly the submitted text so the calling screen can display the new
                // distance.
                intent.putExtra("handDistance", handDistance);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // On error the screen stays open with the typed value, so the user can retry.
                ToastUtil.showToast(activity, errMsg);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });

    }

    private void decrease() {
        try {
            String s = distanceEdit.getText().toString();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
            // Empty text counts as 0, so the minus tap only shows the minimum toast; text that is
            // not an int, such as "1.5" or "99999999999", throws and is printed with nothing
            // changed.
            int content = Integer.parseInt(s);
            if (content > 0) {
                content--;
                currentDistance = content;
                distanceEdit.setText("" + currentDistance);
            } else {
                ToastUtil.showToast(activity, "已经到最小了");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void increase() {
        try {
            String s = distanceEdit.getText().toString();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
            int content = Integer.parseInt(s);
            // Unlike decrease, there is no bound check here; each tap adds one to the parsed
            // value.
            content++;
            currentDistance = content;
            distanceEdit.setText("" + currentDistance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_add:
                increase();
                break;
            case R.id.iv_minus:
                decrease();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_flat_handling_fee);
        activity = this;
        // The service must exist before commit runs, so it is created before any view can be
        // clicked.
        apiService = getApiService(ApiService.class);
        // initViews runs before initData because initData writes into the views that initViews
        // looks up.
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
