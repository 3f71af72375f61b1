/*
 * Mutable pair of a day string and that day's order income entries; both fields start null until
 * set.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * 某天的收入：key 为日期，value 为当天的订单收入
 */
public class DailyIncomeModel {

    private String key;
    private List<IncomeOrderInfoModel> value;

    public String getKey() {
        return key;
    }

    public List<IncomeOrderInfoModel> getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(List<IncomeOrderInfoModel> value) {
        this.value = value;
    }
}
