package com.ixtetor.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text on a rounded rectangle of the given colour, with a horizontal padding on each
 * side.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int mColor;
    private final int mRadius;
    private final int mPadding;

    /**
     * radius and padding are in pixels.
     */
    public RadiusBackgroundSpan(int color, int radius, int padding) {
        mColor = color;
        mRadius = radius;
        mPadding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + 2 * mPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int textColor = paint.getColor();
        paint.setColor(mColor);
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end) + 2 * mPadding, bottom);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + mPadding, y, paint);
    }
}
