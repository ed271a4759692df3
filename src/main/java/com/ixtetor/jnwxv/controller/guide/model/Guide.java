package com.ixtetor.jnwxv.controller.guide.model;

import java.util.List;

/**
 * The onboarding questions (user/guidequestions) with the user's progress. It is kept as JSON in
 * preferences, stamped with the account and sex it belongs to; guideQuestionNo is the index of the
 * question reached.
 */
public class Guide {
    private String account;
    private Integer sex;
    private String guideQuestionNo;
    private List<Question> guideQuestions;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getGuideQuestionNo() {
        return guideQuestionNo;
    }

    public void setGuideQuestionNo(String guideQuestionNo) {
        this.guideQuestionNo = guideQuestionNo;
    }

    public List<Question> getGuideQuestions() {
        return guideQuestions;
    }
}
