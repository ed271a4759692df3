package com.evnelix.splash;

/**
 * mssdk splash listener
 */
public interface MSSplashListener {
    /**
     * Called once the splash or sequence is done.
     */
    void onFinish();
}
