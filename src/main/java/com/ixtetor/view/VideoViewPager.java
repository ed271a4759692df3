package com.ixtetor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixtetor.R;

/**
 * Episode pager inside a scroll view: it takes the height of its tallest page, and can leave the
 * pages' guardian block out.
 */
public class VideoViewPager extends ViewPager {

    private boolean mShowGuardian = true;

    public VideoViewPager(Context context) {
        super(context);
    }

    public VideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false hides each page's guardian block (R.id.guardian_ll) at the next measure.
     */
    public void setShowGuardian(boolean showGuardian) {
        mShowGuardian = showGuardian;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!mShowGuardian) {
                View guardian = child.findViewById(R.id.guardian_ll);
                if (guardian != null) {
                    guardian.setVisibility(GONE);
                }
            }
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
