/*
 * Carries a vote count and niid; uuid stays null, so isMe always matches.
 */
package com.ixtetor.events;

public class RefreshVoteNumEvent extends BaseEvent {

    public int voteNum;
    public int niid;

    public RefreshVoteNumEvent(int voteNum, int niid) {
        this.voteNum = voteNum;
        this.niid = niid;
    }
}
