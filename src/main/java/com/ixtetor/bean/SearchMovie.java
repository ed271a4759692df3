/*
 * Serializable search hit for a project: id, owner nick and account, name, update episode,
 * finished flag and cover URL.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class SearchMovie implements Serializable {
    public String piId;
    public String projectOwnerNick;
    public String projectName;
    public String projectUpdateEpisode;
    public String haveFinished;
    public String projectOwnerAccount;
    public String projectCoverUrl;
}
