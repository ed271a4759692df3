/*
 * Groups one episode's title, cover and description with nested state objects and a list, all set
 * and read through plain accessors. ProjectInfo keeps one of these as its first episode.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectEpisodeInfo implements Serializable {
    private String mId;
    private String title;
    private String coverUrl;
    private ProjectActorState actorState;
    /**
     * This field holds a ProjectHealState object, which itself has a String healState, so the code
     * string is getHealState().getHealState().
     */
    private ProjectHealState healState;//两个进度条数据
    private ProjectPlayState playState;
    private ArrayList<ProjectPapaLists> papaInfoLists;
    private String papaNo;
    private String episodeState;
    private String movieDesc;

    public String getMovieDesc() {
        return movieDesc;
    }

    public void setMovieDesc(String movieDesc) {
        this.movieDesc = movieDesc;
    }

    public String getPapaNo() {
        return papaNo;
    }

    public void setPapaNo(String papaNo) {
        this.papaNo = papaNo;
    }

    public String getEpisodeState() {
        return episodeState;
    }

    public void setEpisodeState(String episodeState) {
        this.episodeState = episodeState;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * May return null when the nested object was never set or was absent from the source data.
     */
    public ProjectActorState getActorState() {
        return actorState;
    }

    public void setActorState(ProjectActorState actorState) {
        this.actorState = actorState;
    }

    public ProjectHealState getHealState() {
        return healState;
    }

    public void setHealState(ProjectHealState healState) {
        this.healState = healState;
    }

    public ProjectPlayState getPlayState() {
        return playState;
    }

    public void setPlayState(ProjectPlayState playState) {
        this.playState = playState;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public ArrayList<ProjectPapaLists> getPapaInfoLists() {
        return papaInfoLists;
    }

    /**
     * Keeps the caller's list reference; later edits to that list change this object's contents
     * too.
     */
    public void setPapaInfoLists(ArrayList<ProjectPapaLists> papaInfoLists) {
        this.papaInfoLists = papaInfoLists;
    }
}
