package com.ixtetor.bean;

import java.io.Serializable;

/**
 * What an invitation share carries: link, title, description and image.
 */
public class TaskFriendShareInfo implements Serializable {
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImgUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }
}
