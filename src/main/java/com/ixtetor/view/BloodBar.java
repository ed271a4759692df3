package com.ixtetor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A work's blood bar on the add-blood screen: the percentage bar in red on a dark track.
 */
public class BloodBar extends NumProgressBar {

    public BloodBar(Context context) {
        super(context);
        initColors();
    }

    public BloodBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    private void initColors() {
        mReachedColor = Color.parseColor("#E02020");
        mUnreachedColor = Color.parseColor("#5A5A5A");
    }
}
