package com.ixtetor.bean;

import java.io.Serializable;

/**
 * A recommended project under a project's introduction; isEnd is "Y" once it is finished.
 */
public class GuessLike implements Serializable {
    private String piId;
    private String projectName;
    private String projectCoverUrl;
    private String recommendDesc;
    private String projectUpdateEpisode;
    private String isEnd;

    public String getPiId() {
        return piId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectCoverUrl() {
        return projectCoverUrl;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public String getProjectUpdateEpisode() {
        return projectUpdateEpisode;
    }

    public String getIsEnd() {
        return isEnd;
    }
}
