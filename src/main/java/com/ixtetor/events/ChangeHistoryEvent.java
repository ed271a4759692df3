/*
 * Carries the no and ncid strings; uuid stays null, so isMe always matches.
 */
package com.ixtetor.events;

public class ChangeHistoryEvent extends BaseEvent {

    public String no;
    public String ncid;

    public ChangeHistoryEvent(String no, String ncid) {
        this.no = no;
        this.ncid = ncid;
    }
}
