/*
 * Holds a total amount as a string and a list of DailyIncomeModel entries; nothing here checks
 * that the total matches the list.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * 收入信息
 */
public class IncomeInfoModel {

    private String amountSum;  //金额总数
    /**
     * Has no access modifier, so classes in this package can read it without the getter.
     */
    List<DailyIncomeModel> groupList;

    public String getAmountSum() {
        return amountSum;
    }

    public List<DailyIncomeModel> getGroupList() {
        return groupList;
    }

    public void setAmountSum(String amountSum) {
        this.amountSum = amountSum;
    }

    public void setGroupList(List<DailyIncomeModel> groupList) {
        this.groupList = groupList;
    }
}
