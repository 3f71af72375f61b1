/*
 * Shows one order from the grab-order pool and lets the signed-in employee claim it. onCreate
 * binds the views, reads the order code from the intent and sets up the long-press copy handlers.
 * Each onResume fetches the order detail; the callback stores it in orderDetail, fills the views,
 * sets the title by product code and shows the operate bar. The grab button asks for confirmation,
 * then posts the claim. On success it broadcasts a list refresh and closes the page; on failure it
 * also closes the page. For an order created less than 30 seconds ago, the button stays grey until
 * a countdown ends.
 */
package com.zaldevex.movehelper.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.Space;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.GrabCountdownTimer;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.MvOrderDetail;
import com.zaldevex.movehelper.model.OperateStatus;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 抢单池订单详情页
 */
public class GrabOrderPoolDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Order code taken from the "workId" intent extra and sent as userOrderCode when loading the
	 * detail.
	 */
	private String workId;

	private MessagePushDao notificationHelper;

	/**
	 * Null until the first detail request succeeds. The click and long-press handlers check it
	 * before use.
	 */
	MvOrderDetail orderDetail;
	/**
	 * Stays -1 until a detail arrives, then holds the server status used for the status label and
	 * for hiding the contact row.
	 */
	int orderStatus = -1;
	/**
	 * Chooses the title and which fare rows updateTitle shows. It is null before the first load,
	 * so the early updateTitle call in onCreate takes the generic branch.
	 */
	String productCode;
	private String employeeCode, employeeName;

	/**
	 * Only the timer from the latest bindOrderDetail call is kept, and onDestroy cancels that one.
	 */
	private GrabCountdownTimer countDownTimer;


	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.mMovingDetailTvTitle)
	TextView mMovingDetailTvTitle;

	@BindView(R.id.movingDetail_bottomButton_1)
	TextView mMovingDetailBottomButton1;
	@BindView(R.id.movingDetail_bottomButton_2)
	TextView mMovingDetailBottomButton2;
	@BindView(R.id.movingDetail_bottomButton_3)
	TextView mMovingDetailBottomButton3;
	@BindView(R.id.movingDetail_tv_distance)
	TextView mMovingDetailTvDistance;
	@BindView(R.id.movingDetail_tv_moving_times)
	TextView mMovingDetailTvMovingTimes;

	@BindView(R.id.rl_moving_detail_moving_times)
	RelativeLayout mMovingDetailRlMovingTimes;
	@BindView(R.id.rl_moving_detail_night_server_fare)
	RelativeLayout mMovingDetailRlNightServerFare;
	@BindView(R.id.movingDetail_tv_night_server_fare)
	TextView mMovingDetailTvNightServerFare;

	@BindView(R.id.ll_moving_detail_vanFareInfo)
	LinearLayout mMovingDetailLlVanFareInfo;

	@BindView(R.id.rl_moving_detail_small_move_otherFare)
	RelativeLayout mMovingDetailRlSmallMoveOtherFare;

	@BindView(R.id.rl_moving_detail_goodsFare)
	RelativeLayout mMovingDetailRlGoodsFare;

	@BindView(R.id.iv_moving_detail_visit_time)
	ImageView mMovingDetailIvVisitTime;

	@BindView(R.id.movingDetail_tv_pay_status)
	TextView mMovingDetailTvPayStatus;

	@BindView(R.id.movingDetail_tv_transact_money)
	TextView mMovingDetailTvTransactMoney;
	@BindView(R.id.movingDetail_tv_actual_money)  //真实运费
	TextView mMovingDetailTvActualMoney;
	@BindView(R.id.movingDetail_rl_flat_fare)
	RelativeLayout mMovingDetailRlFlatFare;
	@BindView(R.id.movingDetail_rl_contract)
	RelativeLayout mMovingDetailRlContract;
	@BindView(R.id.movingDetail_tv_order_status)
	TextView mMovingDetailTvOrderStatus;
	@BindView(R.id.movingDetail_tv_order_num)
	TextView mMovingDetailTvOrderNum;
	@BindView(R.id.movingDetail_tv_contact)
	TextView mMovingDetailTvContact;
	@BindView(R.id.movingDetail_tv_visit_time)
	TextView mMovingDetailTvVisitTime;
	@BindView(R.id.movingDetail_tv_start_address)
	TextView mMovingDetailTvStartAddress;
	@BindView(R.id.movingDetail_tv_end_address)
	TextView mMovingDetailTvEndAddress;
	@BindView(R.id.movingDetail_tv_pay_type)
	TextView mMovingDetailTvPayType;
	@BindView(R.id.movingDetail_tv_privilege)
	TextView mMovingDetailTvPrivilege;
	@BindView(R.id.ll_movingDetail_operate_bar)
	LinearLayout mMovingDetailLlOperateBar;
	@BindView(R.id.movingDetail_tv_distance_fare)
	TextView mMovingDetailTvDistanceFare;
	@BindView(R.id.movingDetail_tv_small_move_other_fare)
	TextView mMovingDetailTvSmallMoveOtherFare;
	@BindView(R.id.movingDetail_tv_floor_fare)
	TextView mMovingDetailTvFloorFare;
	@BindView(R.id.movingDetail_tv_other_fare)
	TextView mMovingDetailTvOtherFare;
	@BindView(R.id.movingDetail_tv_flat_fare)
	TextView mMovingDetailTvFlatFare;
	@BindView(R.id.movingDetail_tv_goodsFare)
	TextView mMovingDetailTvGoodsFare;
	@BindView(R.id.movingDetail_start_address)
	TextView  mMovingDetailStartAddress;
	@BindView(R.id.movingDetail_end_address)
	TextView mMovingDetailEndAddress;
	@BindView(R.id.movingDetail_actual_money)  //总费用显示
	TextView  mMovingDetailActualMoney;
	@BindView(R.id.movingDetail_transact_money)
	TextView mMovingDetailTransactMoney;
	@BindView(R.id.movingDetail_ll_topView)
	LinearLayout mMovingDetailLlTop;     //顶部布局
	@BindView(R.id.movingDetail_actual_vanFare)
	TextView mMovingDetailDistance;       //实际距离
	@BindView(R.id.movingDetail_actual_flatFare)
	TextView mMovingDetailFlatFare;        // 平米费，楼层费
	@BindView(R.id.movingDetail_priviledge)
	TextView mMovingDetailPrivilege;			// 优惠
	@BindView(R.id.movingDetail_otherFare)
	TextView mMovingDetailOtherFare;         //其他费用
	@BindView(R.id.movingDetail_goodsFare)
	TextView mMovingDetailGoodsFare;       //物品运送费用
	@BindView(R.id.movingDetail_visit_time)
	TextView mMovingDetailVisitTime;      //预约时间
	@BindView(R.id.movingDetail_pay_type)
	TextView mMovingDetailPayType;      //支付方式
	@BindView(R.id.movingDetail_ll_time)
	LinearLayout mMovingDetailLlTime;      //预约时间栏
	@BindView(R.id.movingDetail_ll_address)
	LinearLayout mMovingDetailLlAddress;  // 地址栏
	@BindView(R.id.movingDetail_order_status)
	TextView mMovingDetailOrderStatus;    //订单状态
	@BindView(R.id.movingDetail_pay_status)
	TextView mMovingDetailPayStatus;    // 支付状态
	@BindView(R.id.movingDetail_tv_end_tag)
	TextView mMovingDetailTvEndTag; // 终点楼层：
	@BindView(R.id.movingDetail_tv_start_tag)
	TextView mMovingDetailTvStartTag; // 起点楼层： 
	@BindView(R.id.movingDetail_tv_remark)
	TextView mMovingDetailTvRemark; // 备注
	@BindView(R.id.movingDetail_view_bottomButton)
	Space mMovingDetailViewBottomView;
	@BindView(R.id.movingDetail_tv_turnback_order)
	TextView mMovingDetailTvTurnbackOrder;
	@BindView(R.id.movingDetail_view_vanFareDetail)
	View mMovingDetailViewVanFareInfo;

	/**
	 * Keeps its default until onActivityResult receives a result carrying a "handDistance" extra.
	 */
	private String handDistance = "0";

	/******************************* 按钮区 **********************************/

	/**
	 * 添加判断是否是从通知跳转过来的。
	 */
	private void initListeners() {
		// Reset the bottom buttons before anything else, so only the grab button can show.
		resetBottomButtons();

		showOperateBar();

		// Both extras are present only when a push notification opened the page. The unread update
		// keys on timeStamp.
		String isNotification = getIntent().getStringExtra("isNotification");
		String timeStamp = getIntent().getStringExtra("timeStamp");
		if (!TextUtils.isEmpty(isNotification) && "isClick".equals(isNotification)) {
			// 点击推送消息跳转过来，需要清掉未读数据
			notificationHelper.updateUnRead(timeStamp, 1);

		}

		// 复制订单编号
		mMovingDetailTvOrderNum.setOnLongClickListener(new View.OnLongClickListener() {
			// Copies whatever text the order-number view holds, so a long press before loading
			// copies the layout's text.
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("订单编号", mMovingDetailTvOrderNum.getText()));
				ToastUtil.showToast(context, "订单编号已复制");
				return true;
			}
		});

		// 复制联系方式
		mMovingDetailTvContact.setOnLongClickListener(new View.OnLongClickListener() {
			// Returns true in every path, so the long press is consumed even when there is no
			// order or no phone number to copy.
			public boolean onLongClick(View v) {
				if (orderDetail == null) {
					return true;
				}
				String phoneNumber = orderDetail.getConnectPhone();
				if (!TextUtils.isEmpty(phoneNumber)) {
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setPrimaryClip(ClipData.newPlainText("手机号", phoneNumber));
					ToastUtil.showToast(context, "手机号已复制");
				}
				return true;
			}
		});

	}

	/**
	 * 显示操作按钮区域，隐藏合同按钮
	 */
	void showOperateBar() {
		// Shows the operate bar and hides the contract row. Both onCreate and each successful load
		// call this.
		mMovingDetailLlOperateBar.setVisibility(View.VISIBLE);
		mMovingDetailRlContract.setVisibility(View.GONE);
	}

	/**
	 * Hides the turn-back and first two buttons and relabels the third "抢单". Because
	 * bindOrderDetail calls this again, each reload restores the label the countdown may have
	 * changed.
	 */
	private void resetBottomButtons() {
		mMovingDetailTvTurnbackOrder.setVisibility(View.GONE);
		mMovingDetailBottomButton2.setVisibility(View.GONE);
		mMovingDetailBottomButton1.setVisibility(View.GONE);
		mMovingDetailBottomButton3.setText("抢单");
	}


	/**
	 * The dialog cannot be cancelled by back or an outside touch, so the user must choose 退出 or
	 * 确认. Only 确认 calls grabOrder.
	 */
	private void showGrabConfirmDialog() {
		AlertDialog dialog=AlertDialogHelper.createWithTitle(this, "提示", "请确认是否能完成该笔订单").setOnConfirmListener(new AlertDialogHelper.ClickListener() {
			@Override
			public void onClick() {
				grabOrder();
			}
		}).setNegativeText("退出").setPositiveText("确认").setCancelable(false).create();
		// Shows the dialog through the analytics agent so the display is recorded.
		if (dialog instanceof AlertDialog) {
			VdsAgent.showDialog((AlertDialog) dialog);
		}else {
			dialog.show();
		}
	}

	/**
	 * Needs a non-null orderDetail. The onClick guard and the countdown path are the only ways in,
	 * and the countdown exists only after a load.
	 */
	private void grabOrder() {
		Map<String,Object> parms= RequestParams.buildCommonParams();
		// Both uid and employeeCode carry the stored user id read in onCreate.
		parms.put("uid",employeeCode);
		parms.put("employeeCode",employeeCode);
		parms.put("employeeName",employeeName);
		parms.put("userOrderCode",orderDetail.getUserOrderCode());
		LogUtils.log("showTurnBackOrderDialog", String.valueOf(JSON.toJSON(parms)));
		RequestBody requestBody = RetrofitClient.buildRequestBody(parms);
		ApiService rxService = RetrofitClient.createRxService(ApiService.class);
		rxService.grabOrder(requestBody).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingObserver<String>() {
			@Override
			public void onError(Throwable e) {
				ToastUtil.showToast(context,"抢单失败");
				finish();
			}
			@Override
			public void onNext(String s) {
				// On success, calls the base observer first, then shows a toast, broadcasts so the
				// grab list reloads, and closes the page.
				super.onNext(s);
				ToastUtil.showToast(context,"抢单成功");
				sendGrabListBroadcast();
				finish();
			}
		});
	}


	void sendGrabListBroadcast() {
		// Goes through LocalBroadcastManager, so only receivers in this app that are registered
		// for this action get it.
		Intent intent = new Intent("com.zaldevex.movehelper.broadcast.mv.grab_order_list");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 从网络加载订单
	 */
	private void loadOrderDetail() {
		Map<String,Object> params=RequestParams.buildCommonParams();
		params.put("userOrderCode",workId);
		RequestBody requestBody = RetrofitClient.buildRequestBody(params);
		// Shows the loading indicator before subscribing. LoadingObserver handles the response
		// from there.
		showLoading();
		RetrofitClient.createRxService(ApiService.class).getGrabOrderDetail(requestBody).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingObserver<MvOrderDetail>() {
			// Store status and product code before binding, because bindOrderDetail and
			// updateTitle read these fields and not the detail object itself.
			@Override public void onNext(MvOrderDetail detail) {
				orderDetail=detail;
				orderStatus=orderDetail.getOrderStatus();
				productCode = orderDetail.getProductCode();
				bindOrderDetail();
				updateTitle();
				showOperateBar();
			}
		});
	}


	/**
	 * 填充订单详情
	 */
	void bindOrderDetail() {
		// Rebuilds every field from orderDetail. It runs on each load, and onResume loads every
		// time the page comes back.
		resetBottomButtons();

		// Money values are held in hundredths and divided by 100.0 here. For example, 12345
		// becomes "123.45元" and 5 becomes "0.05元".
		DecimalFormat priceDf = new DecimalFormat("######0.00");

		mMovingDetailTvDistance.setText(orderDetail.getTotalDistance() + "公里");
		mMovingDetailTvMovingTimes.setText(orderDetail.getMoveTimes() + "趟");
		// 支付状态
		if (orderDetail.getIsPay() == 0) {
			// Only isPay values 0, 1 and 2 set the label. Any other value leaves the text from the
			// layout or from the last load.
			mMovingDetailTvPayStatus.setText("未付款");
		} else if (orderDetail.getIsPay() == 1) {
			mMovingDetailTvPayStatus.setText("部分付款");
		} else if (orderDetail.getIsPay() == 2) {
			mMovingDetailTvPayStatus.setText("已付款");
		}

		// 成交运费
		mMovingDetailTvTransactMoney.setText(priceDf.format(orderDetail.getAllAmount() / 100.0) + "元");
		// 实际运费
		mMovingDetailTvActualMoney.setText(priceDf.format(orderDetail.getActualAllAmount() / 100.0) + "元");
		// 优惠费用
		mMovingDetailTvPrivilege.setText(priceDf.format(orderDetail.getCoupoAmount() / 100.0) + "元");
		// 距离费用
		mMovingDetailTvDistanceFare.setText(priceDf.format(orderDetail.getAllDistancePrice() / 100.0) + "元");
		// 其他费用
		mMovingDetailTvSmallMoveOtherFare.setText(priceDf.format(orderDetail.getModifyAmount() / 100.0) + "元");
		// The small-move other fare and the other fare both show modifyAmount.
		mMovingDetailTvFloorFare.setText(priceDf.format(orderDetail.getMoveFloorsAmount() / 100.0) + "元");
		mMovingDetailTvOtherFare.setText(priceDf.format(orderDetail.getModifyAmount() / 100.0) + "元");
		mMovingDetailTvFlatFare.setText(priceDf.format(orderDetail.getPlaneDistanceAmount() / 100.0) + "元");
		mMovingDetailTvNightServerFare.setText(priceDf.format(orderDetail.getNightServiceAmount() / 100.0) + "元");
		mMovingDetailTvGoodsFare.setText(priceDf.format(orderDetail.getGoodsAmount() / 100.0) + "元");

		mMovingDetailTvOrderStatus.setText(OperateStatus.getStatus(orderStatus));

		// For status 40 or 35 the contact row is hidden.
		if (orderStatus == 40 || orderStatus == 35)
		{
			mMovingDetailTvContact.setVisibility(View.GONE);
		}

		mMovingDetailTvOrderNum.setText(orderDetail.getUserOrderCode());
		// Formats the planned start as month, day, weekday and 24-hour time.
		String time = DateUtil.formatWithPattern(orderDetail.getPlanStartTime(), "MM月dd日 (E) HH:mm");
		mMovingDetailTvVisitTime.setText(time);
		mMovingDetailTvStartAddress.setText(SystemUtil.concat(orderDetail.getOrderStartAddress(), orderDetail.getOrderStartDoorplate()));
		mMovingDetailTvEndAddress.setText(SystemUtil.concat(orderDetail.getOrderEndAddress(), orderDetail.getOrderEndDoorplate()));
		mMovingDetailTvPayType.setText(orderDetail.getPayType());


		// 终点 / 楼层
		StringBuilder infoBuilder = new StringBuilder();

		// These moveIn values fill the end tag, and the moveOut values below fill the start tag. A
		// 0 elevator flag adds "无电梯 ", and a non-zero floor adds "N层". For example, no elevator
		// and floor 5 gives "无电梯 5层". Elevator flag 1 with floor 0 gives an empty string, which
		// hides the tag.
		int startIsElevator = orderDetail.getMoveInElevator();
		int startFloor = orderDetail.getMoveInFloors();
		if (startIsElevator == 0){
			infoBuilder.append("无电梯 ");
		}


		if (startFloor != 0) { // 非零时是有楼层的
			infoBuilder.append(startFloor);
			infoBuilder.append("层");
		}

		if (infoBuilder.length() > 0) {
			mMovingDetailTvEndTag.setText(infoBuilder.toString());
			mMovingDetailTvEndTag.setVisibility(View.VISIBLE);
		} else {
			mMovingDetailTvEndTag.setVisibility(View.GONE);
		}

		// 起点 / 楼层

		infoBuilder.delete(0, infoBuilder.length());
		// Reuses the same builder after clearing it. The same rules apply to the moveOut fields
		// for the start tag.
		int endIsElevator = orderDetail.getMoveOutElevator();
		int endFloor = orderDetail.getMoveOutFloors();
		if (endIsElevator == 0){
			infoBuilder.append("无电梯 ");
		}

		if (endFloor != 0) { // 非零时是有楼层的
			infoBuilder.append(endFloor);
			infoBuilder.append("层");
		}

		if (infoBuilder.length() > 0) {
			mMovingDetailTvStartTag.setText(infoBuilder.toString());
			mMovingDetailTvStartTag.setVisibility(View.VISIBLE);
		} else {
			mMovingDetailTvStartTag.setVisibility(View.GONE);
		}


		// 联系方式
		infoBuilder.delete(0, infoBuilder.length());
		// Joins name and phone with a single space only when both are present, for example "张三
		// 138...". The result goes through Html.fromHtml, so any markup in these strings is
		// interpreted.
		String receiverName = orderDetail.getConnectName();
		String receiverPhone = orderDetail.getConnectPhone();

		if (!TextUtils.isEmpty(receiverName)) {
			infoBuilder.append(receiverName);
		}

		if (!TextUtils.isEmpty(receiverPhone)) {
			if (infoBuilder.length() > 0) {
				infoBuilder.append(" ");
			}
			infoBuilder.append(receiverPhone);
		}
		mMovingDetailTvContact.setText(Html.fromHtml(infoBuilder.toString()));


		// The remark is the special need plus "," followed by the user message. For example, "A"
		// and "B" give "A,B", "A" alone gives "A,", and both empty gives "无".
		String message = orderDetail.getUserMessage();
		String request = orderDetail.getSpecialNeed();
		infoBuilder.delete(0, infoBuilder.length());
		if (!TextUtils.isEmpty(request)) {
			infoBuilder.append(request);
			infoBuilder.append(",");
		}
		if (!TextUtils.isEmpty(message)) {
			infoBuilder.append(message);
		}

		if (infoBuilder.length() == 0) {
			infoBuilder.append("无");
		}
		mMovingDetailTvRemark.setText(infoBuilder.toString());
		// 订单创建不满 30 秒时，抢单按钮先倒计时
		long delta=System.currentTimeMillis()- ApplicationMH.getInstance().gapTime-orderDetail.getCreateTime();
		// delta is the order's age in ms on the clock adjusted by gapTime. For example, delta =
		// 12000 gives an 18000 ms countdown ticking every 1000 ms. When delta is 30000 or more, no
		// timer is made and the button keeps its normal click binding.
		if(delta<30*1000){
				mMovingDetailBottomButton3.setBackgroundColor(Color.parseColor("#CCCCCC"));
				// Clearing the listener also removes the @OnClick binding, so the button does
				// nothing until onFinish attaches a new listener.
				mMovingDetailBottomButton3.setOnClickListener(null);
				countDownTimer = new GrabCountdownTimer(30*1000-delta,1000,mMovingDetailBottomButton3,null) {
					final void onCountdownClick(View v) {
						showGrabConfirmDialog();
					}
					@Override
					public void onFinish() {
						super.onFinish();
						mMovingDetailBottomButton3.setText("抢单");
						mMovingDetailBottomButton3.setBackgroundColor(Color.parseColor("#4996FE"));
						mMovingDetailBottomButton3.setOnClickListener(view -> onCountdownClick(view));
					}
				};
		}

	}


	void updateTitle() {

		// Three product codes get their own titles; any other code, including null, gets the
		// generic title.
		if ("8a908eb161d66afc0161fa59fd210009".equals(productCode)) {
			mMovingDetailTvTitle.setText("安家小搬");
		}else if ("2c9085f248ba3f3a0148bb156f6e0004".equals(productCode)){
			mMovingDetailTvTitle.setText("安家中搬");
		}else if ("8a90a5f8593e65b501593e65b5200000".equals(productCode)) {
			// For this product, shows the van fare, moving times and night-service rows, and hides
			// the small-move other fare and the visit-time icon.
			mMovingDetailTvTitle.setText("安家大搬");
			mMovingDetailLlVanFareInfo.setVisibility(View.VISIBLE);
			mMovingDetailViewVanFareInfo.setVisibility(View.VISIBLE);
			mMovingDetailRlMovingTimes.setVisibility(View.VISIBLE);
			mMovingDetailRlNightServerFare.setVisibility(View.VISIBLE);
			mMovingDetailRlSmallMoveOtherFare.setVisibility(View.GONE);
			mMovingDetailIvVisitTime.setVisibility(View.GONE);
		} else {
			mMovingDetailTvTitle.setText("安家搬家");
		}
		// The first two products share one layout: the van fare, times and night rows are hidden
		// and the small-move other fare is shown. The generic branch changes no row visibility.
		if ("8a908eb161d66afc0161fa59fd210009".equals(productCode) || "2c9085f248ba3f3a0148bb156f6e0004".equals(productCode)){
			mMovingDetailLlVanFareInfo.setVisibility(View.GONE);
			mMovingDetailViewVanFareInfo.setVisibility(View.GONE);
			mMovingDetailRlMovingTimes.setVisibility(View.GONE);
			mMovingDetailRlNightServerFare.setVisibility(View.GONE);
			mMovingDetailRlSmallMoveOtherFare.setVisibility(View.VISIBLE);
		}

	}

	/******************************
	 * 回调、生命周期
	 **********************************/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from request codes 101 through 105 reloads the detail and broadcasts a
		// list refresh. Other results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 102
					|| requestCode == 104
					|| requestCode == 103
					|| requestCode == 105
					|| requestCode == 101) {
				if (data != null) {
					handDistance = data.getStringExtra("handDistance");
				}
				loadOrderDetail();
				sendGrabListBroadcast();
			}
		}
	}

	@Instrumented
	@OnClick({ R.id.movingDetail_bottomButton_3 })
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// grabOrder dereferences orderDetail, so the grab flow is blocked until a load has
		// succeeded.
		if (orderDetail == null) {
			ToastUtil.showToast(this, "数据异常，请稍候再试");
			return;
		}
		switch (v.getId()) {

		case R.id.movingDetail_bottomButton_3:
			showGrabConfirmDialog();
			break;
		}
	}

	/**点击事件 (抢单详情回退)***/
	@OnClick({R.id.iv_back})
	public void onClickView(View v){
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run before updateTitle and initListeners, which use the bound
		// views.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_movingdetail);
		ButterKnife.bind(this);

		workId = getIntent().getStringExtra("workId");
		updateTitle(); // 变更标题
		employeeCode = PrefsUtil.getUserId(this);
		employeeName = ApplicationMH.getInstance().userName;
		// Must be created before initListeners, which may call updateUnRead on it.
		notificationHelper = new MessagePushDao(getApplicationContext());

		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the most recently created timer is cancelled.
		if (countDownTimer!=null){
			countDownTimer.setCancelled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks for the gap time first, then reloads, so the detail and the countdown refresh every
		// time the page is shown.
		requestGapTime();
		loadOrderDetail();
	}


}
