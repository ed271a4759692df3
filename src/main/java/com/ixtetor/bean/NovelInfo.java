/*
 * Chapter record with private fields behind plain getters and setters; each setter stores its
 * argument unchecked and each getter returns it unchanged.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class NovelInfo implements Serializable{
    /**
     * chapterContent : 原野
     * chapterNo : 1
     * chapterPrice : 3
     * isFree : N
     * ncId : 5
     * niId : 2
     * title : 原野
     */

    private String chapterContent;
    /**
     * Example value 1 in the sample above; an int, so it reads 0 when the key is absent.
     */
    private int chapterNo;
    /**
     * An int price, 3 in the sample; it stays 0 if the key is missing.
     */
    private int chapterPrice;
    /**
     * Flag kept as text, N in the sample, so compare it with equals rather than ==.
     */
    private String isFree;
    /**
     * Held as a String while niId is an int, so compare ids with that in mind, for example "5"
     * against 5.
     */
    private String ncId;
    private int niId;
    private String title;
    private String readPermission;//Y：仅限VIP阅读，N:全员阅读


    public String getChapterContent() {
        return chapterContent;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public int getChapterPrice() {
        return chapterPrice;
    }

    public void setChapterPrice(int chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getNcId() {
        return ncId;
    }

    public void setNcId(String ncId) {
        this.ncId = ncId;
    }

    public int getNiId() {
        return niId;
    }

    public void setNiId(int niId) {
        this.niId = niId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReadPermission() {
        return readPermission;
    }

    public void setReadPermission(String readPermission) {
        this.readPermission = readPermission;
    }
}
