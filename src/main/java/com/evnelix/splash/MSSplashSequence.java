/*
 * Plays added splashes one after another in insertion order: each splash's onFinish starts the
 * next index, and once the index passes the end the caller's listener is notified. With no
 * splashes added, the listener fires immediately.
 */
package com.evnelix.splash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * splash sequence to control play order and count
 */
public class MSSplashSequence {
    private List<MSSplash> list = new ArrayList<MSSplash>();

    public void addSplash(MSSplash splash) {
        list.add(splash);
    }

    public void play(Activity context, MSSplashListener listener) {
        play(context, listener, 0);
    }

    private void play(final Activity context, final MSSplashListener listener, final int index) {
        if(index<list.size()) {
            list.get(index).play(context, new MSSplashListener() {
                @Override
                public void onFinish() {
                    play(context, listener, index + 1);
                }
            });
        }else{
            listener.onFinish();
        }
    }
}
