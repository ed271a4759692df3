package com.ixtetor.jnwtv.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header (the first child) above tabbed lists. Dragging up first scrolls the header away, then
 * the list; dragging down first scrolls the list to its top, then brings the header back.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private int mMaxY;
    private float mDownY;
    private float mLastY;
    private boolean mScrolling;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = header.getMeasuredHeight();
        }
        // Taller than the screen by the header, so the lists fill the screen once it is gone.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - y;
                mLastY = y;
                if (!mScrolling && Math.abs(y - mDownY) < mTouchSlop) {
                    break;
                }
                boolean collapse = dy > 0 && getScrollY() < mMaxY;
                boolean expand = dy < 0 && getScrollY() > 0 && mHelper.isTop();
                if (collapse || expand) {
                    if (!mScrolling) {
                        mScrolling = true;
                        // The children lose this gesture while the layout itself moves.
                        dispatchWithAction(ev, MotionEvent.ACTION_CANCEL);
                    }
                    scrollTo(0, (int) Math.max(0, Math.min(mMaxY, getScrollY() + dy)));
                    return true;
                }
                if (mScrolling) {
                    // The header is fully in or out: the rest of the drag goes to the list.
                    mScrolling = false;
                    dispatchWithAction(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchWithAction(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
