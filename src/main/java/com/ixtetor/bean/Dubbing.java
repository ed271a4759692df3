/*
 * One dubbing record held as public fields: ids, audio url, int time, float x/y location and
 * avatar url.
 */
package com.ixtetor.bean;

public class Dubbing {

    public String account;
    public String chapterDubbingId;
    public String dubbingUrl;
    public int dubbingTime;
    public String dubbingNo;
    public String haveChangePermission;
    public float locationX;
    public float locationY;
    public String lcpId;
    public String headImgUrl;
}
