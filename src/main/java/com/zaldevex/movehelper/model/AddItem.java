/*
 * Holds one manually added purchase line: an image link, the bought item's code, name and type,
 * its unit price and the quantity. Each value is stored and returned unchanged through a plain
 * getter and setter pair, with no checks.
 */
package com.zaldevex.movehelper.model;

/**
 * 手动添加物品
 */
public class AddItem {

    private String imgUrl;   //url
    private String boughtItemCode;  //被购买的物品的编号
    private String boughtItemName;  //被购买的物品的名称
    /**
     * Price and quantity are both int, so any total is left to callers; nothing here multiplies
     * them or rejects a zero or negative value.
     */
    private int unitPrice;    //被购买的物品的单价
    private int number;       //购买的数量
    private int boughtItemType;  // 被购买的物品类型

    public String getBoughtItemCode() {
        return boughtItemCode;
    }

    public String getBoughtItemName() {
        return boughtItemName;
    }

    public int getBoughtItemType() {
        return boughtItemType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNumber() {
        return number;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setBoughtItemCode(String boughtItemCode) {
        this.boughtItemCode = boughtItemCode;
    }

    public void setBoughtItemName(String boughtItemName) {
        this.boughtItemName = boughtItemName;
    }

    public void setBoughtItemType(int boughtItemType) {
        this.boughtItemType = boughtItemType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }
}
