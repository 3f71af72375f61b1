/*
 * Shows one moving work order to a logged-in worker and drives the order's status actions.
 * onCreate reads the workId and orderStatus extras, then loadOrderDetail fetches the order and
 * stores it in orderDetail, orderStatus and productCode before it redraws the fields, title and
 * bar. Almost every click handler reads those three fields, so most actions do nothing until the
 * first load succeeds. The bottom buttons are routed by orderStatus to contact, return, accept,
 * navigate, sign-in or finish flows; each flow posts to the server and then reloads the detail and
 * sends a local refresh broadcast. Edits of time, goods and fees open child screens, and an OK
 * result from any of them triggers the same reload, while the insurance entry first asks for
 * storage permission.
 */
package com.zaldevex.movehelper.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.Space;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.BasicResponseCallback;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.CurrentTime;
import com.zaldevex.movehelper.model.MvOrderDetail;
import com.zaldevex.movehelper.model.NavigateCoordinateModel;
import com.zaldevex.movehelper.model.OperateStatus;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.webview.JsBridgeWebActivity;
import com.zaldevex.movehelper.widget.ContactCustDialog;
import com.zaldevex.movehelper.widget.NavigateDialog;
import com.zaldevex.movehelper.widget.QrCodeDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registered as a View.OnClickListener so one onClick method handles the detail screen's action
 * views. onClickView handles only the back arrow.
 */
public class MovingDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until loadOrderDetail succeeds. onClick, the fee editors and the phone long-press check
     * it first, while showOrderDetail, the dialogs and openInsurance are only reached after such a
     * check or after a load.
     */
    MvOrderDetail orderDetail;
    /**
     * Every view below is injected by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.movingDetail_tv_title)
    TextView mMovingDetailTvTitle;
    @BindView(R.id.movingDetail_tv_turnbackOrder)
    TextView mMovingDetailTvTurnbackOrder;

    @BindView(R.id.movingDetail_rl_contract)
    RelativeLayout mMovingDetailRlContract;

    @BindView(R.id.movingDetail_ll_time)
    LinearLayout mMovingDetailLlTime;

    @BindView(R.id.movingDetail_orderStatus)
    TextView mMovingDetailOrderStatus;
    @BindView(R.id.movingDetail_tv_orderStatus)
    TextView mMovingDetailTvOrderStatus;
    @BindView(R.id.movingDetail_distance)
    TextView mMovingDetailDistance;
    @BindView(R.id.movingDetail_tv_distance)
    TextView mMovingDetailTvDistance;
    @BindView(R.id.movingDetail_tv_movingTimes)
    TextView mMovingDetailTvMovingTimes;
    @BindView(R.id.movingDetail_payStatus)
    TextView mMovingDetailPayStatus;
    @BindView(R.id.movingDetail_tv_payStatus)
    TextView mMovingDetailTvPayStatus;
    @BindView(R.id.movingDetail_tv_orderNum)
    TextView mMovingDetailTvOrderNum;
    @BindView(R.id.movingDetail_tv_visitTime)
    TextView mMovingDetailTvVisitTime;
    @BindView(R.id.movingDetail_startAddress)
    TextView mMovingDetailStartAddress;
    @BindView(R.id.movingDetail_tv_startAddress)
    TextView mMovingDetailTvStartAddress;
    @BindView(R.id.movingDetail_tv_startTag)
    TextView mMovingDetailTvStartTag;
    @BindView(R.id.movingDetail_endAddress)
    TextView mMovingDetailEndAddress;
    @BindView(R.id.movingDetail_tv_endAddress)
    TextView mMovingDetailTvEndAddress;
    @BindView(R.id.movingDetail_tv_endTag)
    TextView mMovingDetailTvEndTag;
    @BindView(R.id.movingDetail_ll_top)
    LinearLayout mMovingDetailLlTop;
    @BindView(R.id.movingDetail_ll_address)
    LinearLayout mMovingDetailLlAddress;
    @BindView(R.id.movingDetail_transactMoney)
    TextView mMovingDetailTransactMoney;
    @BindView(R.id.movingDetail_tv_transactMoney)
    TextView mMovingDetailTvTransactMoney;
    @BindView(R.id.movingDetail_privilege)
    TextView mMovingDetailPrivilege;
    @BindView(R.id.movingDetail_tv_privilege)
    TextView mMovingDetailTvPrivilege;
    @BindView(R.id.movingDetail_tv_distanceFare)
    TextView mMovingDetailTvDistanceFare;
    @BindView(R.id.movingDetail_tv_floorFare)
    TextView mMovingDetailTvFloorFare;
    @BindView(R.id.movingDetail_tv_otherFare)
    TextView mMovingDetailTvOtherFare;
    @BindView(R.id.movingDetail_actualMoney)
    TextView mMovingDetailActualMoney;
    @BindView(R.id.movingDetail_tv_actualMoney)
    TextView mMovingDetailTvActualMoney;
    @BindView(R.id.movingDetail_payType)
    TextView mMovingDetailPayType;
    @BindView(R.id.movingDetail_tv_payType)
    TextView mMovingDetailTvPayType;
    @BindView(R.id.movingDetail_tv_contact)
    TextView mMovingDetailTvContact;
    @BindView(R.id.movingDetail_dataSource)
    TextView mMovingDetailDataSource;
    @BindView(R.id.movingDetail_tv_dataSource)
    TextView mMovingDetailTvDataSource;
    @BindView(R.id.movingDetail_tv_remark)
    TextView mMovingDetailTvRemark;
    /**
     * The texts of the three bottom buttons are set per status by updateButtons. Their clicks go
     * through onClick to onBottomButtonClick, which picks the action from orderStatus and the
     * button id.
     */
    @BindView(R.id.movingDetail_bottomButton_1)
    TextView mMovingDetailBottomButton1;
    @BindView(R.id.movingDetail_bottomButton_2)
    TextView mMovingDetailBottomButton2;
    @BindView(R.id.movingDetail_bottomButton_3)
    TextView mMovingDetailBottomButton3;
    /**
     * The van fare block is shown only for the third product code in setTitleByProduct and is
     * hidden for the first two.
     */
    @BindView(R.id.movingDetail_ll_vanFareInfo)
    LinearLayout mMovingDetailLlVanFareInfo;
    @BindView(R.id.movingDetail_rl_movingTimes)
    RelativeLayout mMovingDetailRlMovingTimes;

    @BindView(R.id.movingDetail_rl_nightServerFare)
    RelativeLayout mMovingDetailRlNightServerFare;
    @BindView(R.id.movingDetail_tv_nightServerFare)
    TextView mMovingDetailTvNightServerFare;
    @BindView(R.id.movingDetail_rl_goodsFare)
    RelativeLayout mMovingDetailRlGoodsFare;
    @BindView(R.id.movingDetail_goodsFare)
    TextView mMovingDetailGoodsFare;
    @BindView(R.id.movingDetail_tv_goodsFare)
    TextView mMovingDetailTvGoodsFare;
    @BindView(R.id.movingDetail_viewVanFareInfo)
    View mMovingDetailViewVanFareInfo;
    @BindView(R.id.movingDetail_rl_FlatFare)
    RelativeLayout mMovingDetailRlFlatFare;
    @BindView(R.id.movingDetail_FlatFare)
    TextView mMovingDetailFlatFare;
    @BindView(R.id.movingDetail_tv_tv_FlatFare)
    TextView mMovingDetailTvFlatFare;
    @BindView(R.id.movingDetail_rl_SmallMoveOtherFare)
    RelativeLayout mMovingDetailRlSmallMoveOtherFare;
    @BindView(R.id.movingDetail_tv_smallMoveOtherFare)
    TextView mMovingDetailTvSmallMoveOtherFare;
    @BindView(R.id.movingDetail_visitTime)
    TextView mMovingDetailVisitTime;
    @BindView(R.id.movingDetail_iv_visitTime)
    ImageView mMovingDetailIvVisitTime;
    @BindView(R.id.movingDetail_rl_vanOtherInfo)
    RelativeLayout mMovingDetailRlVanOtherInfo;
    @BindView(R.id.movingDetail_otherFare)
    TextView mMovingDetailOtherFare;
    /**
     * Hidden for statuses 35 and 40 by both updateButtons and updateOperateBar; shown again by
     * updateOperateBar for any other status.
     */
    @BindView(R.id.movingDetail_ll_operate_bar)
    LinearLayout mMovingDetailLlOperateBar;
    @BindView(R.id.movingDetail_insure)
    LinearLayout mMovingDetailInsure;
    /**
     * Hidden together with the operate bar at statuses 35 and 40.
     */
    @BindView(R.id.movingDetail_viewBottomView)
    Space mMovingDetailViewBottomView;
    /**
     * Passed to the flat handling fee screen and replaced by the "handDistance" extra of a
     * successful edit result that carries one.
     */
    private String handDistance = "0";

    /**
     * The order code from the "workId" extra. It is sent as orderCode in every order request and
     * passed on to the goods and return screens.
     */
    private String workId;
    /**
     * Copied from the user session in onCreate and sent as uid and uName in the order requests.
     */
    private String userName, userId;
    /**
     * Starts from the "orderStatus" extra, with -1 when the extra is absent, so the buttons can be
     * labelled before the detail arrives. Each successful load replaces it. The code branches on
     * 15, 20, 25, 30, 35 and 40.
     */
    int orderStatus = -1;
    /**
     * Null until the first load. setTitleByProduct, openInsurance and several click branches
     * compare it with fixed code strings.
     */
    String productCode;

    /**
     * Used only to mark a tapped notification as read. It is created after the login check, which
     * is before initListeners needs it.
     */
    private MessagePushDao presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movingdetail);
        ButterKnife.bind(this);
        // Both extras are read before the login check, so the status is known even if the screen
        // stops early.
        workId = getIntent().getStringExtra("workId");
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        // productCode is still null here, so this first call always takes the final branch and
        // sets the generic title. The call made after loading selects the product-specific layout.
        setTitleByProduct();
        ApplicationMH.UserSession userSession = ApplicationMH.getInstance();
        // If there is no user info or the user is not logged in, the method returns before
        // presenter, listeners and the load are set up. orderDetail then stays null, so onClick
        // only shows the data-error toast.
        if (null == userSession.userInfo || !userSession.loggedIn) {
            ToastUtil.showToast(context, "数据错误，请退出重试");
            return;
        }
        userId = userSession.uid;
        userName = userSession.userName;
        // Must be created before initListeners, which calls presenter.updateUnRead.
        presenter = new MessagePushDao(getApplicationContext());
        initListeners();
        loadOrderDetail();
    }

    /**
     * Sets the title and toggles fare rows by productCode. The first two codes share one layout:
     * van fare block, move-times row and night-fee row hidden, small-move other fee shown. The
     * third code shows the van rows and hides the small-move fee row and the visit-time icon. The
     * fourth code only hides the insurance entry and keeps the current title. Any other value,
     * null included, sets the generic title and leaves every visibility as it was.
     */
    final void setTitleByProduct() {
        if ("8a908eb161d66afc0161fa59fd210009".equals(productCode)) {
            mMovingDetailTvTitle.setText("自如小搬");
            mMovingDetailLlVanFareInfo.setVisibility(View.GONE);
            mMovingDetailViewVanFareInfo.setVisibility(View.GONE);
            mMovingDetailRlMovingTimes.setVisibility(View.GONE);
            mMovingDetailRlNightServerFare.setVisibility(View.GONE);
            mMovingDetailRlSmallMoveOtherFare.setVisibility(View.VISIBLE);
        } else if ("2c9085f248ba3f3a0148bb156f6e0004".equals(productCode)) {
            mMovingDetailTvTitle.setText("自如中搬");
            mMovingDetailLlVanFareInfo.setVisibility(View.GONE);
            mMovingDetailViewVanFareInfo.setVisibility(View.GONE);
            mMovingDetailRlMovingTimes.setVisibility(View.GONE);
            mMovingDetailRlNightServerFare.setVisibility(View.GONE);
            mMovingDetailRlSmallMoveOtherFare.setVisibility(View.VISIBLE);
        } else if ("8a90a5f8593e65b501593e65b5200000".equals(productCode)) {
            mMovingDetailTvTitle.setText("自如大搬");
            mMovingDetailLlVanFareInfo.setVisibility(View.VISIBLE);
            mMovingDetailViewVanFareInfo.setVisibility(View.VISIBLE);
            mMovingDetailRlMovingTimes.setVisibility(View.VISIBLE);
            mMovingDetailRlNightServerFare.setVisibility(View.VISIBLE);
            mMovingDetailRlSmallMoveOtherFare.setVisibility(View.GONE);
            mMovingDetailIvVisitTime.setVisibility(View.GONE);
        } else if ("8a90a59e671239330167123933160000".equals(productCode)) {
            mMovingDetailInsure.setVisibility(View.GONE);
        } else {
            mMovingDetailTvTitle.setText("自如搬家");
        }
    }

    /**
     * Labels the buttons and the bar from the status taken from the intent, marks a tapped push
     * message as read, and installs two long-press copy handlers.
     */
    private void initListeners() {
        updateButtons();
        updateOperateBar();
        String isNotification = getIntent().getStringExtra("isNotification");
        String timeStamp = getIntent().getStringExtra("timeStamp");
        // Only the exact value "isClick" calls updateUnRead with this timeStamp and 1. An empty or
        // absent extra skips it.
        if (!TextUtils.isEmpty(isNotification)) {
            if ("isClick".equals(isNotification)) {
                presenter.updateUnRead(timeStamp, 1);
            }
        }
        // Copies whatever the order number view shows at that moment, which is empty until the
        // detail loads.
        mMovingDetailTvOrderNum.setOnLongClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("订单编号", mMovingDetailTvOrderNum.getText());
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast(context, "订单编号已复制");
            return true;
        });
        mMovingDetailTvContact.setOnLongClickListener(v -> {
            // Reads the phone from orderDetail, not from the view, so the contact name is never
            // copied. With no detail or an empty phone nothing is copied, but returning true still
            // consumes the long press.
            String phoneStr = orderDetail == null ? null : orderDetail.getConnectPhone();
            if (!TextUtils.isEmpty(phoneStr)) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("手机号", phoneStr);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(context, "手机号已复制");
            }
            return true;
        });
    }

    @Override
    @OnClick
    @Instrumented
    public void onClick(View view) {
        // The click is reported to VdsAgent before any guard, so even refused clicks are reported.
        VdsAgent.onClick(this, view);
        // Every action below needs the loaded order, so no click does anything before the first
        // successful load.
        if (orderDetail == null) {
            ToastUtil.showToast(this, "数据异常，请稍候再试");
            return;
        }
        switch (view.getId()) {
            // All three bottom buttons share one route; the action depends on both orderStatus and
            // which button was pressed.
            case R.id.movingDetail_bottomButton_1:
            case R.id.movingDetail_bottomButton_2:
            case R.id.movingDetail_bottomButton_3:
                onBottomButtonClick(view);
                break;
            case R.id.movingDetail_insure:
                // Statuses up to 20 are refused with a toast asking to sign in first. For example,
                // status 20 is blocked, while status 25 goes on to the permission check.
                if (orderStatus <= 20) {
                    ToastUtil.showToast(context, "签到后才能操作");
                    return;
                }
                checkStoragePermission();
                return;
            case R.id.movingDetail_ll_address:
                editFloorFee();
                return;
            case R.id.movingDetail_ll_time:
                // Time editing applies only to two product codes. The first is compared against
                // orderDetail and the second against the cached productCode. For any other product
                // the case breaks and the click does nothing.
                if (orderDetail != null && ("2c9085f248ba3f3a0148bb156f6e0004".equals(orderDetail.getProductCode())
                        || "8a908eb161d66afc0161fa59fd210009".equals(productCode))) {
                    // Statuses 30, 35 and 40 are refused with a toast saying edits are allowed
                    // only before completion. Any other status, for example 25, opens the time
                    // flow.
                    if (30 != orderDetail.getOrderStatus() && 40 != orderDetail.getOrderStatus() && 35 != orderDetail.getOrderStatus()) {
                        changeTime();
                        return;
                    }
                    ToastUtil.showToast(context, "只有完工前才允许修改");
                    return;
                }
                break;
            case R.id.movingDetail_rl_FlatFare:
                editFlatHandlingFee();
                return;
            case R.id.movingDetail_rl_contract:
            case R.id.movingDetail_tv_contact:
                showContactDialog();
                return;
            case R.id.movingDetail_rl_goodsFare:
                goToGoodsActivity();
                return;
            case R.id.movingDetail_rl_vanOtherInfo:
                editRevisedPrice();
                return;
            case R.id.movingDetail_tv_turnbackOrder:
                // Products other than the two codes use the confirm dialog and turnBackOrder. The
                // two codes instead open TurnBackOrderActivity with workId as "orderId".
                if (!"2c9085f248ba3f3a0148bb156f6e0004".equals(productCode) && !"8a908eb161d66afc0161fa59fd210009".equals(productCode)) {
                    showTurnBackDialog();
                    return;
                }
                Intent intent = new Intent(this, TurnBackOrderActivity.class);
                intent.putExtra("orderId", workId);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Handles only the back arrow, which finishes the screen whether or not the order has loaded.
     */
    @OnClick
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Posts the common params plus orderCode and uid. On success it stores the order and copies
     * its status and product code before redrawing, because showOrderDetail, setTitleByProduct and
     * updateOperateBar all read those fields rather than the result.
     */
    final void loadOrderDetail() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode" /* 订单号*/, workId);
        params.put("uid", userId);
        RequestBody body = RetrofitClient.buildRequestBody(params);
        showLoading();
        RetrofitClient.createRxService(com.zaldevex.movehelper.net.ApiService.class).getOrderDetail(body)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingObserver<MvOrderDetail>() {
                    @Override
                    public void onNext(MvOrderDetail result) {
                        orderDetail = result;
                        // Both cached values are replaced on every load, so later clicks act on
                        // the state this load returned and not on the intent extra.
                        orderStatus = orderDetail.getOrderStatus();
                        productCode = orderDetail.getProductCode();
                        showOrderDetail();
                        setTitleByProduct();
                        updateOperateBar();
                    }
                });
    }

    /**
     * Fills every text field from orderDetail and relabels the buttons from orderStatus. It must
     * run only after a load has set orderDetail, since every line dereferences it.
     */
    final void showOrderDetail() {
        updateButtons();
        // This pattern keeps at least one integer digit and exactly two decimals. Each amount is
        // divided by 100 before formatting, so 12345 becomes "123.45元" and 5 becomes "0.05元".
        DecimalFormat df = new DecimalFormat("######0.00");
        mMovingDetailTvDistance.setText(orderDetail.getTotalDistance() + "公里");
        mMovingDetailTvMovingTimes.setText(orderDetail.getMoveTimes() + "趟");
        // isPay values 0, 1 and 2 map to unpaid, partly paid and paid. Any other value leaves the
        // previous text in place.
        if (orderDetail.getIsPay() == 0) {
            mMovingDetailTvPayStatus.setText("未付款");
        } else if (orderDetail.getIsPay() == 1) {
            mMovingDetailTvPayStatus.setText("部分付款");
        } else if (orderDetail.getIsPay() == 2) {
            mMovingDetailTvPayStatus.setText("已付款");
        }
        mMovingDetailTvTransactMoney.setText(df.format(orderDetail.getAllAmount() / 100.00) + "元");
        mMovingDetailTvActualMoney.setText(df.format(orderDetail.getActualAllAmount() / 100.00) + "元");
        mMovingDetailTvPrivilege.setText(df.format(orderDetail.getCoupoAmount() / 100.00) + "元");
        mMovingDetailTvDistanceFare.setText(df.format(orderDetail.getAllDistancePrice() / 100.00) + "元");
        // The small-move other fee row and the other-fare row both show modifyAmount.
        mMovingDetailTvSmallMoveOtherFare.setText(df.format(orderDetail.getModifyAmount() / 100.00) + "元");
        mMovingDetailTvFloorFare.setText(df.format(orderDetail.getMoveFloorsAmount() / 100.00) + "元");
        mMovingDetailTvOtherFare.setText(df.format(orderDetail.getModifyAmount() / 100.00) + "元");
        mMovingDetailTvFlatFare.setText(df.format(orderDetail.getPlaneDistanceAmount() / 100.00) + "元");
        mMovingDetailTvNightServerFare.setText(df.format(orderDetail.getNightServiceAmount() / 100.00) + "元");
        mMovingDetailTvGoodsFare.setText(df.format(orderDetail.getGoodsAmount() / 100.00) + "元");
        mMovingDetailTvOrderStatus.setText(OperateStatus.getStatus(orderStatus));
        // At statuses 40 and 35 the contact line is hidden.
        if (orderStatus == 40 || orderStatus == 35) {
            mMovingDetailTvContact.setVisibility(View.GONE);
        }
        mMovingDetailTvOrderNum.setText(orderDetail.getLogicCode());
        // Formats the planned start time as month and day, the weekday in parentheses, then
        // 24-hour time.
        String formatWithPattern = DateUtil.formatWithPattern(orderDetail.getPlanStartTime(), "MM月dd日 (E) HH:mm");
        mMovingDetailTvVisitTime.setText(formatWithPattern);
        mMovingDetailTvStartAddress.setText(SystemUtil.concat(orderDetail.getOrderStartAddress(), orderDetail.getOrderStartDoorplate()));
        mMovingDetailTvEndAddress.setText(SystemUtil.concat(orderDetail.getOrderEndAddress(), orderDetail.getOrderEndDoorplate()));
        mMovingDetailTvPayType.setText(orderDetail.getPayType());
        mMovingDetailTvDataSource.setText(orderDetail.getDataSource());
        StringBuilder sb = new StringBuilder();
        // Builds the destination tag. moveInElevator 0 adds "无电梯 " (no elevator) and a nonzero
        // floor count adds, for example, "6层", which gives "无电梯 6层". With an elevator and 0 floors
        // the builder stays empty, so the tag is hidden.
        int isEndOnHomeElevator = orderDetail.getMoveInElevator();
        int endHomeFloors = orderDetail.getMoveInFloors();
        if (isEndOnHomeElevator == 0) {
            sb.append("无电梯 ");
        }
        if (endHomeFloors != 0) {
            sb.append(endHomeFloors);
            sb.append("层");
        }
        if (sb.length() > 0) {
            mMovingDetailTvEndTag.setText(sb.toString());
            mMovingDetailTvEndTag.setVisibility(View.VISIBLE);
        } else {
            mMovingDetailTvEndTag.setVisibility(View.GONE);
        }
        // The builder is reused for every section, so it is cleared before each one.
        sb.delete(0, sb.length());

        // Builds the origin tag with the same rules, using the move-out values.
        int isStartOnHomeElevator = orderDetail.getMoveOutElevator();
        int startHomeFloors = orderDetail.getMoveOutFloors();
        if (isStartOnHomeElevator == 0) {
            sb.append("无电梯 ");
        }
        if (startHomeFloors != 0) {
            sb.append(startHomeFloors);
            sb.append("层");
        }
        if (sb.length() > 0) {
            mMovingDetailTvStartTag.setText(sb.toString());
            mMovingDetailTvStartTag.setVisibility(View.VISIBLE);
        } else {
            mMovingDetailTvStartTag.setVisibility(View.GONE);
        }
        sb.delete(0, sb.length());

        // Joins name and phone with one space, and either one may be missing. Html.fromHtml parses
        // the result as HTML, so markup characters in them are interpreted rather than shown as
        // typed.
        String name = orderDetail.getConnectName();
        String phone = orderDetail.getConnectPhone();
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(phone);
        }
        mMovingDetailTvContact.setText(Html.fromHtml(sb.toString()));

        // The special need comes first and the user message follows with no separator. If both are
        // empty the remark shows "无" (none).
        String message = orderDetail.getUserMessage();
        String request = orderDetail.getSpecialNeed();
        sb.delete(0, sb.length());
        if (!TextUtils.isEmpty(request)) {
            sb.append(request);
        }
        if (!TextUtils.isEmpty(message)) {
            sb.append(message);
        }
        if (sb.length() == 0) {
            sb.append("无");
        }
        mMovingDetailTvRemark.setText(sb.toString());
    }

    /**
     * Relabels the three bottom buttons for statuses 15, 20 and 25, and shows the return link only
     * at 20. At 30 it leaves a single waiting label. At 35 and 40 it hides the bar, the bottom
     * space and the address row, and hiding the address row also removes the floor-fee entry. Any
     * other status, including -1, keeps the layout's own labels.
     */
    private void updateButtons() {
        mMovingDetailTvTurnbackOrder.setVisibility(View.GONE);
        switch (orderStatus) {
            case 15://等待接单
                mMovingDetailBottomButton1.setText("联系客户");
                mMovingDetailBottomButton2.setText("无法接单");
                mMovingDetailBottomButton3.setText("确认接单");
                break;
            case 20://已接单
                mMovingDetailBottomButton1.setText("联系客户");
                mMovingDetailBottomButton2.setText("路线导航");
                mMovingDetailBottomButton3.setText("上门签到");
                mMovingDetailTvTurnbackOrder.setVisibility(View.VISIBLE);
                break;
            case 25://已签到
                mMovingDetailBottomButton1.setText("联系客户");
                mMovingDetailBottomButton2.setText("路线导航");
                mMovingDetailBottomButton3.setText("反馈完工");
                break;
            case 30://等待客户验收支付
                mMovingDetailBottomButton1.setText("等待客户验收支付");
                mMovingDetailBottomButton2.setVisibility(View.GONE);
                mMovingDetailBottomButton3.setVisibility(View.GONE);
                break;
            case 35:
            case 40:
                mMovingDetailViewBottomView.setVisibility(View.GONE);
                mMovingDetailLlOperateBar.setVisibility(View.GONE);
                mMovingDetailLlAddress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Routes a bottom-button click by orderStatus. At 30 only button 1 reacts. Any status without
     * a case, such as 35, 40 or -1, does nothing.
     */
    private void onBottomButtonClick(View v) {
        switch (orderStatus) {
            case 15://等待接单
                onAcceptStatusClick(v);
                break;
            case 20://已接单
                onSignInStatusClick(v);
                break;
            case 25://已签到
                onFeedbackStatusClick(v);
                break;
            case 30://等待客户验收支付
                onWaitingPaymentButtonClick(v);
                break;
        }
    }

    /**
     * While the order waits for the customer to accept and pay, button 1 shows the QR code dialog
     * and the others do nothing.
     */
    private void onWaitingPaymentButtonClick(View v) {
        switch (v.getId()) {
            case R.id.movingDetail_bottomButton_1:
                QrCodeDialog.display(context);
                break;
        }
    }

    /**
     * At status 25 the buttons are contact, navigation and the finish confirmation.
     */
    private void onFeedbackStatusClick(View v) {
        switch (v.getId()) {
            case R.id.movingDetail_bottomButton_1://联系客户
                showContactDialog();
                break;
            case R.id.movingDetail_bottomButton_2://路线导航
                showNavigateDialog();
                break;
            case R.id.movingDetail_bottomButton_3://反馈完工
                showFinishDialog();
                break;
        }
    }

    /**
     * At status 20 the buttons are contact, navigation and sign-in. Sign-in first fetches the
     * server time for the dialog title.
     */
    private void onSignInStatusClick(View v) {
        switch (v.getId()) {
            case R.id.movingDetail_bottomButton_1:
                showContactDialog();
                break;
            case R.id.movingDetail_bottomButton_2:
                showNavigateDialog();
                break;
            case R.id.movingDetail_bottomButton_3:
                showSignInDialog();
                break;
        }
    }

    /**
     * At status 15 the buttons are contact, declining through the return dialog, and accepting
     * after confirmation.
     */
    private void onAcceptStatusClick(View v) {
        switch (v.getId()) {
            case R.id.movingDetail_bottomButton_1:
                showContactDialog();
                break;
            case R.id.movingDetail_bottomButton_2:
                showTurnBackDialog();
                break;
            case R.id.movingDetail_bottomButton_3:
                showConfirmAcceptDialog();
                break;
        }
    }

    /**
     * Builds a one-off Retrofit client on readBaseUrl with a Gson converter and calls getClock.
     * Only after that call succeeds does it open MvChangeTimeActivity with the logic code, user
     * name, product code and planned start and end times, using request code 101. On error it
     * shows a try-later toast and opens nothing.
     */
    private void changeTime() {
        new Retrofit.Builder().baseUrl(AppConstants.readBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class)
                .getClock().enqueue(new BasicResponseCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                long systemLongTime = orderDetail.getPlanStartTime();
                long endTime = orderDetail.getPlanEndTime();
                Intent intent = new Intent(context, MvChangeTimeActivity.class);
                intent.putExtra("orderId", orderDetail.getLogicCode());
                intent.putExtra("uName", userName);
                intent.putExtra("productCode", productCode);
                intent.putExtra("moveStartTime", systemLongTime);
                intent.putExtra("moveEndTime", endTime);
                startActivityForResult(intent, 101);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtil.showToast(MovingDetailActivity.this.context, "请稍后再试");
            }
        });
    }

    /**
     * Opens the goods screen with the status, user name and order code under request code 102.
     * Unlike the fee editors it applies no status check here and passes orderStatus along.
     */
    private void goToGoodsActivity() {
        Intent intent = new Intent(this, MovingGoodsActivity.class);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("uName", userName);
        intent.putExtra("orderCode", workId);
        startActivityForResult(intent, 102);
    }

    /**
     * Allowed only at status 25; the toast describes this as after sign-in and before completion.
     * It opens the flat fee screen with the stored handDistance under request code 103.
     */
    private void editFlatHandlingFee() {
        if (orderDetail == null) {
            ToastUtil.showToast(context, "数据刷新中...");
            return;
        }
        if (orderStatus != 25) {
            ToastUtil.showToast(context, "只有签到后完工前才允许修改");
            return;
        }
        Intent intent = new Intent(context, MvFlatHandlingFeeActivity.class);
        intent.putExtra("orderId", orderDetail.getLogicCode());
        intent.putExtra("uName", userName);
        intent.putExtra("handDistance", handDistance);
        startActivityForResult(intent, 103);
    }

    /**
     * Follows the same status-25 rule and sends both full addresses. Floor counts are sent only
     * for a side without an elevator. For example, moveOutElevator 0 with 5 floors sends
     * moveOutElevator=0 and moveOutFloors=5, while any nonzero elevator value is sent as 1 with no
     * floor extra. Uses request code 104.
     */
    private void editFloorFee() {
        if (orderDetail == null) {
            ToastUtil.showToast(context, "数据刷新中...");
            return;
        }
        if (orderStatus != 25) {
            ToastUtil.showToast(context, "只有签到后完工前才允许修改");
            return;
        }
        Intent intent = new Intent(context, MvChangeFloorFeeActivity.class);
        intent.putExtra("startAddress", SystemUtil.concat(orderDetail.getOrderStartAddress(), orderDetail.getOrderStartDoorplate()));
        intent.putExtra("endAddress", SystemUtil.concat(orderDetail.getOrderEndAddress(), orderDetail.getOrderEndDoorplate()));
        intent.putExtra("orderId", orderDetail.getLogicCode());
        intent.putExtra("uName", userName);
        if (orderDetail.getMoveOutElevator() == 0) {
            intent.putExtra("moveOutElevator", 0);
            intent.putExtra("moveOutFloors", orderDetail.getMoveOutFloors());
        } else {
            intent.putExtra("moveOutElevator", 1);
        }
        if (orderDetail.getMoveInElevator() == 0) {
            intent.putExtra("moveInElevator", 0);
            intent.putExtra("moveInFloors", orderDetail.getMoveInFloors());
        } else {
            intent.putExtra("moveInElevator", 1);
        }
        startActivityForResult(intent, 104);
    }

    /**
     * Follows the same status-25 rule. Both prices are passed as strings of the raw stored values,
     * without dividing by 100, so 1500 is sent as "1500" and not as "15.00". Uses request code
     * 105.
     */
    private void editRevisedPrice() {
        if (orderDetail == null) {
            ToastUtil.showToast(context, "数据刷新中...");
            return;
        }
        if (orderStatus != 25) {
            ToastUtil.showToast(context, "只有签到后完工前才允许修改");
            return;
        }
        Intent intent = new Intent(context, MvRevisedPriceActivity.class);
        intent.putExtra("orderId", orderDetail.getLogicCode());
        intent.putExtra("uName", userName);
        intent.putExtra("otherprice", orderDetail.getModifyAmount() + "");
        intent.putExtra("shouldprice", orderDetail.getActualAllAmount() + "");
        startActivityForResult(intent, 105);
    }

    /**
     * Reloads after a successful child edit and retries the permission check after a return from
     * the settings screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with one of the five editor codes reloads the detail and broadcasts. A
        // cancelled editor changes nothing.
        if (resultCode == RESULT_OK) {
            if ((requestCode == 101) || (requestCode == 102) || (requestCode == 103) || (requestCode == 104) || (requestCode == 105)) {
                if (data != null && data.hasExtra("handDistance")) {
                    // Only the flat handling fee screen returns this extra; other results keep the
                    // previous value.
                    handDistance = data.getStringExtra("handDistance");
                }
                loadOrderDetail();
                sendRefreshBroadcast();
            }
        }
        // Code 100 comes from the settings page opened by showPermissionDeniedDialog. It is
        // handled regardless of resultCode, so coming back re-requests the permission and then
        // opens insurance if granted, or repeats the denial toast and dialog.
        if (requestCode == 100) {
            checkStoragePermission();
        }
    }

    /**
     * Shows a confirmation dialog that cannot be cancelled; only the positive button runs
     * acceptOrder.
     */
    private void showConfirmAcceptDialog() {

        AlertDialog dialog = AlertDialogHelper
                .createWithTitle(this, "确认接单", "确认接单前，请仔细确认订单信息，以及自己的时间安排。若接单后因您的原因导致订单退回，将会影响您的评价。")
                .setOnConfirmListener(this::acceptOrder)
                .setNegativeText("点错了")
                .setPositiveText("确认接单")
                .setCancelable(false)
                .create();
        if (dialog instanceof AlertDialog) {
            VdsAgent.showDialog((AlertDialog) dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Posts orderCode, uid and uName to confirmOrder. On success it reloads the detail, so the
     * status and buttons follow the server, and it sends the refresh broadcast.
     */
    private void acceptOrder() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", workId);
        params.put("uid", userId);
        params.put("uName", userName);
        // Logs the request params as JSON under the tag "showTurnBackOrderDialog".
        LogUtils.log("showTurnBackOrderDialog", String.valueOf(JSON.toJSON(params)));
        RequestBody body = RetrofitClient.buildRequestBody(params);
        RetrofitClient.createRxService(com.zaldevex.movehelper.net.ApiService.class).confirmOrder(body)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        loadOrderDetail();
                        sendRefreshBroadcast();
                    }
                });
    }

    /**
     * Confirmation before returning the order. Its text says the order then goes back to dispatch
     * for further handling.
     */
    private void showTurnBackDialog() {
        AlertDialog dialog = AlertDialogHelper.createWithTitle(this,
                "退回订单",
                "确认操作后，订单将被退回，之后需要调度继续处理。")
                .setNegativeText("点错了")
                .setPositiveText("确认退回")
                .setOnConfirmListener(this::turnBackOrder)
                .setCancelable(false)
                .create();
        if (dialog instanceof AlertDialog) {
            VdsAgent.showDialog((AlertDialog) dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Posts orderCode, uid and uName to returnOrder. On success it does not reload: it shows a
     * toast and broadcasts, then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes
     * activities above an existing MainActivity, and finishes this screen.
     */
    private void turnBackOrder() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", workId);
        params.put("uid", userId);
        params.put("uName", userName);
        RequestBody body = RetrofitClient.buildRequestBody(params);
        showLoading();
        RetrofitClient.createRxService(com.zaldevex.movehelper.net.ApiService.class).returnOrder(body)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        ToastUtil.showToast(context, "工单退回成功");
                        sendRefreshBroadcast();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Passes the origin latitude and longitude, then the destination's, into the NavigateDialog
     * from getInstance. It is shown with the activity's simple class name as the fragment tag.
     */
    private void showNavigateDialog() {
        NavigateDialog dialog = NavigateDialog.getInstance();
        dialog.setCoordinateModel(new NavigateCoordinateModel(
                orderDetail.getStartAddressLat(),
                orderDetail.getStartAddressLon(),
                orderDetail.getEndAddressLat(),
                orderDetail.getEndAddressLon()
        ));
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = getClass().getSimpleName();
        if (dialog instanceof DialogFragment) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, tag);
        } else {
            dialog.show(fragmentManager, tag);
        }
    }

    /**
     * Passes the contact phone and product code to the contact dialog. Every caller is reached
     * through onClick after its null check, so orderDetail is set here.
     */
    private void showContactDialog() {
        ContactCustDialog dialog = ContactCustDialog.getInstance();
        dialog.setContactInfo(orderDetail.getConnectPhone(), orderDetail.getProductCode());
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = getClass().getSimpleName();
        if (dialog instanceof DialogFragment) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, tag);
        } else {
            dialog.show(fragmentManager, tag);
        }
    }

    /**
     * Always hides the contract row, then shows the operate bar unless the status is 35 or 40. It
     * runs once with the status from the extra and again after each load, so the bar's visibility
     * follows the latest status.
     */
    final void updateOperateBar() {
        mMovingDetailRlContract.setVisibility(View.GONE);
        if (orderStatus == 35 || orderStatus == 40) {
            mMovingDetailLlOperateBar.setVisibility(View.GONE);
        } else {
            mMovingDetailLlOperateBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirmation dialog for finishing the work; only the positive button runs
     * requestFinishOrder.
     */
    private void showFinishDialog() {
        AlertDialog dialog = AlertDialogHelper.createWithTitle(
                this,
                "反馈完工",
                "确认已经完工了吗？")
                .setNegativeText("点错了")
                .setPositiveText("确认完工")
                .setCancelable(false)
                .setOnConfirmListener(this::requestFinishOrder)
                .create();
        if (dialog instanceof AlertDialog) {
            VdsAgent.showDialog((AlertDialog) dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Shows loading and calls refreshData, then waits 1.5 seconds on a timer before reading the
     * cached location and calling finishOrder. The timer's disposable is added to getDisposables.
     */
    private void requestFinishOrder() {
        showLoading();
        refreshData();
        ApplicationMH application = (ApplicationMH) getApplication();
        Disposable disposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(l -> {
                            // The cached location may be null; finishOrder then sends the request
                            // without coordinates.
                            finishOrder(application.dataCache.getLocation());
                            hideLoading();
                        }
                );
        getDisposables().add(disposable);

    }

    /**
     * Posts orderCode, uid and uName to signInOrder, adding latitude and longitude only for a
     * non-null location. On success it reloads the detail, broadcasts and shows a sign-in success
     * toast.
     */
    private void signIn(BDLocation location) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", workId);
        params.put("uid", userId);
        params.put("uName", userName);
        if (null != location) {
            params.put("addressLat", location.getLatitude());
            params.put("addressLon", location.getLongitude());
        }
        RequestBody body = RetrofitClient.buildRequestBody(params);
        showLoading();
        RetrofitClient.createRxService(com.zaldevex.movehelper.net.ApiService.class).signInOrder(body)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        loadOrderDetail();
                        sendRefreshBroadcast();
                        ToastUtil.showToast(context, "签到成功");
                    }
                });
    }

    /**
     * Fetches the server time through a Call on the plain ApiService using uid and the common
     * params. It shows that time, formatted HH:mm:ss, as the title of the sign-in dialog, whose
     * confirm button runs delayedSignIn. On error it only hides the loading, so no dialog appears.
     */
    private void showSignInDialog() {
        ApiService apiService = RetrofitClient.createService(ApiService.class);
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid", userId);
        Call<BaseResponse<CurrentTime>> call = apiService.getSystemTime(RetrofitClient.buildRequestBody(params));
        showLoading();
        call.enqueue(new ResponseCallback<CurrentTime>() {
            @Override
            public void onSuccess(CurrentTime result) {
                hideLoading();
                String time = DateUtil.formatWithPattern(result.getServerTime(), "HH:mm:ss");
                AlertDialog dialog = AlertDialogHelper.createWithTitle((Activity) context, time, "上门签到将会记录签到时间和位置，虚假签到将会从严处罚。")
                        .setPositiveText("确认签到")
                        .setNegativeText("点错了")
                        .setOnConfirmListener(MovingDetailActivity.this::delayedSignIn)
                        .create();
                if (dialog instanceof AlertDialog) {
                    VdsAgent.showDialog((AlertDialog) dialog);
                } else {
                    dialog.show();
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
            }
        });


    }

    /**
     * Uses the same 1.5-second delay after refreshData as requestFinishOrder. It then signs in
     * with whatever location dataCache holds at that moment.
     */
    private void delayedSignIn() {
        showLoading();
        refreshData();
        ApplicationMH application = (ApplicationMH) getApplication();
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(
                        l -> {
                            signIn(application.dataCache.getLocation());
                            hideLoading();
                        }
                );
    }

    /**
     * Builds the same params as signIn but posts them to finishOrder, handling success in
     * onSuccess rather than onNext. On success it broadcasts, shows a success toast and reloads
     * the detail.
     */
    private void finishOrder(BDLocation location) {
        showLoading();
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", workId);
        params.put("uid", userId);
        params.put("uName", userName);
        if (null != location) {
            params.put("addressLat", location.getLatitude());
            params.put("addressLon", location.getLongitude());
        }
        RequestBody body = RetrofitClient.buildRequestBody(params);
        RetrofitClient.createRxService(com.zaldevex.movehelper.net.ApiService.class).finishOrder(body)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        sendRefreshBroadcast();
                        ToastUtil.showToast(context, "完成反馈成功");
                        loadOrderDetail();
                    }
                });
    }

    /**
     * Sends a local, in-process broadcast with the detail_control action and no extras. Only
     * receivers registered with LocalBroadcastManager for that action get it.
     */
    final void sendRefreshBroadcast() {
        Intent intent = new Intent("com.zaldevex.movehelper.broadcast.mv.detail_control");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Requests READ_EXTERNAL_STORAGE through RxPermissions. If granted it opens the insurance
     * page; if denied it shows a long toast and then the settings dialog. The subscription is
     * added to getDisposables.
     */
    private void checkStoragePermission() {
        Disposable disposable = new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openInsurance();
                    } else {
                        Toast toast = Toast.makeText(context, "未获得文件读取权限", Toast.LENGTH_LONG);
                        if (toast instanceof Toast) {
                            VdsAgent.showToast((Toast) toast);
                        } else {
                            toast.show();
                        }
                        showPermissionDeniedDialog();
                    }
                });
        getDisposables().add(disposable);
    }

    /**
     * A dialog with only a confirm button that cannot be cancelled. Confirming opens this app's
     * system details settings page under request code 100, which onActivityResult uses to check
     * the permission again.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog dialog = AlertDialogHelper.createWithTitle(
                this,
                "权限申请",
                "没有获取到文件读取的权限，点击去设置" )
                .setOnConfirmListener(() -> {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    startActivityForResult(intent, 100);
                })
                .setCancelable(false)
                .hideCancelButton()
                .create();
        if (dialog instanceof AlertDialog) {
            VdsAgent.showDialog((AlertDialog) dialog);
        } else {
            dialog.show();
        }

    }

    /**
     * Fetches an insurance token using only the common params, then opens the partner insurance
     * page in JsBridgeWebActivity. The URL carries the token, waybillNo taken from userOrderCode,
     * and moveType; the order's userOrderCode also goes in the "orderCode" extra.
     */
    void openInsurance() {
        RequestBody body = RetrofitClient.buildRequestBody(RequestParams.buildCommonParams());
        showLoading();
        RetrofitClient.createRxService(com.zaldevex.movehelper.net.ApiService.class).getInsureToken(body)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingObserver<String>() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideLoading();
                    }

                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        String moveType;
                        // The first, second and third product codes map to SMALL, MIDDLE and
                        // LARGE. Any other code, null included, falls back to SMALL.
                        if ("8a908eb161d66afc0161fa59fd210009".equals(productCode)) {
                            moveType = "SMALL";
                        } else if ("2c9085f248ba3f3a0148bb156f6e0004".equals(productCode)) {
                            moveType = "MIDDLE";
                        } else if ("8a90a5f8593e65b501593e65b5200000".equals(productCode)) {
                            moveType = "LARGE";
                        } else {
                            moveType = "SMALL";
                        }
                        Intent intent = new Intent(context, JsBridgeWebActivity.class);
                        intent.putExtra("orderCode", orderDetail.getUserOrderCode());
                        intent.putExtra("url",
                                AppConstants.partnerHostUrl + "/#/insurance?token=" + result + "&waybillNo=" + orderDetail.getUserOrderCode() + "&moveType=" + moveType);
                        startActivity(intent);
                        hideLoading();
                    }
                });
    }
}
