package com.ixtetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled to a percentage (0 to 100), with the number written after the fill.
 */
public class NumProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    protected int mReachedColor = Color.parseColor("#FF5B5B");
    protected int mUnreachedColor = Color.parseColor("#E8E8E8");
    private float mProgress;

    public NumProgressBar(Context context) {
        super(context);
    }

    public NumProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        String text = formatProgress() + "%";
        mPaint.setTextSize(12 * density);
        float textWidth = mPaint.measureText(text);
        float gap = 4 * density;
        float barWidth = getWidth() - textWidth - gap;
        float barHeight = Math.min(getHeight(), 4 * density);
        float top = (getHeight() - barHeight) / 2;
        float reached = barWidth * mProgress / 100;

        mPaint.setColor(mUnreachedColor);
        mRect.set(0, top, barWidth, top + barHeight);
        canvas.drawRoundRect(mRect, barHeight / 2, barHeight / 2, mPaint);
        mPaint.setColor(mReachedColor);
        mRect.set(0, top, reached, top + barHeight);
        canvas.drawRoundRect(mRect, barHeight / 2, barHeight / 2, mPaint);
        canvas.drawText(text, barWidth + gap, getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    /**
     * Whole numbers without decimals (45%), others with one (45.5%).
     */
    private String formatProgress() {
        if (mProgress == (int) mProgress) {
            return String.valueOf((int) mProgress);
        }
        return String.format(java.util.Locale.US, "%.1f", mProgress);
    }
}
