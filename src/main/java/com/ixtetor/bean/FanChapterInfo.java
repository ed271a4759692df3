/*
 * Serializable chapter record whose fields are all private and exposed by plain getter and setter
 * pairs. Every value is a string except the int readingAmt.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class FanChapterInfo implements Serializable {

    private String chapterTitle;
    private String fcId;
    private String chapterName;
    private String episodeNo;
    private String wordCnt;
    private String itemCnt;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int readingAmt;
    private String addState;
    private String readCompleteCnt;
    private String shareUrl;

    private String isAbleDelete;// 是否可以删除，Y是，N否


    public String getChapterTitle() {
        return chapterTitle;
    }

    /**
     * Returns the stored flag string unchanged. No boolean helper exists, so callers compare it
     * with "Y" themselves and must allow for null.
     */
    public String getIsAbleDelete() {
        return isAbleDelete;
    }

    public void setIsAbleDelete(String aIsAbleDelete) {
        isAbleDelete = aIsAbleDelete;
    }

    /**
     * The parameter is named title, but it is stored straight into chapterTitle with no trimming
     * or checks.
     */
    public void setChapterTitle(String title) {
        this.chapterTitle = title;
    }

    public String getFcId() {
        return fcId;
    }

    public void setFcId(String fcId) {
        this.fcId = fcId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Returned as a string, so numeric comparison or arithmetic needs parsing first.
     */
    public String getEpisodeNo() {
        return episodeNo;
    }

    public void setEpisodeNo(String episodeNo) {
        this.episodeNo = episodeNo;
    }

    public String getWordCnt() {
        return wordCnt;
    }

    public void setWordCnt(String wordCnt) {
        this.wordCnt = wordCnt;
    }

    public String getItemCnt() {
        return itemCnt;
    }

    public void setItemCnt(String itemCnt) {
        this.itemCnt = itemCnt;
    }

    public int getReadingAmt() {
        return readingAmt;
    }

    public void setReadingAmt(int readingAmt) {
        this.readingAmt = readingAmt;
    }

    public String getAddState() {
        return addState;
    }

    public void setAddState(String addState) {
        this.addState = addState;
    }

    public String getReadCompleteCnt() {
        return readCompleteCnt;
    }

    public void setReadCompleteCnt(String readCompleteCnt) {
        this.readCompleteCnt = readCompleteCnt;
    }

    /**
     * Returned as stored, which is null when no share url was set.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
