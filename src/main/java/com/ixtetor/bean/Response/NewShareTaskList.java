package com.ixtetor.bean.Response;

import java.io.Serializable;

/**
 * One daily share task. shareLocation names the target ("1" QQ, "2" Weibo, "3" WeChat);
 * shareType picks the Weibo share form ("1" or "2").
 */
public class NewShareTaskList implements Serializable {
    private String shareLocation;
    private String shareType;
    private String shareTitle;
    private String shareDesc;
    private String shareCoverUrl;
    private String shareHtmlUrl;

    public String getShareLocation() {
        return shareLocation;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public String getShareHtmlUrl() {
        return shareHtmlUrl;
    }
}
