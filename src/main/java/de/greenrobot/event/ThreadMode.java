/*
 * Four constants naming the thread modes of this event package.
 */
package de.greenrobot.event;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async
}
