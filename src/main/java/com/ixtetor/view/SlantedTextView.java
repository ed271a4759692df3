package com.ixtetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Corner label: a triangle over the upper left half of the view in the slanted background colour,
 * with the text written along its diagonal.
 */
public class SlantedTextView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mSlantedBackgroundColor = Color.RED;
    private String mText = "";

    public SlantedTextView(Context context) {
        super(context);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlantedBackgroundColor(int color) {
        mSlantedBackgroundColor = color;
        invalidate();
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(0, h);
        mPath.close();
        mPaint.setColor(mSlantedBackgroundColor);
        canvas.drawPath(mPath, mPaint);

        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(Math.min(w, h) / 5f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        // The text runs along the line halfway between the corner and the diagonal.
        canvas.rotate(-45, w / 4f, h / 4f);
        canvas.drawText(mText, w / 4f, h / 4f - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        canvas.restore();
    }
}
