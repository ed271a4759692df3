/*
 * Plain holder for one episode row: ids, the episode number and two status strings, gathered by
 * details in its projectEpisodeStateLists. Unlike most classes in this package it does not
 * implement Serializable.
 */
package com.ixtetor.model.projectdetails;

//每一集的信息

public class EachEpisodeinfo {
    private String piId;

    /**
     * 爬爬id
     */
    private String mId;
    /**
     * 第几集
     */
    private String episodeNo;
    /**
     * 集状态
     */
    private String episodeState;
    /**
     * 健康状态
     */
    private String healState;

    public String getPiId(){
        return piId;
    }

    public void setPiId(String piId){
        this.piId = piId;
    }


    public String getmId(){
        return mId;
    }

    public void setmId(String mId){
        this.mId = mId;
    }


    /**
     * The episode number is text, not an int, so any ordering or arithmetic on it needs parsing by
     * the caller.
     */
    public String getEpisodeNo(){
        return episodeNo;
    }

    public void setEpisodeNo(String episodeNo){
        this.episodeNo = episodeNo;
    }


    public String getEpisodeState(){
        return episodeState;
    }

    public void setEpisodeState(String episodeState){
        this.episodeState = episodeState;
    }


    public String getHealState(){
        return healState;
    }

    public void setHealState(String healState){
        this.healState = healState;
    }

}
