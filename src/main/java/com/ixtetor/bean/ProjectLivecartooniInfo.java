/*
 * Holds one cartoon episode for reading: title, position, free and permission flags, neighbour
 * ids, page, crew and comment lists, plus public project fields. The first group is private with
 * plain accessors; the public fields from projectName on have no accessors and are read directly.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectLivecartooniInfo implements Serializable{

    private String title;//标题

    private String lastIsFree;//是否免费，免费F，5J点G

    private String nextIsFree;//是否免费，免费F，5J点G

    /**
     * Position as text, while currentEpisode below is an int; nothing here keeps the two in step.
     */
    private String episodeNo;//现在是第几话

    private String lastLcId;//上一个lcId

    private String nextLcId;//下一个lcId

    private int currentEpisode;

    /**
     * Spelled readPermision with one s; the getter and setter repeat that spelling, so search for
     * it exactly.
     */
    private String readPermision;//Y：仅限VIP阅读，N:全员阅读

    /**
     * An int, so it reads 0 when the value is absent, which cannot be told apart from a zero cost.
     */
    private int unlockJpoint;//解锁所需Jpoint值

    private ArrayList<CartoonPage> listCartoonPage;

    private ArrayList<ProjectCrew> projectCrewList;

    private ArrayList<Comment> projectCommentList;

    /**
     * Public fields without accessors, so any code can assign them directly and they bypass
     * setters.
     */
    public String projectName;//云链动画名字
    public String piId;//云链动画id
    public String downloadLinkAndroid;//跳转android下载地址
    /**
     * Flag held as text; test with "Y".equals(haveProjectMovie), which is also false for null.
     */
    public String haveProjectMovie;//是否被转化为电影    Y,N
    public String projectOriginalUrl;//原画下载地址
    public String projectAuthor;//原画作者
    public String projectDesc;//映迹简介
    public String projectDescOriginal;//原画简介


    public String getLastIsFree() {
        return lastIsFree;
    }

    public void setLastIsFree(String lastIsFree) {
        this.lastIsFree = lastIsFree;
    }

    public String getNextIsFree() {
        return nextIsFree;
    }

    public void setNextIsFree(String nextIsFree) {
        this.nextIsFree = nextIsFree;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEpisodeNo() {
        return episodeNo;
    }

    public void setEpisodeNo(String episodeNo) {
        this.episodeNo = episodeNo;
    }

    public String getLastLcId() {
        return lastLcId;
    }

    public void setLastLcId(String lastLcId) {
        this.lastLcId = lastLcId;
    }

    public String getNextLcId() {
        return nextLcId;
    }

    public void setNextLcId(String nextLcId) {
        this.nextLcId = nextLcId;
    }

    public int getCurrentEpisode() {
        return currentEpisode;
    }

    public void setCurrentEpisode(int currentEpisode) {
        this.currentEpisode = currentEpisode;
    }

    public String getReadPermision() {
        return readPermision;
    }

    public void setReadPermision(String readPermision) {
        this.readPermision = readPermision;
    }

    public int getUnlockJpoint() {
        return unlockJpoint;
    }

    public void setUnlockJpoint(int unlockJpoint) {
        this.unlockJpoint = unlockJpoint;
    }

    /**
     * Returns the stored list itself, so page edits by a caller change this object.
     */
    public ArrayList<CartoonPage> getListCartoonPage() {
        return listCartoonPage;
    }

    public void setListCartoonPage(ArrayList<CartoonPage> listCartoonPage) {
        this.listCartoonPage = listCartoonPage;
    }

    public ArrayList<ProjectCrew> getProjectCrewList() {
        return projectCrewList;
    }

    public void setProjectCrewList(ArrayList<ProjectCrew> projectCrewList) {
        this.projectCrewList = projectCrewList;
    }

    public ArrayList<Comment> getProjectCommentList() {
        return projectCommentList;
    }

    /**
     * Keeps the passed list reference rather than copying it.
     */
    public void setProjectCommentList(ArrayList<Comment> projectCommentList) {
        this.projectCommentList = projectCommentList;
    }
}
