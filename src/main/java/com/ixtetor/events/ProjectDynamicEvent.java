/*
 * Carries a comment number and a log count, addressed by uuid for isMe filtering.
 */
package com.ixtetor.events;

public class ProjectDynamicEvent extends BaseEvent {

    public int projectCommentNo;

    public int logNum;
    public ProjectDynamicEvent(String uuid, int projectCommentNo, int logNum) {
        super(uuid);
        this.projectCommentNo = projectCommentNo;
        this.logNum = logNum;
    }

}
