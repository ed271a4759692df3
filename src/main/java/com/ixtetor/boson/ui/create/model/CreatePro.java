/*
 * Describes one ranked entry as a set of string fields, numeric values included, and makes entries
 * sortable by rank. compareTo is the only logic: it parses rankNo on both sides, so a list of
 * these can be put in ascending rank order with Collections.sort.
 */
package com.ixtetor.boson.ui.create.model;

import android.support.annotation.NonNull;

public class CreatePro implements Comparable<CreatePro>{
    /**
     * Counts such as commentCnt, readingAmt and praiseNum are strings; callers must parse them
     * before doing arithmetic.
     */
    private String commentCnt;
    private String dayNum;
    private String incrAmt;
    private String fId;
    private String fanName;
    private String fanDesc;
    private String fanTags;
    private String fanType;
    private String coverUrl;
    private String updateState;
    private String viewChapterCnt;
    private String readingAmt;
    private String praiseNum;
    private String fcId;
    private String author;

    /**
     * rankNo is the one field compareTo reads; it must hold a decimal integer string on every
     * entry being sorted.
     */
    private String rankNo;

    public String getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getIncrAmt() {
        return incrAmt;
    }

    public void setIncrAmt(String incrAmt) {
        this.incrAmt = incrAmt;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getFanName() {
        return fanName;
    }

    public void setFanName(String fanName) {
        this.fanName = fanName;
    }

    public String getFanDesc() {
        return fanDesc;
    }

    public void setFanDesc(String fanDesc) {
        this.fanDesc = fanDesc;
    }

    public String getFanTags() {
        return fanTags;
    }

    public void setFanTags(String fanTags) {
        this.fanTags = fanTags;
    }

    public String getFanType() {
        return fanType;
    }

    public void setFanType(String fanType) {
        this.fanType = fanType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getViewChapterCnt() {
        return viewChapterCnt;
    }

    public void setViewChapterCnt(String viewChapterCnt) {
        this.viewChapterCnt = viewChapterCnt;
    }

    public String getUpdateState() {
        return updateState;
    }

    public void setUpdateState(String updateState) {
        this.updateState = updateState;
    }

    public String getReadingAmt() {
        return readingAmt;
    }

    public void setReadingAmt(String readingAmt) {
        this.readingAmt = readingAmt;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getFcId() {
        return fcId;
    }

    public void setFcId(String fcId) {
        this.fcId = fcId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    @Override
    public int compareTo(@NonNull CreatePro o) {
        return Integer.valueOf(rankNo)-Integer.valueOf(o.getRankNo());
    }
}
