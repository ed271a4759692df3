package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

/**
 * The HUD's rounded, coloured panel.
 */
final class ProgressBackground extends LinearLayout {

    ProgressBackground(Context context, int color, float cornerRadius) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(DensityUtils.dpToPx((int) cornerRadius, context));
        setBackground(shape);
        int pad = DensityUtils.dpToPx(16, context);
        setPadding(pad, pad, pad, pad);
        setGravity(android.view.Gravity.CENTER);
    }
}
