package com.ixtetor.bean;

import java.io.Serializable;

/**
 * One supporter ("papa") of an episode, as listed in papaInfoLists.
 */
public class ProjectPapaLists implements Serializable {
    private String papaAccount;
    private String userNick;
    private String papaHeadImgUrl;

    public String getPapaAccount() {
        return papaAccount;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getPapaHeadImgUrl() {
        return papaHeadImgUrl;
    }
}
