/*
 * Records one question of an exam replay: its codes, its three indices, the option codes on offer,
 * the codes the user chose and the answer positions. The fields are public and are set directly,
 * with no accessors. Identity depends only on typeQuestionCode and questionLogicCode, so a set or
 * map keeps one entry for each pair of these codes.
 */
package com.zaldevex.movehelper.model;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

//记录考试回放中的所有数据
public class ExamReplayModel {

    public String questionLogicCode; //问题编码
    public String typeQuestionCode; //试卷组合编号（题目编号 + 考试试卷包编号）

    public Set<String> userAnswerCodes; //用户的所有选中的选项编号

    public Set<String> optionLogicCodes; //存放所有可选的选项编码

    public String examCode; //考试编号
    public String logicCode;

    public int globalIndex; //题目总排列序号
    public int typeIndex; //题目类型序号
    public int questionIndex; //题目系列类型序号  同一个类型的题目排列序号

    public HashSet<Integer> optionsIndex;  //答案所在位置的下标,  数组

    @Override
    public String toString() {
        return "ExamReplayModel{" +
                "questionLogicCode='" + questionLogicCode + '\'' +
                ", typeQuestionCode='" + typeQuestionCode + '\'' +
                ", globalIndex=" + globalIndex +
                ", typeIndex=" + typeIndex +
                ", questionIndex=" + questionIndex +
                ", optionLogicCodes=" + optionLogicCodes +
                ", optionsIndex=" + optionsIndex +
                ", userAnswerCodes=" + userAnswerCodes +
                '}';
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null){
            return false;
        }

        if (!(obj instanceof ExamReplayModel)){
            return false;
        }

        ExamReplayModel o = (ExamReplayModel)obj;

        // Reads both codes of the other object, so every entry that gets compared needs both codes
        // set. The indices and the chosen answers play no part in equality.
        return o.typeQuestionCode.equals(typeQuestionCode) && o.questionLogicCode.equals(questionLogicCode);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls and hashes the same two fields that equals compares, so equal
        // entries always produce the same hash.
        return Objects.hash(typeQuestionCode, questionLogicCode);
    }
}
