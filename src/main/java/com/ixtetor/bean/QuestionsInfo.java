/*
 * Serializable description of one question: ids, number, type, title, two int limits, an option
 * list and an answer list, with each option held in the nested Options type.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

//题目信息
public class QuestionsInfo implements Serializable {
    public String subjectId;//题目ID
    public String questionId;//所属问卷ID
    public String subjectNo;//问题序号
    public String subjectType;//类型
    public String subjectTitle;//问题名称
    public List<Options> subjectOption;//题目选项信息
    /**
     * The limits are ints, so they stay 0 unless set rather than being null, and nothing checks
     * that limitDown is at most limitUp.
     */
    public int limitDown;
    public int limitUp;
    public List<AnswerInfo> answerInfo;

    //题目选项信息
    public static class Options implements Serializable {
        /**
         * These option fields are public and also have accessors. subjective has no accessor, so
         * read it directly.
         */
        public String optionNo;
        public String optionDesc;
        public String subjective;//主观选项
        /**
         * The count of choices is stored as text, so parse it before doing arithmetic.
         */
        public String choicedNum;

        public String getOptionNo() {
            return optionNo;
        }

        public void setOptionNo(String optionNo) {
            this.optionNo = optionNo;
        }

        public String getOptionDesc() {
            return optionDesc;
        }

        public void setOptionDesc(String optionDesc) {
            this.optionDesc = optionDesc;
        }

        public String getChoicedNum() {
            return choicedNum;
        }

        public void setChoicedNum(String choicedNum) {
            this.choicedNum = choicedNum;
        }
    }
}
