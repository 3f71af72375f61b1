/*
 * Holds one moving order as plain mutable state: start and end addresses with door numbers,
 * coordinates kept as text, floors and elevator flags for each end, timing, status, contact phone
 * and product. Every field is private and reached only through a matching getter and setter that
 * do no checking, so whatever a setter receives, null included, is what the getter later returns.
 * Primitive fields start at 0 and grabOrder at false until set; the String fields start at null.
 * toString renders most fields in declaration order for debugging.
 */
package com.zaldevex.movehelper.model;

/**
 * <p>搬家服务.</p>
 */
public class MovingVanItem {
    /**
     * MvModifyItem, MvServiceItem and MvOrderDetail each have a field with this name and type, so
     * a value can be copied across with one getter and one setter call; nothing here checks it for
     * null or duplicates.
     */
    private String logicCode;
    /**
     * A raw int with no range check and no named values defined in this class; an order that never
     * had it set reads as 0, which cannot be told apart from an explicit 0.
     */
    private int orderStatus;
    /**
     * planStartTime and createTime are longs with no unit fixed by this class, and an unset one
     * reads as 0.
     */
    private long planStartTime;
    private String orderStartAddress;
    /**
     * Door numbers are kept apart from the address text, so showing a full address means joining
     * the two, and either part can be null on its own.
     */
    private String orderStartDoorplate;
    private String orderEndAddress;
    private String orderEndDoorplate;
    private long createTime;
    private String userMessage;
    private String specialNeed;
    /**
     * An int rather than a boolean, so any value can be stored; nothing here limits it to 0 and 1.
     */
    private int isEvaluate;
    /**
     * Coordinates are Strings, not numbers, so they must be parsed, for example with
     * Double.parseDouble, before any distance math, and that parse throws on null or non-numeric
     * text.
     */
    private String startAddressLat;
    private String startAddressLon;
    private String endAddressLat;
    private String endAddressLon;
    private String connectPhone;
    private String productCode;
    /**
     * The elevator fields are int flags and the floor fields int counts for the move-out and
     * move-in ends; none are validated, so negative values pass through.
     */
    private int moveOutElevator;
    private int moveInElevator;
    private int moveOutFloors;
    private int moveInFloors;

    /**
     * productName and grabOrder are the only two fields toString leaves out, so neither appears in
     * its output.
     */
    private String productName;

    /**
     * The explicit false matches the default a boolean field gets anyway.
     */
    private boolean grabOrder = false;

    public String getConnectPhone() {
        return connectPhone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEndAddressLat() {
        return endAddressLat;
    }

    public String getEndAddressLon() {
        return endAddressLon;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public int getMoveInElevator() {
        return moveInElevator;
    }

    public int getMoveInFloors() {
        return moveInFloors;
    }

    public int getMoveOutElevator() {
        return moveOutElevator;
    }

    public int getMoveOutFloors() {
        return moveOutFloors;
    }

    public String getOrderEndAddress() {
        return orderEndAddress;
    }

    public String getOrderEndDoorplate() {
        return orderEndDoorplate;
    }

    public String getOrderStartAddress() {
        return orderStartAddress;
    }

    public String getOrderStartDoorplate() {
        return orderStartDoorplate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getSpecialNeed() {
        return specialNeed;
    }

    public String getStartAddressLat() {
        return startAddressLat;
    }

    public String getStartAddressLon() {
        return startAddressLon;
    }

    public String getUserMessage() {
        return userMessage;
    }

    /**
     * Uses the is-prefix JavaBeans convention for a boolean, so bean tooling sees a property named
     * grabOrder.
     */
    public boolean isGrabOrder() {
        return grabOrder;
    }

    public void setConnectPhone(String connectPhone) {
        this.connectPhone = connectPhone;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndAddressLat(String endAddressLat) {
        this.endAddressLat = endAddressLat;
    }

    public void setEndAddressLon(String endAddressLon) {
        this.endAddressLon = endAddressLon;
    }

    public void setGrabOrder(boolean grabOrder) {
        this.grabOrder = grabOrder;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setMoveInElevator(int moveInElevator) {
        this.moveInElevator = moveInElevator;
    }

    public void setMoveInFloors(int moveInFloors) {
        this.moveInFloors = moveInFloors;
    }

    public void setMoveOutElevator(int moveOutElevator) {
        this.moveOutElevator = moveOutElevator;
    }

    public void setMoveOutFloors(int moveOutFloors) {
        this.moveOutFloors = moveOutFloors;
    }

    public void setOrderEndAddress(String orderEndAddress) {
        this.orderEndAddress = orderEndAddress;
    }

    public void setOrderEndDoorplate(String orderEndDoorplate) {
        this.orderEndDoorplate = orderEndDoorplate;
    }

    public void setOrderStartAddress(String orderStartAddress) {
        this.orderStartAddress = orderStartAddress;
    }

    public void setOrderStartDoorplate(String orderStartDoorplate) {
        this.orderStartDoorplate = orderStartDoorplate;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSpecialNeed(String specialNeed) {
        this.specialNeed = specialNeed;
    }

    public void setStartAddressLat(String startAddressLat) {
        this.startAddressLat = startAddressLat;
    }

    public void setStartAddressLon(String startAddressLon) {
        this.startAddressLon = startAddressLon;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    /**
     * Builds the text by concatenation in one expression; String fields are wrapped in single
     * quotes and numbers printed bare, so a fresh instance begins MovingVanItem{logicCode='null',
     * orderStatus=0, planStartTime=0.
     */
    @Override
    public String toString() {
        // connectPhone is part of the output, so logging an item with toString also logs that
        // number.
        return "MovingVanItem{" +
                "logicCode='" + logicCode + '\'' +
                ", orderStatus=" + orderStatus +
                ", planStartTime=" + planStartTime +
                ", orderStartAddress='" + orderStartAddress + '\'' +
                ", orderStartDoorplate='" + orderStartDoorplate + '\'' +
                ", orderEndAddress='" + orderEndAddress + '\'' +
                ", orderEndDoorplate='" + orderEndDoorplate + '\'' +
                ", createTime=" + createTime +
                ", userMessage='" + userMessage + '\'' +
                ", specialNeed='" + specialNeed + '\'' +
                ", isEvaluate=" + isEvaluate +
                ", startAddressLat='" + startAddressLat + '\'' +
                ", startAddressLon='" + startAddressLon + '\'' +
                ", endAddressLat='" + endAddressLat + '\'' +
                ", endAddressLon='" + endAddressLon + '\'' +
                ", connectPhone='" + connectPhone + '\'' +
                ", productCode='" + productCode + '\'' +
                ", moveOutElevator=" + moveOutElevator +
                ", moveInElevator=" + moveInElevator +
                ", moveOutFloors=" + moveOutFloors +
                ", moveInFloors=" + moveInFloors +
                '}';
    }
}
