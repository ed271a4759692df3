/*
 * Turns a TextView into a hold-to-record button. Pressing starts an MP3Recorder that writes to a
 * timestamped file in the app cache directory, and releasing stops it and reports the outcome to
 * an OnDubbingListener. While the finger stays down, a Handler reposts message 1 every 500 ms to
 * report elapsed milliseconds, and that chain ends once mIsActionDown is cleared. Moving
 * vertically past a 35 dp threshold switches to an outside state, which turns the release into a
 * cancel. If the recorder reports a denied permission, hasRecordPermission is cleared, and the
 * rest of that gesture skips the recording logic until the next ACTION_UP restores the flag.
 */
package com.ixtetor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.ixtetor.R;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 配音录制按钮
 */
public class DubbingMicView extends TextView {
    private static final String TAG = DubbingMicView.class.getSimpleName();
    /**
     * The timestamp has second resolution only, so two recordings started within the same second
     * produce the same output path.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM_dd_HHmmss");
    private MP3Recorder mMP3Recorder;
    private long mStartTime;
    /**
     * Cleared by the recorder's permission callback. While it is false, onTouchEvent only passes
     * events to super and sets it back to true on ACTION_UP, so the next press records again.
     */
    private boolean hasRecordPermission = true;
    /**
     * Each message 1 reports now minus mStartTime (for example 1000 one second after the press)
     * and then reschedules itself. A null listener or a lifted finger ends the chain, and the
     * permission callback removes any pending tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mOnDubbingListener == null) return;
            if (!mIsActionDown) return;
            long nowTime = System.currentTimeMillis();
            mOnDubbingListener.onTick((int) (nowTime - mStartTime));
            sendEmptyMessageDelayed(1, 500);
        }
    };

    public DubbingMicView(Context context) {
        super(context);
        init();
    }

    public DubbingMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DubbingMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DubbingMicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // This is 35 dp converted to pixels, the distance the touch Y must reach before the finger
        // counts as outside.
        mOutsideSlop = DensityUtil.dip2px(getContext(), 35);
    }

    //手指是否已移出按钮区域
    private boolean mIsOutside = false;
    //判定移出的距离
    private int mOutsideSlop;
    /**
     * Set by every startRecord and handed to onComplete on a normal release.
     */
    private String outputPath;

    /**
     * The callbacks of one press arrive in this order: onStart, then onTick about every 500 ms,
     * then onOutside and onReenter as the finger crosses the threshold. On ACTION_UP exactly one
     * of onCancel, onTooShort or onComplete follows. ACTION_CANCEL and the recorder's permission
     * denial both end in onPermissionDenied.
     */
    public interface OnDubbingListener {
        void onStart();

        void onTick(int time);

        void onOutside();

        void onReenter();

        void onCancel();

        void onTooShort();

        void onComplete(String path);

        void onPermissionDenied();
    }

    /**
     * True from ACTION_DOWN until release, cancel or permission denial; the tick handler stops
     * rescheduling once it is false.
     */
    private boolean mIsActionDown;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasRecordPermission) {
            if(event.getAction() == MotionEvent.ACTION_UP){
                hasRecordPermission = true;
            }
            return super.onTouchEvent(event);
        }

        Log.d(TAG, "action = " + event.getAction());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://1.按下
                Log.d(TAG, "ACTION_DOWN");
                setText("松开 结束");
                setBackgroundResource(R.drawable.bg_dubbing_btn_pressed);
                if (mOnDubbingListener != null) {
                    mOnDubbingListener.onStart();
                }
                mIsActionDown = true;
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:        //2.移动
                Log.d(TAG, "ACTION_MOVE");
                // getY is relative to the view's top edge, so the distance is measured from that
                // edge and not from where the press began, and it counts in both directions. With
                // a 35 dp slop, a finger 40 dp above the top edge is outside.
                float curY = event.getY();
                int distance = (int) Math.abs(curY);
                Log.d(TAG, "distance=" + distance);

                // The mIsOutside checks make onOutside and onReenter fire once per crossing
                // instead of on every move event.
                if (distance >= mOutsideSlop && !mIsOutside) {        //移动区域外
                    mIsOutside = true;
                    setText("松开手指，取消发送");
                    if (mOnDubbingListener != null) {
                        mOnDubbingListener.onOutside();
                    }
                } else if (distance < mOutsideSlop && mIsOutside) {
                    setText("松开 结束");
                    mIsOutside = false;
                    if (mOnDubbingListener != null) {
                        mOnDubbingListener.onReenter();
                    }
                }
                break;
            case MotionEvent.ACTION_UP://3.抬起
                Log.d(TAG, "ACTION_UP");
                setText("按住 录音");
                stopRecord();
                // An outside release always reports onCancel, whatever the length; the 500 ms
                // check applies only to an inside release.
                if (mIsOutside) {
                    if (mOnDubbingListener != null) {
                        mOnDubbingListener.onCancel();
                    }
                } else if (!mIsOutside && mOnDubbingListener != null) {
                    long nowTime = System.currentTimeMillis();
                    // For example, a release 420 ms after the start gives onTooShort, and a
                    // release after 600 ms gives onComplete with the path set by startRecord.
                    if (nowTime - mStartTime < 500) {
                        mOnDubbingListener.onTooShort();
                    } else {
                        mOnDubbingListener.onComplete(outputPath);
                    }
                }
                // Resets the state so the next press starts inside, idle and without ticks.
                mIsOutside = false;
                setBackgroundResource(R.drawable.bg_dubbing_btn_normal);
                mIsActionDown = false;
                break;
            // A gesture cancelled by the system stops recording and is reported as
            // onPermissionDenied, not onCancel.
            case MotionEvent.ACTION_CANCEL://4.取消
                setText("按住 录音");
                stopRecord();
                mIsOutside = false;
                setBackgroundResource(R.drawable.bg_dubbing_btn_normal);
                if (mOnDubbingListener != null) {
                    mOnDubbingListener.onPermissionDenied();
                }
                mIsActionDown = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Handed to each new MP3Recorder. Besides notifying the listener, it clears the pressed state,
     * stops pending ticks and restores the idle text and background itself, since later events of
     * this gesture skip the switch in onTouchEvent.
     */
    public MP3Recorder.OnPermissionDeniedListener mOnPermissionDeniedListener = new MP3Recorder.OnPermissionDeniedListener() {
        @Override
        public void onPermissionDenied() {
            hasRecordPermission = false;
            mIsActionDown = false;
            handler.removeMessages(1);
            setText("按住 录音");
            setBackgroundResource(R.drawable.bg_dubbing_btn_normal);
            mIsOutside = false;
            if (mOnDubbingListener != null) {
                mOnDubbingListener.onPermissionDenied();
            }
        }
    };

    private void startRecord() {
        // The file name is DUBBING followed by the MM_dd_HHmmss timestamp and .mp3, inside the app
        // cache directory.
        outputPath = getContext().getCacheDir() + String.format("/%s%s.mp3", "DUBBING", mDateFormat.format(new Date()));
        mMP3Recorder = new MP3Recorder(new File(outputPath));
        mMP3Recorder.setOnPermissionDeniedListener(mOnPermissionDeniedListener);
        try {
            // The start time is taken before start(), so ticks and the 500 ms check count from the
            // start request. If start throws, the exception is only printed and no tick is posted.
            mStartTime = System.currentTimeMillis();
            mMP3Recorder.start();
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopRecord() {
        // Skips stop when no recorder was created or it is not recording, for example on a release
        // after start failed.
        if (mMP3Recorder != null && mMP3Recorder.isRecording()) {
            mMP3Recorder.stop();
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private OnDubbingListener mOnDubbingListener;

    /**
     * Null is allowed, since every callback site checks for it.
     */
    public void setOnDubbingListener(OnDubbingListener listener) {
        this.mOnDubbingListener = listener;
    }
}
