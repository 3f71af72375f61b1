/*
 * Collects a free-text completion remark for one order and posts it to the server. onCreate sets
 * context and apiService, then initViews binds the widgets and initData reads the order and user
 * extras and wires the listeners, so the views must exist before initData runs. A tap on the
 * commit button runs submitFeedback, which enqueues one request held in pendingCall, and onDestroy
 * cancels that request. On success the page either broadcasts the order state locally or returns
 * RESULT_OK to its caller, depending on the "adapter" extra.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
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

/** 完成反馈页面 */
public class CompletionFeedbackActivity extends BaseActivity{

    /**
     * Same object as this, assigned in onCreate; the request callbacks use it for toasts and for
     * LocalBroadcastManager.
     */
    private CompletionFeedbackActivity context;

    /** 订单编号 */
    private String orderId;
    private String uid;
    private String uName;
    private TextView lengthText;
    private EditText remarkEdit;
    private Button commitButton;

    /**
     * Holds the "adapter" extra. Only the exact string "true" sends the local broadcast on
     * success; any other value, including an absent extra, returns RESULT_OK instead.
     */
    private String adapterFlag;

    /**
     * 网络请求相关
     */
    private ApiService apiService;
    /**
     * Latest request, kept so onDestroy can cancel it; each commit tap overwrites it with the new
     * request.
     */
    Call<BaseResponse<String>> pendingCall;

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
                // Runs after every edit. Example: pasting 250 characters gives length 250, so the
                // button takes the non-empty color and the text is cut to its first 200
                // characters; that setText fires this watcher again with length 200, which skips
                // the trim.
                int length = editable.length();
                if (length > 0) {
                    commitButton.setBackgroundColor(0xff4a96ff);
                } else {
                    commitButton.setBackgroundColor(0xffdddddd);
                }
                if (length > 200) {
                    remarkEdit.setText(editable.subSequence(0, 200).toString());
                    // setText puts the cursor back at the start, so it is moved to the end of the
                    // kept 200 characters.
                    remarkEdit.setSelection(200);
                }
                // Capped at 200 so the counter never shows more than the limit, even on the pass
                // that still sees the over-long text.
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

    /**
     * Builds the request from the common params plus the order fields. Any field whose extra was not
     * passed goes in as null.
     */
    private void submitFeedback() {
        // Whatever is in the box is sent; an empty box sends an empty string.
        String feedback = remarkEdit.getText().toString();
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", orderId);
        params.put("uid", uid);
        params.put("uName", uName);
        params.put("feedbackContent", feedback);
        // The same JSON goes to the log and twice to the log file, once as a String and once as
        // bytes, before the request body is built.
        LogUtils.log("returnMvOrder", JSON.toJSONString(params));
        LogFileUtil.write(JSON.toJSONString(params));
        LogFileUtil.write(JSON.toJSONString(params).getBytes());
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);
        // Enqueue runs asynchronously, so the callbacks below arrive after this method has
        // returned.
        pendingCall = apiService.completeFeedback(requestBody);
        pendingCall.enqueue(new ResponseCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                hideLoading();
                // With adapter "true", the caller learns of the change through a local broadcast
                // that carries the launching intent's orderState and the type "movingVan". Any
                // other caller gets RESULT_OK with an empty intent.
                if (!TextUtils.isEmpty(adapterFlag) && "true".equals(adapterFlag)) {
                    String orderState = getIntent().getStringExtra("orderState");
                    Intent intent = new Intent("com.zaldevex..movehelper.broadcast.orderstate");
                    intent.putExtra("orderState", orderState);
                    intent.putExtra("orderType", "movingVan");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    ToastUtil.showToast(context, "完成反馈成功");
                    finish();
                } else {
                    Intent result = new Intent();
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                // Only a toast is shown; the page stays open so the user can tap commit again.
                ToastUtil.showToast(context, s);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_feedback);
        context = this;

        // 初始化网络相关
        apiService = getService(ApiService.class);

        // 初始化视图
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a request still in flight when the page goes away; pendingCall is null if commit
        // was never tapped.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

}
