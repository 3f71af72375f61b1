/*
 * Status tab of a work order: describe picks one status text from two status fields, then adds the
 * order code, the sign-in time and whether the order is paid.
 */
package com.zaldevex.movehelper.fragment;

import android.text.TextUtils;

import com.zaldevex.movehelper.model.WorkDetail;

/**
 * 工单状态分页：单号、进度、签到时间、支付状态
 */
public class StateFragment extends OrderTabFragment {

    public static StateFragment newInstance(String workId, String orderState) {
        return withArguments(new StateFragment(), workId, orderState);
    }

    @Override
    String describe(WorkDetail detail) {
        String state;
        // operateOrderStatus is checked first, so 30 there wins even when orderStatus is 5; any
        // orderStatus other than 4, 5 or 6 falls through to the default text.
        if (detail.getOperateOrderStatus() == 30) {
            state = "已反馈完工，等待客户验收";
        } else if (detail.getOrderStatus() == 4) {
            state = "已上门";
        } else if (detail.getOrderStatus() == 5) {
            state = "已完工";
        } else if (detail.getOrderStatus() == 6) {
            state = "已取消";
        } else {
            state = "已接单";
        }
        // A null or empty sign-in time shows the not-signed-in text, and only isPay == 1 counts as
        // paid.
        return "订单编号：" + detail.getOrderCode()
                + "\n订单状态：" + state
                + "\n签到时间：" + (TextUtils.isEmpty(detail.getSignInTime()) ? "未签到" : detail.getSignInTime())
                + "\n支付状态：" + (detail.getIsPay() == 1 ? "已支付" : "未支付");
    }
}
