/*
 * Serializable novel entry with int state and chapter counters.
 */
package com.ixtetor.bean.Response;

import java.io.Serializable;

public class OriginalPage implements Serializable {
    /**
     * Gson builds this through the implicit constructor, so the value stays "item" unless the JSON
     * has an itemType key.
     */
    public String itemType = "item";

    public int niId;
    public String novelName;
    public String novelCoverImg;
    public String novelAuthor;
    public String novelType;
    public int updateState;
    public int currentChapterNum;
    public int totalChapterNum;
    public String novelDesc;
    public String haveUpdateTips;
    public String supportRate;
}
