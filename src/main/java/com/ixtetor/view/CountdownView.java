package com.ixtetor.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Counts a time span down to zero, showing it as HH:mm:ss once a second, and reports the end.
 */
public class CountdownView extends AppCompatTextView {

    private long mEndTime;
    private OnCountdownEndListener mOnCountdownEndListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                showTime(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            showTime(left);
            // The next tick comes when the shown second changes.
            postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * millis is the time left; a new start replaces a running countdown.
     */
    public void start(long millis) {
        removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + millis;
        mTick.run();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }

    private void showTime(long millis) {
        // Rounded up, so 1500 ms left shows 00:00:02 and zero appears only at the end.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
