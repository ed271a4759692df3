/*
 * Carries three counts, for novel, cartoon and fans; uuid stays null, so isMe always matches.
 */
package com.ixtetor.events;

public class AllCollectMsgCount extends BaseEvent {
    public int novelMsgCount;
    public int cartoonMsgCount;
    public int fansMsgCount;

    public AllCollectMsgCount(int novelMsgCount, int cartoonMsgCount, int fansMsgCount) {
        this.novelMsgCount = novelMsgCount;
        this.cartoonMsgCount = cartoonMsgCount;
        this.fansMsgCount = fansMsgCount;
    }
}
