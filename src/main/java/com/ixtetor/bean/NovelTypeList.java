/*
 * Category entry with a name, an integer id and an image string, exposed through plain getters and
 * setters.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class NovelTypeList implements Serializable {
    /**
     * novelType : 奇幻
     * ntId : 1
     */

    private String novelType;
    private int ntId;
    /**
     * Absent from the sample above, so it stays null unless the source supplies it.
     */
    private String typeImg;

    public String getNovelType() {
        return novelType;
    }

    public void setNovelType(String novelType) {
        this.novelType = novelType;
    }

    public int getNtId() {
        return ntId;
    }

    public void setNtId(int ntId) {
        this.ntId = ntId;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }
}
