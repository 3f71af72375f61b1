/*
 * Shows a paged list of moving-van orders filtered by one of three states (0, 1, 2). It supports
 * pull-to-refresh, pull-up loading, a popup for choosing the state, and a title that shows the
 * state's order count. initViews, onRefresh and refreshReceiver each reset page to 1, clear
 * orderList, then call loadOrders(1) and loadOrderCount; onLoadMore raises page and appends. The
 * shared fields page, loadType and orderState decide how each response is merged and labelled.
 * showStateSelector must run before updateOrderState, because it fills the popup text fields that
 * updateOrderState recolours.
 */
package com.zaldevex.movehelper.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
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
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.OrderListAdapter;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.model.MovingVanItem;
import com.zaldevex.movehelper.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements View.OnClickListener, XListView.XListViewListener {
    @BindView(R.id.tv_title_content)
    TextView mTvTitleContent;
    @BindView(R.id.iv_dorp_down)
    ImageView mIvDorpDown;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rl_title_undo)
    RelativeLayout mRlTitleUndo;
    @BindView(R.id.xl_list)
    XListView mXlList;
    @BindView(R.id.iv_ore)
    ImageView mIvOre;
    @BindView(R.id.rl_none)
    LinearLayout mRlNone;

    private TextView tvNotHave, tvHave, tvCancel;

    private OrderListAdapter adapter;
    private boolean refreshing;
    private String uid;
    private List<MovingVanItem> orderList = new ArrayList<>();
    /**
     * Selected filter: 0, 1 or 2, matching the three rows of the popup and the three title texts.
     */
    private int orderState = 0;
    /**
     * Last page requested; pages hold 10 orders, matching the size passed in loadOrders and the
     * %10 and /10 checks on the result.
     */
    private int page = 1;
    private int loadType = 2;// 1-refresh,2-pullup
    private PopupWindow statePopup;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_orderlist, null);
        // Binding must happen before initViews, which uses mXlList and mIvDorpDown; onDestroyView
        // releases it through unbinder.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        if (!SystemUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, "网络请求失败，请检查网络连接");
        }
        uid = PrefsUtil.getUserId(context);
        // Load-more stays off until a response shows a full page.
        mXlList.setPullLoadEnable(false);
        mXlList.setPullRefreshEnable(true);
        mXlList.setXListViewListener(this);
        // The adapter is built once with the state current at creation and keeps the same instance
        // across filter changes.
        adapter = new OrderListAdapter(context, this.orderState);
        adapter.setItems(orderList);
        mXlList.setAdapter(adapter);
        // 注册刷新列表的广播
        IntentFilter filter = new IntentFilter("com.zaldevex.movehelper.broadcast.mv.detail_control");
        // Must stay paired with the unregister in onDestroyView().
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, filter);
        //刷新订单列表
        page = 1;
        // loadType is still its initial 2 here, so the first response is appended to this emptied
        // list rather than replacing it.
        orderList.clear();
        adapter.notifyDataSetChanged();
        //加载第一页订单
        loadOrders(1);
        // 加载订单数
        loadOrderCount(orderState);
    }

    private void onLoadComplete() {
        mXlList.stopRefresh();
        mXlList.stopLoadMore();
        mXlList.setRefreshTime(DateUtil.formatDateTimeSeconds(System.currentTimeMillis()));
    }

    //订单选择状态
    private void showStateSelector() {
        // A new popup view is inflated on every open, and the tvNotHave, tvHave and tvCancel
        // fields are rebound to it so updateOrderState colours the visible rows.
        View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_select_state, null);
        RelativeLayout rlNot = (RelativeLayout) popupView.findViewById(R.id.rl_not_have);
        RelativeLayout rlHave = (RelativeLayout) popupView.findViewById(R.id.rl_have);
        RelativeLayout rlCancel = (RelativeLayout) popupView.findViewById(R.id.rl_cancel);
        View ivNot = popupView.findViewById(R.id.dialog_selectState_iv_notHave);
        View ivHave = popupView.findViewById(R.id.dialog_selectState_iv_completed);
        View ivCancel = popupView.findViewById(R.id.dialog_selectState_iv_cancel);
        tvNotHave = (TextView) popupView.findViewById(R.id.tv_not_have);
        tvHave = (TextView) popupView.findViewById(R.id.tv_have);
        tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        // Only the current state's row is highlighted with 0xff4a96ff and shows its check view;
        // the other rows keep the layout defaults.
        if (orderState == 0) {
            tvNotHave.setTextColor(0xff4a96ff);
            ivNot.setVisibility(View.VISIBLE);
        } else if (orderState == 1) {
            tvHave.setTextColor(0xff4a96ff);
            ivHave.setVisibility(View.VISIBLE);
        } else if (orderState == 2) {
            tvCancel.setTextColor(0xff4a96ff);
            ivCancel.setVisibility(View.VISIBLE);
        }
        //对话框布局下方空白代码实现
        View bottomlyt = popupView.findViewById(R.id.view_add);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
        statePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        statePopup.setOutsideTouchable(true);

        // The title arrow switches to the shrink icon while the popup is open; the dismiss
        // listener below switches it back.
        mIvDorpDown.setImageResource(R.mipmap.orderlist_shrink);

        // 显示弹窗，经 GrowingIO 统计
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mRlTitleUndo.getLocationInWindow(location);
            // context must be an Activity.
            View decorView = ((Activity) context).getWindow().getDecorView();
            int y = location[1] + mRlTitleUndo.getHeight();
            // statePopup was just assigned a new PopupWindow, so this test is false and the
            // VdsAgent call shows it.
            if (!(statePopup instanceof PopupWindow)) {
                statePopup.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, y);
            } else {
                VdsAgent.showAtLocation(statePopup, decorView, Gravity.NO_GRAVITY, 0, y);
            }
        } else {
            if (!(this.statePopup instanceof PopupWindow)) {
                this.statePopup.showAsDropDown(mRlTitleUndo);
            } else {
                VdsAgent.showAsDropDown(this.statePopup, mRlTitleUndo);
            }
        }
        // Alpha 150 of 255 makes the blank area below the rows translucent; tapping it dismisses
        // the popup.
        bottomlyt.getBackground().setAlpha(150);
        //空白处理代码结束
        bottomlyt.setOnClickListener(v -> onDismissClick(v));

        this.statePopup.setOnDismissListener(() -> mIvDorpDown.setImageResource(R.mipmap.orderlist_expand));

        rlNot.setOnClickListener(v -> onNotHaveStateClick(v));
        rlHave.setOnClickListener(v -> onHaveStateClick(v));
        rlCancel.setOnClickListener(v -> onCancelStateClick(v));

    }

    /**
     * Each state row sets orderState, updates the title and closes the popup, then reloads page 1
     * for the new state.
     */
    final void onNotHaveStateClick(View view) {
        this.orderState = 0;
        this.updateOrderState();
        this.onRefresh();
    }

    final void onHaveStateClick(View view) {
        this.orderState = 1;
        this.updateOrderState();
        this.onRefresh();
    }

    final void onCancelStateClick(View view) {
        this.orderState = 2;
        this.updateOrderState();
        this.onRefresh();
    }

    final void onDismissClick(View view) {
        if (this.statePopup != null) {
            this.statePopup.dismiss();
        }
    }


    //订单状态更新
    private void updateOrderState() {
        // Tells local receivers the chosen state, with order type "all".
        Intent intent = new Intent("com.zaldevex.movehelper.broadcast.orderstate");
        intent.putExtra("orderState", this.orderState);
        intent.putExtra("orderType", "all");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Sets the title without a count; loadOrderCount, called through onRefresh, adds the count
        // once the server answers.
        switch (this.orderState) {
            case 0:
                mTvTitleContent.setText("进行中");
                tvNotHave.setTextColor(0xff4a96ff);
                tvHave.setTextColor(0xff444444);
                tvCancel.setTextColor(0xff444444);
                break;
            case 1:
                mTvTitleContent.setText("已完成");
                tvNotHave.setTextColor(0xff444444);
                tvHave.setTextColor(0xff4a96ff);
                tvCancel.setTextColor(0xff444444);
                break;
            case 2:
                mTvTitleContent.setText("已取消");
                tvNotHave.setTextColor(0xff444444);
                tvHave.setTextColor(0xff444444);
                tvCancel.setTextColor(0xff4a96ff);
                break;
        }
        if (this.statePopup != null)
            this.statePopup.dismiss();
    }


    //分页加载订单
    private void loadOrders(int page) {
        // Each call shows the loading indicator; onFinished hides it again.
        showLoading();
        Map<String, Object> params = RequestParams.buildOrderParams(uid, orderState, page, 10);
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);
        RetrofitClient.createRxService(ApiService.class).listMovingVans(requestBody)
                .compose(ResponseTransformers.responseTransformer()).subscribe(new ErrorObserver<List<MovingVanItem>>(disposables) {

            // Starts true and is cleared by an error, so onFinished() only changes load-more after a
            // successful response.
            private boolean success = true;

            @Override
            public void showMessage(String err) {
                // The page parameter shadows the field; for example, a failed load-more of page 3
                // sets the field back to 2, so the next pull asks for page 3 again.
                success = false;
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (page > 1)
                    OrderListFragment.this.page = page - 1;
                ToastUtil.showToast(context, err);
            }

            //加载成功后执行的函数
            public void onOrdersLoaded(List<MovingVanItem> list) {
                success = true;
                // loadType 2 appends to the list; loadType 1 replaces orderList with the response
                // list.
                if (loadType == 2)
                    orderList.addAll(list);
                else
                    orderList = list;
                // A size that is not a multiple of 10 means the last page was short, so load-more
                // is turned off; for example, 25 orders disable it and 30 enable it.
                if (orderList.size() % 10 != 0)
                    mXlList.setPullLoadEnable(false);
                else
                    mXlList.setPullLoadEnable(true);
                //刷新界面
                mRlNone.setVisibility(View.GONE);
                mXlList.setVisibility(View.VISIBLE);
                adapter.setItems(orderList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                hideLoading();
                onLoadComplete();
                // The empty view is shown after success or failure whenever no orders are held.
                if (orderList.size() == 0) {
                    mRlNone.setVisibility(View.VISIBLE);
                } else
                    mRlNone.setVisibility(View.GONE);
                if (success)
                    mXlList.setPullLoadEnable(orderList.size() / 10 >= page);
            }

            @Override
            public void onSuccess(List<MovingVanItem> o) {
                onOrdersLoaded(o);
            }
        });
    }

    //加载订单总数
    private void loadOrderCount(int finalOrderStatus) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid", uid);
        params.put("orderStatus", finalOrderStatus);
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);
        RetrofitClient.createRxService(ApiService.class).getOrderCount(requestBody)
                .compose(ResponseTransformers.responseTransformer()).subscribe(new ErrorObserver<Integer>(disposables) {
            public void onCountLoaded(Integer count) {
                if (count > 0) {
                    // Counts above 99 are capped in the label, so 120 shows as "99+"; a count of 0
                    // leaves the title without brackets.
                    String cnt = count <= 99 ? String.valueOf(count) : "99+";
                    // The label follows orderState at the time the response arrives, not the value
                    // that was sent with the request.
                    switch (orderState) {
                        case 0:
                            mTvTitleContent.setText("进行中(" + cnt + ")");
                            break;
                        case 1:
                            mTvTitleContent.setText("已完成(" + cnt + ")");
                            break;
                        case 2:
                            mTvTitleContent.setText("已取消(" + cnt + ")");
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (orderState) {
                        case 0:
                            mTvTitleContent.setText("进行中");
                            break;
                        case 1:
                            mTvTitleContent.setText("已完成");
                            break;
                        case 2:
                            mTvTitleContent.setText("已取消");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onSuccess(Integer o) {
                onCountLoaded(o);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered again when the view is recreated.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        // Clears the bound view fields and their click listeners; onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // xlistview下拉刷新列表
        loadType = 1;
        refreshing = true;
        // Off until the first page answers and onFinished() sets it again.
        mXlList.setPullLoadEnable(false);
        //刷新订单列表
        page = 1;
        // Clearing before the request removes stale rows even if the request fails.
        orderList.clear();
        adapter.notifyDataSetChanged();
        //加载第一页订单
        loadOrders(1);
        // 加载订单数
        loadOrderCount(orderState);
    }

    @Override
    public void onLoadMore() {
        // xlistview加载更多
        loadType = 2;
        refreshing = true;
        // page is raised before the request; showMessage lowers it again on failure.
        page++;
        loadOrders(page);
    }

    @OnClick({R.id.rl_none, R.id.tv_title_content})
    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is notified before the click is handled.
        VdsAgent.onClick(this, v);
        // Both ids reach here through the listeners set up by OrderListFragment_ViewBinding.
        switch (v.getId()) {
            //无订单时点击刷新
            case R.id.rl_none:
                onRefresh();
                break;
            //订单类型选择
            case R.id.tv_title_content:
                showStateSelector();
                break;
            default:
                break;

        }
    }

    // 刷新列表和订单数量广播置为刷新状态
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fired by the detail_control local broadcast registered in initViews. It reloads page
            // 1 and the count, but leaves loadType unchanged, so the merge mode is whatever the
            // last refresh or load-more used.
            refreshing = false;
            page = 1;
            orderList.clear();
            adapter.notifyDataSetChanged();
            loadOrders(1);
            loadOrderCount(orderState);
        }
    };
}
