/*
 * Shows a pool of moving orders a mover can grab, reloading them every five seconds and on demand.
 * onCreate binds the views, sets up the list and a local broadcast receiver, and starts the poll;
 * onResume fetches the mover's city and grab permission, and that fetch ends in an order load.
 * Every load goes through loadOrders, which asks for orders between now and now plus timeRange,
 * and also sends lastQueryTime once a response has supplied one. loadMode decides whether a result
 * replaces the list (1) or is appended to it. The time-range popup changes timeRange and then
 * refreshes, and the list is shown only when there are orders and canGrabOrder is true.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.GrabOrderListAdapter;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.GrabOrder;
import com.zaldevex.movehelper.model.MoverInfo;
import com.zaldevex.movehelper.model.MvOrderItem;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.CollectionUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.widget.XListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 抢单池
 */
public class GrabOrderPoolActivity extends BaseActivity implements XListView.XListViewListener {

	@BindView(R.id.commonTitle_iv_back) ImageView commonTitleIvBack;
	@BindView(R.id.commonTitle_tv_title) TextView commonTitleTvTitle;
	@BindView(R.id.commonTitle_tv_action) TextView commonTitleTvAction;
	@BindView(R.id.commonTitle_rl_title) RelativeLayout commonTitleRlTitle;
	@BindView(R.id.commonTitle_divisionLine) View commonTitleDivisionLine;
	@BindView(R.id.tv_local_city) TextView tvLocalCity;
	@BindView(R.id.ll_time_select) LinearLayout llTimeSelect;
	@BindView(R.id.tv_time_select) TextView tvTimeSelect;
	@BindView(R.id.lv_grab_order) XListView lvGrabOrder;
	@BindView(R.id.tv_none) TextView tvNone;

	private PopupWindow timeSelectPopup;

	/**
	 * Default window of seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which fits in
	 * an int before it is widened to long.
	 */
	private long timeRange = 7 * 24 * 60 * 60 * 1000;

	/**
	 * Reset to 1 by onRefresh and by the broadcast receiver.
	 */
	private int pageNo = 1;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_order_pool);
		ButterKnife.bind(this);
		initTitle();
		initListView();
		startPolling();
	}

	/**
	 * interval(0, 5, SECONDS) emits at once and then every five seconds. Each tick shows the
	 * loading state, sets replace mode and reloads. The subscription goes into the base class's
	 * disposable container rather than being kept here.
	 */
	private void startPolling() {
		Disposable disposable =
			Observable.interval(0L, 5L, TimeUnit.SECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.doOnNext(new Consumer<Object>() {
				@Override public void accept(Object o) {
					showLoading();
				}
			})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnNext(new Consumer<Long>() {
				@Override public void accept(Long aLong) {
					// Replace mode, so a polled result overwrites the list instead of being
					// appended to it.
					loadMode = 1;
					loadOrders();
				}
			})
			.subscribe();
		getDisposables().add(disposable);
	}

	private long cachedTime = 0;

	List<MvOrderItem> orderItems = new ArrayList<>();

	/**
	 * 0 means no response has arrived yet, and the parameter is then omitted. After the first
	 * response, every query carries the server's last value.
	 */
	long lastQueryTime = 0;

	/**
	 * Set only by loadMoverInfo. While it is false, the empty text is shown even when orders were
	 * returned.
	 */
	boolean canGrabOrder = false;
	/**
	 * Reloads when the grab-order-list local broadcast arrives. It does not touch loadMode, so the
	 * current mode decides whether the result replaces or appends.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			pageNo = 1;
			grabOrderAdapter.notifyDataSetChanged();
			loadOrders();
		}
	};

	/**
	 * Load-more is disabled and pull-to-refresh is enabled. The adapter starts with the same
	 * orderItems list object. The receiver registered here is unregistered in onDestroy.
	 */
	private void initListView() {
		lvGrabOrder.setPullLoadEnable(false);
		lvGrabOrder.setPullRefreshEnable(true);
		lvGrabOrder.setXListViewListener(this);
		grabOrderAdapter = new GrabOrderListAdapter(this.context);
		grabOrderAdapter.setItems(orderItems);
		lvGrabOrder.setAdapter(grabOrderAdapter);

		IntentFilter intentFilter = new IntentFilter("com.zaldevex.movehelper.broadcast.mv.grab_order_list");
		LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * A missing network only shows a toast, and the request is still sent. On success it sets the
	 * city label and canGrabOrder and then calls loadOrders, so every onResume ends with an order
	 * load.
	 */
	private void loadMoverInfo() {
		boolean networkConnected = SystemUtil.isNetworkConnected(context);
		if (!networkConnected) {
			ToastUtil.showToast(context, "网络请求失败，请检查网络连接");
		}
		Map<String, Object> map = RequestParams.buildCommonParams();
		map.put("uid", PrefsUtil.getUserId(context));
		RequestBody requestBody = RetrofitClient.buildRequestBody(map);
		RetrofitClient.createRxService(ApiService.class).getMoverInfo(requestBody)
			.compose(ResponseTransformers.responseTransformer())
			.subscribe(new LoadingObserver<MoverInfo>() {
				@Override public void onSuccess(MoverInfo data) {
					tvLocalCity.setText(data.getCityName());
					canGrabOrder = data.isCanGrabOrder();
					loadOrders();
				}
			});
	}

	/**
	 * Builds the request from the common parameters, the app-wide city and product codes, the
	 * appointment window and any lastQueryTime. LoadingObserver then routes the result to
	 * onSuccess and the cleanup to onFinished.
	 */
	final void loadOrders() {
		showLoading();
		Map<String, Object> map = RequestParams.buildCommonParams();
		String cityCode = ApplicationMH.getInstance().cityCode;
		String productCode = ApplicationMH.getInstance().productCode;
		map.put("cityCode", cityCode);
		map.put("productCode", productCode);
		long currentTimeMillis = System.currentTimeMillis();
		map.put("startAppointTime", currentTimeMillis);
		// For example, with "today" selected and now = T, the window is T to T + 86,400,000 ms.
		map.put("endAppointTime", currentTimeMillis + timeRange);
		if (lastQueryTime != 0) {
			map.put("lastQueryTime", lastQueryTime);
		}
		RequestBody requestBody = RetrofitClient.buildRequestBody(map);
		RetrofitClient
			.createRxService(ApiService.class)
			.listGrabOrders(requestBody)
			.compose(ResponseTransformers.responseTransformer())
			.subscribe(new LoadingObserver<GrabOrder>() {
				@Override public void onSuccess(GrabOrder data) {
					List<MvOrderItem> list = data.getList();
					boolean empty = CollectionUtil.isEmpty(list);
					// In replace mode an empty result clears the list, while in append mode the
					// current items stay. Load-more is switched off in both cases.
					if (empty) {
						if (loadMode == 1) {
							orderItems.clear();
						}
						lvGrabOrder.setPullLoadEnable(false);
					} else {
						if (loadMode == 1) {
							// 与当前列表对比，已存在的订单不再标记为新订单
							for (int i = 0; i < list.size(); i++) {
								for (int j = 0; j < orderItems.size(); j++) {
									MvOrderItem moveOrderBean = list.get(i);
									if (moveOrderBean.getZaldevexOrderCode().equals(orderItems.get(j).getZaldevexOrderCode())) {
										moveOrderBean.setNewFlag(false);
										break;
									}
									moveOrderBean.setNewFlag(true);
								}
							}
							orderItems.clear();
							// orderItems now refers to the response's list object. The adapter is
							// pointed at it again below.
							orderItems = list;
						} else {
							// Append mode, used when loadMode is anything other than 1.
							orderItems.addAll(list);
						}
					}
					// Stored even when the list is empty, so the next query is sent relative to
					// this response.
					lastQueryTime = data.getLastQueryTime();
					boolean empty1 = CollectionUtil.isEmpty(orderItems);
					// The list is hidden if no orders remain or if the mover may not grab orders.
					if (empty1 || !canGrabOrder) {
						tvNone.setVisibility(View.VISIBLE);
						lvGrabOrder.setVisibility(View.GONE);
					} else {
						tvNone.setVisibility(View.GONE);
						lvGrabOrder.setVisibility(View.VISIBLE);
					}
					// This call is needed because replace mode swapped in a new list object, and
					// the adapter would otherwise keep the old one.
					grabOrderAdapter.setItems(orderItems);
					grabOrderAdapter.notifyDataSetChanged();
				}

				// Runs after success or failure. It hides the loading state and stops both list
				// indicators. The null check covers views that were cleared by unbind.
				@Override public void onFinished() {
					hideLoading();
					if (lvGrabOrder != null) {
						lvGrabOrder.stopLoadMore();
						lvGrabOrder.stopRefresh();
					}
				}
			});
	}

	private void initTitle() {
		commonTitleTvTitle.setText("抢单池");
		commonTitleDivisionLine.setVisibility(View.INVISIBLE);
		commonTitleTvAction.setVisibility(View.VISIBLE);
		commonTitleTvAction.setText("刷新");
	}

	/**
	 * 0 = seven days, 1 = three days, 2 = today. The default of 0 matches the initial timeRange.
	 */
	private int selectedTimeIndex;

	/**
	 * Builds a new popup on each open from a state-selection layout whose three rows are relabeled
	 * as time ranges. It highlights the current choice, shows the up arrow while open and restores
	 * the down arrow on dismiss.
	 */
	private void showTimeSelectPopup() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_select_state, null);
		RelativeLayout rlNotHave = (RelativeLayout) popupView.findViewById(R.id.rl_not_have);
		RelativeLayout rlHave = (RelativeLayout) popupView.findViewById(R.id.rl_have);
		RelativeLayout rlCancel = (RelativeLayout) popupView.findViewById(R.id.rl_cancel);
		View ivNotHave = popupView.findViewById(R.id.dialog_selectState_iv_notHave);
		View ivCompleted = popupView.findViewById(R.id.dialog_selectState_iv_completed);
		View ivCancel = popupView.findViewById(R.id.dialog_selectState_iv_cancel);
		tvLast7Days = (TextView) popupView.findViewById(R.id.tv_not_have);
		tvLast7Days.setText("最近7天");
		tvLast3Days = (TextView) popupView.findViewById(R.id.tv_have);
		tvLast3Days.setText("最近3天");
		tvToday = (TextView) popupView.findViewById(R.id.tv_cancel);
		tvToday.setText("今天");
		if (selectedTimeIndex == 0) {
			tvLast7Days.setTextColor(0xff4a96ff);
			ivNotHave.setVisibility(View.VISIBLE);
		} else if (selectedTimeIndex == 1) {
			tvLast3Days.setTextColor(0xff4a96ff);
			ivCompleted.setVisibility(View.VISIBLE);
		} else if (selectedTimeIndex == 2) {
			tvToday.setTextColor(0xff4a96ff);
			ivCancel.setVisibility(View.VISIBLE);
		}
		View contentBg = popupView.findViewById(R.id.view_add);
		timeSelectPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		timeSelectPopup.setOutsideTouchable(true);
		final Drawable upSelect = ContextCompat.getDrawable(this, R.mipmap.orderlist_shrink);
		upSelect.setBounds(0, 0, upSelect.getMinimumWidth(), upSelect.getMinimumHeight());
		final Drawable downSelect = ContextCompat.getDrawable(this, R.mipmap.orderlist_expand);
		downSelect.setBounds(0, 0, downSelect.getMinimumWidth(), downSelect.getMinimumHeight());
		tvTimeSelect.setCompoundDrawables(null, null, upSelect, null);
		if (Build.VERSION.SDK_INT >= 24) {
			// 从 API 24 起 showAsDropDown 定位不准，改为按窗口坐标显示
			int[] ints = new int[2];
			llTimeSelect.getLocationInWindow(ints);
			// y is the selector's top in window coordinates plus its height. For example, top 200
			// and height 96 place the popup at 296, just under the selector.
			timeSelectPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, ints[1] + llTimeSelect.getHeight());
		} else {
			timeSelectPopup.showAsDropDown(llTimeSelect);
		}
		// Alpha 150 out of 255 dims the backdrop, and tapping the backdrop dismisses the popup.
		contentBg.getBackground().setAlpha(150);
		contentBg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onPopupCancelClicked(v);
			}
		});
		timeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override public void onDismiss() {
				tvTimeSelect.setCompoundDrawables(null, null, downSelect, null);
			}
		});
		rlNotHave.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onLast7DaysClicked(v);
			}
		});
		rlHave.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onLast3DaysClicked(v);
			}
		});
		rlCancel.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onTodayClicked(v);
			}
		});
	}

	private TextView tvToday;
	private TextView tvLast3Days;
	private TextView tvLast7Days;

	/**
	 * Needs the popup's TextViews, so it must run after showTimeSelectPopup has created them. It
	 * updates the label, the highlight and the window: three days is 259,200,000 ms and today is
	 * 86,400,000 ms. It then dismisses the popup and refreshes in replace mode.
	 */
	private void applyTimeSelect() {
		if (selectedTimeIndex == 0) {
			tvTimeSelect.setText("最近7天");
			tvLast7Days.setTextColor(0xff4a96ff);
			tvLast3Days.setTextColor(0xff444444);
			tvToday.setTextColor(0xff444444);
			timeRange = 7 * 24 * 60 * 60 * 1000;
		} else if (selectedTimeIndex == 1) {
			tvTimeSelect.setText("最近3天");
			tvLast7Days.setTextColor(0xff444444);
			tvLast3Days.setTextColor(0xff4a96ff);
			tvToday.setTextColor(0xff444444);
			timeRange = 3 * 24 * 60 * 60 * 1000;
		} else if (selectedTimeIndex == 2) {
			tvTimeSelect.setText("今天");
			tvLast7Days.setTextColor(0xff444444);
			tvLast3Days.setTextColor(0xff444444);
			tvToday.setTextColor(0xff4a96ff);
			timeRange = 24 * 60 * 60 * 1000;
		}
		if (timeSelectPopup != null) {
			timeSelectPopup.dismiss();
		}
		onRefresh();
	}

	final void onTodayClicked(View v) {
		selectedTimeIndex = 2;
		applyTimeSelect();
	}

	final void onLast3DaysClicked(View v) {
		selectedTimeIndex = 1;
		applyTimeSelect();
	}

	final void onLast7DaysClicked(View v) {
		selectedTimeIndex = 0;
		applyTimeSelect();
	}

	GrabOrderListAdapter grabOrderAdapter;

	/**
	 * The receiver is unregistered here to balance the registration in initListView, and the
	 * adapter's timers are cancelled.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
		}
		grabOrderAdapter.cancelTimers();
	}

	@Override protected void onResume() {
		super.onResume();
		requestGapTime();
		// The result of this call sets canGrabOrder and then triggers loadOrders.
		loadMoverInfo();
	}

	final void onPopupCancelClicked(View v) {
		if (timeSelectPopup != null) {
			timeSelectPopup.dismiss();
		}
	}

	/**
	 * Used by pull-to-refresh, the title action and the time selection. Each of these forces
	 * replace mode before loading.
	 */
	@Override public void onRefresh() {
		loadMode = 1;
		lvGrabOrder.setPullLoadEnable(false);
		pageNo = 1;
		grabOrderAdapter.notifyDataSetChanged();
		loadOrders();
	}

	@Override public void onLoadMore() {

	}

	/**
	 * 1 means replace and any other value means append. It starts at 0 until the first poll tick
	 * or refresh sets it.
	 */
	int loadMode;

	/**
	 * Dispatches the three bound clicks: back closes the screen, the title action refreshes and
	 * the time row opens the popup.
	 */
	@OnClick({R.id.commonTitle_iv_back, R.id.commonTitle_tv_action, R.id.ll_time_select}) public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.commonTitle_iv_back:
				finish();
				break;
			case R.id.commonTitle_tv_action:
				onRefresh();
				break;
			case R.id.ll_time_select:
				showTimeSelectPopup();
				break;
		}
	}
}
