/*
 * Holds one score record for an employee: score and full score as strings, an int change status, a
 * rate, a double progress value, a type, tips and the day's score change. Nothing here derives
 * progressBar from score and fullScore, and nothing keeps them in step; each field is set on its
 * own.
 */
package com.zaldevex.movehelper.model;

/**
 * 评分信息
 */
public class EmployeeScoreModel {

    private String score;  //分数
    private int changeStatus; //分数状态
    private String rate; //分成比例
    /**
     * This is the only double field; the other number-like values are strings. It can be read
     * without parsing, and its range is not checked here.
     */
    private double progressBar; //进度条
    private String fullScore;  //满分分数
    private String type;  //分数类型
    private String tips;  //描述
    private String changeScore;  //当日分数变化

    public String getChangeScore() {
        return changeScore;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public String getFullScore() {
        return fullScore;
    }

    public double getProgressBar() {
        return progressBar;
    }

    public String getRate() {
        return rate;
    }

    public String getScore() {
        return score;
    }

    public String getTips() {
        return tips;
    }

    public String getType() {
        return type;
    }

    public void setChangeScore(String changeScore) {
        this.changeScore = changeScore;
    }

    public void setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setFullScore(String fullScore) {
        this.fullScore = fullScore;
    }

    public void setProgressBar(double progressBar) {
        this.progressBar = progressBar;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints only the six string fields; changeStatus and progressBar are left out, so read them
     * separately when checking logs.
     */
    @Override
    public String toString() {
        return "EmployeeScoreModel{" +
                "score='" + score + '\'' +
                ", rate='" + rate + '\'' +
                ", fullScore='" + fullScore + '\'' +
                ", type='" + type + '\'' +
                ", tips='" + tips + '\'' +
                ", changeScore='" + changeScore + '\'' +
                '}';
    }
}
