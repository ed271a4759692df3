package com.ixtetor.boson.common.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixtetor.R;

/**
 * Image whose height follows its width by the layout's riv_heightRatio (height / width); without
 * a ratio it measures like a plain ImageView.
 */
public class RatioImageView extends AppCompatImageView {

    private float mHeightRatio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mHeightRatio = a.getFloat(R.styleable.RatioImageView_riv_heightRatio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeightRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * mHeightRatio));
    }
}
