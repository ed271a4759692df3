/*
 * Serializable project summary that adds owner details, description, crew list, first-episode
 * data, per-episode states and two counters to what ProjectCode holds. Every member is a plain
 * getter or setter; list getters return the stored lists themselves, so callers share them.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * If ProjectCode does not implement Serializable, its fields are not restored by deserialization
 * but rebuilt by its no-argument constructor, which must then be accessible.
 */
public class ProjectInfo extends ProjectCode implements Serializable {
    private String piId;
    private String projectTotalEpisode;
    private String projectOwnerAccount;
    private String projectOwnerHeadImgUrl;
    private String projectOwnerNick;
    private String projectDesc;
    /**
     * Java serialization of this object also writes every list element, so each element's class
     * must be Serializable at runtime.
     */
    private ArrayList<ProjectCrew> projectCrewList;
    private ProjectEpisodeInfo firstEpisodeInfo;
    /**
     * A String despite its name; the per-episode ProjectCommNums objects are in
     * projectEpisodeStateLists instead.
     */
    private String projectCommNums;
    private ArrayList<ProjectCommNums> projectEpisodeStateLists;
    private String projectLogNums;

    /**
     * Also text; parse it before doing arithmetic.
     */
    public String getProjectLogNums() {
        return projectLogNums;
    }

    public void setProjectLogNums(String projectLogNums) {
        this.projectLogNums = projectLogNums;
    }

    public String getProjectOwnerNick() {
        return projectOwnerNick;
    }

    public void setProjectOwnerNick(String projectOwnerNick) {
        this.projectOwnerNick = projectOwnerNick;
    }

    public String getPiId() {
        return piId;
    }

    public void setPiId(String piId) {
        this.piId = piId;
    }

    public String getProjectTotalEpisode() {
        return projectTotalEpisode;
    }

    public void setProjectTotalEpisode(String projectTotalEpisode) {
        this.projectTotalEpisode = projectTotalEpisode;
    }

    /**
     * Returns the live list, or null if it was never set.
     */
    public ArrayList<ProjectCommNums> getProjectEpisodeStateLists() {
        return projectEpisodeStateLists;
    }

    public void setProjectEpisodeStateLists(ArrayList<ProjectCommNums> projectEpisodeStateLists) {
        this.projectEpisodeStateLists = projectEpisodeStateLists;
    }

    public String getProjectOwnerAccount() {
        return projectOwnerAccount;
    }

    public void setProjectOwnerAccount(String projectOwnerAccount) {
        this.projectOwnerAccount = projectOwnerAccount;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public ProjectEpisodeInfo getFirstEpisodeInfo() {
        return firstEpisodeInfo;
    }

    public void setFirstEpisodeInfo(ProjectEpisodeInfo firstEpisodeInfo) {
        this.firstEpisodeInfo = firstEpisodeInfo;
    }

    public ArrayList<ProjectCrew> getProjectCrewList() {
        return projectCrewList;
    }

    public void setProjectCrewList(ArrayList<ProjectCrew> projectCrewList) {
        this.projectCrewList = projectCrewList;
    }

    /**
     * Returns the counter as text; parse it before doing arithmetic.
     */
    public String getProjectCommNums() {
        return projectCommNums;
    }

    public void setProjectCommNums(String projectCommNums) {
        this.projectCommNums = projectCommNums;
    }

    public String getProjectOwnerHeadImgUrl() {
        return projectOwnerHeadImgUrl;
    }

    public void setProjectOwnerHeadImgUrl(String projectOwnerHeadImgUrl) {
        this.projectOwnerHeadImgUrl = projectOwnerHeadImgUrl;
    }
}
