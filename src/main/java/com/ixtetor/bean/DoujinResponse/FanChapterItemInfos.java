/*
 * Serializable chapter content item with public fields; contentType is a string here, and image
 * width and height are ints that read 0 when absent.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class FanChapterItemInfos implements Serializable {
    public String fcId;
    public String fciId;
    public String itemNo;
    public String isFirst;
    public String nextItemNo;
    public String contentType;
    public String content;
    public int roleId;
    public int imgWidth;
    public int imgHeight;
    public String imgUrl;
    public String imgKey;
}
