package com.ixtetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Player frame that tells its listener about every touch that starts on it, before the touch goes
 * on to its children; the player uses it to keep its controls showing.
 */
public class TouchRelayLoayout extends RelativeLayout {

    private OnMoviceTouchListener mOnMoviceTouchListener;

    public TouchRelayLoayout(Context context) {
        super(context);
    }

    public TouchRelayLoayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMoviceTouchListener(OnMoviceTouchListener listener) {
        mOnMoviceTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mOnMoviceTouchListener != null) {
            mOnMoviceTouchListener.onRefresh();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnMoviceTouchListener {
        void onRefresh();
    }
}
