package com.ixtetor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Thumbnail image of a list row or an album cell; callers load it and open the full image on tap.
 */
public class PreviewImageView extends AppCompatImageView {

    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
