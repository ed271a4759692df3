package com.ixtetor.events;

/**
 * The type field is private and has no getter, so receivers cannot read it.
 */
public class TaskDailyShareEvent extends BaseEvent {

    // 一个 事件，用于 每日 任务 分享

    private String type;

    public TaskDailyShareEvent(String aType) {

        type = aType;
    }
}
