/*
 * Carries fcId, an item position stored in postition, and itemCnt; uuid stays null.
 */
package com.ixtetor.events;

public class ReadDoujinLogEvent extends BaseEvent {
    public String fcId;
    public int postition;
    public int itemCnt;

    public ReadDoujinLogEvent(String fcId, int itemPosition,int itemCnt) {
        this.fcId = fcId;
        postition = itemPosition;
        this.itemCnt = itemCnt;
    }
}
