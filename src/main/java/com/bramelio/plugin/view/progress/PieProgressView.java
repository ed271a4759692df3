package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Determinate pie: a white ring with the done part filled from 12 o'clock.
 */
final class PieProgressView extends View implements ProgressIndicator {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    PieProgressView(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(DensityUtils.dpToPx(2, context));
        ring.setColor(Color.WHITE);
        fill.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int d = DensityUtils.dpToPx(40, getContext());
        setMeasuredDimension(d, d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pad = DensityUtils.dpToPx(2, getContext());
        bounds.set(pad, pad, getWidth() - pad, getHeight() - pad);
        canvas.drawOval(bounds, ring);
        canvas.drawArc(bounds, 270, progress * 360f / max, true, fill);
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
