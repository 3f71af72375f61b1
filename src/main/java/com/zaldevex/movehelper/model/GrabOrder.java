/*
 * Carries a list of order items together with lastQueryTime, a long stored beside the list. Both
 * are set and read as given, with no filtering or sorting here.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * 订单数据
 */
public class GrabOrder {

    private List<MvOrderItem> list;
    private long lastQueryTime;

    public long getLastQueryTime() {
        return lastQueryTime;
    }

    public List<MvOrderItem> getList() {
        return list;
    }

    public void setLastQueryTime(long lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public void setList(List<MvOrderItem> list) {
        this.list = list;
    }
}
