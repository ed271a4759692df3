/*
 * Serializable chapter record with public fields: content, titles, counters, free and permission
 * flags, and ids for the chapter and its neighbours.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

public class NovelCapter implements Serializable {
    public int rankNo;
    public int voteNum;
    public int commentNum;
    public String chapterContent;
    public String firstTitle;
    public String title;
    public int chapterNo;//章节的排序数
    public String ncId;
    public String readPermission;//免费或者付费
    public String isFree;
    public String lastIsFree;
    public String nextIsFree;
    public int niId;
    public String lastNcId;
    public String nextNcId;
    /**
     * Raw List, so Gson fills it with generic values such as maps and doubles rather than typed
     * objects.
     */
    public List unlockPriceList;
    public String isChased;
    public String novelName;
    public int chapterPrice;
    public String nextReadPermission;
    public String lastReadPermission;
}
