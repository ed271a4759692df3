package com.ixtetor.boson.common.util.ui;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class UIUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
