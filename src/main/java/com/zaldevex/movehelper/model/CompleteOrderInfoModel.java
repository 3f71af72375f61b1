/*
 * Holds three counts about finished orders (evaluateNum, finishNum and fullMarkNum), all kept as
 * strings, so a caller must parse them before any arithmetic or comparison.
 */
package com.zaldevex.movehelper.model;

/**
 * 完工单信息
 */
public class CompleteOrderInfoModel {

    private String evaluateNum;
    private String finishNum;
    private String fullMarkNum;

    public String getEvaluateNum() {
        return evaluateNum;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public String getFullMarkNum() {
        return fullMarkNum;
    }

    public void setEvaluateNum(String evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public void setFullMarkNum(String fullMarkNum) {
        this.fullMarkNum = fullMarkNum;
    }
}
