/*
 * Data holder for one test question as shown and answered: its content, images, score and type,
 * the list of answer options, the correct answer and explanation, and the fields that record an
 * exam attempt, namely the answer given, the score earned and whether it was right. The constants
 * define the codes used in questionType and in the answer-state field. TypeQuestionModel groups
 * these models in lists by question type.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

public class QuestionModel {

    //试题类型
    public static final int questionType_single = 1;//单选题
    public static final int questionType_multiple = 2;//多选题


    //回答状态
    public static final int answerState_noAnswer = 5; //未做题
    public static final int answerState_correct = 1;//正确
    public static final int answerState_Incorrect = 0; //错误

    /**
     试题实体类

     logicCode	试题逻辑主键	string
     questionType	试题类型（1.单选 2.多选）	int
     questionCode	试题编码（问卷/老带新编码关联重复出现）	string
     questionContent	试题内容	string
     questionUrls	试题图片	string
     questionScore	试题分值	string
     sortIndex	试题顺序	int
     options	答案选项	OptionAnswerModel
     */

    private String logicCode;//	试题逻辑主键	string
    private int questionType;//	试题类型（1.单选 2.多选）	int
    private String questionCode;//	试题编码（问卷/老带新编码关联重复出现）	string
    private String questionContent;//	试题内容	string
    private String questionUrls;//	试题图片	string
    /**
     * The question's score arrives as a String while examScore is an int, so summing question
     * scores needs a parse first.
     */
    private String questionScore;//	试题分值	string
    private int sortIndex;//	试题顺序	int
    /**
     * The setter keeps the list it is given, not a copy, so later changes to that list show
     * through getOptions.
     */
    private List<OptionAnswerModel> options;//	答案选项	OptionAnswerModel
    private String questionAnswer;//试题答案 string
    private String examAnswer;//	试题答案（1,2,3）	string
    private String questionResolve;//试题解析
    /**
     * Primitive ints default to 0, so a model whose isCorrect was never set reads as
     * answerState_Incorrect rather than answerState_noAnswer, and examScore likewise reads as 0.
     */
    private int examScore;//	考试得分	int
    private int isCorrect;//	是否正确 0：错误 1：正确

    public String getExamAnswer() {
        return examAnswer;
    }

    public int getExamScore() {
        return examScore;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public String getLogicCode() {
        return logicCode;
    }


    public List<OptionAnswerModel> getOptions() {
        return options;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionResolve() {
        return questionResolve;
    }

    public String getQuestionScore() {
        return questionScore;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestionUrls() {
        return questionUrls;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setExamAnswer(String examAnswer) {
        this.examAnswer = examAnswer;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setOptions(List<OptionAnswerModel> options) {
        this.options = options;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionResolve(String questionResolve) {
        this.questionResolve = questionResolve;
    }

    public void setQuestionScore(String questionScore) {
        this.questionScore = questionScore;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setQuestionUrls(String questionUrls) {
        this.questionUrls = questionUrls;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }


    /**
     * Lists every field, including options, whose entries print through
     * OptionAnswerModel.toString, so one question can yield a long string.
     */
    @Override
    public String toString() {
        return "QuestionModel{" +
                "logicCode='" + logicCode + '\'' +
                ", questionType=" + questionType +
                ", questionCode='" + questionCode + '\'' +
                ", questionContent='" + questionContent + '\'' +
                ", questionUrls='" + questionUrls + '\'' +
                ", questionScore='" + questionScore + '\'' +
                ", sortIndex=" + sortIndex +
                ", options=" + options +
                ", questionAnswer='" + questionAnswer + '\'' +
                ", examAnswer='" + examAnswer + '\'' +
                ", questionResolve='" + questionResolve + '\'' +
                ", examScore=" + examScore +
                ", isCorrect=" + isCorrect +
                '}';
    }
}
