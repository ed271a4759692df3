/*
 * Serializable record of one user photo: an id, the owning account, two image key strings for a
 * normal and a larger image, and comment and praise counts. All six are strings handled by plain
 * accessors, so counts must be parsed before arithmetic and any field reads null until set.
 * DataBean in GetUserInfoResponse holds these in its userPhotoList.
 */
package com.ixtetor.jnwtv.bean;

import java.io.Serializable;

public class UserPhoto implements Serializable {

    private String upId;
    private String account;
    private String imgQiniukey;
    private String bigImgQiniukey;
    private String commentNo;
    private String praiseNo;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBigImgQiniukey() {
        return bigImgQiniukey;
    }

    public void setBigImgQiniukey(String bigImgQiniukey) {
        this.bigImgQiniukey = bigImgQiniukey;
    }

    public String getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(String commentNo) {
        this.commentNo = commentNo;
    }

    public String getImgQiniukey() {
        return imgQiniukey;
    }

    public void setImgQiniukey(String imgQiniukey) {
        this.imgQiniukey = imgQiniukey;
    }

    public String getPraiseNo() {
        return praiseNo;
    }

    public void setPraiseNo(String praiseNo) {
        this.praiseNo = praiseNo;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }
}
