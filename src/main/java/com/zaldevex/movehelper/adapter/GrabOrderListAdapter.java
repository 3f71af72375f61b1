/*
 * Feeds the order-pool list: each row shows one MvOrderItem's product, price, time, addresses,
 * bought items and tags, plus a grab button whose state depends on the order's age. Orders older
 * than 30 seconds get a blue button that asks for confirmation and then posts a grab request.
 * Younger orders get a grey, inert button driven by a GrabCountdownTimer. Timers are kept both on
 * the row holder and in a map by order code, so a recycled row and a new item list can each cancel
 * the ones they replace.
 */
package com.zaldevex.movehelper.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.GrabOrderPoolDetailActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.MvOrderItem;
import com.zaldevex.movehelper.model.OrderItemList;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 抢单大厅列表适配器
 */
public class GrabOrderListAdapter extends BaseListAdapter<MvOrderItem> {
    /**
     * Always two decimals and at least one integer digit: 5 becomes "0.05", 12345.6 becomes
     * "12345.60".
     */
    private DecimalFormat priceFormat = new DecimalFormat("######0.00");

    /**
     * Read once when the adapter is built, so a later change in ApplicationMH is not seen here.
     */
    private String uid = ApplicationMH.getInstance().uid;//管家号
    private String employeeName = ApplicationMH.getInstance().userName;//用户名

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Countdown timers keyed by user order code; putting the same code again replaces its earlier
     * timer.
     */
    private ArrayMap<String, CountDownTimer> countDownTimers = new ArrayMap<>();

    public GrabOrderListAdapter(Context paramContext) {
        super(paramContext);
    }

    /**
     * Builds the common request parameters plus the staff id (sent as both uid and employeeCode),
     * the staff name and the order code, and posts them through ApiService.grabOrder. Errors
     * surface only as a toast from showMessage; on success a toast is shown and the list is told
     * to refresh.
     */
    private void finishOrder(String userOrderCode) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid", uid);
        params.put("employeeCode", uid);
        params.put("employeeName", employeeName);
        params.put("userOrderCode", userOrderCode);
        LogUtils.log("showTurnBackOrderDialog", String.valueOf(JSON.toJSON(params)));
        RequestBody body = RetrofitClient.buildRequestBody(params);
        RetrofitClient.createRxService(ApiService.class).grabOrder(body)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new ErrorObserver<String>(disposables) {
                    @Override
                    public void showMessage(String message) {
                        ToastUtil.showToast(context, message);
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showToast(context, "抢单成功");
                        sendRefreshBroadcast();
                    }
                });
    }

    /**
     * 发送广播刷新列表
     */
    private void sendRefreshBroadcast() {
        // The action string must match the one the list screen registers for, or the refresh is
        // not received.
        Intent intent = new Intent("com.zaldevex.movehelper.broadcast.mv.grab_order_list");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void setItems(List<MvOrderItem> list) {
        // The stored timers belong to the old rows, so all are cancelled once the new list is set.
        super.setItems(list);
        cancelTimers();
    }

    /**
     * Cancels every stored countdown; entries stay in the map, so a later call cancels the same
     * timers again.
     */
    public void cancelTimers() {

        if (countDownTimers.size() == 0) {
            return;
        }
        for (CountDownTimer timer : countDownTimers.values()) {
            timer.cancel();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView viewHolder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_grab_order_pool, null);
            viewHolder = new HolderView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HolderView) convertView.getTag();
        }

        final MvOrderItem order = items.get(position);

        viewHolder.tvMoveType.setText(order.getProductName());
        // The amount is divided by 100 before formatting, so an allAmount of 12345 shows as
        // "123.45元".
        viewHolder.tvMovePrice.setText(priceFormat.format(order.getAllAmount() / 100D) + "元");
        viewHolder.tvMoveTime.setText(DateUtil.formatDateMinute(order.getAppointmentTime()));
        viewHolder.tvStartAddress.setText(order.getOrderStartAddress());
        viewHolder.tvEndAddress.setText(order.getOrderEndAddress());
        viewHolder.tv_service_message.setText(order.getUserMessage());

        if (order.isNewFlag()) {
            viewHolder.tv_move_isnew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_move_isnew.setVisibility(View.GONE);
        }
        final String userOrderCode = order.getUserOrderCode();
        StringBuffer orderItemStr = new StringBuffer();
        List<OrderItemList> orderItemList = order.getOrderItemList();
        // Each bought item name is wrapped in curly quotes and appended with no separator, so
        // names A and B give “A”“B”; an empty list leaves the text empty.
        for (int i = 0; i < orderItemList.size(); i++) {
            orderItemStr.append("“");
            orderItemStr.append(orderItemList.get(i).getBoughtItemName());
            orderItemStr.append("”");
        }
        viewHolder.tvServiceItem.setText(orderItemStr);
        viewHolder.tvServiceTag.setText(order.getOrderGrabTags());

        // The local clock minus the app-wide gapTime offset, so it can be compared with the
        // order's create time; gaptime is the order's age in milliseconds.
        long currentTime = System.currentTimeMillis() - ApplicationMH.getInstance().gapTime;
        // Example: currentTime 100000 and createTime 80000 give 20000 ms, which takes the
        // countdown branch below with 10000 ms left.
        long gaptime =  currentTime - order.getCreateTime();

        LogUtils.log("GrabOrderListAdapter", "getView:  position = " + position+ " , time ::: " +DateUtil.formatDateTimeSeconds(currentTime)+" , gaptime = " +gaptime);
        // A recycled row may still carry the timer of the order it showed before; it is stopped so
        // it no longer writes into this row's button.
        if (viewHolder.timer != null) {
            viewHolder.timer.setCancelled(true);
            viewHolder.timer.cancel();
        }

        // The listener is replaced on every bind so it refers to this row's order, passing its
        // order code as workId and its product code.
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, GrabOrderPoolDetailActivity.class);
                intent.putExtra("workId", order.getUserOrderCode());
                intent.putExtra("productCode", order.getProductCode());
                context.startActivity(intent);
            }
        });
        //超过30秒 可抢单，  否则变灰倒计时
        if (gaptime > 30 * 1000) {
            viewHolder.tvGrabOrder.setText("抢单");
            viewHolder.tvGrabOrder.setBackgroundColor(Color.parseColor("#4996FE"));
            viewHolder.tvGrabOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // context must be an Activity here, or the cast throws ClassCastException;
                    // finishOrder runs only from the 确认 button, and the dialog is built
                    // non-cancelable.
                    AlertDialog dialog = AlertDialogHelper.createWithTitle((Activity) context, "提示", "请确认是否能完成该笔订单")
                            .setPositiveText("确认").setNegativeText("退出").setOnConfirmListener(() -> finishOrder( userOrderCode))
                            .setCancelable(false).create();
                    if (!(dialog instanceof AlertDialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog((AlertDialog) dialog);
                    }
                }
            });

        } else {
            // 倒计时，间隔1秒
            viewHolder.tvGrabOrder.setBackgroundColor(Color.parseColor("#CCCCCC"));
            // Runs for the 30000 ms window minus the order's age, ticking every 1000 ms, and is
            // given the button and this adapter.
            GrabCountdownTimer timer = new GrabCountdownTimer((30 * 1000 - gaptime) , 1000, viewHolder.tvGrabOrder, this);
            // Clears any grab listener left by a previous bind of this recycled row, so the grey
            // button does nothing.
            viewHolder.tvGrabOrder.setOnClickListener(null);
            // Kept on the holder so the next rebind can cancel it, and in the map so cancelTimers
            // can.
            viewHolder.timer = timer;
            countDownTimers.put(order.getUserOrderCode(), timer);
        }
        return convertView;
    }

    static class HolderView {

        @BindView(R.id.tv_move_type)
        TextView tvMoveType;
        @BindView(R.id.tv_move_price)
        TextView tvMovePrice;
        @BindView(R.id.tv_move_time_title)
        TextView tvMoveTimeTitle;
        @BindView(R.id.tv_move_time)
        TextView tvMoveTime;
        @BindView(R.id.tv_start_address_title)
        TextView tvStartAddressTitle;
        @BindView(R.id.tv_start_address)
        TextView tvStartAddress;
        @BindView(R.id.tv_start_address_tag)
        TextView tvStartAddressTag;
        @BindView(R.id.tv_end_address_title)
        TextView tvEndAddressTitle;
        @BindView(R.id.tv_end_address)
        TextView tvEndAddress;
        @BindView(R.id.tv_end_address_tag)
        TextView tvEndAddressTag;
        @BindView(R.id.view_line_one)
        View viewLineOne;
        @BindView(R.id.tv_service_item_title)
        TextView tvServiceItemTitle;
        @BindView(R.id.tv_service_item)
        TextView tvServiceItem;
        @BindView(R.id.tv_service_tag_title)
        TextView tvServiceTagTitle;
        @BindView(R.id.tv_service_tag)
        TextView tvServiceTag;
        @BindView(R.id.view_line_two)
        View viewLineTwo;
        @BindView(R.id.tv_grab_order)
        TextView tvGrabOrder;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        @BindView(R.id.tv_move_isnew)
        TextView tv_move_isnew;
        @BindView(R.id.tv_service_message)
        TextView tv_service_message;

        /**
         * The countdown currently driving tvGrabOrder, or null if this row has only shown
         * grab-ready orders.
         */
        GrabCountdownTimer timer;

        HolderView(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
