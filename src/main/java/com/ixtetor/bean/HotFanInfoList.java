/*
 * Holds one entry's data as private string fields, each read and written only through a matching
 * getter and setter with no checks or conversion. Chapter, reading and praise counts are kept as
 * strings, so callers that need arithmetic must parse them and handle null or non-numeric values
 * themselves.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * Every field is a String, so instances pass through Java serialization without extra handling;
 * any field added later must also be serializable.
 */
public class HotFanInfoList implements Serializable {
    private String fId;
    private String coverUrl;
    private String fanName;
    private String fanDesc;
    private String updateChapterNum;
    private String readingAmt;
    private String viewChapterCnt;
    private String fcId;
    private String praiseNum;

    /**
     * The lowercase f after get matches the field fId, so bean tools derive the property name fId
     * from this getter.
     */
    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public String getUpdateChapterNum() {
        return updateChapterNum;
    }

    public void setUpdateChapterNum(String updateChapterNum) {
        this.updateChapterNum = updateChapterNum;
    }

    public String getReadingAmt() {
        return readingAmt;
    }

    public void setReadingAmt(String readingAmt) {
        this.readingAmt = readingAmt;
    }

    public String getViewChapterCnt() {
        return viewChapterCnt;
    }

    public void setViewChapterCnt(String viewChapterCnt) {
        this.viewChapterCnt = viewChapterCnt;
    }

    public String getFcId() {
        return fcId;
    }

    public void setFcId(String fcId) {
        this.fcId = fcId;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
