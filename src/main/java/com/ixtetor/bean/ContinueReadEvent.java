/*
 * Bundles an id, a history episode number and lcId as public strings, each set once by the
 * constructor.
 */
package com.ixtetor.bean;

public class ContinueReadEvent {

    public String id;
    public String historyEpisodeNo;//历史话数
    public String lcId;

    public ContinueReadEvent(String id, String historyEpisodeNo, String lcId) {
        this.id = id;
        this.historyEpisodeNo = historyEpisodeNo;
        this.lcId = lcId;
    }
}
