/*
 * Serializable episode entry carrying an id, a cover URL, a list of EpisodeState status groups and
 * a list of PapaInfoLists; details keeps a list of these under firstEpisodeInfo.
 */
package com.ixtetor.model.projectdetails;

import java.io.Serializable;
import java.util.List;

/**
 * 剧集
 */

public class FirstEpisodeInfo implements Serializable{

    private String mId;
    private String coverUrl;
    /**
     * 状态
     */
    private List<EpisodeState> episodeState;
    /**
     * 爬爬列表
     */
    private List<PapaInfoLists> papaInfoLists;

    public String getCoverUrl(){
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl){
        this.coverUrl = coverUrl;
    }


    public String getmId(){
        return mId;
    }

    public void setmId(String mId){
        this.mId = mId;
    }


    /**
     * Lists are stored and returned by reference and start as null, so callers should check for
     * null before iterating.
     */
    public List<EpisodeState> getEpisodeState(){
        return episodeState;
    }

    public void setEpisodeState(List<EpisodeState> episodeState){
        this.episodeState = episodeState;
    }


    public List<PapaInfoLists> getPapaInfoLists(){
        return papaInfoLists;
    }

    public void setPapaInfoLists(List<PapaInfoLists> papaInfoLists){
        this.papaInfoLists = papaInfoLists;
    }

}
