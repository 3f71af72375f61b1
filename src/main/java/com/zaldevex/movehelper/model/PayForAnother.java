/*
 * Holds a payment collected for a customer (the phone, the amount due and the order number) as a
 * Serializable bean, so it can travel in an Android Bundle or Intent extra.
 */
package com.zaldevex.movehelper.model;

import java.io.Serializable;

/**
 * 代客收款
 */
public class PayForAnother implements Serializable{
    private String customerPhone;
    /**
     * The amount is a double, so values such as 0.1 are stored in binary floating point rather
     * than exactly.
     */
    private double needPay;
    private String orderNum;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getNeedPay() {
        return needPay;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setNeedPay(double needPay) {
        this.needPay = needPay;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
