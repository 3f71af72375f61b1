/*
 * Holds one schedule entry: start and end time strings, several order and code identifiers, and a
 * transaction type given both as an int and as text. All accessors store and return values
 * unchanged, with no parsing or validation, so time strings in any format and null identifiers are
 * accepted as-is.
 */
package com.zaldevex.movehelper.model;

/**
 * 日程模板
 */
public class MoveSchedule {

    /**
     * Start and end times are strings, so nothing here checks that the end falls after the start.
     */
    private String endTime;
    private String logicCode;
    private String offlineCode;
    private String orderCode;
    private String orderNumber;
    private String startTime;
    /**
     * The numeric type and its text form are set independently, and no code keeps transactionType
     * and transactionTypeStr in agreement.
     */
    private int transactionType;
    private String transactionTypeStr;

    public String getEndTime() {
        return endTime;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public String getOfflineCode() {
        return offlineCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getTransactionTypeStr() {
        return transactionTypeStr;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setOfflineCode(String offlineCode) {
        this.offlineCode = offlineCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionTypeStr(String transactionTypeStr) {
        this.transactionTypeStr = transactionTypeStr;
    }
}
