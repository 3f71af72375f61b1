/*
 * Screen for returning a move order. It loads return reasons as selectable tags, lets the user
 * pick at most one, and submits it with an optional remark. onCreate reads the order id from the
 * intent and starts the reason request. Each tag's click handler keeps selectedReason in step with
 * the highlighted tag, and submitReturn reads it. After the order is returned, a local broadcast
 * is sent with the detail-control action, and the screen goes back to MainActivity.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.ReturnTag;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.widget.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*** 退回搬家工单
 */
public class TurnBackOrderActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.turnbackOrder_tv_title)
    TextView mTurnbackOrderTvTitle;
    @BindView(R.id.movingDetail_ll_top)
    LinearLayout mMovingDetailLlTop;
    @BindView(R.id.turnbackOrder_fl_tag)
    FlowLayout mTurnbackOrderFlTag;
    @BindView(R.id.turnbackOrder_edt_reason)
    EditText mTurnbackOrderEdtReason;
    @BindView(R.id.turnbackOrder_tv_submit)
    TextView mTurnbackOrderTvSubmit;
    /**
     * Read from the "orderId" extra; if the extra is absent it stays null and submit does nothing.
     */
    private String orderId;
    /**
     * Text of the selected tag, or null when none is selected; submit refuses to go on while it is
     * empty.
     */
    String selectedReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turnbackorder);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        // Sets the inherited context to this activity before the request and tag inflation use it.
        context = this;
        //加载退回原因列表
        loadReturnReasons();
    }

    /**
     * 加载退回原因列表
     */
    private void loadReturnReasons() {
        // These parameters are built by hand with a fixed cityCode and dicType, not from
        // RequestParams.buildCommonParams as in submitReturn.
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", "110000");
        params.put("dicType", "MoveReturnReasonEnum");
        params.put("timestamp", System.currentTimeMillis());
        showLoading();
        // One dp in whole pixels; each tag gets 12 of these as its right and bottom margin, so if
        // this yields 3 px the margins are 36 px.
        final int tagMargin = ScreenUtil.dpToPxInt(context, 1);
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);
        RetrofitClient.createRxService(ApiService.class).listReturnTags(requestBody)
                .compose(ResponseTransformers.<List<ReturnTag>>responseTransformer())
                .subscribe(new LoadingObserver<List<ReturnTag>>() {
                    @Override
                    public void onSuccess(List<ReturnTag> returnTags) {
                        // Tags are appended in response order after any children already in the
                        // FlowLayout.
                        addTags(returnTags);
                    }


                    void addTags(List<ReturnTag> returnTags) {
                        for (ReturnTag returnTag : returnTags) {
                            String tagValue = returnTag.getTagValue();
                            // Inflated with no parent and cast, so the root of layout_tag must be
                            // a TextView.
                            TextView textView = (TextView) View.inflate(context, R.layout.layout_tag, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, tagMargin * 12,tagMargin * 12);
                            textView.setLayoutParams(layoutParams);
                            textView.setText(tagValue);
                            // Selection state lives in each view's tag, not in a separate list.
                            textView.setOnClickListener(v -> onTagClicked(v));

                            mTurnbackOrderFlTag.addView(textView);
                        }
                    }

                    /**
                     * 原因标签点击事件
                     */
                    final void onTagClicked(View view) {
                        // A non-null view tag marks a selected tag; clicking it again deselects it
                        // and clears selectedReason, so a second click leaves nothing chosen.
                        if (view.getTag() != null) {//如果被选中，则执行改为未选中状态
                            view.setBackgroundResource(R.drawable.shape_turnbackorder);
                            ((TextView) view).setTextColor(0xff999999);
                            view.setTag(null);
                            selectedReason = null;

                        } else {
                            //先取消FlowLayout中其它标签的选中属性
                            for (int i = 0; i < mTurnbackOrderFlTag.getChildCount(); i++) {
                                TextView textView = (TextView) mTurnbackOrderFlTag.getChildAt(i);
                                if (textView.getTag() != null) {//如果某个标签在选中，则清除它
                                    textView.setBackgroundResource(R.drawable.shape_turnbackorder);
                                    textView.setTextColor(0xff999999);
                                    textView.setTag(null);
                                    selectedReason = null;
                                }
                            }

                            view.setBackgroundResource(R.drawable.blue_tag);
                            ((TextView) view).setTextColor(Color.parseColor("#4996FE"));
                            TextView textView = (TextView) view;
                            // For example, tapping tag A and then tag B: the loop clears A's tag
                            // and colour, then B turns blue and selectedReason holds B's text.
                            selectedReason= textView.getText().toString();
                            view.setTag(selectedReason);
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.turnbackOrder_tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.turnbackOrder_tv_submit:
                //点击提交
                submitReturn();
                break;
        }
    }

    /**
     * 提交退回订单
     */
    private void submitReturn() {
        // Without an order id the tap is ignored with no message.
        if (orderId == null){
            return;
        }

        // The reason is checked before showLoading, so a missing reason shows only a toast and no
        // loading state.
        if (TextUtils.isEmpty(selectedReason)) {
            ToastUtil.showToast(context, "请选择退回理由");
            return;
        }
        showLoading();
        Map<String, Object> paramsMap = RequestParams.buildCommonParams();
        paramsMap.put("moveOrderId", orderId);
        // The remark is optional and may be sent as an empty string; only the tag reason is
        // required.
        paramsMap.put("returnRemark", mTurnbackOrderEdtReason.getText().toString());
        paramsMap.put("returnReason", selectedReason);
        RequestBody requestBody = RetrofitClient.buildRequestBody(paramsMap);
        RetrofitClient.createRxService(ApiService.class).returnMoveOrder(requestBody)
                .compose(ResponseTransformers.<String>responseTransformer())
                .subscribe(new LoadingObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        //工单退回后，发送广播通知详情页
                        sendDetailControlBroadcast();
                        ToastUtil.showToast(context, "工单退回成功");
                        Intent intent = new Intent(context, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // MainActivity in the task and brings it to the front; finish() also
                        // closes this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
    }


    /**
     * 发送详情控制广播
     */
    final void sendDetailControlBroadcast() {
        Intent intent = new Intent();
        // The action string must match the receiver's filter exactly; LocalBroadcastManager
        // delivers only within this app's process.
        intent.setAction("com.zaldevex.movehelper.broadcast.mv.detail_control");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
