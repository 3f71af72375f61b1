/*
 * Integer codes 1 to 6 for the stages of an order, from not yet accepted through cancelled. They
 * are plain int constants rather than an enum.
 */
package com.zaldevex.movehelper.model;

/**
 * 订单状态常量
 */
public class OrderStatus {

    public static final int status_notAccept = 1;//未接单
    public static final int status_accepted = 2;//已接单
    public static final int status_dispatched = 3;//已调派
    public static final int status_workOn = 4;//工作中
    public static final int status_complete = 5;//已完成
    public static final int status_cancel = 6;//已取消
}
