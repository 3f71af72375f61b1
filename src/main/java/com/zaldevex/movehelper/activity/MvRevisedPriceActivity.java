/*
 * Lets the user adjust an order's extra charge by a signed amount in yuan, with a required remark,
 * and submit the new total. The starting intent supplies the current extra charge and the amount
 * payable, both in cents. The screen shows both in yuan before and after applying modifyAmount.
 * Typing in the price field, or stepping it by one with the plus and minus icons, updates
 * modifyAmount and both after-values, and a negative payable amount is refused. Two flags set by
 * the text watchers record whether price and remark are filled; commit checks them, revalidates
 * the price and sends the new extra charge in cents.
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

import java.text.DecimalFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MvRevisedPriceActivity extends BaseActivity implements View.OnClickListener {

    private MvRevisedPriceActivity activity;
    private ApiService apiService;
    private ImageView backView;
    private EditText remarkEdit;
    private EditText priceEdit;
    private Button commitButton;
    private ImageView minusView;
    private ImageView addView;
    private TextView beforeFeeView;
    private TextView afterMoneyView;
    private TextView beforeShouldFeeView;
    private TextView afterShouldFeeView;
    /**
     * Signed change in yuan taken from the price field, e.g. -12.5; it keeps its last value while
     * the field holds partial input that fails validation.
     */
    private double modifyAmount;
    private String uid;
    private String orderId;
    private String userName;
    /**
     * Current extra charge in cents, e.g. 5000 is displayed as 50.00.
     */
    private long otherPrice;
    /**
     * Amount payable in cents, parsed as a double; every check requires shouldPrice / 100 +
     * modifyAmount to stay at or above 0.
     */
    private double shouldPrice;

    Call<BaseResponse<String>> call;

    private void initViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        commitButton = (Button) findViewById(R.id.btn_commit);
        minusView = (ImageView) findViewById(R.id.iv_minus);
        addView = (ImageView) findViewById(R.id.iv_add);
        beforeFeeView = (TextView) findViewById(R.id.tv_before_fee);
        afterMoneyView = (TextView) findViewById(R.id.tv_after_money);
        beforeShouldFeeView = (TextView) findViewById(R.id.tv_before_should_fee);
        afterShouldFeeView = (TextView) findViewById(R.id.tv_after_should_fee);
        priceEdit = (EditText) findViewById(R.id.et_price);

        commitButton.setOnClickListener(this);
        addView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        backView.setOnClickListener(this);
        priceEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void initData() {
        uid = PrefsUtil.getUserId(activity);
        orderId = getIntent().getStringExtra("orderId");
        userName = getIntent().getStringExtra("uName");
        String otherP = getIntent().getStringExtra("otherprice");
        String shouldP = getIntent().getStringExtra("shouldprice");


        DecimalFormat df = new DecimalFormat("######0.00");
        // Precondition: "shouldprice" must be a numeric string and "otherprice" a whole-number
        // string, because these parses are not inside a try block.
        shouldPrice  = Double.valueOf(shouldP);
        otherPrice = Long.parseLong(otherP);
        // With no change yet, each after-value starts equal to its before-value.
        beforeFeeView.setText(df.format(otherPrice / 100D) + "元");
        afterMoneyView.setText(df.format(otherPrice / 100D) + "");
        beforeShouldFeeView.setText(df.format(shouldPrice / 100D) + "元");
        afterShouldFeeView.setText(df.format(shouldPrice / 100D) + "");
        // This runs before the price watcher is attached, so it does not fire the watcher and
        // priceEntered stays false until the user edits the field.
        priceEdit.setText("0");

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Any non-empty remark counts; its content is not checked.
                remarkEntered = length > 0;
                updateCommitButton(priceEntered, remarkEntered);
                // setText re-enters this watcher, which then sees length 200 and stops, so pasting
                // 250 characters keeps the first 200.
                if (length > 200) {
                    remarkEdit.setText(s.subSequence(0, 200).toString());
                    remarkEdit.setSelection(200);
                }
            }
        });

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();


                // Set as soon as the field is non-empty, even for text that is not a number;
                // commit validates the content again.
                priceEntered = length > 0;
                updateCommitButton(priceEntered, remarkEntered);
                // Partial input such as "1." or "1.2.3" returns here, leaving modifyAmount and
                // both after-values at their previous state.
                if (!isPriceValid()) {
                    return;
                }
                try {
                    String s_ = s.toString();
                    // A lone minus sign passes isPriceValid through its second pattern, so it is
                    // skipped here while the user is still typing a negative number.
                    if ("-".equals(s_)) {
                        return;
                    }
                    // An emptied field is treated as a change of 0.
                    if (TextUtils.isEmpty(s_)) {
                        s_ = "0";
                    }

                    double v = Double.valueOf(s_);
                    modifyAmount = v;
                    DecimalFormat df = new DecimalFormat("######0.00");
                    // With shouldPrice 3000 and otherPrice 5000, typing "-12.5" shows 37.50 and
                    // 17.50; typing "-40" gives a payable of -10, so the toast appears, the extra
                    // shows 10.00 and the payable shows "0".
                    if (shouldPrice / 100D + modifyAmount >= 0) {
                        String t = "" + df.format(otherPrice / 100D + modifyAmount);
                        afterMoneyView.setText(t);
                        String res = "" + df.format(shouldPrice / 100D + modifyAmount);
                        afterShouldFeeView.setText(res);
                    } else {
                        ToastUtil.showToast(activity, "应付价格不能小于0");
                        String t = "" + df.format(otherPrice / 100D + modifyAmount);
                        afterMoneyView.setText(t);
                        afterShouldFeeView.setText("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by both watchers, updateCommitButton and commit; they start false because no watcher
     * has fired yet.
     */
    private boolean priceEntered = false;
    private boolean remarkEntered = false;

    /**
     * Only recolours the button; a grey button still calls commit, which shows the matching
     * prompt.
     */
    private void updateCommitButton(boolean priceEntered, boolean remarkEntered) {
        if (priceEntered && remarkEntered) {
            commitButton.setBackgroundColor(0xFF4A96FF);
        } else {
            commitButton.setBackgroundColor(0xFFDDDDDD);
        }
    }

    private boolean isPriceValid() {
        boolean result;
        String input = priceEdit.getText().toString();
        // The first pattern needs at least two digits with an optional dot between them, e.g.
        // "12", "1.5" or "-0.25"; the second covers "", "-" and one-digit values such as "7". Text
        // such as "1." or ".5" fails both.
        Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]+");
        Pattern pattern1 = Pattern.compile("-?[0-9]*");

        Matcher isPrice = pattern.matcher(input);
        Matcher isPrice1 = pattern1.matcher(input);

        result = isPrice.matches() || isPrice1.matches();

        return result;
    }

    private void commit() {
        // Checks run in order: price filled, remark filled, price numeric, then payable not
        // negative, each stopping with its own toast.
        if (!priceEntered) {
            ToastUtil.showToast(activity, "请先输入价格");
            return;
        }
        if (!remarkEntered) {
            ToastUtil.showToast(activity, "请先输入内容");
            return;
        }
        // A lone "-" passes isPriceValid, so it is rejected separately here.
        if (!isPriceValid() || "-".equals(priceEdit.getText().toString())) {
            ToastUtil.showToast(activity, "请输入数字，进行金额修改");
            return;
        }

        // Uses the modifyAmount last stored by the watcher or the buttons, which matches the field
        // whenever the field passes isPriceValid.
        if (shouldPrice / 100D + modifyAmount < 0) {
            ToastUtil.showToast(activity, "应付价格不能小于0");
            return;
        }

        String moved = remarkEdit.getText().toString();
        Map<String, Object> requestTag = RequestParams.buildCommonParams();
        // Sends the new extra charge in cents, not the change itself: 5000 + (-12.5 × 100) gives
        // 3750.0, sent as a double.
        requestTag.put("modifyAmount", modifyAmount * 100D + otherPrice);
        requestTag.put("description", moved);
        requestTag.put("orderCode", orderId);
        requestTag.put("uName", userName);
        requestTag.put("uid", uid);

        LogUtils.log("setCommit", String.valueOf(JSON.toJSON(requestTag)));

        String data = JSON.toJSONString(requestTag);
        DesCrypto.encrypt(data);
        SystemUtil.md5(JSON.toJSONString(requestTag).getBytes());
        RequestBody body = RetrofitClient.buildRequestBody(requestTag);
        call = apiService.getOtherPrice(body);

        call.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                hideLoading();
                Intent intent = new Intent();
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

    private void decrease() {
        if (!isPriceValid()) {
            ToastUtil.showToast(activity, "请输入数字，进行金额修改");
            return;
        }
        try {
            String s = priceEdit.getText().toString();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
            double content = Double.valueOf(s);
                // Steps the typed value down by one yuan, e.g. "2.5" becomes 1.5. Double's string
                // form always has a decimal part, e.g. 3 becomes "2.0", which matches the first
                // pattern, so the price watcher re-parses the new text.
                content--;
                modifyAmount = content;
                priceEdit.setText(content + "");
                DecimalFormat df = new DecimalFormat("######0.00");

                if (shouldPrice / 100D + modifyAmount >= 0) {
                    afterMoneyView.setText( df.format(otherPrice / 100D + modifyAmount) + "");
                    afterShouldFeeView.setText( df.format(shouldPrice/ 100D + modifyAmount) + "");
                } else {
                    ToastUtil.showToast(activity, "应付价格不能小于0");
                    afterMoneyView.setText( df.format(otherPrice / 100D + modifyAmount) + "");
                    afterShouldFeeView.setText("0");
                    // Clamps the field to the lowest allowed change: with shouldPrice 3000 and
                    // modifyAmount -31, the field becomes "-30.0". The watcher then sets
                    // modifyAmount to -30, shows the payable as 0.00 and corrects the extra from
                    // 19.00 to 20.00.
                    priceEdit.setText(-(shouldPrice / 100D) + "");
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void increase() {
        if (!isPriceValid()) {
            ToastUtil.showToast(activity, "请输入数字，进行金额修改");
            return;
        }
        try {
            isPriceValid();
            String s = priceEdit.getText().toString();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
            double content = Double.valueOf(s);
            // There is no upper limit; the payable can only rise here, so no negative check is
            // needed.
            content++;
            modifyAmount = content;
            DecimalFormat df = new DecimalFormat("######0.00");
            priceEdit.setText(content + "");

            afterMoneyView.setText( df.format(otherPrice / 100D + modifyAmount) + "");
            afterShouldFeeView.setText( df.format(shouldPrice / 100D + modifyAmount) + "");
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
        setContentView(R.layout.activity_mv_revised_price);
        activity = this;
        // The service must exist before commit runs, so it is created before any view can be
        // clicked.
        apiService = getApiService(ApiService.class);
        // initViews runs before initData because initData writes into the views and attaches
        // watchers to the fields that initViews looks up.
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
