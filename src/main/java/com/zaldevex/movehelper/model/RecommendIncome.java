/*
 * Serializable income summary with public String fields, so even amounts and the order count are
 * text and need parsing for arithmetic; toString prints all five.
 */
package com.zaldevex.movehelper.model;

import java.io.Serializable;

/**
 * 收益信息
 */
public class RecommendIncome implements Serializable {
    public String allIncome; // 累计收益
    public String rakeBack; // 返现
    public String reward; // 奖惩
    public String tips; // 提示信息
    public String orderNum;//订单数量

    @Override
    public String toString() {
        return "RecommendIncome{" +
                "allIncome='" + allIncome + '\'' +
                ", rakeBack='" + rakeBack + '\'' +
                ", reward='" + reward + '\'' +
                ", tips='" + tips + '\'' +
                ", orderNum='" + orderNum + '\'' +
                '}';
    }
}
