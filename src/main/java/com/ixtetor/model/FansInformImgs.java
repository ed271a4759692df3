/*
 * Holds one image entry: its order index, URL, width and height, all as Strings with plain
 * accessors.
 */
package com.ixtetor.model;

/**
 * Unlike most models here it is not Serializable, so Java serialization can't write it as it
 * stands, and width and height need parsing before use as numbers.
 */
public class FansInformImgs {

    private String   orderIndex;
    private String   imgUrl;
    private String   imgWidth;
    private String   imgHeight;

    public String getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(String aOrderIndex) {
        orderIndex = aOrderIndex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String aImgUrl) {
        imgUrl = aImgUrl;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String aImgWidth) {
        imgWidth = aImgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String aImgHeight) {
        imgHeight = aImgHeight;
    }
}
