/*
 * Per-episode state and funding figures, one element of ProjectInfo's projectEpisodeStateLists,
 * all held as strings behind plain accessors.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ProjectCommNums implements Serializable {

    /**
     * episodeNo : 2
     * episodeState : FIRST_RELEASE_STATE_HEALING
     * healState : C
     * capitalCurrent : 300
     * projectCapitalTotal : 600
     */

    private String episodeNo;
    private String episodeState;
    private String healState;
    /**
     * Numeric text; parsing the sample gives 300 of a 600 total, so a progress ratio is 300 / 600
     * = 0.5.
     */
    private String capitalCurrent;
    private String projectCapitalTotal;
    /**
     * piId and mId do not appear in the sample, so they stay null when a source leaves them out.
     */
    private String piId;
    private String mId;

    public String getPiId() {
        return piId;
    }

    public void setPiId(String piId) {
        this.piId = piId;
    }

    /**
     * Lowercase m after get and set, as in getmId; use this exact spelling.
     */
    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getEpisodeNo() {
        return episodeNo;
    }

    public void setEpisodeNo(String episodeNo) {
        this.episodeNo = episodeNo;
    }

    public String getEpisodeState() {
        return episodeState;
    }

    public void setEpisodeState(String episodeState) {
        this.episodeState = episodeState;
    }

    public String getHealState() {
        return healState;
    }

    public void setHealState(String healState) {
        this.healState = healState;
    }

    public String getCapitalCurrent() {
        return capitalCurrent;
    }

    public void setCapitalCurrent(String capitalCurrent) {
        this.capitalCurrent = capitalCurrent;
    }

    public String getProjectCapitalTotal() {
        return projectCapitalTotal;
    }

    public void setProjectCapitalTotal(String projectCapitalTotal) {
        this.projectCapitalTotal = projectCapitalTotal;
    }
}
