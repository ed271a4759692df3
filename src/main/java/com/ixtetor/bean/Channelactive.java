/*
 * Serializable data for a channel campaign: titles, content, award, rules, link and the user's
 * claim state with its message.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class Channelactive implements Serializable {
    public String receiveState;
    public String topTitle;
    public String activeContent;
    public String activeId;
    public String activeAward;
    public String activeRule;
    public String activeTitle;
    public String activeUrl;
    public String receiveMessage;
}
