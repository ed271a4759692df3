package com.ixtetor.jnwtv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a user's album (galleryList). resourceType: "0" photo, "1" drama circle, "2" log,
 * "3" resource, "4" fan work; "10001" is the add cell made on the device.
 */
public class UserInfoPhoto implements Serializable {
    private String pliId;
    private String fcId;
    private String resourceType;
    private String title;
    private String content;
    private String createDate;
    private String resNum;
    private String viewChapterCnt;
    private String videoCoverUrl;
    private ArrayList<String> imgUrlList;
    private ArrayList<String> thumbImgUrlList;

    public String getPliId() {
        return pliId;
    }

    public String getFcId() {
        return fcId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getResNum() {
        return resNum;
    }

    public String getViewChapterCnt() {
        return viewChapterCnt;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }

    public ArrayList<String> getThumbImgUrlList() {
        return thumbImgUrlList;
    }
}
