/*
 * Holds one entry from the home screen data: counts, texts, identifiers and a collection flag,
 * each reached through a plain getter and setter. It implements the adapter library's
 * MultiItemEntity, so a multi-type list adapter calls getItemType to pick a layout, and the answer
 * is whatever was last stored with setMultiItemEntityType.
 */
package com.ixtetor.boson.ui.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Busi implements MultiItemEntity {

    /**
     * Kept as a String rather than a boolean, so callers compare its text to decide whether the
     * entry is collected.
     */
    private String isCollection;
    private String busiTags;
    /**
     * The comment and click counts are plain ints that stay 0 until a value is set.
     */
    private int busiCommentCnt;
    private int busiClickCnt;
    private String fmiId;
    private String busiId;
    private String busiType;
    private String busiCoverUrl;
    private String busiTitle;
    private String busiDesc;
    private String serialStatus;

    public String getSerialStatus() {
        return serialStatus;
    }

    public void setSerialStatus(String serialStatus) {
        this.serialStatus = serialStatus;
    }

    /**
     * Layout kind for the adapter. It starts at 0 and nothing here derives it, so the code that
     * builds the list must set it, or every item reports type 0.
     */
    private int multiItemEntityType;

    public int getMultiItemEntityType() {
        return multiItemEntityType;
    }

    public void setMultiItemEntityType(int multiItemEntityType) {
        this.multiItemEntityType = multiItemEntityType;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }


    public String getBusiTags() {
        return busiTags;
    }

    public void setBusiTags(String busiTags) {
        this.busiTags = busiTags;
    }

    public int getBusiCommentCnt() {
        return busiCommentCnt;
    }

    public void setBusiCommentCnt(int busiCommentCnt) {
        this.busiCommentCnt = busiCommentCnt;
    }

    public int getBusiClickCnt() {
        return busiClickCnt;
    }

    public void setBusiClickCnt(int busiClickCnt) {
        this.busiClickCnt = busiClickCnt;
    }

    public String getFmiId() {
        return fmiId;
    }

    public void setFmiId(String fmiId) {
        this.fmiId = fmiId;
    }

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getBusiCoverUrl() {
        return busiCoverUrl;
    }

    public void setBusiCoverUrl(String busiCoverUrl) {
        this.busiCoverUrl = busiCoverUrl;
    }

    public String getBusiTitle() {
        return busiTitle;
    }

    public void setBusiTitle(String busiTitle) {
        this.busiTitle = busiTitle;
    }

    public String getBusiDesc() {
        return busiDesc;
    }

    public void setBusiDesc(String busiDesc) {
        this.busiDesc = busiDesc;
    }

    /**
     * Returns the stored layout kind unchanged, unlike Find, which computes its type from its
     * module fields.
     */
    @Override
    public int getItemType() {
        return multiItemEntityType;
    }
}
