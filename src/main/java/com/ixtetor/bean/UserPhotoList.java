package com.ixtetor.bean;

import java.io.Serializable;

/**
 * One photo of a user's album. The album list also holds entries made on the device, with type
 * "tab" (a date header) or "addPhoto" (the upload cell) and no image.
 */
public class UserPhotoList implements Serializable {
    private String imgId;
    private String imgKey;
    private String imgType;
    private String imgUrl;
    private String thumbImgUrl;
    private String createDate;
    private String type;

    public String getImgId() {
        return imgId;
    }

    public String getImgKey() {
        return imgKey;
    }

    public String getImgType() {
        return imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getThumbImgUrl() {
        return thumbImgUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
