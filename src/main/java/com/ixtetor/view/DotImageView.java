package com.ixtetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Icon with a red dot in its upper right corner while there is something new to show.
 */
public class DotImageView extends AppCompatImageView {

    private boolean mShow;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotImageView(Context context) {
        super(context);
    }

    public DotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShow(boolean show) {
        mShow = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShow) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            mPaint.setColor(Color.RED);
            canvas.drawCircle(getWidth() - radius, radius, radius, mPaint);
        }
    }
}
