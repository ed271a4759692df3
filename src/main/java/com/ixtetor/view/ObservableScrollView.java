package com.ixtetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixtetor.jnwtv.listener.ScrollViewListener;

/**
 * ScrollView that reports each scroll change with the new and previous offsets.
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollChangeListener extends ScrollViewListener {
    }
}
