package com.ixtetor.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixtetor.App;

/**
 * Shows a short toast with the app's context; a call from a worker thread is shown on the main
 * thread.
 */
public class ToastUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
