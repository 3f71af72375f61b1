/*
 * Calendar event entity that records a start and end time as raw long values, an integer
 * transaction type, and several order identifiers. The class has getters and setters, a toString
 * for logging, and a set of type constants. It does not check the times against each other. It
 * also does not tie the stored type number to those constants.
 */
package com.zaldevex.movehelper.model;

/**
 * 事件实体
 */
public class WeekViewEvent {
    /**
     * Nothing here checks that endTime is not before startTime, and nothing fixes the unit, so
     * callers must agree on both.
     */
    private long startTime;
    private long endTime;

    /**
     * Codes 1 to 5 for the kind of occupancy. setTransactionType accepts any int, so a value
     * outside these codes is stored without complaint.
     */
    public static final int ET_PREUSE = 1;//预约占用
    public static final int ET_USE    = 2;//实际占用
    public static final int ET_LEAVE  = 3;//休假
    public static final int ET_TRAIN  = 4;//培训
    public static final int ET_DISABLE= 5;

    //员工预约单编号
    private String employeeOrderCode;
    //订单编号
    private String orderCode;
    //订单号
    private String orderNumber;
    private String offlineCode;

    /**
     * The number and its display text are set separately, so they can disagree if a caller updates
     * only one of them.
     */
    private int transactionType;
    private String transactionTypeStr;

    private String logicCode;

    public String getEmployeeOrderCode() {
        return employeeOrderCode;
    }

    public long getEndTime() {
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

    public long getStartTime() {
        return startTime;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getTransactionTypeStr() {
        return transactionTypeStr;
    }

    public void setEmployeeOrderCode(String employeeOrderCode) {
        this.employeeOrderCode = employeeOrderCode;
    }

    public void setEndTime(long endTime) {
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionTypeStr(String transactionTypeStr) {
        this.transactionTypeStr = transactionTypeStr;
    }

    @Override
    public String toString() {
        // Covers every field except employeeOrderCode. String fields are wrapped in single quotes,
        // so a null orderCode prints as orderCode='null'.
        return "WeekViewEvent{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", orderCode='" + orderCode + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", offlineCode='" + offlineCode + '\'' +
                ", transactionType=" + transactionType +
                ", transactionTypeStr='" + transactionTypeStr + '\'' +
                ", logicCode='" + logicCode + '\'' +
                '}';
    }
}
