package com.ixtetor.jnwxv.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Option image that can be dimmed with a dark mask once it has been chosen.
 */
public class MaskImageView extends AppCompatImageView {

    private boolean mCanvasMask;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanvasMask(boolean canvasMask) {
        mCanvasMask = canvasMask;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCanvasMask) {
            // About 60% black over the image.
            canvas.drawColor(0x99000000);
        }
    }
}
