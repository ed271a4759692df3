package com.ixtetor.bean;

/**
 * 漫画章节页面
 */

public class CartoonPage {
    /**
     * Size in pixels of the source image of one page.
     */
    public String lcpId;
    public String cartoonUrl;  // 图片地址
    public int pageWidth;  //宽度
    public int pageHeight;  //高度
    public int pageNo; //页码
}
