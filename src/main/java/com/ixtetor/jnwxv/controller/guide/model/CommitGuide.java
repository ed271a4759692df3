/*
 * Pairs a question id with the id of its selected answer, the same two values a Question holds in
 * gqId and selGaId once answered.
 */
package com.ixtetor.jnwxv.controller.guide.model;

public class CommitGuide {

    private String gqId;
    private String selGaId;

    public String getGqId() {
        return gqId;
    }

    public void setGqId(String gqId) {
        this.gqId = gqId;
    }

    public String getSelGaId() {
        return selGaId;
    }

    public void setSelGaId(String selGaId) {
        this.selGaId = selGaId;
    }
}
