/*
 * Groups the questions of one question type within a paper: the type's key, name, description and
 * position, and the QuestionModel list belonging to it. This nests three levels, type to question
 * to option, and toString walks all of them, since printing questions prints each question with
 * its options.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

public class TypeQuestionModel {

    /**
     试题类型试题实体类

     logicCode	试题逻辑主键	string
     paperTypeName	试题类型名称	string
     sortIndex	试题类型顺序	int
     paperTypeNote	试题类型描述	string
     questions	问卷/老带新中试题列表	QuestionModel
     */

    private String logicCode;//	试题逻辑主键	string
    private String paperTypeName;//	试题类型名称	string
    /**
     * Position of this type among the paper's types; reads as 0 if never set.
     */
    private int sortIndex;//	试题类型顺序	int
    private String paperTypeNote;//	试题类型描述	string
    /**
     * The setter stores the caller's list itself rather than a copy, so edits to it show through
     * getQuestions.
     */
    private List<QuestionModel> questions;//	问卷/老带新中试题列表	QuestionModel

    public String getLogicCode() {
        return logicCode;
    }

    public String getPaperTypeName() {
        return paperTypeName;
    }

    public String getPaperTypeNote() {
        return paperTypeNote;
    }

    public List<QuestionModel> getQuestions() {
        return questions;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setLogicCode(String logicCode) {
        this.logicCode = logicCode;
    }

    public void setPaperTypeName(String paperTypeName) {
        this.paperTypeName = paperTypeName;
    }

    public void setPaperTypeNote(String paperTypeNote) {
        this.paperTypeNote = paperTypeNote;
    }

    public void setQuestions(List<QuestionModel> questions) {
        this.questions = questions;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }


    @Override
    public String toString() {
        return "TypeQuestionModel{" +
                "logicCode='" + logicCode + '\'' +
                ", paperTypeName='" + paperTypeName + '\'' +
                ", paperTypeNote='" + paperTypeNote + '\'' +
                ", sortIndex=" + sortIndex +
                ", questions=" + questions +
                '}';
    }
}
