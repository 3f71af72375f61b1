/*
 * Holds the state of a timed task exam: codes, names, an exam state and the employee's exam state,
 * a state label, a duration in minutes, a description and examMode. examMode is meant to hold one
 * of the four examMode constants, which choose what the screen shows. The class only stores values
 * and moves nothing from one mode to the next.
 */
package com.zaldevex.movehelper.model;

/**
 * 获取任务限时考试的返回数据
 */
public class ExamStateModel {

    /**
     * The modes step by five: waitStart is 1, going is 5, waitSubmit is 10 and completed is 15. So
     * the numbers run start, in progress, awaiting submission, completed.
     */
    public final static int examMode_waitStart = 1;  //展示开始考试按钮  考试状态分为： 未开始考试
    public final static int examMode_going = 5; //展示任务考试中  还剩多长时间，保留原条目形式  考试状态分为： 做题中
    public final static int examMode_waitSubmit = 10; //展示 再次点击关闭按钮 推出考试  考试状态分为： 未提交考试
    public final static int examMode_completed = 15; //展示考试完成  考试状态分为： 考试结束


    private String logicCode;
    private String employeeCode;
    private String employeeName;
    private String examCode;
    private String examName;
    /**
     * examState, employeeExamState and examMode are three separate ints. The setters accept any
     * value, and nothing here keeps the three consistent with each other.
     */
    private int examState;
    private int employeeExamState;
    /**
     * A text label set next to examState; it is not computed from that number.
     */
    private String examStateName;
    private int examDuration; //考试分钟
    private String examText;  //描述
    private int examMode;  //考试状态分为
                                      // 未开始考试 (/** examMode_waitStart */)
                                      // 未提交考试 (/** examMode_waitSubmit */)
                                      // 做题中     (/** examMode_going */)
                                      // 考试结束   (/** examMode_completed  */)


    public String getEmployeeCode() {
        return employeeCode;
    }

    public int getEmployeeExamState() {
        return employeeExamState;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getExamCode() {
        return examCode;
    }

    public int getExamDuration() {
        return examDuration;
    }

    public int getExamMode() {
        return examMode;
    }

    public String getExamName() {
        return examName;
    }

    public int getExamState() {
        return examState;
    }

    public String getExamStateName() {
        return examStateName;
    }

    public String getExamText() {
        return examText;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setEmployeeExamState(int employeeExamState) {
        this.employeeExamState = employeeExamState;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setExamCode(String examCode) {
        this.examCode = examCode;
    }

    public void setExamDuration(int examDuration) {
        this.examDuration = examDuration;
    }

    public void setExamMode(int examMode) {
        this.examMode = examMode;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public void setExamStateName(String examStateName) {
        this.examStateName = examStateName;
    }

    public void setExamText(String examText) {
        this.examText = examText;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    @Override
    public String toString() {
        // Prints all eleven fields, with examMode as its raw number.
        return "ExamStateModel{" +
                "logicCode='" + logicCode + '\'' +
                ", employeeCode='" + employeeCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", examCode='" + examCode + '\'' +
                ", examName='" + examName + '\'' +
                ", examState=" + examState +
                ", employeeExamState=" + employeeExamState +
                ", examStateName='" + examStateName + '\'' +
                ", examDuration=" + examDuration +
                ", examText='" + examText + '\'' +
                ", examMode=" + examMode +
                '}';
    }
}
