/*
 * Names a comment by plcId and pliId; deleteIndex stays 0 unless the three-argument constructor
 * sets it.
 */
package com.ixtetor.events;

import android.text.TextUtils;

public class DeleteCommentEvent extends BaseEvent {

    public String plcId;
    public String pliId;
    public int deleteIndex;

    public DeleteCommentEvent(String plcId, String pliId) {
        this.plcId = plcId;
        this.pliId = pliId;
    }

    public DeleteCommentEvent(String plcId, String pliId, int deleteIndex) {
        this.plcId = plcId;
        this.deleteIndex = deleteIndex;
        this.pliId = pliId;
    }

    /**
     * A null or empty plcId matches any id; otherwise aId must not be null, or equals throws.
     * isMePliId works the same way with pliId.
     */
    public boolean isMePlcId(String aId) {
        return TextUtils.isEmpty(plcId) ? true : aId.equals(plcId);
    }

    public boolean isMePliId(String aId) {
        return TextUtils.isEmpty(pliId) ? true : aId.equals(pliId);
    }
}
