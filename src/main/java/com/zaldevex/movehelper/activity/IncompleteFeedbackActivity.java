/*
 * Collects the reason an order could not be finished and posts it as incomplete feedback. onCreate
 * sets context and apiService before initViews and initData, and initData needs the widgets that
 * initViews finds. The commit button calls submitFeedback, which refuses an empty reason and
 * otherwise enqueues one request stored in pendingCall for onDestroy to cancel. A successful reply
 * either sends a local order-state broadcast or returns RESULT_OK, depending on whether the
 * "adapter" extra is exactly "true".
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.RequestBody;

import retrofit2.Call;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.alibaba.fastjson.JSON;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.util.LogFileUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.Map;

/** 未完成反馈 */
public class IncompleteFeedbackActivity extends BaseActivity {

    /** 订单编号 */
    private String orderId;

    private String uid;
    private String uName;
    /**
     * Set to this in onCreate. submitFeedback and the request callbacks use it for toasts and the
     * broadcast, so they rely on onCreate having run.
     */
    private Context context;
    private TextView lengthText;
    private EditText remarkEdit;
    private Button commitButton;
    /**
     * Raw "adapter" extra, read once in initData and compared only in onSuccess.
     */
    private String adapterFlag;

    /** 网络请求相关 */
    private ApiService apiService;
    /**
     * Most recent request, overwritten by each accepted commit tap and cancelled in onDestroy.
     */
    Call<BaseResponse<String>> pendingCall;

    /** 初始化视图 */
    private void initViews() {
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        lengthText = (TextView) findViewById(R.id.tv_len);
        commitButton = (Button) findViewById(R.id.btn_commit);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /** 初始化数据 */
    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        uid = getIntent().getStringExtra("uid");
        uName = getIntent().getStringExtra("uName");
        adapterFlag = getIntent().getStringExtra("adapter");
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing a 201st character gives length 201, so the text is replaced by
                // its first 200 characters. That setText fires this watcher again with length 200,
                // which skips the trim.
                int length = editable.length();

                if (length > 0) {
                    commitButton.setBackgroundColor(0xff4a96ff);
                } else {
                    commitButton.setBackgroundColor(0xffdddddd);
                }
                if (length > 200) {
                    remarkEdit.setText(editable.subSequence(0, 200).toString());
                    // Needed after setText, which would otherwise leave the cursor at the start of
                    // the text.
                    remarkEdit.setSelection(200);
                }
                // Shows at most 200, even on the pass that still holds the over-long text.
                lengthText.setText((length <= 200 ? length : 200) + "/");
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });
    }

    private void submitFeedback() {
        String feedback = remarkEdit.getText().toString();
        // A blank reason stops here with a toast and no request is sent; TextUtils.isEmpty counts
        // the empty string as empty.
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showToast(context, "请先输入未完工原因");
            return;
        }
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", orderId);
        params.put("uid", uid);
        params.put("uName", uName);
        params.put("feedbackContent", feedback);
        // The parameters are serialized three times for logging: once for the log and twice for
        // the log file.
        LogUtils.log("returnMvOrder", JSON.toJSONString(params));
        LogFileUtil.write(JSON.toJSONString(params));
        LogFileUtil.write(JSON.toJSONString(params).getBytes());
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);
        // The request is asynchronous, so the callbacks run after submitFeedback returns.
        pendingCall = apiService.incompleteFeedback(requestBody);
        pendingCall.enqueue(new ResponseCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                // Unlike the completion page, this does not call super.onSuccess or
                // hideLoading. Loading is hidden only from onFinish here.
                if (!TextUtils.isEmpty(adapterFlag) && "true".equals(adapterFlag)) {
                    // orderState is taken unchanged from the launching intent and forwarded in the
                    // broadcast with orderType "movingVan".
                    String orderState = getIntent().getStringExtra("orderState");
                    Intent intent = new Intent("com.zaldevex..movehelper.broadcast.orderstate");
                    intent.putExtra("orderState", orderState);
                    intent.putExtra("orderType", "movingVan");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    ToastUtil.showToast(context, "未完成反馈成功");
                    finish();
                } else {
                    // Callers without the adapter flag get RESULT_OK with an empty intent and no
                    // toast.
                    Intent result = new Intent();
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                // The page stays open on error so the reason can be sent again.
                ToastUtil.showToast(context, s);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incompletion_feedback);
        context = this;

        // 初始化网络相关
        apiService = getService(ApiService.class);

        // 初始化视图
        initViews();
        // 初始化数据
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pendingCall is null when no request was ever sent.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }
}
