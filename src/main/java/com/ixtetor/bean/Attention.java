package com.ixtetor.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * One entry of the followed users' feed. busiType picks the row: "1" log, "2" drama, "3" cartoon,
 * "4" album; busiId is the id of that log, episode, cartoon or album.
 */
public class Attention implements Serializable {
    public String busiType;
    public String busiId;
    public String piId;
    public String account;
    public String userNick;
    public String headImgUrl;
    public String createDate;
    public String title;
    public String episodeNo;
    public String content;
    public String mediaType;
    public String imgUrl;
    public String questionType;
    /**
     * Built on the device from content (emoji replaced), never read from the reply.
     */
    public transient SpannableStringBuilder contentSpan;

    public String getBusiType() {
        return busiType;
    }

    public String getBusiId() {
        return busiId;
    }
}
