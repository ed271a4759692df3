/*
 * Serializable snapshot of an episode's play and social status, kept in EpisodeState's playState
 * list: like, collection and share-guide flags, like, share and end-node counts, and a share link,
 * all held as strings.
 */
package com.ixtetor.model.projectdetails;

import java.io.Serializable;

/**
 * 播放状态
 */

public class PlayState implements Serializable {

    /**
     * The is-prefixed fields are flags stored as text rather than booleans, so their accepted
     * values are decided by whoever fills them, not here.
     */
    private String isLike;
    private String likeNums;
    private String isCollection;
    private String shareNums;
    private String endNodeNums;
    private String unlockEndNodeNums;
    private String isShareGuide;

    /**
     * 分享链接
     * */
    private String shareUrl;

    public String getIsLike(){
        return isLike;
    }

    public void setIsLike(String isLike){
        this.isLike = isLike;
    }

    /**
     * Counts such as likeNums are also strings; a caller changing a like count locally must parse,
     * add and write back the text itself.
     */
    public String getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(String likeNums) {
        this.likeNums = likeNums;
    }

    public String getIsCollection(){
        return isCollection;
    }

    public void setIsCollection(String isCollection){
        this.isCollection = isCollection;
    }


    public String getShareNums(){
        return shareNums;
    }

    public void setShareNums(String shareNums){
        this.shareNums = shareNums;
    }


    public String getEndNodeNums(){
        return endNodeNums;
    }

    public void setEndNodeNums(String endNodeNums){
        this.endNodeNums = endNodeNums;
    }


    public String getUnlockEndNodeNums(){
        return unlockEndNodeNums;
    }

    public void setUnlockEndNodeNums(String unlockEndNodeNums){
        this.unlockEndNodeNums = unlockEndNodeNums;
    }


    public String getIsShareGuide(){
        return isShareGuide;
    }

    public void setIsShareGuide(String isShareGuide){
        this.isShareGuide = isShareGuide;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
