package com.ixtetor.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan whose drawable is centred on the text line instead of sitting on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // The line keeps the font's height unless the image is taller; then it grows evenly.
            int fontHeight = pfm.descent - pfm.ascent;
            int half = Math.max(rect.height(), fontHeight) / 2;
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = fm.top = centerY - half;
            fm.descent = fm.bottom = centerY + half;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline; the image centre goes to the middle of ascent..descent.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
