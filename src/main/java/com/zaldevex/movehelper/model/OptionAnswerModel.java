/*
 * Plain data holder for one answer option of a test question, linked to its question through
 * questionCode; QuestionModel keeps a list of these in its options field. Getters and setters read
 * and write the fields directly, with no checks or defaults.
 */
package com.zaldevex.movehelper.model;

public class OptionAnswerModel {

    /**
     答案选项实体类

     logicCode	答案选项的逻辑主键	string
     questionCode	所属试题的逻辑主键编码	string
     questionOption	答案选项（A.正确，B.错误）	string
     questionUrl	答案选项的图片路径	string
     sortIndex	答案选项的列表顺序	int
     */

    private String logicCode;//	答案选项的逻辑主键	string
    private String questionCode;//	所属试题的逻辑主键编码	string
    private String questionOption;//	答案选项（A.正确，B.错误）	string
    private String questionUrl;//	答案选项的图片路径	string
    /**
     * Position of the option in its list; an option whose position was never set reads as 0.
     */
    private int sortIndex;//	答案选项的列表顺序	int

    public String getLogicCode() {
        return logicCode;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public String getQuestionOption() {
        return questionOption;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public void setQuestionOption(String questionOption) {
        this.questionOption = questionOption;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }


    /**
     * Builds a debug string of all five fields; a null String field prints as the word null.
     */
    @Override
    public String toString() {
        return "OptionAnswerModel{" +
                "logicCode='" + logicCode + '\'' +
                ", questionCode='" + questionCode + '\'' +
                ", questionOption='" + questionOption + '\'' +
                ", questionUrl='" + questionUrl + '\'' +
                ", sortIndex='" + sortIndex + '\'' +
                '}';
    }
}
