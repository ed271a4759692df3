/*
 * Serializable pair of strings, an aiId and a recommendUrl, reachable only through plain
 * accessors; neither value is checked or parsed here.
 */
package com.ixtetor.model;

import java.io.Serializable;

public class JpointActive implements Serializable {

    private String aiId;
    private String recommendUrl;

    public String getAiId() {
        return aiId;
    }

    public void setAiId(String aiId) {
        this.aiId = aiId;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }
}
