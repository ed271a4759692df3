package com.ixtetor.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a scrolling view under a header row. When the view is at its top, pulling down shows the
 * header; letting go after a pull of at least the header's trigger distance starts a refresh,
 * which lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final TextView mHeader;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private boolean mPullToRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mDownY;
    private OnRefreshListener mOnRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.GRAY);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * true when the view shows its first line, so a pull down means a refresh.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        mPullToRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mPullToRefreshEnabled || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && isReadyForPull()) {
                    mBeingDragged = true;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return false;
        }
        // Half of the finger's travel, so the header follows with some resistance.
        int pulled = (int) Math.max(0, (event.getY() - mDownY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mHeader.setText(pulled >= mTriggerDistance ? "松开刷新" : "下拉刷新");
                setHeaderHeight(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (pulled >= mTriggerDistance && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    setHeaderHeight(mTriggerDistance);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.setVisibility(height > 0 ? VISIBLE : GONE);
        mHeader.requestLayout();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
