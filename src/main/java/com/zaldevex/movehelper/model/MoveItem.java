/*
 * Holds one move order's details as mutable fields, with plain getters and setters and a toString
 * that prints every field. No method validates or converts anything: each setter stores its
 * argument as given, so null and empty strings pass through unchanged. Fees, times, areas and
 * coordinates are Strings, while floor counts, elevator values, statuses, time bucket and dates
 * are numbers. The four coordinate strings have the same shape as the parameters of
 * NavigationSelectDialog.showDialog, which rejects any that are null or empty.
 */
package com.zaldevex.movehelper.model;

/**
 * 搬家服务相关的信息
 */
public class MoveItem {

    /**
     * Contact name and phone are stored as plain strings and also appear in toString output.
     */
    private String connectName;
    private String connectPhone;
    private String empId;
    private String endArea;
    private String endAreaPoint;
    private String leaveWords;
    /**
     * Fee values are kept as Strings, so no arithmetic or rounding happens here; any parsing is
     * left to whoever reads them.
     */
    private String moveFloorsFee;
    /**
     * Int fields read 0 when never set, and nothing here distinguishes an unset 0 from a real 0.
     */
    private int moveInElevator;
    private int moveInFloors;
    private String moveInFloorsFee;
    private int moveOutElevator;
    private int moveOutFloors;
    private String moveOutFloorsFee;
    private String moveTime;
    /**
     * OrderStatus defines codes 1 to 6; an int field here that was never set reads 0, which
     * matches none of them.
     */
    private int operateOrderStatus;
    private String orderCode;
    private String orderId;
    private int orderStatus;
    private String serviceInfoId;
    private String serviceName;
    private String startArea;
    private String startAreaPoint;
    private int timeBucket;
    /**
     * The move date is kept both as this long and as the moveTime string, and no code here keeps
     * the two consistent.
     */
    private long moveDate;
    private String signInTime;
    private String moveEndTime;
    /**
     * Coordinates stay as strings with no numeric check, so a value such as "abc" is accepted and
     * stored.
     */
    private String startLatitude;
    private String startLongitude;
    private String endLatitude;
    private String endLongitude;
    private long moveEndDate;

    /**
     * Payment state is an int rather than a boolean, exposed through getIsPay and setIsPay.
     */
    private int isPay;
    /**
     * A boolean field whose getter follows the isX form, isHaveGoods, unlike isPay above.
     */
    private boolean haveGoods;

    /**
     * Getters return the stored values directly; every field is a String or a primitive, so no
     * copy is needed to protect the object's state.
     */
    public String getConnectName() {
        return connectName;
    }

    public String getConnectPhone() {
        return connectPhone;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getEndAreaPoint() {
        return endAreaPoint;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getLeaveWords() {
        return leaveWords;
    }

    public long getMoveDate() {
        return moveDate;
    }

    public long getMoveEndDate() {
        return moveEndDate;
    }

    public String getMoveEndTime() {
        return moveEndTime;
    }

    public String getMoveFloorsFee() {
        return moveFloorsFee;
    }

    public int getMoveInElevator() {
        return moveInElevator;
    }

    public int getMoveInFloors() {
        return moveInFloors;
    }

    public String getMoveInFloorsFee() {
        return moveInFloorsFee;
    }

    public int getMoveOutElevator() {
        return moveOutElevator;
    }

    public int getMoveOutFloors() {
        return moveOutFloors;
    }

    public String getMoveOutFloorsFee() {
        return moveOutFloorsFee;
    }

    public String getMoveTime() {
        return moveTime;
    }

    public int getOperateOrderStatus() {
        return operateOrderStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getServiceInfoId() {
        return serviceInfoId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getStartAreaPoint() {
        return startAreaPoint;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public int getTimeBucket() {
        return timeBucket;
    }

    public boolean isHaveGoods() {
        return haveGoods;
    }

    /**
     * Setters overwrite without checks, so calling one with null clears that field.
     */
    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setConnectPhone(String connectPhone) {
        this.connectPhone = connectPhone;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public void setEndAreaPoint(String endAreaPoint) {
        this.endAreaPoint = endAreaPoint;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setHaveGoods(boolean haveGoods) {
        this.haveGoods = haveGoods;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setLeaveWords(String leaveWords) {
        this.leaveWords = leaveWords;
    }

    public void setMoveDate(long moveDate) {
        this.moveDate = moveDate;
    }

    public void setMoveEndDate(long moveEndDate) {
        this.moveEndDate = moveEndDate;
    }

    public void setMoveEndTime(String moveEndTime) {
        this.moveEndTime = moveEndTime;
    }

    public void setMoveFloorsFee(String moveFloorsFee) {
        this.moveFloorsFee = moveFloorsFee;
    }

    public void setMoveInElevator(int moveInElevator) {
        this.moveInElevator = moveInElevator;
    }

    public void setMoveInFloors(int moveInFloors) {
        this.moveInFloors = moveInFloors;
    }

    public void setMoveInFloorsFee(String moveInFloorsFee) {
        this.moveInFloorsFee = moveInFloorsFee;
    }

    public void setMoveOutElevator(int moveOutElevator) {
        this.moveOutElevator = moveOutElevator;
    }

    public void setMoveOutFloors(int moveOutFloors) {
        this.moveOutFloors = moveOutFloors;
    }

    public void setMoveOutFloorsFee(String moveOutFloorsFee) {
        this.moveOutFloorsFee = moveOutFloorsFee;
    }

    public void setMoveTime(String moveTime) {
        this.moveTime = moveTime;
    }

    public void setOperateOrderStatus(int operateOrderStatus) {
        this.operateOrderStatus = operateOrderStatus;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setServiceInfoId(String serviceInfoId) {
        this.serviceInfoId = serviceInfoId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public void setStartAreaPoint(String startAreaPoint) {
        this.startAreaPoint = startAreaPoint;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setTimeBucket(int timeBucket) {
        this.timeBucket = timeBucket;
    }

    @Override
    public String toString() {
        // Labels the output "DataBean" rather than the class name and lists every field. With only
        // orderId set to "A1", the output starts DataBean{orderId='A1', orderCode='null',
        // orderStatus=0, because a null String prints as null inside the quotes.
        return "DataBean{" +
                "orderId='" + orderId + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", orderStatus=" + orderStatus +
                ", moveDate=" + moveDate +
                ", moveEndDate=" + moveEndDate +
                ", timeBucket=" + timeBucket +
                ", moveTime='" + moveTime + '\'' +
                ", moveEndTime='" + moveEndTime + '\'' +
                ", startArea='" + startArea + '\'' +
                ", endArea='" + endArea + '\'' +
                ", serviceInfoId='" + serviceInfoId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", empId='" + empId + '\'' +
                ", startAreaPoint='" + startAreaPoint + '\'' +
                ", endAreaPoint='" + endAreaPoint + '\'' +
                ", leaveWords='" + leaveWords + '\'' +
                ", connectName='" + connectName + '\'' +
                ", connectPhone='" + connectPhone + '\'' +
                ", moveFloorsFee='" + moveFloorsFee + '\'' +
                ", moveOutFloorsFee='" + moveOutFloorsFee + '\'' +
                ", moveInFloorsFee='" + moveInFloorsFee + '\'' +
                ", moveOutElevator=" + moveOutElevator +
                ", moveOutFloors=" + moveOutFloors +
                ", moveInElevator=" + moveInElevator +
                ", moveInFloors=" + moveInFloors +
                ", startLatitude='" + startLatitude + '\'' +
                ", startLongitude='" + startLongitude + '\'' +
                ", endLatitude='" + endLatitude + '\'' +
                ", endLongitude='" + endLongitude + '\'' +
                ", signInTime='" + signInTime + '\'' +
                ", isPay=" + isPay +
                ", haveGoods=" + haveGoods +
                ", operateOrderStatus=" + operateOrderStatus +
                '}';
    }
}
