/*
 * Data holder for one ranking entry: a date, rank, description and total score, all kept as
 * Strings, plus the list of employee score records behind it. Getters and setters pass values
 * straight through without parsing, so a rank such as "3" stays text.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

public class RankInfoModel {
    /**
     排名信息实体类

     date	日期	string
     rank	排名	string
     describe	描述	string
     employeeScore	员工积分信息	EmployeeScoreModel
     */


    private String date;//	日期	string
    private String rank;//	排名	string
    private String describe;//	描述	string
    private String totalScore;//	总积分	string
    /**
     * The setter keeps the given list itself, so changes made to it afterwards appear through
     * getEmployeeScore.
     */
    private List<EmployeeScoreModel> employeeScore;//	员工积分信息	EmployeeScoreModel

    public String getDate() {
        return date;
    }

    public String getDescribe() {
        return describe;
    }

    public List<EmployeeScoreModel> getEmployeeScore() {
        return employeeScore;
    }

    public String getRank() {
        return rank;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEmployeeScore(List<EmployeeScoreModel> employeeScore) {
        this.employeeScore = employeeScore;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    @Override
    public String toString() {
        return "RankInfoModel{" +
                "date='" + date + '\'' +
                ", rank=" + rank +
                ", describe='" + describe + '\'' +
                ", employeeScore=" + employeeScore +
                '}';
    }
}
