/*
 * Serializable record of one novel's listing details, such as name, author, cover and chapter
 * count, with public fields and no behaviour.
 */
package com.ixtetor.bean.Response;

import java.io.Serializable;

public class NovelList implements Serializable {
    public String updateState;
    public String novelName;
    public String currentChapterNum;
    public String novelCoverImg;
    public String novelAuthor;
    public String insidePageImg;
    public int niId;
    public String novelType;
    public String novelDesc;
}
