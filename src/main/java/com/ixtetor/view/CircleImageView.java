package com.ixtetor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar with an optional border; the drawing comes from the served hdodenhof view, which
 * already has setBorderColor and setBorderWidth.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
