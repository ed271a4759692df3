package com.ixtetor.bean;

import java.io.Serializable;

/**
 * One project in the dynamic, followed and collected project lists. Counts stay text as sent;
 * haveUpdate and haveLiveCartoon are "Y" or "N".
 */
public class Queryboutiquelist implements Serializable {
    public String piId;
    public String projectName;
    public String projectDesc;
    public String projectCoverUrl;
    public String projectOwnerNick;
    public String projectLogNums;
    public String projectCommentNums;
    public String projectPlayNums;
    public String haveUpdate;
    public String haveLiveCartoon;
    public String downloadLinkAndroid;
    public String projectAuthor;
    public String projectDescOriginal;
    public String projectOriginalUrl;

    public String getProjectName() {
        return projectName;
    }

    public String getProjectCoverUrl() {
        return projectCoverUrl;
    }

    public String getHaveUpdate() {
        return haveUpdate;
    }

    public void setHaveUpdate(String haveUpdate) {
        this.haveUpdate = haveUpdate;
    }
}
