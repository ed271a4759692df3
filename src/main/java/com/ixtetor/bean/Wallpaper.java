package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 壁纸下载
 *
 */
public class Wallpaper implements Serializable {
    /**
     * 图片链接
     */
    public String imgUrl;
    /**
     * 是否免费（Y：是；N：否）
     */
    public String isFree;
    /**
     * 专辑ID
     */
    public String piId;
    /**
     * 壁纸ID
     */
    public String pwId;
    /**
     * 缩略图片
     */
    public String thumbImgUrl;

    /**
     * Returns true only for the exact text "Y"; "N", lowercase "y" and null all give false, and
     * calling equals on the literal avoids dereferencing a null field.
     */
    public boolean isFree() {
        return "Y".equals(isFree);
    }
}
