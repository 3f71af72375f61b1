/*
 * Data holder for one exam answer to submit, with the same four fields and accessors as
 * SubmitAnswerModel: the record key, question code, question type and answer given. Values pass
 * through unchanged, and toString prints all four.
 */
package com.zaldevex.movehelper.model;

public class SubmitExamModel {

    /**
     提交试题答案实体类

     logicCode	当前试题逻辑主键	string
     questionCode	试题编码（问卷/老带新编码关联重复出现）	string
     examAnswer	试题答案（1,2,3）	string
     */

    private String logicCode;//	试题逻辑主键	string
    /**
     * Uses the same 1 and 2 coding as QuestionModel's questionType constants; it reads as 0 when
     * unset, which matches neither.
     */
    private int questionType;//	试题类型（1.单选 2.多选）	int
    private String questionCode;//	试题编码（问卷/老带新编码关联重复出现）	string
    private String examAnswer;//	试题答案（1,2,3）	string

    public String getExamAnswer() {
        return examAnswer;
    }

    public String getLogicCode() {
        return logicCode;
    }


    public String getQuestionCode() {
        return questionCode;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setExamAnswer(String examAnswer) {
        this.examAnswer = examAnswer;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    @Override
    public String toString() {
        return "SubmitExamModel{" +
                "logicCode='" + logicCode + '\'' +
                ", questionType='" + questionType + '\'' +
                ", questionCode='" + questionCode + '\'' +
                ", examAnswer='" + examAnswer + '\'' +
                '}';
    }
}
