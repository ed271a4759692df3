/*
 * Holds one guide question as parsed from the server: its id, type, text, its options and the gaId
 * of the option the user picked. GuidePresenter shows the first four options in image slots and
 * writes selGaId when one is tapped. When a guide has exactly five questions, each picked Option
 * is also appended to the fifth question's option list.
 */
package com.ixtetor.jnwxv.controller.guide.model;

import java.util.List;

public class Question {

    /**
     * One answer choice; an image is drawn for it only when both actorCoverImg and gaId are
     * non-empty. As a non-static inner class, each instance holds a reference to an enclosing
     * Question.
     */
    public class Option {
        private boolean isSelect;
        private String actorAccount;
        private String actorNick;
        /**
         * Image source passed to GlideUtil for this option's slot.
         */
        private String actorCoverImg;
        /**
         * Copied into the owning Question's selGaId when this option is tapped.
         */
        private String gaId;
        private String selUserDesc;
        private String mediaType;
        private String thanksMedia;
        private String pickAmt;
        private String thanksContent;

        private String piId;
        private String plcId;
        private String lcId;

        public String getPiId() {
            return piId;
        }

        public void setPiId(String aPiId) {
            piId = aPiId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean aSelect) {
            isSelect = aSelect;
        }

        public String getGaId() {
            return gaId;
        }

        public void setGaId(String gaId) {
            this.gaId = gaId;
        }

        public String getActorAccount() {
            return actorAccount;
        }

        public void setActorAccount(String actorAccount) {
            this.actorAccount = actorAccount;
        }

        public String getActorNick() {
            return actorNick;
        }

        public void setActorNick(String actorNick) {
            this.actorNick = actorNick;
        }

        public String getActorCoverImg() {
            return actorCoverImg;
        }

        public void setActorCoverImg(String actorCoverImg) {
            this.actorCoverImg = actorCoverImg;
        }

        public String getSelUserDesc() {
            return selUserDesc;
        }

        public void setSelUserDesc(String selUserDesc) {
            this.selUserDesc = selUserDesc;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getThanksMedia() {
            return thanksMedia;
        }

        public void setThanksMedia(String thanksMedia) {
            this.thanksMedia = thanksMedia;
        }

        public String getPickAmt() {
            return pickAmt;
        }

        public void setPickAmt(String pickAmt) {
            this.pickAmt = pickAmt;
        }

        public String getThanksContent() {
            return thanksContent;
        }

        public void setThanksContent(String thanksContent) {
            this.thanksContent = thanksContent;
        }

        public String getPlcId() {
            return plcId;
        }

        public void setPlcId(String plcId) {
            this.plcId = plcId;
        }

        public String getLcId() {
            return lcId;
        }

        public void setLcId(String lcId) {
            this.lcId = lcId;
        }
    }

    /**
     * Slot i on the page shows option i, and only the first four are drawn. In the fifth question
     * of a five-question guide this list may be null until the first answer creates it.
     */
    private List<Option> questionOptions;

    public List<Option> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(List<Option> questionOptions) {
        this.questionOptions = questionOptions;
    }

    /**
     * Empty until the question is answered; then it holds the tapped option's gaId.
     */
    private String selGaId;
    private String questionType;
    private String gqId;

    public String getSelGaId() {
        return selGaId;
    }

    public void setSelGaId(String selGaId) {
        this.selGaId = selGaId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getGqId() {
        return gqId;
    }

    public void setGqId(String gqId) {
        this.gqId = gqId;
    }

    /**
     * Text printed by the fade-in text view before the options become tappable.
     */
    private String guideQuestion;

    public String getGuideQuestion() {
        return guideQuestion;
    }

    public void setGuideQuestion(String guideQuestion) {
        this.guideQuestion = guideQuestion;
    }
}
