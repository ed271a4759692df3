/*
 * One comic danmaku line, with its page and its vertical placement.
 */
package com.ixtetor.bean;

/**
 * 漫画弹幕数据
 */

public class CartoonBarrage {
    public String lcpId;
    public String fonts;
    public String barrage;
    public float location;
    public int pageHeight;
    public int destEndY;
}
