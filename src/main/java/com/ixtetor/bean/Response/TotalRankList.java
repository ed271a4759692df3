/*
 * Serializable ranking row with the NovelRankList fields plus totalBoxOffice; it is a separate
 * class, not a subclass, so code cannot treat the two as one type.
 */
package com.ixtetor.bean.Response;

import java.io.Serializable;

public class TotalRankList implements Serializable {

    public String coverUrl;
    public int rankNo;
    public String novelName;
    public int recentlyBoxOffice;
    public String claimHeadImg;
    public String claimAccount;
    public int niId;
    public String haveUpdateTips;
    public String novelDesc;
    public String novelType;
    public int totalBoxOffice;

}
