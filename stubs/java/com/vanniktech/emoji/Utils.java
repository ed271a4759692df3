// Stand-in for vanniktech emoji (com.vanniktech.emoji, as this app uses it): view helpers.
package com.vanniktech.emoji;

import android.view.View;
import android.view.ViewTreeObserver;

public final class Utils {
    private Utils() {
    }

    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
