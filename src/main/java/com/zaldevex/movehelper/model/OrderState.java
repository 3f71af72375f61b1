/*
 * Declares three order-state int codes: notHave 0, competed 1, cancel 2.
 */
package com.zaldevex.movehelper.model;

public class OrderState {

    //订单状态
    public static final int notHave = 0;
    public static final int competed = 1;//已完成
    public static final int cancel = 2; //已取消
}
