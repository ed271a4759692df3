package com.ixtetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Cartoon page image that writes a watermark text in its lower right corner.
 */
public class WatermarkImageView extends AppCompatImageView {

    private String mWatermarkText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WatermarkImageView(Context context) {
        super(context);
    }

    public WatermarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWatermarkText(String text) {
        mWatermarkText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWatermarkText == null || mWatermarkText.length() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * density);
        // Half-transparent white with a dark shadow stays readable on light and dark pages.
        mPaint.setColor(0x99FFFFFF);
        mPaint.setShadowLayer(2 * density, 0, 0, 0x99000000);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mWatermarkText, getWidth() - 8 * density, getHeight() - 8 * density, mPaint);
    }
}
