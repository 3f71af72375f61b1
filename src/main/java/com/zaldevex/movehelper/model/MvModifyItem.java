/*
 * Pairs a logicCode with an actualBuyNumber count; MvServiceItem has both fields with the same
 * types, so one can be filled from the other with two get/set calls.
 */
package com.zaldevex.movehelper.model;

/**
 * <p>搬家需要进行提交的数据.</p><br>
 */
public class MvModifyItem {
    private int actualBuyNumber;
    private String logicCode;


    public int getActualBuyNumber() {
        return actualBuyNumber;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public void setActualBuyNumber(int actualBuyNumber) {
        this.actualBuyNumber = actualBuyNumber;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }
}
