package com.ixtetor.bean;

import java.util.List;

/**
 * One answer sent back with a questionnaire: the subject and the chosen option numbers or text.
 */
public class AnswerPO {
    private String subjectId;
    private List<String> answerInfo;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public List<String> getAnswerInfo() {
        return answerInfo;
    }

    public void setAnswerInfo(List<String> answerInfo) {
        this.answerInfo = answerInfo;
    }
}
