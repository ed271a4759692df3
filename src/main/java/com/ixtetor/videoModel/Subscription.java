package com.ixtetor.videoModel;

import java.lang.reflect.Method;

/**
 * One subscriber object joined to one of its onEvent methods, with the thread that method asks
 * for. Unregistering clears active, so a post already queued for it is dropped.
 */
public class Subscription {

    public final Object subscriber;
    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public volatile boolean active = true;

    public Subscription(Object subscriber, Method method, Class<?> eventType, ThreadMode threadMode) {
        this.subscriber = subscriber;
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
    }
}
