/*
 * Holds the details of one moving work order as plain mutable state: customer contact, city, start
 * and end addresses with coordinates, floors and elevators at each end, distances, price parts,
 * staff and status codes, plus two nested lists for required staffing and ordered goods. Every
 * member is a private field with a getter and setter that only read or assign, so no value is
 * checked, computed or kept consistent with another. A fresh instance holds 0 in numeric fields
 * and null in String and List fields until a setter runs.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * Accessors follow getX/setX naming, including getIsPay for the int isPay, so anything reading
 * properties by name sees names such as basePrice and isPay. No constructor is declared, so only
 * the implicit no-argument one exists and the object is filled through setters.
 */
public class WorkDetail {

    /**
     * Price and distance fields are independent stored values: nothing here derives totalPrice
     * from basePrice, goodsPrice, expenseBeyond, otherPrice or promoPrice, nor distanceBeyond from
     * distanceAll minus defaultDistance. For example, after setDistanceAll(12.5) and
     * setDefaultDistance(10.0), getDistanceBeyond() still returns 0.0 unless setDistanceBeyond was
     * called.
     */
    private double basePrice; // 起步价
    private String cityCode; // 城市code
    private String cityName; // 城市名称
    private String connectName; // 客户名称
    private String connectPhone; // 电话
    private long createDate; // 创建时间
    private double defaultDistance; // 基础里程
    private double distanceAll; // 预估距离
    private double distanceBeyond; // 超出距离
    private String empId; // 附加认领人
    /**
     * Stored apart from empId; setting one neither clears nor updates the other.
     */
    private String empName;
    private String endArea; // 目的地
    /**
     * A String separate from endLatitude and endLongitude; the class never parses it or checks it
     * against them, so the three can disagree.
     */
    private String endAreaPoint;
    /**
     * Coordinates are kept as Strings, not numbers, so code needing arithmetic must parse them and
     * handle null or non-numeric text itself.
     */
    private String endLatitude; // 纬度
    private String endLongitude; // 经度
    private double expenseBeyond; // 超出费用
    private double goodsPrice; // 物品费用
    private String hireContractCode; // 包月合同code
    private String houseSourceCode; // 房源
    /**
     * An int rather than a boolean, so any value, not only 0 or 1, is accepted and returned
     * unchanged.
     */
    private int isPay; // 是否支付
    private double mileageUnitprice; // 公里单价
    /**
     * Dates are long values while moveTime, moveEndTime and signInTime are Strings; the class
     * never combines or compares them, so an end earlier than the start is stored as is.
     */
    private long moveDate; // 搬家日期
    private long moveEndDate; // 结束搬家日期
    private String moveEndTime; // 结束时间
    /**
     * A String fee like the in and out floor fees, so no number check or sum happens here, and it
     * is not derived from moveInFloorsFee or moveOutFloorsFee.
     */
    private String moveFloorsFee;
    /**
     * Elevator flags and floor counts are ints; a floor of 0 or a negative number is stored
     * without complaint.
     */
    private int moveInElevator; // 目的地是否有电梯
    private int moveInFloors; // 目的地楼层
    private String moveInFloorsFee; // 目的地楼层费用
    private int moveOutElevator; // 出发地电梯
    private int moveOutFloors; // 出发地楼层
    private String moveOutFloorsFee; // 楼层费用
    private String moveTime; // 开始时间
    private int operateOrderStatus; // 确认状态
    /**
     * The list reference is held directly: setOrderCharacters stores the caller's list and
     * getOrderCharacters returns that same object, so changes made through either side show up in
     * this order. Null is allowed and is also what an unset field returns, so callers iterating it
     * should check first.
     */
    private List<OrderCharactersBean> orderCharacters; // 所需人员列表数据
    private String orderCode; // 订单code
    private List<OrderGoodsBean> orderGoods; // 物品数据
    private String orderId; // 订单id
    private int orderStatus; // 订单状态
    /**
     * An int while the other money fields are doubles, so a fractional amount cannot be held here.
     */
    private int otherPrice; // 其他费用
    private double outrangePrice; // 超出物品
    private String payType;//  支付类型
    private double promoPrice; // 优惠金额
    private String remark; // 备注
    private String rentContractCode; // 搬家合同code
    private String serviceInfoId; // 客服Id
    private String serviceName; // 客服名称
    private String signInTime; // 签到时间
    private String startArea; // 出发地
    /**
     * Like endAreaPoint, a free String not tied to startLatitude or startLongitude.
     */
    private String startAreaPoint;
    private String startLatitude; // 出发地 纬度
    private String startLongitude; // 出发地经度
    private int timeBucket; // 时间时段
    private double totalPrice; // 总价

    public double getBasePrice() {
        return basePrice;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getConnectName() {
        return connectName;
    }

    public String getConnectPhone() {
        return connectPhone;
    }

    public long getCreateDate() {
        return createDate;
    }

    public double getDefaultDistance() {
        return defaultDistance;
    }

    public double getDistanceAll() {
        return distanceAll;
    }

    public double getDistanceBeyond() {
        return distanceBeyond;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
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

    public double getExpenseBeyond() {
        return expenseBeyond;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getHireContractCode() {
        return hireContractCode;
    }

    public String getHouseSourceCode() {
        return houseSourceCode;
    }

    public int getIsPay() {
        return isPay;
    }

    public double getMileageUnitprice() {
        return mileageUnitprice;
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

    public List<OrderCharactersBean> getOrderCharacters() {
        return orderCharacters;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public List<OrderGoodsBean> getOrderGoods() {
        return orderGoods;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOtherPrice() {
        return otherPrice;
    }

    public double getOutrangePrice() {
        return outrangePrice;
    }

    public String getPayType() {
        return payType;
    }

    public double getPromoPrice() {
        return promoPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getRentContractCode() {
        return rentContractCode;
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

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setConnectPhone(String connectPhone) {
        this.connectPhone = connectPhone;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDefaultDistance(double defaultDistance) {
        this.defaultDistance = defaultDistance;
    }

    public void setDistanceAll(double distanceAll) {
        this.distanceAll = distanceAll;
    }

    public void setDistanceBeyond(double distanceBeyond) {
        this.distanceBeyond = distanceBeyond;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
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

    public void setExpenseBeyond(double expenseBeyond) {
        this.expenseBeyond = expenseBeyond;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setHireContractCode(String hireContractCode) {
        this.hireContractCode = hireContractCode;
    }

    public void setHouseSourceCode(String houseSourceCode) {
        this.houseSourceCode = houseSourceCode;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setMileageUnitprice(double mileageUnitprice) {
        this.mileageUnitprice = mileageUnitprice;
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

    public void setOrderCharacters(List<OrderCharactersBean> orderCharacters) {
        this.orderCharacters = orderCharacters;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * As with the staffing list, the caller's list object is stored and later returned as is, with
     * no copy.
     */
    public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * A double argument needs a cast to reach this setter, and the cast truncates toward zero, so
     * 12.9 becomes 12.
     */
    public void setOtherPrice(int otherPrice) {
        this.otherPrice = otherPrice;
    }

    public void setOutrangePrice(double outrangePrice) {
        this.outrangePrice = outrangePrice;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPromoPrice(double promoPrice) {
        this.promoPrice = promoPrice;
    }

    /**
     * This int overload widens to double, so setPromoPrice(5) stores 5.0 and getPromoPrice()
     * returns 5.0; an int argument selects this overload, a double argument the other, and both
     * write the same field.
     */
    public void setPromoPrice(int promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRentContractCode(String rentContractCode) {
        this.rentContractCode = rentContractCode;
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

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * One required-staffing entry of the order; being static, it keeps no link to an enclosing
     * WorkDetail and only belongs to one once placed in its list.
     */
    public static class OrderCharactersBean {

        private String id;
        /**
         * Stored as given; this class does not drop or hide entries whatever this value is, so any
         * filtering is left to callers.
         */
        private int isdel;
        private int num;
        private String remark;
        /**
         * A plain String never checked against the owning order's orderId, so an entry can carry
         * an id different from the order whose list holds it.
         */
        private String workorderid;

        public String getId() {
            return id;
        }

        public int getIsdel() {
            return isdel;
        }

        public int getNum() {
            return num;
        }

        public String getRemark() {
            return remark;
        }

        public String getWorkorderid() {
            return workorderid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsdel(int isdel) {
            this.isdel = isdel;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setWorkorderid(String workorderid) {
            this.workorderid = workorderid;
        }
    }

    /**
     * One ordered goods line, standalone like the staffing entry. No line total is computed:
     * buyNum times unitPrice is left to callers, so 3 items at 20.0 would give 60.0, and the
     * order's goodsPrice is not updated from these entries.
     */
    public static class OrderGoodsBean {

        private int buyNum;
        private String goodsId;
        private String goodsName;
        private String standard;
        private double unitPrice;

        public int getBuyNum() {
            return buyNum;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getStandard() {
            return standard;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }
    }

}
