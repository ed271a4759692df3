/*
 * Draws a fixed-size circular progress ring: a white arc for the completed share and a translucent
 * grey arc for the rest. Both start at the top and run clockwise. setProgress stores the value and
 * triggers a redraw, and onDraw scales it against the maximum, which defaults to 100.
 */
package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class ProgressArcView extends View implements ProgressIndicator {
    private RectF mRectF;
    private Paint pline, pcircle;
    private int maxValue = 100;
    private int mProgress = 0;

    public ProgressArcView(Context context) {
        super(context);
        /**
         * 白色进度弧形
         */
        pline = new Paint(Paint.ANTI_ALIAS_FLAG);
        pline.setStyle(Paint.Style.STROKE);
        pline.setStrokeWidth(DensityUtils.dpToPx(3, getContext()));
        pline.setColor(Color.WHITE);
        /**
         * 灰色剩余弧形
         */
        pcircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        pcircle.setStyle(Paint.Style.STROKE);
        pcircle.setStrokeWidth(DensityUtils.dpToPx(3, getContext()));
        pcircle.setColor(Color.parseColor("#449E9E9E"));
        mRectF = new RectF();
    }

    @Override
    protected final void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        int padding = DensityUtils.dpToPx(4, getContext());
        // The 4 dp inset keeps the 3 dp strokes, which are centred on the oval's edge, from being
        // clipped by the view bounds.
        mRectF.set(0 + padding, 0 + padding, xNew - padding, yNew - padding);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, progress 25 of 100 gives a 90° sweep.
        float arcPercent = mProgress * 360F / maxValue;
        // Android measures angles clockwise from 3 o'clock, so 270 is 12 o'clock.
        canvas.drawArc(mRectF, 270, arcPercent, false, pline);
        // The grey arc starts where the white one ends and covers the remainder, e.g. 270 + 90
        // with a 270° sweep.
        canvas.drawArc(mRectF, 270 + arcPercent, 360 - arcPercent, false, pcircle);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int d = DensityUtils.dpToPx(40, getContext());
        // The size is always 40 dp square, whatever the parent's measure specs.
        setMeasuredDimension(d, d);
    }

    @Override
    public final void setMax(int max) {
        this.maxValue = max;
    }

    @Override
    public final void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }
}
