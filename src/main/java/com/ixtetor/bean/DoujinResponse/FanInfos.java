/*
 * Serializable summary of one item in a user's list, with public display fields and private fields
 * for limits, themes, type and reading progress behind getters and setters.
 */
package com.ixtetor.bean.DoujinResponse;

import com.ixtetor.bean.FanTheme;

import java.io.Serializable;
import java.util.List;

public class FanInfos implements Serializable {

    public String fId;
    public String fanName;
    public String coverUrl;
    public String updateState;
    public String itemCnt;
    public String readingAmt;
    public String fanDesc;
    public String fanTags;
    public String shareUrl;
    public String wordCnt;
    public String totalEpisode;
    /**
     * coverImgUrl sits beside coverUrl; both are independent strings with no code tying them
     * together.
     */
    public String coverImgUrl;
    private String isAbleDelete;
    private String fmiId;
    /**
     * limitWords and limitItems are ints, so a value never set reads as 0, which a caller cannot
     * tell apart from a real zero limit.
     */
    private int limitWords;
    private int limitItems;


    /**
     * 追读到第几话
     */
    private String haveReadChapter;
    /**
     * The getter and setter hand over the same list reference, so changes a caller makes to the
     * list from getFanThemes show in this object; it is null when never set.
     */
    private List<FanTheme> fanThemes;
    private String essayLength;
    private String fanType;

    public String getIsAbleDelete() {
        return isAbleDelete;
    }

    public void setIsAbleDelete(String aIsAbleDelete) {
        isAbleDelete = aIsAbleDelete;
    }


    public int getLimitWords() {
        return limitWords;
    }

    public void setLimitWords(int limitWords) {
        this.limitWords = limitWords;
    }

    public int getLimitItems() {
        return limitItems;
    }

    public void setLimitItems(int limitItems) {
        this.limitItems = limitItems;
    }

    public List<FanTheme> getFanThemes() {
        return fanThemes;
    }

    public void setFanThemes(List<FanTheme> fanThemes) {
        this.fanThemes = fanThemes;
    }

    public String getHaveReadChapter() {
        return haveReadChapter;
    }

    public void setHaveReadChapter(String haveReadChapter) {
        this.haveReadChapter = haveReadChapter;
    }

    public String getEssayLength() {
        return essayLength;
    }

    public void setEssayLength(String essayLength) {
        this.essayLength = essayLength;
    }

    public String getFanType() {
        return fanType;
    }

    public void setFanType(String fanType) {
        this.fanType = fanType;
    }

    public String getFmiId() {
        return fmiId;
    }

    public void setFmiId(String fmiId) {
        this.fmiId = fmiId;
    }
}
