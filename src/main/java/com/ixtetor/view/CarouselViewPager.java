package com.ixtetor.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner pager that turns to the next page every few seconds and wraps round after the last one.
 * The pages come from a LoadImageCallBack, one view per position, made once.
 */
public class CarouselViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    private View[] mPages = new View[0];
    private OnPageClickListener mOnPageClickListener;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mPages.length > 1) {
                setCurrentItem((getCurrentItem() + 1) % mPages.length, true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadData(int count, LoadImageCallBack callBack) {
        mPages = new View[count];
        for (int i = 0; i < count; i++) {
            final View page = callBack.loadAndDisplay(i);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onClick(v);
                    }
                }
            });
            mPages[i] = page;
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages[position]);
                return mPages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        restartTurning();
    }

    /**
     * The listener gets the tapped page view, as made by the callback.
     */
    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    private void restartTurning() {
        removeCallbacks(mTurn);
        postDelayed(mTurn, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds it still; turning resumes when the finger lifts.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    public interface LoadImageCallBack {
        View loadAndDisplay(int position);
    }

    public interface OnPageClickListener {
        void onClick(View view);
    }
}
