/*
 * Gathers what the order detail view shows for one move: addresses and coordinates, floor and
 * elevator data, many separate price parts, timestamps, contact details and two nested signature
 * records. Four String constants hold product type codes that a productCode can be matched
 * against. Every field is private with a plain getter and setter and no validation, so values
 * leave exactly as they were set. Amount fields mix int and long, and totalDistance is a double,
 * so arithmetic across them widens to the larger type.
 */
package com.zaldevex.movehelper.model;

/**
 * <p>在整个详情界面显示的数据.</p><br>
 */
public class MvOrderDetail {

    /**
     * 搬家产品类型编码
     */
    public static final String TYPE_SMALLMOVE = "2c9085f248ba3f3a0148bb156f6e0004";
    /**
     * The type codes are String constants, so matching a productCode read from parsed data needs
     * equals; == compares references, and a parsed string is a separate object even when its text
     * is the same.
     */
    public static final String TYPE_NewSmallMove = "8a908eb161d66afc0161fa59fd210009";

    public static final String TYPE_REFINE = "8a90a59e671239330167123933160000";

    /**
     * The four code values are all different, so any given productCode equals at most one of them.
     */
    public static final String TYPE_VAN = "8a90a5f8593e65b501593e65b5200000";
    /**
     * actualAllAmount, allAmount and coupoAmount are int while the other amount fields are long;
     * adding an int to a long gives a long, but putting that sum back into an int field needs a
     * cast, which cuts off anything above 2147483647.
     */
    private int actualAllAmount;
    private int allAmount;
    private long allDistancePrice;
    private String connectName;
    private String connectPhone;
    private int coupoAmount;
    /**
     * createTime, expire, the three first*Time fields, planStartTime, planEndTime and
     * orderFinishTime are longs with no unit fixed here, and each reads as 0 until set.
     */
    private long createTime;
    private String dataSource;
    private long defaultAmount;
    private String endAddressLat;
    private String endAddressLon;
    private long expire;
    private long firstFeedbackTime;
    private long firstReceivingTime;
    private long firstSignInTime;
    /**
     * The long amount fields are independent of one another; nothing in this class works out
     * allAmount or actualAllAmount from them, so keeping totals consistent is up to whoever sets
     * the values.
     */
    private long goodsAmount;
    /**
     * isPay is an int, not a boolean, and is not limited to 0 or 1 here.
     */
    private int isPay;
    private String logicCode;
    private long modifyAmount;
    private long moveFloorsAmount;
    /**
     * Floor counts and elevator flags for both ends are plain ints with no checks, so negative
     * values pass through.
     */
    private int moveInElevator;
    private int moveInFloors;
    private int moveOutElevator;
    private int moveOutFloors;
    private int moveTimes;
    private String moveType;
    private long nightServiceAmount;
    /**
     * Door numbers are stored apart from the address text, so a full address is the two joined,
     * and either can be null.
     */
    private String orderEndAddress;
    private String orderEndDoorplate;
    private long orderFinishTime;
    private String orderStartAddress;
    private String orderStartDoorplate;
    /**
     * Starts at 0, which is indistinguishable from an explicitly set status of 0.
     */
    private int orderStatus;
    private long overstepDistanceAmount;
    private String payType;
    /**
     * Nothing here checks that planEndTime is not earlier than planStartTime.
     */
    private long planEndTime;
    private long planStartTime;
    private long planeDistanceAmount;
    private String productCode;
    /**
     * These top-level signContent and signStatus are separate from the ones inside supplierSign
     * and zaldevexSign. Here signStatus is a String, while in the nested beans it is an int.
     */
    private String signContent;
    private String signStatus;
    private String specialNeed;
    /**
     * Coordinates are text and must be parsed before numeric use; parsing throws on null or
     * non-numeric content.
     */
    private String startAddressLat;
    private String startAddressLon;
    private String supplierMoveOrderCode;
    /**
     * supplierSign and zaldevexSign stay null until set. Their getters hand back the stored object
     * itself, so changes made through it show up in this detail.
     */
    private SupplierSignBean supplierSign;
    /**
     * A double, unlike the long amount fields, so it can hold fractions; its unit is not set by
     * this class.
     */
    private double totalDistance;
    private String userMessage;
    private String userOrderCode;
    private ZaldevexSignBean zaldevexSign;
    /**
     * The only boxed field in the class, so unlike every other number it reads as null until set
     * rather than 0.
     */
    private Integer grabState;

    public int getActualAllAmount() {
        return actualAllAmount;
    }

    public int getAllAmount() {
        return allAmount;
    }

    public long getAllDistancePrice() {
        return allDistancePrice;
    }

    public String getConnectName() {
        return connectName;
    }

    public String getConnectPhone() {
        return connectPhone;
    }

    public int getCoupoAmount() {
        return coupoAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDataSource() {
        return dataSource;
    }

    public long getDefaultAmount() {
        return defaultAmount;
    }

    public String getEndAddressLat() {
        return endAddressLat;
    }

    public String getEndAddressLon() {
        return endAddressLon;
    }

    public long getExpire() {
        return expire;
    }

    public long getFirstFeedbackTime() {
        return firstFeedbackTime;
    }

    public long getFirstReceivingTime() {
        return firstReceivingTime;
    }

    public long getFirstSignInTime() {
        return firstSignInTime;
    }

    public long getGoodsAmount() {
        return goodsAmount;
    }

    /**
     * Returns the Integer as stored, so int s = getGrabState(); on a fresh instance throws
     * NullPointerException during unboxing; check for null first.
     */
    public Integer getGrabState() {
        return grabState;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public long getModifyAmount() {
        return modifyAmount;
    }

    public long getMoveFloorsAmount() {
        return moveFloorsAmount;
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

    public int getMoveTimes() {
        return moveTimes;
    }

    public String getMoveType() {
        return moveType;
    }

    public long getNightServiceAmount() {
        return nightServiceAmount;
    }

    public String getOrderEndAddress() {
        return orderEndAddress;
    }

    public String getOrderEndDoorplate() {
        return orderEndDoorplate;
    }

    public long getOrderFinishTime() {
        return orderFinishTime;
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

    public long getOverstepDistanceAmount() {
        return overstepDistanceAmount;
    }

    public String getPayType() {
        return payType;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public long getPlaneDistanceAmount() {
        return planeDistanceAmount;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSignContent() {
        return signContent;
    }

    /**
     * This returns the String form, while the nested beans return int, so comparing the two needs
     * a conversion such as Integer.parseInt, which throws on null or non-numeric text.
     */
    public String getSignStatus() {
        return signStatus;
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

    public String getSupplierMoveOrderCode() {
        return supplierMoveOrderCode;
    }

    /**
     * A chained call such as getSupplierSign().getSignStatus() throws NullPointerException before
     * setSupplierSign has run, so check the bean for null first.
     */
    public SupplierSignBean getSupplierSign() {
        return supplierSign;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getUserOrderCode() {
        return userOrderCode;
    }

    /**
     * As with getSupplierSign, chaining a call onto this result needs a null check while the field
     * is unset.
     */
    public ZaldevexSignBean getZaldevexSign() {
        return zaldevexSign;
    }

    /**
     * Setters assign without checks, so negative or zero amounts are stored as given.
     */
    public void setActualAllAmount(int actualAllAmount) {
        this.actualAllAmount = actualAllAmount;
    }

    public void setAllAmount(int allAmount) {
        this.allAmount = allAmount;
    }

    public void setAllDistancePrice(long allDistancePrice) {
        this.allDistancePrice = allDistancePrice;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setConnectPhone(String connectPhone) {
        this.connectPhone = connectPhone;
    }

    public void setCoupoAmount(int coupoAmount) {
        this.coupoAmount = coupoAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDefaultAmount(long defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public void setEndAddressLat(String endAddressLat) {
        this.endAddressLat = endAddressLat;
    }

    public void setEndAddressLon(String endAddressLon) {
        this.endAddressLon = endAddressLon;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setFirstFeedbackTime(long firstFeedbackTime) {
        this.firstFeedbackTime = firstFeedbackTime;
    }

    public void setFirstReceivingTime(long firstReceivingTime) {
        this.firstReceivingTime = firstReceivingTime;
    }

    public void setFirstSignInTime(long firstSignInTime) {
        this.firstSignInTime = firstSignInTime;
    }

    public void setGoodsAmount(long goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGrabState(Integer grabState) {
        this.grabState = grabState;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setModifyAmount(long modifyAmount) {
        this.modifyAmount = modifyAmount;
    }

    public void setMoveFloorsAmount(long moveFloorsAmount) {
        this.moveFloorsAmount = moveFloorsAmount;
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

    public void setMoveTimes(int moveTimes) {
        this.moveTimes = moveTimes;
    }

    public void setMoveType(String moveType) {
        this.moveType = moveType;
    }

    public void setNightServiceAmount(long nightServiceAmount) {
        this.nightServiceAmount = nightServiceAmount;
    }

    public void setOrderEndAddress(String orderEndAddress) {
        this.orderEndAddress = orderEndAddress;
    }

    public void setOrderEndDoorplate(String orderEndDoorplate) {
        this.orderEndDoorplate = orderEndDoorplate;
    }

    public void setOrderFinishTime(long orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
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

    public void setOverstepDistanceAmount(long overstepDistanceAmount) {
        this.overstepDistanceAmount = overstepDistanceAmount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setPlaneDistanceAmount(long planeDistanceAmount) {
        this.planeDistanceAmount = planeDistanceAmount;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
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

    public void setSupplierMoveOrderCode(String supplierMoveOrderCode) {
        this.supplierMoveOrderCode = supplierMoveOrderCode;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes made through that same
     * reference also appear here; passing null clears the field.
     */
    public void setSupplierSign(SupplierSignBean supplierSign) {
        this.supplierSign = supplierSign;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setUserOrderCode(String userOrderCode) {
        this.userOrderCode = userOrderCode;
    }

    public void setZaldevexSign(ZaldevexSignBean zaldevexSign) {
        this.zaldevexSign = zaldevexSign;
    }

    /**
     * SupplierSignBean and ZaldevexSignBean have the same fields but are distinct types. Neither can
     * be assigned to the other, so each needs its own handling.
     */
    public static class SupplierSignBean {
        /**
         * signStatus in both nested beans is an int and reads as 0 when unset, while the top-level
         * String signStatus reads as null.
         */
        private String signContent;
        private int signStatus;

        public String getSignContent() {
            return signContent;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignContent(String signContent) {
            this.signContent = signContent;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }
    }

    /**
     * Like SupplierSignBean it is a static nested class, so new MvOrderDetail.ZaldevexSignBean()
     * works without an enclosing MvOrderDetail instance.
     */
    public static class ZaldevexSignBean {
        private String signContent;
        private int signStatus;

        public String getSignContent() {
            return signContent;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignContent(String signContent) {
            this.signContent = signContent;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }
    }
}
