/*
 * Data holder for one answer to submit: the answer record's key, the question code and type, and
 * the answer given. Getters and setters copy values straight through, with no check that
 * examAnswer fits the question type.
 */
package com.zaldevex.movehelper.model;

public class SubmitAnswerModel {

    /**
     提交试题答案实体类

     logicCode	当前试题答案逻辑主键	string
     questionType	试题类型（1.单选 2.多选）	int
     questionCode	试题编码（问卷/老带新编码关联重复出现）	string
     examAnswer	试题答案（1,2,3）	string
     */

    private String logicCode;//	试题逻辑主键	string
    /**
     * Documented codes 1 and 2 equal QuestionModel.questionType_single and questionType_multiple;
     * an unset value reads as 0, which is neither.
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
        return "SubmitAnswerModel{" +
                "logicCode='" + logicCode + '\'' +
                ", questionType='" + questionType + '\'' +
                ", questionCode='" + questionCode + '\'' +
                ", examAnswer='" + examAnswer + '\'' +
                '}';
    }
}
