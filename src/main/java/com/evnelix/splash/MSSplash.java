/*
 * One step of a splash sequence; play must eventually call listener.onFinish.
 */
package com.evnelix.splash;

import android.app.Activity;

/**
 * splash interface
 */
public interface MSSplash {
    void play(Activity activity, final MSSplashListener listener);
}
