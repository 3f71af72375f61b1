/*
 * Describes one purchased item by its code, its int type and the bought quantity, with plain
 * getters and setters. Unlike AddItem, it has no name, price or image link, and its quantity field
 * is buyNumber rather than number.
 */
package com.zaldevex.movehelper.model;

/**
 * 购买的一件物品
 */
public class BoughtItem {

    private String boughtItemCode;   //被购买的物品的编号
    private int boughtItemType;     //被购买的物品的类型
    private int buyNumber;          //购买的数量

    public String getBoughtItemCode() {
        return boughtItemCode;
    }

    public int getBoughtItemType() {
        return boughtItemType;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBoughtItemCode(String boughtItemCode) {
        this.boughtItemCode = boughtItemCode;
    }

    public void setBoughtItemType(int boughtItemType) {
        this.boughtItemType = boughtItemType;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }
}
