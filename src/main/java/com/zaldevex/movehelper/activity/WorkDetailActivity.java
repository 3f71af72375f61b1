/*
 * Shows one move order to the worker and lets them act on it. onCreate binds the views, then
 * loadWorkDetail fetches the order and fillWorkDetail writes it into the screen and rebinds the
 * click handlers that depend on it. The worker can sign in, report the job finished, return the
 * order with a reason tag, change the appointment time (checked against the server clock), change
 * floor fees, or open pay-for-another. After a sign-in, finish or return request the order is
 * reloaded or the screen closes, and a "refresh_list" broadcast tells other screens to refresh.
 * workDetail stays null until the first load succeeds, so handlers that read it check for null
 * first.
 */
package com.zaldevex.movehelper.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.alibaba.fastjson.JSON;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.MaterielAdapter;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.dialog.NavigationSelectDialog;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.CurrentTime;
import com.zaldevex.movehelper.model.PayForAnother;
import com.zaldevex.movehelper.model.ReturnTag;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.model.WorkDetail;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.BasicResponseCallback;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogFileUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PhoneUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.widget.FlowLayout;
import com.zaldevex.movehelper.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the five views that initViews registers with this, and dispatches them by
 * view id in onClick.
 */
public class WorkDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the tag values from the latest loadReturnTags response. showReturnDialog clears it
     * before each reload, so one dialog does not receive a second copy of the tags.
     */
    private List<String> returnTags = new ArrayList<>();
    private List<String> selectedTags = new ArrayList<>();
    private Button payButton;
    private TextView orderCodeText;
    private TextView acceptText;
    private TextView homeText;
    private TextView overText;
    private ImageView acceptIcon;
    private ImageView homeIcon;
    private ImageView overIcon;
    private RelativeLayout appointmentLayout;
    private RelativeLayout addressLayout;
    private TextView moveTimeText;
    private TextView startPointText;
    private TextView endPointText;
    private TextView callCustomerText;
    private TextView routeLineText;
    private TextView signText;
    private TextView specialNeedText;
    private TextView leaveWordsText;
    private ListView materielListView;
    private TextView callNameText;
    private TextView callPhoneText;
    private TextView linePriceText;
    private TextView materielPriceText;
    private TextView promoPriceText;
    private TextView needMoneyText;
    private TextView payStateText;
    private TextView payWayText;
    /**
     * Set only in the success branch of loadWorkDetail and replaced on every reload. A failed load
     * keeps the previous value, or null if no load has succeeded yet.
     */
    private WorkDetail workDetail;
    private List<WorkDetail.OrderCharactersBean> orderCharacters;
    private List<WorkDetail.OrderGoodsBean> orderGoods;
    private MaterielAdapter materielAdapter;
    /**
     * Text of the last tapped reason button. returnOrder refuses to send while it is empty, so the
     * worker must tap a tag before returning the order.
     */
    private String selectedReason="";
    /**
     * workId and employeeOrderCode both come from intent extras, and either may be null.
     * loadWorkDetail sends workId when it is non-null and otherwise falls back to
     * employeeOrderCode.
     */
    private String workId;
    private String employeeOrderCode;
    private TextView waitVerifyText;




    private Call<BaseResponse<WorkDetail>> workDetailCall;
    /**
     * onActivityResult compares the two request codes with the code passed to
     * startActivityForResult, so each must stay equal to the value used when its screen is
     * launched.
     */
    private int editFloorRequestCode=111;
    private int changeTimeRequestCode=222;

    private String userId;
    private String userName;
    /**
     * Assigned to this in onCreate before initViews runs. Dialogs, toasts, preferences and view
     * construction all use it.
     */
    private WorkDetailActivity context;
    private ApiService apiService;
    private RelativeLayout backLayout;
    private View lineView;
    private LinearLayout isHavaLayout;
    private RelativeLayout callLayout;
    private TextView doorInText;
    private TextView doorOutText;
    private TextView otherMoneyText;
    private RelativeLayout downMoneyLayout;
    private TextView downMoneyText;
    private RelativeLayout upMoneyLayout;
    private TextView upMoneyText;
    private Button returnButton;
    private Call<BaseResponse<List<ReturnTag>>> returnTagsCall;
    private Dialog returnDialog;
    private FlowLayout tagsLayout;
    private Call<BaseResponse<String>> returnOrderCall;
    private Dialog signDialog;
    private Call<BaseResponse<Boolean>> signCall;//签到请求
    private Call<BaseResponse<Boolean>> finishCall;//完工接口
    private Call<BaseResponse<CurrentTime>> serverTimeCall;//获取服务器时间


    /**
     * Becomes 1 after a successful sign-in. A tap on the sign label can then open the finish
     * dialog before the reloaded order brings back a signInTime. For example, after signing in, a
     * second tap goes to type 1 even if the old signInTime captured in the listener is still
     * empty.
     */
    private int signState=0;
    /**
     * Sends the sign-in for one order. The request holds the common params plus moveOrderId and
     * uid, and its JSON is written to the log file both as text and as bytes.
     */
    private void signIn(String orderId){
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("moveOrderId",orderId);
        params.put("uid", userId);
        LogFileUtil.write(JSON.toJSONString(params));
        LogFileUtil.write(JSON.toJSONString(params).getBytes());
        // When offline, only a toast is shown. No request is made and the sign dialog stays open
        // so the worker can retry.
        boolean networkAvailable = SystemUtil.isNetworkConnected(context);
        if(!networkAvailable){
            ToastUtil.showToast(context,"网络请求失败，请检查网络连接");
        }else{
            RequestBody body = RetrofitClient
                    .buildRequestBody(params);
            signCall = apiService.signOrder(body);
            showLoading();
            signCall.enqueue(new ResponseCallback<Boolean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }
                @Override
                public void onSuccess(Boolean result) {
                    super.onSuccess(result);
                    // The sign label is switched at once, and signState is raised so the next tap
                    // opens the finish dialog. The reload and broadcast then bring this screen and
                    // any list screens in line with the server.
                    signState=1;
                    signDialog.dismiss();
                    signText.setText("反馈完工");
                    ToastUtil.showToast(context, "签到成功");
                    loadWorkDetail();
                    sendRefreshBroadcast();
                }
                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    if (TextUtils.isEmpty(msg)) {
                    }
                    // Failure still reloads the order and broadcasts, because the server may have
                    // recorded the sign-in anyway. The displayed state then follows what the
                    // server returns, not the local guess.
                    ToastUtil.showToast(context, msg);
                    signDialog.dismiss();
                    loadWorkDetail();
                    sendRefreshBroadcast();
                }
            });

        }

    }

    /**
     * 签到/完工确认弹框
     * @param orderId
     */

    private void showSignDialog(final String orderId,int type,int isPay) {
        Map<String, Object> paramss = RequestParams.buildCommonParams();
        paramss.put("uid", userId);
        LogFileUtil.write(JSON.toJSONString(paramss));
        LogFileUtil.write(JSON.toJSONString(paramss).getBytes());
        RequestBody bodys = RetrofitClient
                .buildRequestBody(paramss);

        // The time request carries only the common params and uid. It is created before the dialog
        // is built but enqueued only after the dialog is shown.
        serverTimeCall = apiService.getSystemTime(bodys);
        showLoading();
        signDialog = new Dialog(context, R.style.MyDialogTheme);
        View signView = View.inflate(context, R.layout.alert_sign_dialog, null);
        TextView okTextView = (TextView) signView.findViewById(R.id.tv_ok);
        final TextView timeTextView = (TextView) signView.findViewById(R.id.tv_time);
        TextView wrongTextView = (TextView) signView.findViewById(R.id.tv_wrong);
        RelativeLayout rl_content = (RelativeLayout) signView.findViewById(R.id.rl_content);
        TextView tv_content2 = (TextView) signView.findViewById(R.id.tv_content2);
        TextView tv_content3 = (TextView) signView.findViewById(R.id.tv_content3);


        // For sign-in, the two explanatory content blocks are shown and the single-line question
        // is hidden. Confirm calls signIn with the captured orderId.
        if(type==0){
            rl_content.setVisibility(View.VISIBLE);
            tv_content2.setVisibility(View.VISIBLE);
            tv_content3.setVisibility(View.GONE);
            okTextView.setText("确认签到");
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    signIn(orderId);
                }
            });
        }else if(type==1){
            // For finish feedback, the content blocks are swapped for a single question line. The
            // cancel view is made visible explicitly, and confirm calls confirmFinish.
            rl_content.setVisibility(View.GONE);
            tv_content2.setVisibility(View.GONE);
            tv_content3.setVisibility(View.VISIBLE);
            tv_content3.setText("确认已经完工了么？");
            okTextView.setText("确认完工");
            wrongTextView.setVisibility(View.VISIBLE);

            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmFinish(orderId);
                }
            });

        }


        // Cancel only dismisses the dialog. Both dialog types share it, and the field signDialog
        // always points at the dialog built last.
        wrongTextView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                signDialog.dismiss();
            }
        });
        signDialog.setContentView(signView);
        signDialog.show();

        serverTimeCall.enqueue(new ResponseCallback<CurrentTime>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading indicator is hidden once the time request ends, successful or not.
                hideLoading();
            }

            @Override
            public void onSuccess(CurrentTime bean) {
                // The server timestamp is formatted with seconds so the worker sees the exact time
                // the server will record. If the request fails, the time view keeps its layout
                // text and a toast shows the message.
                long serverTime = bean.getServerTime();
                String time = DateUtil.formatDateTimeSeconds(serverTime);
                timeTextView.setText(time);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.showToast(context, msg);
            }
        });

    }

    /**
     * Colors the three progress steps (accepted, at home, finished) from the order status. Each
     * step gets one of the two text colors and either the label icon or the circle drawable.
     * Status 4 marks the first two steps done and shows the return button. Status 5 marks all
     * three done, and status 6 marks none. Any other value marks only the first step. Only status
     * 4 shows the return button here.
     */
    private void updateStatusView(int moveStatus) {
        if(moveStatus==4){
            acceptText.setTextColor(0xFF00A1E9);
            homeText.setTextColor(0xFF00A1E9);
            overText.setTextColor(0xFF999999);
            acceptIcon.setImageResource(R.mipmap.list_cion_label);
            homeIcon.setImageResource(R.mipmap.list_cion_label);
            overIcon.setImageResource(R.drawable.cicle_state);
            returnButton.setVisibility(View.VISIBLE);
        }else if(moveStatus==5){
            acceptText.setTextColor(0xFF00A1E9);
            homeText.setTextColor(0xFF00A1E9);
            overText.setTextColor(0xFF00A1E9);
            acceptIcon.setImageResource(R.mipmap.list_cion_label);
            homeIcon.setImageResource(R.mipmap.list_cion_label);
            overIcon.setImageResource(R.mipmap.list_cion_label);
            returnButton.setVisibility(View.GONE);
        }else if(moveStatus==6){
            acceptText.setTextColor(0xFF999999);
            homeText.setTextColor(0xFF999999);
            overText.setTextColor(0xFF999999);
            acceptIcon.setImageResource(R.drawable.cicle_state);
            homeIcon.setImageResource(R.drawable.cicle_state);
            overIcon.setImageResource(R.drawable.cicle_state);
            returnButton.setVisibility(View.GONE);
        }else{
            acceptText.setTextColor(0xFF00A1E9);
            homeText.setTextColor(0xFF999999);
            overText.setTextColor(0xFF999999);
            acceptIcon.setImageResource(R.mipmap.list_cion_label);
            homeIcon.setImageResource(R.drawable.cicle_state);
            overIcon.setImageResource(R.drawable.cicle_state);
            returnButton.setVisibility(View.GONE);
        }

    }

    /**
     * Reports the job finished for one order. It mirrors signIn: same params, same log writes,
     * same offline toast, but it calls finishFeedback.
     */
    private void confirmFinish(final String orderId) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("moveOrderId",orderId);
        params.put("uid", userId);
        LogFileUtil.write(JSON.toJSONString(params));
        LogFileUtil.write(JSON.toJSONString(params).getBytes());
        boolean networkAvailable = SystemUtil.isNetworkConnected(context);
        if(!networkAvailable){
            ToastUtil.showToast(context,"网络请求失败，请检查网络连接");
        }else {
            RequestBody body = RetrofitClient
                    .buildRequestBody(params);


            finishCall = apiService.finishFeedback(body);
            showLoading();
            finishCall.enqueue(new ResponseCallback<Boolean>() {

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(Boolean result) {
                    super.onSuccess(result);
                    hideLoading();
                    signDialog.dismiss();
                    ToastUtil.showToast(context, "反馈完工成功");

                    // Before the reload arrives, the action row is hidden and the wait-verify text
                    // is shown. fillWorkDetail then reapplies visibility from the statuses the
                    // server returns.
                    lineView.setVisibility(View.VISIBLE);
                    isHavaLayout.setVisibility(View.GONE);
                    waitVerifyText.setVisibility(View.VISIBLE);
                    loadWorkDetail();
                    sendRefreshBroadcast();
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    // On failure a fixed message is shown instead of the server message. The order
                    // is still reloaded and the broadcast sent so every screen shows the server's
                    // current state.
                    ToastUtil.showToast(context, "反馈完工失败");
                    loadWorkDetail();
                    signDialog.dismiss();
                    sendRefreshBroadcast();
                }
            });
        }

    }


    /**
     * Does nothing when no order has loaded. Otherwise it needs a selected reason, while the
     * remark may be empty. The request sends moveOrderId, returnRemark and returnReason on top of
     * the common params.
     */
    private void returnOrder(String remark) {
        if (workDetail != null) {
            LogUtils.log("mark:  ",remark+"jj");
            String orderId = workDetail.getOrderId();
            String reason = selectedReason;
            if (TextUtils.isEmpty(selectedReason)) {
                ToastUtil.showToast(context, "请选择退回理由");
            } else {

                Map<String,Object> params = RequestParams.buildCommonParams();
                params.put("moveOrderId",orderId);
                params.put("returnRemark",remark);
                params.put("returnReason",reason);

                LogUtils.log("getMoveData",JSON.toJSONString(params));
                LogFileUtil.write(JSON.toJSONString(params));
                LogFileUtil.write(JSON.toJSONString(params).getBytes());
                RequestBody body = RetrofitClient
                        .buildRequestBody(params);
                returnOrderCall = apiService.returnMoveOrder(body);
                showLoading();
                returnOrderCall.enqueue(new ResponseCallback<String>() {


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                        // On success the activity closes right after the broadcast, because the
                        // order no longer belongs to this worker's list. On error the dialog
                        // closes but the screen stays.
                        returnDialog.dismiss();
                        sendRefreshBroadcast();
                        finish();

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        returnDialog.dismiss();
                        ToastUtil.showToast(context, msg);
                    }
                });
            }
        }
    }

    /**
     * Adds one selectable reason button to the current tagsLayout. Margins and padding are raw
     * pixel values passed straight to the layout params.
     */
    private void addReturnTagButton(String tag) {
        Button button = new Button(context);
        button.setText(tag);
        button.setTag(false);
        button.setTextColor(0xFF999999);
        button.setTextSize(13);
        button.setPadding(15, 7, 15, 7);
        button.setBackgroundResource(R.drawable.grey_tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(18, 10, 18, 10);
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改view的背景，并记录已选择的退回理由
                for (int i = 0; i < tagsLayout.getChildCount(); i++) {
                    // Every child of tagsLayout is cast to Button, so only buttons added by this
                    // method may live in that layout. Only the tapped button is highlighted and
                    // every other button is reset, so at most one reason looks selected at a time.
                    Button btn = (Button) tagsLayout.getChildAt(i);
                    if (btn == view) {
                        btn.setBackgroundResource(R.drawable.red_tag);
                        btn.setTextColor(getResources().getColor(R.color.white));
                        selectedReason= btn.getText().toString();
                    } else {
                        btn.setBackgroundResource(R.drawable.grey_tag);
                        btn.setTextColor(0xFF999999);
                    }
                }
            }
        });
        tagsLayout.addView(button);
    }


    /**
     * Must run after context is set. It reads the user id from preferences and the name from the
     * application's userInfo, which must already be non-null when this screen opens.
     */
    private void initViews() {
        userId = PrefsUtil.getUserId(context);
        UserInfo userInfo = ApplicationMH.getInstance().userInfo;
        userName=userInfo.getName();
        payButton = (Button) findViewById(R.id.btn_pay);
        orderCodeText = (TextView) findViewById(R.id.tv_num);
        acceptText = (TextView) findViewById(R.id.tv_accept);
        homeText = (TextView) findViewById(R.id.tv_home);
        overText = (TextView) findViewById(R.id.tv_over);
        acceptIcon = (ImageView) findViewById(R.id.iv_accept);
        homeIcon = (ImageView) findViewById(R.id.iv_home);
        overIcon = (ImageView) findViewById(R.id.iv_over);
        appointmentLayout = (RelativeLayout) findViewById(R.id.rl_appointment_time);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        moveTimeText = (TextView) findViewById(R.id.tv_move_time);
        startPointText = (TextView) findViewById(R.id.tv_start_point);
        endPointText = (TextView) findViewById(R.id.tv_end_point);
        callCustomerText = (TextView) findViewById(R.id.tv_call_customer);
        routeLineText = (TextView) findViewById(R.id.tv_route_line);
        signText = (TextView) findViewById(R.id.tv_sign);
        specialNeedText = (TextView) findViewById(R.id.tv_special_need);
        leaveWordsText = (TextView) findViewById(R.id.tv_leave_words);
        materielListView = (ListView) findViewById(R.id.lv_materiel_info);
        callNameText = (TextView) findViewById(R.id.tv_call_name);
        callPhoneText = (TextView) findViewById(R.id.tv_call_phone);
        linePriceText = (TextView) findViewById(R.id.tv_line_money);
        materielPriceText = (TextView) findViewById(R.id.tv_materiel_money);
        promoPriceText = (TextView) findViewById(R.id.tv_coupe_money);
        needMoneyText = (TextView) findViewById(R.id.tv_need_money);
        payStateText = (TextView) findViewById(R.id.tv_pay_state);
        payWayText = (TextView) findViewById(R.id.tv_pay_way);

        isHavaLayout = (LinearLayout) findViewById(R.id.ll_is_hava);
        lineView = findViewById(R.id.v_line);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        callLayout = (RelativeLayout) findViewById(R.id.rl_call);
        doorInText = (TextView) findViewById(R.id.tv_door_in);
        doorOutText = (TextView) findViewById(R.id.tv_door_out);
        otherMoneyText = (TextView) findViewById(R.id.tv_other_money);
        downMoneyLayout = (RelativeLayout) findViewById(R.id.rl_down_money);
        downMoneyText = (TextView) findViewById(R.id.tv_down_money);
        upMoneyLayout = (RelativeLayout) findViewById(R.id.rl_up_money);
        upMoneyText = (TextView) findViewById(R.id.tv_up_money);
        returnButton = (Button) findViewById(R.id.btn_return);
        waitVerifyText = (TextView) findViewById(R.id.tv_small_status_wait_verify);


        // When the screen is opened from a notification tap, the stored push message that matches
        // the timeStamp extra is updated with 1 through MessagePushDao. Other values of
        // isNotification change nothing.
        String isNotification = getIntent().getStringExtra("isNotification");
        String timeStamp = getIntent().getStringExtra("timeStamp");

        //从notification点进来的
        if (!TextUtils.isEmpty(isNotification)) {
            if ("isClick".equals(isNotification)) {
                new MessagePushDao(context).updateUnRead(timeStamp, 1);
            }
        }

        workId = getIntent().getStringExtra("workId");
        employeeOrderCode = getIntent().getStringExtra("employeeOrderCode");

        // These five views route through onClick below. The sign, call, route and copy actions are
        // bound later in bindAddressAndActions, because they need the loaded order.
        payButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        appointmentLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);


        waitVerifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerifyDialog.show(context);//认证弹出框
            }
        });
    }

    /**
     * Fetches the order by id plus uid and hands the result to fillWorkDetail. It is called on
     * create, after sign-in, after finish feedback, and when an edit screen returns RESULT_OK.
     */
    private void loadWorkDetail() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        if(workId!=null){
            params.put("moveOrderId", workId);
        }else{
            params.put("moveOrderId", employeeOrderCode);
        }

        params.put("uid", userId);
        LogFileUtil.write(JSON.toJSONString(params));
        LogFileUtil.write(JSON.toJSONString(params).getBytes());
        RequestBody body = RetrofitClient
                .buildRequestBody(params);
        workDetailCall = apiService.getWorkDetail(body);
        showLoading();
        workDetailCall.enqueue(new ResponseCallback<WorkDetail>() {



            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(WorkDetail bean) {
                super.onSuccess(bean);
                workDetail = bean;
                fillWorkDetail();

            }

            @Override
            public void onError(String msg) {
                // On error only a toast is shown. The screen keeps whatever the previous load
                // displayed.
                super.onError(msg);
                ToastUtil.showToast(context, msg);
            }
        });
    }

    /**
     * Requires workDetail to be set. The order of steps matters: updateStatusView runs first, then
     * the order status sets the action row, and then operate status 30 overrides both. For
     * example, order status 4 with operate status 30 first shows the return button and the action
     * row, and then hides both and shows the wait-verify text.
     */
    private void fillWorkDetail() {
        orderCodeText.setText(workDetail.getOrderCode());
        updateStatusView(workDetail.getOrderStatus());
        // Only statuses 4, 5 and 6 change these two views. Any other status leaves them as the
        // previous load or the layout set them.
        if (workDetail.getOrderStatus() == 4) {
            lineView.setVisibility(View.VISIBLE);
            isHavaLayout.setVisibility(View.VISIBLE);
        } else if (workDetail.getOrderStatus() == 5) {
            lineView.setVisibility(View.INVISIBLE);
            isHavaLayout.setVisibility(View.GONE);
        } else if (workDetail.getOrderStatus() == 6) {
            lineView.setVisibility(View.INVISIBLE);
            isHavaLayout.setVisibility(View.GONE);
        }

        int operateOrderStatus = workDetail.getOperateOrderStatus();
        if(operateOrderStatus==30){
            isHavaLayout.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            waitVerifyText.setVisibility(View.VISIBLE);
        }

        // The move date is formatted with DATE_PATTERN and joined to the moveTime string with two
        // spaces.
        moveTimeText.setText(DateUtil.format(workDetail.getMoveDate(), DateUtil.DATE_PATTERN) + "  " + workDetail.getMoveTime());
        int operateOrderStatus1 = workDetail.getOperateOrderStatus();
        // Operate statuses 40 and 35 hide the call row. Nothing here shows it again, so it stays
        // hidden for the life of the screen even if a later load returns another status.
        if(operateOrderStatus1==40||operateOrderStatus1==35){
            callLayout.setVisibility(View.GONE);
        }
        bindAddressAndActions();
        // Remarks are joined with no separator, so remarks "A" and "B" show as "AB". A null or
        // empty list shows an empty string.
        String orderCharac = "";
        orderCharacters = workDetail.getOrderCharacters();
        if (orderCharacters != null && orderCharacters.size() > 0) {
            for (WorkDetail.OrderCharactersBean bean : orderCharacters) {
                String remark = bean.getRemark();
                orderCharac = orderCharac + remark;
            }
        }
        specialNeedText.setText(orderCharac);
        leaveWordsText.setText(workDetail.getRemark());
        orderGoods = workDetail.getOrderGoods();
        // The adapter is replaced only when the goods list has items. An empty or null list leaves
        // the previous adapter, if any, in place.
        if (orderGoods != null && orderGoods.size() > 0) {
            materielAdapter = new MaterielAdapter(context, orderGoods);
            materielListView.setAdapter(materielAdapter);
        }
        callNameText.setText(workDetail.getConnectName());
        callPhoneText.setText(workDetail.getConnectPhone());
        // Each price getter's value is printed as returned, followed by the yuan sign.
        linePriceText.setText(workDetail.getOutrangePrice() + "元");
        materielPriceText.setText(workDetail.getGoodsPrice() + "元");
        promoPriceText.setText(workDetail.getPromoPrice() + "元");
        needMoneyText.setText(workDetail.getTotalPrice() + "元");
        otherMoneyText.setText(workDetail.getOtherPrice() + "元");

        // Both 0 and 1 hide the pay button and differ only in the state text. Any other value
        // leaves the text and the button as they were.
        if (workDetail.getIsPay()==0){
            payStateText.setText("未支付");
            payButton.setVisibility(View.GONE);
        }else if(workDetail.getIsPay()==1){
            payStateText.setText("已支付");
            payButton.setVisibility(View.GONE);
        }
        // An elevator flag of 0 shows the floor count and the floor fee. The fee string is parsed
        // as a double and truncated toward zero, so "35.8" shows as "35元". The string must parse
        // as a number.
        if (workDetail.getMoveOutElevator() == 0) {
            doorInText.setVisibility(View.VISIBLE);
            doorInText.setText("无电梯 " + workDetail.getMoveOutFloors() + "层");
            downMoneyLayout.setVisibility(View.VISIBLE);
            String moveOutFloorsFee = workDetail.getMoveOutFloorsFee();
            downMoneyText.setText((int)Double.parseDouble(moveOutFloorsFee) + "元");
        } else {
            doorInText.setVisibility(View.GONE);
            downMoneyLayout.setVisibility(View.GONE);
        }
        if (workDetail.getMoveInElevator() == 0) {
            doorOutText.setVisibility(View.VISIBLE);
            doorOutText.setText("无电梯 " + workDetail.getMoveInFloors() + "层");
            upMoneyLayout.setVisibility(View.VISIBLE);
            String moveInFloorsFee = workDetail.getMoveInFloorsFee();
            upMoneyText.setText((int)Double.parseDouble(moveInFloorsFee) + "元");
        } else {
            doorOutText.setVisibility(View.GONE);
            upMoneyLayout.setVisibility(View.GONE);
        }
        // A null pay type is shown as empty text instead of the word "null".
        String payType = workDetail.getPayType();
        if(payType==null){
            payType="";
        }
        payWayText.setText(payType);

    }

    /**
     * Writes both addresses and binds every handler that needs values from the current order. Each
     * reload captures fresh values and replaces the earlier listeners. An empty or null area point
     * becomes "", so an address reads as the area followed by two spaces.
     */
    private void bindAddressAndActions() {
        String startAreaPoint = TextUtils.isEmpty(workDetail.getStartAreaPoint())?"":workDetail.getStartAreaPoint();
        String endAreaPoint = TextUtils.isEmpty(workDetail.getEndAreaPoint())?"":workDetail.getEndAreaPoint();
        startPointText.setText(workDetail.getStartArea() + "  " + startAreaPoint);
        endPointText.setText(workDetail.getEndArea() + "  " + endAreaPoint);
        final String connectPhone = workDetail.getConnectPhone();
        // The call text and the whole call row share the same behavior. Both dial the phone number
        // captured at bind time, or show a toast when it is empty.
        callCustomerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(connectPhone)) {
                    PhoneUtil.call(context, connectPhone);
                } else {
                    ToastUtil.showToast(context, "暂时没有电话号码");
                }
            }
        });
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(connectPhone)) {
                    PhoneUtil.call(context, connectPhone);
                } else {
                    ToastUtil.showToast(context, "暂时没有电话号码");
                }
            }
        });
        // Only the start latitude is checked before the navigation dialog opens. The other three
        // coordinates are passed as they are.
        final String startLatitude = workDetail.getStartLatitude();
        final String startLongitude = workDetail.getStartLongitude();
        final String endLatitude = workDetail.getEndLatitude();
        final String endLongitude = workDetail.getEndLongitude();
        routeLineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(startLatitude)) {
                    NavigationSelectDialog.showDialog(context, startLatitude, startLongitude, endLatitude, endLongitude);
                } else {
                    ToastUtil.showToast(context, "经纬度为空");
                }
            }
        });

        final String signInTime = workDetail.getSignInTime();
        final String orderId = workDetail.getOrderId();
        final int isPay = workDetail.getIsPay();

        // An empty signInTime means the worker has not signed in yet, so the label offers sign-in.
        // Otherwise it offers finish feedback.
        if(TextUtils.isEmpty(signInTime)){
            signText.setText("上门签到");
        }else{
            signText.setText("反馈完工");
        }
        signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three cases: no signInTime and signState 0 opens the sign-in dialog; no
                // signInTime and signState 1 opens the finish dialog; a recorded signInTime always
                // opens the finish dialog.
                if(TextUtils.isEmpty(signInTime)){
                    if(signState==0){
                        showSignDialog(orderId,0,isPay);
                    }else if(signState==1){
                        showSignDialog(orderId,1,isPay);
                    }

                }else{
                    showSignDialog(orderId,1,isPay);
                }
            }
        });

        // Long-pressing the order code or the call row copies the text currently shown, not the
        // raw model value, to the clipboard. Returning true stops the long press from also firing
        // a click.
        orderCodeText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("订单编号", orderCodeText.getText()));
                ToastUtil.showToast(context, "订单编号已复制");
                return true;
            }
        });
        callLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("手机号", callPhoneText.getText()));
                ToastUtil.showToast(context, "手机号已复制");
                return true;
            }
        });
    }


    /**
     * Sent as an implicit broadcast through the application context with the action
     * "refresh_list". Other screens listening for that action reload their order lists.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("refresh_list");
        getApplicationContext().sendBroadcast(intent);
    }
    /**
     * Needs workDetail to be non-null, which onClick checks before calling. It builds its own
     * Retrofit instance on readBaseUrl with Gson to read the server clock, so the check does not
     * depend on the device time.
     */
    private void changeAppointmentTime() {
        final long moveDate = workDetail.getMoveDate();
        final String moveTime = workDetail.getMoveTime();
        //判断离上门时间是否大于1小时，过了上门时间
        new Retrofit.Builder()
                .baseUrl(AppConstants.readBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class)
                .getClock()
                .enqueue(new BasicResponseCallback<Long>() {
                    @Override
                    public void onSuccess(Long serverTime) {
                        String moveDateString = DateUtil.format(moveDate, DateUtil.DATE_PATTERN);
                        // moveTime is expected to hold hours and minutes, since ":00" is appended
                        // before parsing with DATETIME_PATTERN. The difference in milliseconds is
                        // then divided down to whole minutes.
                        String moveTimeString = moveDateString + " " + moveTime + ":00";
                        long timeDiff = DateUtil.parse(moveTimeString, DateUtil.DATETIME_PATTERN) - serverTime;
                        long minutes = timeDiff / (1000 * 60);
                        // Example: a move at 14:00 with the server at 12:30 gives 90 minutes and
                        // opens the edit screen. At 13:10 it gives 50 and shows the toast. Exactly
                        // 60 minutes, or any time already past (a negative value), is also
                        // refused.
                        if (minutes > 60) {//距离上门时间>一小时
                            Intent intent = new Intent(context, MvChangeTimeActivity.class);
                            intent.putExtra("orderId", workDetail.getOrderCode());
                            intent.putExtra("uName", userName);
                            intent.putExtra("moveDate", moveDate);
                            intent.putExtra("originMoveEndDate", workDetail.getMoveEndDate());
                            intent.putExtra("moveTime", moveTime);
                            intent.putExtra("moveEndTime", workDetail.getMoveEndTime());
                            // The result comes back in onActivityResult under
                            // changeTimeRequestCode, which triggers a reload.
                            startActivityForResult(intent,changeTimeRequestCode);
                        } else {
                            ToastUtil.showToast(context, "离上门已不到1小时或已超过上门时间，无法修改");
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        ToastUtil.showToast(context, "请稍后再试");
                    }
                });
    }

    /**
     * Opens the floor fee editor only when the operate status is 25. A null order shows the
     * refreshing toast and returns early.
     */
    private void changeFloorFee() {
        int operateOrderStatus = 0;
        if (workDetail == null) {
            ToastUtil.showToast(context, "数据刷新中...");
            return;
        }
        operateOrderStatus= workDetail.getOperateOrderStatus();
        if (operateOrderStatus == 25) {//只有已上门状态，才允许修改楼层费
            Intent intent = new Intent(context, MvChangeFloorFeeActivity.class);
            // The area and point are joined here with no space, unlike the two-space form used on
            // the detail screen.
            intent.putExtra("startAddress", workDetail.getStartArea() + (TextUtils.isEmpty(workDetail.getStartAreaPoint()) ? "" : workDetail.getStartAreaPoint()));
            intent.putExtra("endAddress", workDetail.getEndArea() + (TextUtils.isEmpty(workDetail.getEndAreaPoint()) ? "" : workDetail.getEndAreaPoint()));
            intent.putExtra("orderId", workDetail.getOrderCode());
            intent.putExtra("uName", userName);
            // Each elevator flag is passed on as 0 or 1. The floor count goes along only when the
            // flag is 0, so any non-zero value is sent as 1 without floors.
            if (workDetail.getMoveOutElevator() == 0) {
                intent.putExtra("moveOutElevator", 0);
                intent.putExtra("moveOutFloors", workDetail.getMoveOutFloors());
            } else {
                intent.putExtra("moveOutElevator", 1);
            }
            if (workDetail.getMoveInElevator() == 0) {
                intent.putExtra("moveInElevator", 0);
                intent.putExtra("moveInFloors", workDetail.getMoveInFloors());
            } else {
                intent.putExtra("moveInElevator", 1);
            }
            startActivityForResult(intent,editFloorRequestCode);
        } else {
            ToastUtil.showToast(context, "只有已上门状态才允许修改");
        }
    }

    /**
     * Builds the return dialog without showing it; loadReturnTags shows it once the tags arrive.
     * If the tag request fails, the dialog never appears. tagsLayout is pointed at the new
     * dialog's flow layout, so tag buttons always go into the dialog built last.
     */
    private void showReturnDialog() {
        returnDialog = new Dialog(context, R.style.MyDialogTheme);
        View returnView = View.inflate(context, R.layout.alert_return_dialog, null);


        TextView okView = (TextView) returnView.findViewById(R.id.tv_ok);
        okView.setText("退回订单");
        TextView wrongView = (TextView) returnView.findViewById(R.id.tv_wrong);
        final EditText markEdit = (EditText) returnView.findViewById(R.id.et_mark);
        tagsLayout = (FlowLayout) returnView.findViewById(R.id.fl_like);
        tagsLayout.removeAllViews();
        returnTags.clear();
        loadReturnTags();
        markEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input over 100 characters is cut to the first 100 and the cursor is moved to the
                // end. The setText call fires this watcher again with exactly 100 characters,
                // which does not pass the check, so it does not loop.
                if (s.length() > 100) {
                    ToastUtil.showToast(context, "字数超出限制！");
                    markEdit.setText(s.subSequence(0, 100).toString());
                    markEdit.setSelection(markEdit.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark is read when confirm is tapped and passed to returnOrder, which also
                // checks that a reason tag is selected.
                String mark = markEdit.getText().toString();
                returnOrder(mark);
            }
        });
        wrongView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnDialog.dismiss();
            }
        });
        returnDialog.setContentView(returnView);
    }


    /**
     * Fetches the reason dictionary, turns each entry into a tag button, and then shows the return
     * dialog.
     */
    private void loadReturnTags() {
        ApiService apiService = RetrofitClient.createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // This request builds a plain HashMap rather than the common params, and uses its own service
        // instance. It sends no uid, only these fixed dictionary keys and the current time.
        params.put("cityCode", "110000");
        params.put("dicType", "MoveReturnReasonEnum");
        params.put("timestamp", System.currentTimeMillis());
        LogFileUtil.write(JSON.toJSONString(params));
        LogFileUtil.write(JSON.toJSONString(params).getBytes());
        RequestBody body = RetrofitClient.buildRequestBody(params);
        returnTagsCall = apiService.listReturnTags(body);
        showLoading();
        returnTagsCall.enqueue(new ResponseCallback<List<ReturnTag>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(List<ReturnTag> result) {
                // A null or empty result adds nothing. The dialog still opens, but with no tag to
                // choose, so returnOrder will refuse to send.
                if (result != null && result.size() > 0) {
                    for (ReturnTag tag : result) {
                        returnTags.add(tag.getTagValue());
                    }
                }
                for (String tagValue : returnTags) {
                    addReturnTagButton(tagValue);
                }
                returnDialog.show();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.showToast(context, msg);
            }
        });
    }


    /**
     * Packages the order code, total price and customer phone into one PayForAnother object and
     * passes it as the single extra to the payment screen. Nothing is reloaded when that screen
     * closes.
     */
    private void payForAnother() {
        if (workDetail == null) {
            ToastUtil.showToast(context, "数据刷新中...");
            return;
        }
        PayForAnother payForAnother = new PayForAnother();
        Intent intent = new Intent(context, PayForAnotherActivity.class);
        payForAnother.setOrderNum(workDetail.getOrderCode());
        payForAnother.setNeedPay(workDetail.getTotalPrice());
        payForAnother.setCustomerPhone(workDetail.getConnectPhone());
        intent.putExtra("payForAnother", payForAnother);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled edit screen leaves the displayed order untouched,
        // while a saved floor fee or time change reloads it from the server.
        switch (resultCode){
            case RESULT_OK:
                if(requestCode==editFloorRequestCode){
                    loadWorkDetail();
                }
                if(requestCode==changeTimeRequestCode){
                    loadWorkDetail();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_appointment_time:
                if (workDetail == null) {
                    ToastUtil.showToast(context, "数据刷新中...");
                    break;
                }
                // Appointment changes are refused for operate statuses 30, 40 and 35. Any other
                // status moves on to the server-clock check in changeAppointmentTime.
                int operateOrderStatus = workDetail.getOperateOrderStatus();
                if(30==operateOrderStatus||40==operateOrderStatus||35==operateOrderStatus){
                    ToastUtil.showToast(context, "只有完工前才允许修改");
                }else{
                    changeAppointmentTime();
                }
                break;
            case R.id.btn_pay:
                payForAnother();
                break;
            case R.id.rl_address:
                changeFloorFee();
                break;
            case R.id.btn_return:
                showReturnDialog();
                break;
            default:
                break;
        }
    }

    /**
     * apiService and context must be set before initViews and loadWorkDetail, because both use
     * them. The first detail request starts as soon as the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        apiService = getService(ApiService.class);
        context = this;
        initViews();
        loadWorkDetail();
    }
}
