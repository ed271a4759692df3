package com.ixtetor.bean;

import java.io.Serializable;

/**
 * One banner. bannerType tells where a tap goes ("2" a web page at url, others a project, log or
 * activity named by piId, miId or busiId).
 */
public class Banner implements Serializable {
    private String biId;
    private String bannerType;
    private String imgUrl;
    private String url;
    private String piId;
    private String miId;
    private String busiId;

    public String getBiId() {
        return biId;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPiId() {
        return piId;
    }

    public String getMiId() {
        return miId;
    }

    public String getBusiId() {
        return busiId;
    }
}
