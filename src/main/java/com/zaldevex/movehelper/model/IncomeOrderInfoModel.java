/*
 * Holds one order's income for a day: a date string, a total, a default amount, and separate fees
 * for night service, floor moves, extra distance, goods and grade changes. It also keeps start and
 * end addresses and the planned end date and time. All amounts are strings, so callers parse them
 * before any sum; this class neither adds the parts nor checks them against allAmount.
 */
package com.zaldevex.movehelper.model;

/**
 * 某天的收入
 */
public class IncomeOrderInfoModel {

    /**
     * dateStr and planEndDateStr are separate strings, and nothing here ties the income date to
     * the planned end date.
     */
    private String dateStr;
    /**
     * Set on its own, not computed from the fee fields that follow.
     */
    private String allAmount;
    private String nightServiceAmount;  //夜间服务费
    private String defaultAmount;
    private String moveFloorsAmount;  //搬楼费
    private String overstepDistanceAmount; //超出距离费
    private String goodsAmount; //提升师傅提供物品或服务费
    private String modifyAmount; //修改职级费用
    private String startAddress;
    private String endAddress; //搬至地点
    /**
     * Holds only the time of day; its date is in planEndDateStr, so both are needed to rebuild the
     * full planned end.
     */
    private String planEndTime;  //11:30:00
    private String planEndDateStr;  // 订单预约完成日期
    public String getAllAmount() {
        return allAmount;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getDefaultAmount() {
        return defaultAmount;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getModifyAmount() {
        return modifyAmount;
    }

    public String getMoveFloorsAmount() {
        return moveFloorsAmount;
    }

    public String getNightServiceAmount() {
        return nightServiceAmount;
    }

    public String getOverstepDistanceAmount() {
        return overstepDistanceAmount;
    }

    public String getPlanEndDateStr() {
        return planEndDateStr;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }


    public String getStartAddress() {
        return startAddress;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDefaultAmount(String defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setModifyAmount(String modifyAmount) {
        this.modifyAmount = modifyAmount;
    }

    public void setMoveFloorsAmount(String moveFloorsAmount) {
        this.moveFloorsAmount = moveFloorsAmount;
    }

    public void setNightServiceAmount(String nightServiceAmount) {
        this.nightServiceAmount = nightServiceAmount;
    }

    public void setOverstepDistanceAmount(String overstepDistanceAmount) {
        this.overstepDistanceAmount = overstepDistanceAmount;
    }

    public void setPlanEndDateStr(String planEndDateStr) {
        this.planEndDateStr = planEndDateStr;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }


    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
}
