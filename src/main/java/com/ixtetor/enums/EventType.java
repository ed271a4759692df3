package com.ixtetor.enums;

/**
 * Events posted on the EventBus as the constant itself, with one value set just before the post
 * and read by the subscriber through getObject.
 */
public enum EventType {
    EVENT_TYPE_REDPACKAGE,
    EVENT_TYPE_WF,
    EVENT_TYPE_PAYTREASURE,
    CHASEOR_CANCEL,
    ADDHEALS_TYPE,
    CARTOON_DRAMACIRCLE,
    CARTOON_DETAILS_COMMENT,
    CARTOON_PRAISE,
    CARTOON_COMMENT,
    ADD_JPOINT,
    RECHARGE_JPOINT,
    PROJECT_FLAG,
    JOURNAL_REPLY,
    SHARE_NUM;

    private Object object;

    public EventType setObject(Object object) {
        this.object = object;
        return this;
    }

    public Object getObject() {
        return object;
    }
}
