package com.ixtetor.bean;

import java.io.Serializable;

/**
 * Search result row. Counts and updateState are strings here, unlike the int fields in
 * NovelTypePage.
 */
public class NovelSearch implements Serializable {
    public String novelType;//小说类型
    public String novelName;//小说名
    public String novelDesc;//小说简介
    public String novelAuthor;//小说作者
    public String novelCoverImg;
    public String totalChapterNum;//总章节
    public String currentChapterNum;//当前章节
    public int niId;//小说id
    /**
     * The comparison must be on text, e.g. "1".equals(updateState), not on an int.
     */
    public String updateState;//更新状态,1：更新中 0.已完结 2: 未上架
}
