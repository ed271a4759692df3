/*
 * One voice-over marker on a comic page: the poster, the audio URL, position ratios and computed
 * pixel coordinates. Markers form a chain through next.
 */
package com.ixtetor.bean;

import com.ixtetor.activity.CartoonDubbingHelper;

public class CartoonDubbingLocationInfo {
    public String account;//发布者ID
    public String headImgUrl;//发布者头像
    public String chapterDubbingId;
    public String dubbingUrl;//配音地址
    public String dubbingNo;//配音编号
    public String lcpId;//漫画Id
    public float locationX;//显示位置占比
    public float locationY;//显示位置占比
    public int dubbingTime;//剩余秒数
    public String haveChangePermission;

    public int destXOnPage;
    public int srcYOnPage;
    public int destYOnPage;
    public int srcYOnCartoon;
    public int destYOnCartoon;
    public int srcXOnPage;
    /**
     * Observer from CartoonDubbingHelper that is attached to this marker.
     */
    public CartoonDubbingHelper.MediaStateObserver observer;
    public CartoonDubbingLocationInfo next;
}
