/*
 * Describes one exam as given to an employee: version and exam codes, names, start, deadline and
 * server times as strings, pass mark, paper count, two state ints, duration, the question groups
 * in types, and three display switches. Each of showPaperType, showScore and answerWay uses a 1 or
 * 5 code, and the static constants name those codes. The class only stores values; nothing here
 * compares the times, counts down the duration or checks that a switch holds one of its two codes.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

public class ExamModel {


    /**
     * The three constant pairs share one scheme, 1 for the on or kept choice and 5 for the off or
     * ignored one, and they go with showPaperType, answerWay and showScore in that order.
     */
    public final static int ignoreSelectMode = 5; //客户端答题模式, 忽略选中模式
    public final static int showSelectMode = 1;   //客户端答题模式, 保留选中模式

    public final static int showAnswer_true = 1;  //客户端答题模式, 显示答案
    public final static int showAnswer_false = 5;//客户端答题模式, 不显示答案


    public final static int showScore_true = 1;  //显示考生分数
    public final static int showScore_false = 5;//不显示考生分数

    private  String logicCode;         //版本编号
    private String employeeCode;       //员工编码
    private String employeeName;          //员工姓名
    private String examCode;           //考试编号
    private String examName;          //考试名称
    private String startTime;            //考试开始时间
    /**
     * Stored as an int, like surfaceScore in ExamInfoModel, so a result score can be compared with
     * it directly.
     */
    private int surfaceScore;           //准入分数
    private int paperNumber;            //试卷总数
    /**
     * employeeExamState and examState are separate ints, one for the employee and one for the
     * exam. Neither is tied to the constants of this class, and the setters accept any value.
     */
    private int employeeExamState;      //员工考试状态
    private String deadLine;              //本场考试的截止时间
    /**
     * toString prints this list through the toString of each element, so a large paper gives a
     * long log line.
     */
    private List<TypeQuestionModel> types;
    private int examState;     //考试状态
    /**
     * Kept as a string like startTime and deadLine. Any remaining-time check must parse all three
     * in one format, which this class does not define.
     */
    private String sysTime;           //服务器当前时间
    /**
     * An int with no unit stated here, while ExamStateModel marks its own examDuration as minutes.
     */
    private int examDuration;        //考试时长
    private int showPaperType;       //云考试APP答题模式 1 保留选中模式 5 忽略选中状态模式
    private int showScore;              //显示考生分数  1 显示  5 不显示
    private int answerWay;               //答题方式   显示答案 （1）   或不显示答案 （5）



    public int getAnswerWay() {
        return answerWay;
    }

    public String getDeadLine() {
        return deadLine;
    }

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

    public String getExamName() {
        return examName;
    }

    public int getExamState() {
        return examState;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public int getPaperNumber() {
        return paperNumber;
    }

    public int getShowPaperType() {
        return showPaperType;
    }

    public int getShowScore() {
        return showScore;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSurfaceScore() {
        return surfaceScore;
    }

    public String getSysTime() {
        return sysTime;
    }

    public List<TypeQuestionModel> getTypes() {
        return types;
    }

    public void setAnswerWay(int answerWay) {
        this.answerWay = answerWay;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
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

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setPaperNumber(int paperNumber) {
        this.paperNumber = paperNumber;
    }

    public void setShowPaperType(int showPaperType) {
        this.showPaperType = showPaperType;
    }

    public void setShowScore(int showScore) {
        this.showScore = showScore;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSurfaceScore(int surfaceScore) {
        this.surfaceScore = surfaceScore;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public void setTypes(List<TypeQuestionModel> types) {
        this.types = types;
    }

    @Override
    public String toString() {
        // Prints every field, including the three switch codes as raw numbers and the whole types
        // list.
        return "ExamModel{" +
                "logicCode='" + logicCode + '\'' +
                ", employeeCode='" + employeeCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", examCode='" + examCode + '\'' +
                ", examName='" + examName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", surfaceScore=" + surfaceScore +
                ", paperNumber=" + paperNumber +
                ", employeeExamState=" + employeeExamState +
                ", deadLine='" + deadLine + '\'' +
                ", types=" + types +
                ", examState=" + examState +
                ", sysTime='" + sysTime + '\'' +
                ", examDuration=" + examDuration +
                ", showPaperType=" + showPaperType +
                ", showScore=" + showScore +
                ", answerWay=" + answerWay +
                '}';
    }
}
