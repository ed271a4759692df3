package com.ixtetor.bean;

import java.io.Serializable;

/**
 * One episode in a cartoon's episode list. The flags are "Y" or "N": isFree, readPermision (may
 * read it now), haveDubbing, vipAdvance (VIP early access) and isProjectCrew.
 */
public class CartoonInfo implements Serializable {
    private String lcId;
    private String piId;
    private String episodeNo;
    private String shortTitle;
    private String coverUrl;
    private String isFree;
    private String readPermision;
    private String haveDubbing;
    private String vipAdvance;
    public String isProjectCrew;

    public String getLcId() {
        return lcId;
    }

    public String getPiId() {
        return piId;
    }

    public String getEpisodeNo() {
        return episodeNo;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getReadPermision() {
        return readPermision;
    }

    public void setReadPermision(String readPermision) {
        this.readPermision = readPermision;
    }

    public String getHaveDubbing() {
        return haveDubbing;
    }

    public String getVipAdvance() {
        return vipAdvance;
    }
}
