package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Determinate bar: a white outline filled from the left.
 */
final class BarProgressView extends View implements ProgressIndicator {
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    BarProgressView(Context context) {
        super(context);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(DensityUtils.dpToPx(2, context));
        outline.setColor(Color.WHITE);
        fill.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(DensityUtils.dpToPx(100, getContext()), DensityUtils.dpToPx(20, getContext()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        bounds.set(1, 1, getWidth() - 1, getHeight() - 1);
        canvas.drawRoundRect(bounds, r, r, outline);
        bounds.right = 1 + (getWidth() - 2) * progress / (float) max;
        canvas.drawRoundRect(bounds, r, r, fill);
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
