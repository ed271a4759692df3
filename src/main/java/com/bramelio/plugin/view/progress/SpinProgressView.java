package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Indeterminate spinner: twelve spokes, the bright one stepping round every 80 ms while shown.
 */
final class SpinProgressView extends View {
    private static final int SPOKES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    SpinProgressView(Context context) {
        super(context);
        paint.setStrokeWidth(DensityUtils.dpToPx(3, context));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int d = DensityUtils.dpToPx(40, getContext());
        setMeasuredDimension(d, d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f;
        for (int i = 0; i < SPOKES; i++) {
            int age = (step - i + SPOKES) % SPOKES;
            paint.setColor(Color.argb(255 - age * 200 / SPOKES, 255, 255, 255));
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, c, c);
            canvas.drawLine(c, c * 0.2f, c, c * 0.6f, paint);
            canvas.restore();
        }
        if (isShown()) {
            step = (step + 1) % SPOKES;
            postInvalidateDelayed(80);
        }
    }
}
