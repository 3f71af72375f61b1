/*
 * Data holder for one line item in an order, tying a bought item to the order codes it belongs to
 * and carrying its quantities, money amounts, flags and audit fields for creation and last change.
 * Every getter returns its field as stored and every setter overwrites it, with no validation,
 * defaults or derived values, so callers keep related fields such as buyNumber and actualBuyNumber
 * consistent themselves.
 */
package com.zaldevex.movehelper.model;

public class OrderItemList {
    /**
     * Money amounts here are boxed Integer, so an unset amount reads back as null, and assigning
     * that getter's result to an int unboxes it and throws NullPointerException.
     */
    private Integer actualAmount;
    /**
     * Held as a String while buyNumber is an Integer, so comparing the two needs a parse, which
     * throws on non-numeric text.
     */
    private String actualBuyNumber;
    private String boughtItemCode;
    private String boughtItemName;
    private Integer boughtItemType;
    private Integer buyNumber;
    private String cid;
    /**
     * Timestamps are primitive long, so unlike the boxed fields they read as 0 rather than null
     * when never set.
     */
    private long createTime;
    private String createUserCode;
    private Integer discountAmount;
    /**
     * Boxed Integer flags: an unset flag reads as null, not 0, so a check such as getIsDelete() ==
     * 1 throws NullPointerException when it was never set.
     */
    private Integer isDelete;
    private Integer isEvaluate;
    private long lastModifyTime;
    private String logicCode;
    private Integer modifyAmount;
    private String modifyRemark;
    private String modifyUserCode;
    /**
     * unitPrice is a Double while the amount fields are Integer, so mixing them in arithmetic
     * yields a double, for example 12.5 times a buyNumber of 2 gives 25.0.
     */
    private Double unitPrice;
    private String userMessage;
    /**
     * Two order codes link the item to its parent records; both are free strings and may be null.
     */
    private String zaldevexBusinessOrderCode;
    private String zaldevexOrderCode;

    public Integer getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(Integer actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getActualBuyNumber() {
        return actualBuyNumber;
    }

    public void setActualBuyNumber(String actualBuyNumber) {
        this.actualBuyNumber = actualBuyNumber;
    }

    public String getBoughtItemCode() {
        return boughtItemCode;
    }

    public void setBoughtItemCode(String boughtItemCode) {
        this.boughtItemCode = boughtItemCode;
    }

    public String getBoughtItemName() {
        return boughtItemName;
    }

    public void setBoughtItemName(String boughtItemName) {
        this.boughtItemName = boughtItemName;
    }

    public Integer getBoughtItemType() {
        return boughtItemType;
    }

    public void setBoughtItemType(Integer boughtItemType) {
        this.boughtItemType = boughtItemType;
    }

    public Integer getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(Integer buyNumber) {
        this.buyNumber = buyNumber;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(Integer isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public Integer getModifyAmount() {
        return modifyAmount;
    }

    public void setModifyAmount(Integer modifyAmount) {
        this.modifyAmount = modifyAmount;
    }

    public String getModifyRemark() {
        return modifyRemark;
    }

    public void setModifyRemark(String modifyRemark) {
        this.modifyRemark = modifyRemark;
    }

    public String getModifyUserCode() {
        return modifyUserCode;
    }

    public void setModifyUserCode(String modifyUserCode) {
        this.modifyUserCode = modifyUserCode;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getZaldevexBusinessOrderCode() {
        return zaldevexBusinessOrderCode;
    }

    public void setZaldevexBusinessOrderCode(String zaldevexBusinessOrderCode) {
        this.zaldevexBusinessOrderCode = zaldevexBusinessOrderCode;
    }

    public String getZaldevexOrderCode() {
        return zaldevexOrderCode;
    }

    public void setZaldevexOrderCode(String zaldevexOrderCode) {
        this.zaldevexOrderCode = zaldevexOrderCode;
    }
}
