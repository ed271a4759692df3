/*
 * Serializable ranking row for one novel, with rankNo, recentlyBoxOffice, claimant account and
 * avatar, and display fields, all public with no behaviour.
 */
package com.ixtetor.bean.Response;

import java.io.Serializable;

public class NovelRankList implements Serializable {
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
}
