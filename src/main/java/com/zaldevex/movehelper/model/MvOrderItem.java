/*
 * Holds one row of the order list: route addresses, timing, price, product, two order codes, grab
 * tags and a list of line entries, plus a newFlag marker. All access goes through getters and
 * setters that do no checking. allAmount is a boxed Long, so it reads as null until set, while the
 * other numeric fields are primitives that start at 0.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * <p>用来显示订单列表信息的前端实体类</p><br>
 */
public class MvOrderItem {
    /**
     * Unboxing getAllAmount() into a long while it is null throws NullPointerException, as in long
     * a = item.getAllAmount(); on a fresh instance.
     */
    private Long allAmount;
    /**
     * appointmentTime, createTime and expire are longs with no unit fixed here; unset values read
     * as 0.
     */
    private long appointmentTime;
    private long createTime;
    private long expire;
    private String orderEndAddress;
    private String orderEndDoorplate;
    /**
     * A single String rather than a list, so any splitting into separate tags happens outside this
     * class.
     */
    private String orderGrabTags;
    /**
     * Starts as null, not as an empty list, so looping over getOrderItemList() before
     * setOrderItemList has run throws NullPointerException.
     */
    private List<OrderItemList> orderItemList;
    private String orderStartAddress;
    private String orderStartDoorplate;
    private String productCode;
    private String productName;
    private String userMessage;
    private String userOrderCode;
    private String zaldevexOrderCode;
    // 是否为最新订单
    private boolean newFlag = false;

    public Long getAllAmount() {
        return allAmount;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpire() {
        return expire;
    }

    public String getOrderEndAddress() {
        return orderEndAddress;
    }

    public String getOrderEndDoorplate() {
        return orderEndDoorplate;
    }

    public String getOrderGrabTags() {
        return orderGrabTags;
    }

    public List<OrderItemList> getOrderItemList() {
        return orderItemList;
    }

    public String getOrderStartAddress() {
        return orderStartAddress;
    }

    public String getOrderStartDoorplate() {
        return orderStartDoorplate;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getUserOrderCode() {
        return userOrderCode;
    }

    public String getZaldevexOrderCode() {
        return zaldevexOrderCode;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setAllAmount(Long allAmount) {
        this.allAmount = allAmount;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public void setOrderEndAddress(String orderEndAddress) {
        this.orderEndAddress = orderEndAddress;
    }

    public void setOrderEndDoorplate(String orderEndDoorplate) {
        this.orderEndDoorplate = orderEndDoorplate;
    }

    public void setOrderGrabTags(String orderGrabTags) {
        this.orderGrabTags = orderGrabTags;
    }

    /**
     * Stores the caller's List reference, not a copy, so later changes to that list show through
     * getOrderItemList.
     */
    public void setOrderItemList(List<OrderItemList> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setOrderStartAddress(String orderStartAddress) {
        this.orderStartAddress = orderStartAddress;
    }

    public void setOrderStartDoorplate(String orderStartDoorplate) {
        this.orderStartDoorplate = orderStartDoorplate;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setUserOrderCode(String userOrderCode) {
        this.userOrderCode = userOrderCode;
    }

    public void setZaldevexOrderCode(String zaldevexOrderCode) {
        this.zaldevexOrderCode = zaldevexOrderCode;
    }
}
