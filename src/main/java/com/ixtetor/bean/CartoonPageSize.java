/*
 * Size and position of one comic page: its source and displayed sizes with their ratio, its
 * vertical span in source and display coordinates, a time window and the danmaku shown on it.
 */
package com.ixtetor.bean;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class CartoonPageSize {
    public int destWidth;
    public int destHeight;
    public float destToSrcRatio;
    public int srcWidth;
    public int srcHeight;
    public int srcStartY;
    public int srcEndY;
    public int destStartY;
    public int destEndY;
    public int pageNo;
    public String lcpId;
    public String url;
    public long startTime;
    public long endTime;
    /**
     * Starts as an empty list, so items can be added without a null check.
     */
    public ArrayList<BaseDanmaku> danmakus = new ArrayList<>();
}
