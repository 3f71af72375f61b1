/*
 * Describes one purchasable service entry: display name, image URL, logicCode, unit price and
 * bought count, each with a plain getter and setter.
 */
package com.zaldevex.movehelper.model;

/**
 * <p>搬家服务的Item.</p><br>
 */
public class MvServiceItem {
    private int actualBuyNumber;
    private String boughtItemName;
    private String imgUrl;
    private String logicCode;
    /**
     * unitPrice is a double and actualBuyNumber an int, so their product is a double; binary
     * doubles cannot hold most decimal fractions exactly, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double unitPrice;

    public int getActualBuyNumber() {
        return actualBuyNumber;
    }

    public String getBoughtItemName() {
        return boughtItemName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setActualBuyNumber(int actualBuyNumber) {
        this.actualBuyNumber = actualBuyNumber;
    }

    public void setBoughtItemName(String boughtItemName) {
        this.boughtItemName = boughtItemName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
