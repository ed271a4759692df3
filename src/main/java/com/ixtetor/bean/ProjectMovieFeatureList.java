/*
 * Describes one movie part: play time, URL, purchase type, unlock cost, ids, name, write time and
 * unlock flag. Each is a String behind plain accessors whose names keep a lowercase m after get or
 * set.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ProjectMovieFeatureList implements Serializable {

    /**
     * mPartTime : 00:10:20.55
     * mType : PURCHASE_TYPE_SIMPLE
     * mUnlockJpoint : 1
     * mId : 16
     * mpId : 1
     * mpIdFeature : 45
     * mpName : 示例电影
     */

    private String mPartTime;
    /**
     * mPartUrl, writeTime and isUnlocked do not appear in the sample above, so they stay null when
     * a source omits them.
     */
    private String mPartUrl;
    private String mType;
    /**
     * Cost as text, "1" in the sample; parse it before arithmetic.
     */
    private String mUnlockJpoint;
    private String mId;
    private String mpId;
    private String mpIdFeature;
    private String mpName;
    private String writeTime;
    private String isUnlocked;

    /**
     * Raw flag text; nothing here restricts its values.
     */
    public String getIsUnlocked() {
        return isUnlocked;
    }

    public void setIsUnlocked(String isUnlocked) {
        this.isUnlocked = isUnlocked;
    }

    /**
     * Returns the time text unchanged; read as hours:minutes:seconds, the sample 00:10:20.55 is 10
     * × 60 + 20.55 = 620.55 seconds.
     */
    public String getmPartTime() {
        return mPartTime;
    }

    public void setmPartTime(String mPartTime) {
        this.mPartTime = mPartTime;
    }

    public String getmPartUrl() {
        return mPartUrl;
    }

    public void setmPartUrl(String mPartUrl) {
        this.mPartUrl = mPartUrl;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmUnlockJpoint() {
        return mUnlockJpoint;
    }

    public void setmUnlockJpoint(String mUnlockJpoint) {
        this.mUnlockJpoint = mUnlockJpoint;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getMpName() {
        return mpName;
    }

    public void setMpName(String mpName) {
        this.mpName = mpName;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getMpIdFeature() {
        return mpIdFeature;
    }

    public void setMpIdFeature(String mpIdFeature) {
        this.mpIdFeature = mpIdFeature;
    }

    public String getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }
}
