/*
 * Holds one employee's result for an exam: identity, exam code, a grade with its note and image
 * link, several int scores, duration, head count, rank and state. The four examGradle constants
 * name the values examGrade can take. isNull separates an empty record from a filled one by
 * checking whether examCode was ever set. All other members are plain accessors.
 */
package com.zaldevex.movehelper.model;

public class ExamInfoModel {

    /**
     * The grades step up by five (1, 5, 10 and 15) from not passed to excellent, so a higher value
     * means a better grade; compare examGrade against these names rather than bare numbers.
     */
    public final static int examGradle_fail = 1; //考试未通过
    public final static int examGradle_pass = 5;  //考试已通过
    public final static int examGradle_good = 10;  //考试成绩较优
    public final static int examGradle_great = 15;  //考试成绩优异

    private String employeeCode;       //员工编码
    private String employeeName;          //员工姓名

    private String examCode;           //考试编号
    /**
     * A plain int whose setter accepts any value, not just the four constants above.
     */
    private int examGrade;             //考试等级  等级分为： 1:未通过  5:通过  10:良好  15:优秀
    private String gradeNote;          //等级描述
    private String gradeUrl;            //等级图片路径
    private int surfaceScore;           //表面分
    private int examScores;             //考试分
    private int employeeExamDuration;   //考试时长
    private int examNumber;             //考试人数
    private int rank;                   //排名
    private int state;                  //考试状态


    public String getEmployeeCode() {
        return employeeCode;
    }

    public int getEmployeeExamDuration() {
        return employeeExamDuration;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getExamCode() {
        return examCode;
    }

    public int getExamGrade() {
        return examGrade;
    }

    public int getExamNumber() {
        return examNumber;
    }

    public int getExamScores() {
        return examScores;
    }

    public String getGradeNote() {
        return gradeNote;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public int getRank() {
        return rank;
    }

    public int getState() {
        return state;
    }

    public int getSurfaceScore() {
        return surfaceScore;
    }

    /**
     * Returns true only when examCode is null, as on a freshly created object. The int fields then
     * still hold their default of zero, so call this before trusting scores or rank.
     */
    public boolean isNull() {
        return examCode == null;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setEmployeeExamDuration(int employeeExamDuration) {
        this.employeeExamDuration = employeeExamDuration;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setExamCode(String examCode) {
        this.examCode = examCode;
    }

    public void setExamGrade(int examGrade) {
        this.examGrade = examGrade;
    }

    public void setExamNumber(int examNumber) {
        this.examNumber = examNumber;
    }

    public void setExamScores(int examScores) {
        this.examScores = examScores;
    }

    public void setGradeNote(String gradeNote) {
        this.gradeNote = gradeNote;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSurfaceScore(int surfaceScore) {
        this.surfaceScore = surfaceScore;
    }

    @Override
    public String toString() {
        // examGrade is printed inside quotes like a string although it is an int, so it appears as
        // examGrade='5'.
        return "ExamInfoModel{" +
                "employeeCode='" + employeeCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", examCode='" + examCode + '\'' +
                ", examGrade='" + examGrade + '\'' +
                ", gradeNote='" + gradeNote + '\'' +
                ", gradeUrl='" + gradeUrl + '\'' +
                ", surfaceScore=" + surfaceScore +
                ", examScores=" + examScores +
                ", employeeExamDuration=" + employeeExamDuration +
                ", examNumber=" + examNumber +
                ", rank=" + rank +
                ", state=" + state +
                '}';
    }
}
