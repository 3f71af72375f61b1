/*
 * Public-field record of one recommended order; unlike RecommendDoc and RecommendIncome it is not
 * Serializable, and its two times are long values that default to 0.
 */
package com.zaldevex.movehelper.model;

/**
 * 推荐订单
 */
public class RecommendOrder{
    public String productName; // 商品名字
    public String orderStartAddress; // 起始点的地址
    public long createTime; // 订单生成时间
    public long planStartTime; // 计划开工时间

    @Override
    public String toString() {
        return "RecommendOrder{" +
                "productName='" + productName + '\'' +
                ", orderStartAddress='" + orderStartAddress + '\'' +
                ", createTime='" + createTime + '\'' +
                ", planStartTime='" + planStartTime + '\'' +
                '}';
    }
}
