/*
 * Carries one home page item, mostly as public fields read and written directly.
 */
package com.ixtetor.model;

import java.io.Serializable;

public class HomePage implements Serializable{

    public String projectOwnerNick;
    public String projectTags;
    public String episodeNo;
    public String type;
    public String projectSubType;
    public String dateType;
    /**
     * label is the only private field, reached through its getter and setter.
     */
    private String label;
    public String projectName;
    public String projectOwnerAccount;
    public String projectCommNums;
    public String playNums;
    public String coverUrl;
    public String piId;
    public String id;
    /**
     * Starts at 0, while itemType starts as "item" rather than null.
     */
    public int projectPlay;
    public String itemType="item";

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
