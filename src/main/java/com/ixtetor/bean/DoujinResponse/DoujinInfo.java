/*
 * Serializable holder of one chapter's fields, with public fields for direct access and a private
 * chapterTitle reached only through its getter and setter.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class DoujinInfo implements Serializable {
    /**
     * addState : null
     * chapterName : 新建章节
     * episodeNo : 1049
     * fcId : 5b1692cadf0d466487143b11034db2bd
     * itemCnt : 0
     * itemPosition : 1
     */

    public String addState;
    public String chapterName;
    public String episodeNo;
    public String fcId;
    /**
     * itemCnt and itemPosition are ints, so a missing value reads as 0 rather than null, unlike
     * the string fields.
     */
    public int itemCnt;
    public int itemPosition;

    private String chapterTitle;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

}
