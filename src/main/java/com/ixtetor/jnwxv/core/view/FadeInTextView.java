/*
 * Shows a string one character at a time, typewriter style, adding a marker character on every
 * other step, and tells a listener when the run ends. setPrintText stores the text, step interval
 * and marker. startPrint clears the view and starts a java.util.Timer whose task posts mRunnable
 * to the UI thread on each tick. The runnable grows printProgress and rewrites the text until the
 * whole string is shown, then stopPrint cancels the timer, sets the full text, and fires and drops
 * the listener. onDraw draws the current text itself through a centered StaticLayout.
 */
package com.ixtetor.jnwxv.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class FadeInTextView extends AppCompatTextView {
    private static final String TAG = "PrinterTextView";

    public FadeInTextView(Context context) {
        super(context);
        init();
    }

    public FadeInTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FadeInTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    public TextAnimationListener getTextAnimationListener() {
        return mTextAnimationListener;
    }

    /**
     * Returns this so calls can be chained; stopPrint clears the listener after firing it, so it
     * has to be set again for each run.
     */
    public FadeInTextView setTextAnimationListener(TextAnimationListener aTextAnimationListener) {
        mTextAnimationListener = aTextAnimationListener;
        return this;
    }
    /**
     * 默认间隔符号
     */
    private final String DEFAULT_INTERVAL_CHAR = "_";
    /**
     * Milliseconds, since the value reaches Timer.schedule as both first delay and period.
     */
    private final int DEFAULT_TIME_DELAY = 120;

    public void setPrintText(String str) {
        this.setPrintText(str, DEFAULT_TIME_DELAY);
    }

    public void setPrintText(String str, int time) {
        setPrintText(str, time, DEFAULT_INTERVAL_CHAR);
    }

    /**
     * All three checks must pass or the call changes nothing and earlier values stay; a time of 0
     * is refused because Timer.schedule rejects a period of 0.
     */
    public void setPrintText(String str, int time, String intervalChar) {
        if (strIsEmpty(str))
            return;
        if (time == 0)
            return;
        if (strIsEmpty(intervalChar))
            return;
        mPrintStr = str;
        intervalTime = time;
        this.intervalChar = intervalChar;
    }

    public void startPrint() {
        // With no text given through setPrintText, the view's current text is printed instead; if
        // that is empty too, nothing starts.
        if (strIsEmpty(mPrintStr)) {
            if (strIsEmpty(getText().toString()))
                return;
            mPrintStr = getText().toString();
        }
        setText("");
        // Ends any run in progress before a new timer is made; when one was running this briefly
        // restores its full text and fires and clears the listener, so a listener meant for the
        // new run must be set after startPrint.
        stopPrint();
        printProgress = 0;
        mTimer = new Timer();
        mTimer.schedule(new PrinterTimeTask(), intervalTime, intervalTime);
    }

    /**
     * Does nothing when no timer is set, so repeated calls fire the listener at most once per run.
     */
    public synchronized void stopPrint() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mPrintStr);
            if (mTextAnimationListener != null) {
                mTextAnimationListener.stop();
                mTextAnimationListener = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view leaving its window (its screen closed) ends the print, so the timer thread stops
        // instead of running on with posts that no longer execute.
        stopPrint();
        super.onDetachedFromWindow();
    }

    private boolean strIsEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    private int intervalTime = DEFAULT_TIME_DELAY;

    private String intervalChar = DEFAULT_INTERVAL_CHAR;

    private String mPrintStr;
    private Timer mTimer;

    /**
     * Characters of mPrintStr shown so far; startPrint resets it to 0.
     */
    private int printProgress = 0;

    private StaticLayout mStaticLayout;
    private TextPaint mTextPaint;

    class PrinterTimeTask extends TimerTask {

        @Override
        public void run() {
            // A TimerTask runs on the Timer's own thread, so the text change is posted to the
            // view's UI thread rather than made here.
            post(mRunnable);
        }
    }


    public interface TextAnimationListener {
        void stop();
    }

    private TextAnimationListener mTextAnimationListener;

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // With "abc" and marker "_", ticks show "a_", "ab", "abc_", then the fourth tick finds
            // printProgress 3 equal to the length and ends the run showing "abc".
            if (printProgress < mPrintStr.length()) {
                printProgress++;
                setText(String.format("%s%s", mPrintStr.substring(0, printProgress), ((printProgress & 1) == 1 ? intervalChar : "")));
            } else {
                setText(mPrintStr);
                stopPrint();
            }
        }
    };

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // A new paint and layout are built on every draw from the current text size, color and
        // width, so changes to them apply on the next draw; super.onDraw is not called, so only
        // this centered layout is drawn.
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        mStaticLayout = new StaticLayout(getText(), mTextPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        mStaticLayout.draw(canvas);
    }
}
