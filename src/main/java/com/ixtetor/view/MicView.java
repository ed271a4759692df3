/*
 * Draws a press-and-hold voice-record button and turns the timing and position of a touch into
 * recording events for an AudioRecordListener. A touch on the centre circle schedules a press
 * message. The handler then runs a 300 ms pulse animation, shows the side circles, starts a
 * one-second tick and calls onStartRecord. Moving over the left or right circle toggles its
 * highlight. Lifting the finger picks audition, cancel, send or a too-short notice from the hold
 * time and the final position. The touch listener, handler and animator share the mIs* flags, and
 * mIsReseted tells late animation or tick callbacks that the gesture is over.
 */
package com.ixtetor.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixtetor.R;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;

public class MicView extends View {
    private static final String TAG = MicView.class.getSimpleName();
    /**
     * Side codes passed to onEnterSideCircle to say which side circle the finger entered or left.
     */
    public static final int MIC_VIEW_LEFT = 1;
    public static final int MIC_VIEW_RIGHT = 2;

    /**
     * Handler message codes. Touch and animation callbacks post these rather than acting directly,
     * so every state change runs in handleMessage in queue order.
     */
    private static final int MSG_ON_MIC_PRESSED = 1;
    private static final int MSG_ON_MIC_ANIM_END = 2;
    private static final int MSG_ON_RECORD_END = 3;
    private static final int MSG_TIME_NOT_ENOUGH = 4;
    private static final int MSG_ON_INVALIDATE = 5;
    private static final int MSG_ON_AUDITION = 6;
    private static final int MSG_ON_CANCEL = 7;
    private static final int MSG_ON_TICK = 8;

    private int mWidth, mHeight;
    /**
     * Layout sizes in dp, converted to pixels once in init. The "actual" radii are the enlarged
     * side circles, used for hit-testing and for drawing while the finger is over them.
     */
    private float mWidthInDp = 270;
    private float mHeightInDp = 99;
    private float mPaddingHorizonalInDp = 5;
    private float mLeftRadiusInDp = 17;
    private float mLeftActualRadiusInDp = 22;
    private float mCenterRadiusInDp = 37.5f;
    private float mRightRadiusInDp = 17;
    private float mRightActualRadiusInDp = 22;
    private float mPaddingVerticalInDp = 12;
    private float mLeftRadius, mLeftActualRadius, mCenterRadius, mRightRadius, mRightActualRadius;
    private int mPaddingHorizonal, mPaddingVertical;
    private float mLeftX, mLeftY, mCenterX, mCenterY, mRightX, mRightY;

    private Paint mPaintCircle, mPaintCenterBg, mPaintSideBg, mPaintIcon, mPaintConnectLine;
    private RectF rectFLeft, rectFCenter, rectFRight, actualRectFLeft, actualRectFRight;
    private Bitmap mBitmapLeft, mBitmapCenter, mBitmapRight;
    private float mLeftBitmapX, mLeftBitmapY, mCenterBitmapX, mCenterBitmapY, mRightBitmapX, mRightBitmapY;

    /**
     * True only while a gesture that began inside the centre rectangle is still down. Moves and
     * the final up are ignored when it is false.
     */
    private boolean mIsMicClicked = false;
    private boolean mIsShowExtras = false;
    private boolean mIsRecordAnimatingRunning = false;
    /**
     * Wall-clock time of the ACTION_DOWN. The up time minus this value decides between ignoring
     * the tap (up to 200 ms), too short (under 1000 ms) and a finished recording.
     */
    private long mWhenDown;
    private boolean mIsInLeftArea = false;
    private boolean mIsInRightArea = false;
    /**
     * Set true by resetRecordState and false at each ACTION_DOWN. The animation end and tick
     * handling check it so that they stop once the gesture has ended.
     */
    private boolean mIsReseted = false;
    /**
     * Holds one more than the last value passed to onTick: after the tick that reports n, it holds
     * n+1.
     */
    private int mRecordTime;

    private float mCurrentX, mCurrentY;
    /**
     * Limit in seconds on the tick counter; going past it triggers an automatic audition.
     */
    private static final int MAX_RECORD_TIME = 60;
    private AudioRecordListener mAudioRecordListener;
    /**
     * The listener consumes the event only when the down lands inside rectFCenter. For a down
     * elsewhere it returns false, so the view does not claim that touch.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean needConsume = true;//是否消化事件
            // The last coordinates seen are kept so that ACTION_UP tests the release point.
            mCurrentX = event.getX();
            mCurrentY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Resetting and cancelling any running pulse must come before mIsReseted is
                    // cleared. The cancel leads to onAnimationEnd, which sees mIsReseted still
                    // true and so posts no MSG_ON_MIC_ANIM_END for the old gesture.
                    resetRecordState();
                    if (animator != null) {
                        animator.cancel();
                    }
                    mIsReseted = false;
                    mIsMicClicked = checkIsInTargetArea(rectFCenter, mCurrentX, mCurrentY);
                    if (mIsMicClicked) {
                        // The 200 ms delay lets a quick tap be withdrawn in ACTION_UP before
                        // anything is drawn or recorded.
                        mHandler.sendEmptyMessageDelayed(MSG_ON_MIC_PRESSED, 200);
                        mWhenDown = System.currentTimeMillis();
                    } else {
                        needConsume = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mIsMicClicked) {
                        // Hit tests use the enlarged actual rectangles. Each side fires a redraw
                        // and onEnterSideCircle only when its in/out state changes, not on every
                        // move.
                        if (checkIsInTargetArea(actualRectFLeft, mCurrentX, mCurrentY)) {
                            if (!mIsInLeftArea) {
                                mIsInLeftArea = true;
                                mHandler.sendEmptyMessage(MSG_ON_INVALIDATE);
                                if (mAudioRecordListener != null) {
                                    mAudioRecordListener.onEnterSideCircle(MIC_VIEW_LEFT, true);
                                }
                            }
                        } else {
                            if (mIsInLeftArea) {
                                mIsInLeftArea = false;
                                mHandler.sendEmptyMessage(MSG_ON_INVALIDATE);
                                if (mAudioRecordListener != null) {
                                    mAudioRecordListener.onEnterSideCircle(MIC_VIEW_LEFT, false);
                                }
                            }
                        }

                        if (checkIsInTargetArea(actualRectFRight, mCurrentX, mCurrentY)) {
                            if (!mIsInRightArea) {
                                mIsInRightArea = true;
                                mHandler.sendEmptyMessage(MSG_ON_INVALIDATE);
                                if (mAudioRecordListener != null) {
                                    mAudioRecordListener.onEnterSideCircle(MIC_VIEW_RIGHT, true);
                                }
                            }
                        } else {
                            if (mIsInRightArea) {
                                mIsInRightArea = false;
                                mHandler.sendEmptyMessage(MSG_ON_INVALIDATE);
                                if (mAudioRecordListener != null) {
                                    mAudioRecordListener.onEnterSideCircle(MIC_VIEW_RIGHT, false);
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ACTION_CANCEL");
                    // A cancelled gesture is treated like a drop on the right circle: state is
                    // reset, the view is redrawn and onCancel is called.
                    mHandler.sendEmptyMessage(MSG_ON_CANCEL);
                    break;
                case MotionEvent.ACTION_UP:
                    // The side flags are cleared before any outcome is chosen, so whichever redraw
                    // follows shows small side circles.
                    mIsInLeftArea = false;
                    mIsInRightArea = false;
                    if (mIsMicClicked) {
                        mIsMicClicked = false;
                        long now = System.currentTimeMillis();
                        // Worked example: a down at t and an up at t+150 ms removes the pending
                        // press message, so nothing happens. An up at t+600 ms posts
                        // MSG_TIME_NOT_ENOUGH. An up at t+2500 ms inside actualRectFLeft posts
                        // MSG_ON_AUDITION.
                        if (now - mWhenDown <= 200) {
                            mHandler.removeMessages(MSG_ON_MIC_PRESSED);
                            break;
                        } else if (now - mWhenDown < 1000) {
                            Log.d(TAG, "whenUp - mWhenDown=" + (now - mWhenDown));
                            mHandler.sendEmptyMessage(MSG_TIME_NOT_ENOUGH);
                            break;
                        } else if (checkIsInTargetArea(actualRectFLeft, mCurrentX, mCurrentY)) {
                            mHandler.sendEmptyMessage(MSG_ON_AUDITION);
                        } else if (checkIsInTargetArea(actualRectFRight, mCurrentX, mCurrentY)) {
                            mHandler.sendEmptyMessage(MSG_ON_CANCEL);
                        } else {
                            mHandler.sendEmptyMessage(MSG_ON_RECORD_END);
                        }
                    }
                    break;
            }
            return needConsume;
        }
    };
    private ValueAnimator animator;
    private float mCurrentScale = 1.0f;
    /**
     * A no-argument Handler uses the looper of the thread that constructs the view, so every
     * message below runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON_MIC_PRESSED:
                    // Clearing all pending messages drops any queued tick or other message left
                    // over before the pulse starts.
                    removeCallbacksAndMessages(null);
                    // This only logs whether RECORD_AUDIO is granted; the animation starts either
                    // way, and cancelling on refusal goes through onPermissionDenied.
                    Log.d(TAG,"permssion="+(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED) );
                    startRecordAnimation();
                    break;
                case MSG_ON_MIC_ANIM_END:
                    removeCallbacksAndMessages(null);
                    showExtrasAndStartRecord();
                    break;
                case MSG_ON_RECORD_END:
                    removeCallbacksAndMessages(null);
                    resetAndSend();
                    break;
                case MSG_TIME_NOT_ENOUGH:
                    onTimeNotEnough();
                    break;
                case MSG_ON_INVALIDATE:
                    invalidate();
                    break;
                case MSG_ON_AUDITION:
                    onAudition();
                    // onAudition reads mRecordTime, so it must run before resetRecordState sets
                    // the counter back to zero.
                    resetRecordState();
                    invalidate();
                    break;
                case MSG_ON_CANCEL:
                    resetRecordState();
                    invalidate();
                    cancelRecord();
                    break;
                case MSG_ON_TICK:
                    // Dropping any queued tick keeps a single tick chain running, even if
                    // MSG_ON_TICK was posted more than once.
                    removeMessages(MSG_ON_TICK);
                    if (!mIsReseted) {
                        if (mAudioRecordListener != null) {
                            mAudioRecordListener.onTick(mRecordTime);
                        }
                        // Worked example: onTick reports 0, 1, …, 60 at one-second steps. After it
                        // reports 60, mRecordTime becomes 61, which exceeds MAX_RECORD_TIME, so
                        // MSG_ON_AUDITION is posted instead of another tick.
                        mRecordTime++;
                        if (mRecordTime > MAX_RECORD_TIME) {
                            sendEmptyMessage(MSG_ON_AUDITION);
                        }else {
                            sendEmptyMessageDelayed(MSG_ON_TICK, 1000);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Posts MSG_ON_CANCEL, so the gesture state is reset, the view is redrawn and onCancel is
     * called, just as for ACTION_CANCEL.
     */
    public void onPermissionDenied() {
        mHandler.sendEmptyMessage(MSG_ON_CANCEL);
    }

    /**
     * Every constructor calls init, so paints and rectangles are ready for onDraw and touch
     * handling.
     */
    public MicView(Context context) {
        super(context);
        init();
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the paints, loads the three icons and computes all pixel geometry once. The shapes do
     * not move if the view is later laid out at another size. Each drawable is cast to
     * BitmapDrawable, so a resource of any other drawable type throws ClassCastException here.
     */
    private void init() {
        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setColor(Color.parseColor("#ffaaaaaa"));
        mPaintCircle.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        mPaintCircle.setStyle(Paint.Style.STROKE);

        mPaintConnectLine = new Paint();
        mPaintConnectLine.setAntiAlias(true);
        mPaintConnectLine.setColor(Color.parseColor("#ffcccccc"));
        mPaintConnectLine.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        mPaintConnectLine.setStyle(Paint.Style.STROKE);

        mPaintCenterBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCenterBg.setColor(Color.parseColor("#ffEF5C78"));
        mPaintCenterBg.setStyle(Paint.Style.FILL);

        mPaintSideBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSideBg.setColor(Color.parseColor("#ffaaaaaa"));
        mPaintSideBg.setStyle(Paint.Style.FILL);

        mPaintIcon = new Paint();
        mPaintIcon.setAntiAlias(true);

        mBitmapLeft = ((BitmapDrawable) getResources().
                getDrawable(R.drawable.jnw_ic_audition)).getBitmap();
        mBitmapCenter = ((BitmapDrawable) getResources().
                getDrawable(R.drawable.jnw_ic_mic)).getBitmap();
        mBitmapRight = ((BitmapDrawable) getResources().
                getDrawable(R.drawable.jnw_ic_trash_bin)).getBitmap();

        mWidth = DensityUtil.dip2px(getContext(), mWidthInDp);
        mHeight = DensityUtil.dip2px(getContext(), mHeightInDp);
        mPaddingHorizonal = DensityUtil.dip2px(getContext(), mPaddingHorizonalInDp);
        mLeftRadius = DensityUtil.dip2px(getContext(), mLeftRadiusInDp);
        mLeftActualRadius = DensityUtil.dip2px(getContext(), mLeftActualRadiusInDp);
        mCenterRadius = DensityUtil.dip2px(getContext(), mCenterRadiusInDp);
        mRightRadius = DensityUtil.dip2px(getContext(), mRightRadiusInDp);
        mRightActualRadius = DensityUtil.dip2px(getContext(), mRightActualRadiusInDp);
        mPaddingVertical = DensityUtil.dip2px(getContext(), mPaddingVerticalInDp);
        // Worked numbers in dp: the left centre x is 5 + 22 = 27, the right centre x is 270 − 5 −
        // 22 = 243 and the centre x is 135. All three share y = 12 + 37.5 = 49.5, half of the 99
        // dp height. Using the actual radius keeps the enlarged side circles inside the padding.
        mLeftX = mPaddingHorizonal + mLeftActualRadius;
        mLeftY = mPaddingVertical + mCenterRadius;

        mCenterX = mWidth * 1.0f / 2;
        mCenterY = mLeftY;
        mRightX = mWidth - mPaddingHorizonal - mRightActualRadius;
        mRightY = mLeftY;
        // These rectangles bound the circles as normally drawn. rectFCenter is also the press
        // target, so its corners outside the circle still count as a press.
        rectFLeft = new RectF(mLeftX - mLeftRadius, mLeftY - mLeftRadius,
                mLeftX + mLeftRadius, mLeftY + mLeftRadius);
        rectFCenter = new RectF(mCenterX - mCenterRadius, mCenterY - mCenterRadius,
                mCenterX + mCenterRadius, mCenterY + mCenterRadius);
        rectFRight = new RectF(mRightX - mRightRadius, mRightY - mRightRadius,
                mRightX + mRightRadius, mRightY + mRightRadius);

        // The enlarged bounds serve both for hit-testing and for drawing a highlighted side
        // circle.
        actualRectFLeft = new RectF(mLeftX - mLeftActualRadius, mLeftY - mLeftActualRadius,
                mLeftX + mLeftActualRadius, mLeftY + mLeftActualRadius);
        actualRectFRight = new RectF(mRightX - mRightActualRadius, mRightY - mRightActualRadius,
                mRightX + mRightActualRadius, mRightY + mRightActualRadius);

        // Top-left positions that centre each icon bitmap on its circle.
        mLeftBitmapX = mLeftX - mBitmapLeft.getWidth() * 1.0f / 2;
        mLeftBitmapY = mLeftY - mBitmapLeft.getHeight() * 1.0f / 2;
        mCenterBitmapX = mCenterX - mBitmapCenter.getWidth() * 1.0f / 2;
        mCenterBitmapY = mCenterY - mBitmapCenter.getHeight() * 1.0f / 2;
        mRightBitmapX = mRightX - mBitmapRight.getWidth() * 1.0f / 2;
        mRightBitmapY = mRightY - mBitmapRight.getHeight() * 1.0f / 2;

        setOnTouchListener(mOnTouchListener);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports the fixed size from init, whatever the parent's measure specs ask for.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // During the pulse only the scaled centre disc is drawn, without the mic icon, using a new
        // rectangle built each frame from mCurrentScale.
        if (mIsRecordAnimatingRunning) {
            float radius = mCenterRadius * mCurrentScale;
            RectF rectF = new RectF(mCenterX - radius, mCenterY - radius,
                    mCenterX + radius, mCenterY + radius);
            canvas.drawOval(rectF, mPaintCenterBg);
        } else {
            if (mIsShowExtras) {
                // A side circle under the finger is drawn at its larger radius and filled, and its
                // connecting line is shortened so that it meets the larger edge.
                canvas.drawOval(mIsInLeftArea ? actualRectFLeft : rectFLeft,
                        mIsInLeftArea ? mPaintSideBg : mPaintCircle);
                canvas.drawLine(mIsInLeftArea ? actualRectFLeft.right : rectFLeft.right, mCenterY,
                        rectFCenter.left, mCenterY, mPaintConnectLine);
                canvas.drawLine(rectFCenter.right, mCenterY,
                        mIsInRightArea ? actualRectFRight.left : rectFRight.left, mCenterY,
                        mPaintConnectLine);
                canvas.drawOval(mIsInRightArea ? actualRectFRight : rectFRight,
                        mIsInRightArea ? mPaintSideBg : mPaintCircle);

                canvas.drawBitmap(mBitmapLeft, mLeftBitmapX, mLeftBitmapY, mPaintIcon);
                canvas.drawBitmap(mBitmapCenter, mCenterBitmapX, mCenterBitmapY, mPaintIcon);
                canvas.drawBitmap(mBitmapRight, mRightBitmapX, mRightBitmapY, mPaintIcon);
            }
            // The centre disc and mic icon are drawn whenever no pulse is running, whether or not
            // the side extras are shown.
            canvas.drawOval(rectFCenter, mPaintCenterBg);
            canvas.drawBitmap(mBitmapCenter, mCenterBitmapX, mCenterBitmapY, mPaintIcon);
        }
    }

    private boolean checkIsInTargetArea(RectF rectF, float x, float y) {
        // The bounds are inclusive, so a point exactly on an edge counts as inside.
        return x >= rectF.left && x <= rectF.right && y >= rectF.top && y <= rectF.bottom;
    }

    private void onAudition() {
        if (mAudioRecordListener != null) {
            // mRecordTime is one ahead of the last onTick value, so this passes the last reported
            // second: after onTick(4) it passes 4.
            mAudioRecordListener.onAudition(mRecordTime - 1);
        }
    }

    private void resetAndSend() {
        resetRecordState();
        invalidate();
        send();
    }

    private void onTimeNotEnough() {
        resetRecordState();
        invalidate();
        if (mAudioRecordListener != null) {
            mAudioRecordListener.onTimeNotEnough();
        }
    }

    private void send() {
        if (mAudioRecordListener != null) {
            mAudioRecordListener.onSend();
        }
    }

    private void cancelRecord() {
        if (mAudioRecordListener != null) {
            mAudioRecordListener.onCancel();
        }
    }

    /**
     * Clears every gesture flag and the counter. Setting mIsReseted true makes a pending tick or a
     * later animation end do nothing.
     */
    private void resetRecordState() {
        mIsMicClicked = false;
        mIsShowExtras = false;
        mIsRecordAnimatingRunning = false;
        mIsInLeftArea = false;
        mIsInRightArea = false;
        mRecordTime = 0;
        mIsReseted = true;
    }

    private void startRecordAnimation() {
        // Animates an angle from 0 to 2π over 300 ms. RatioEvaluator turns the angle into a scale,
        // so the disc shrinks and then returns to full size.
        animator = ValueAnimator.ofObject(new RatioEvaluator(), 0.0, 2 * Math.PI);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The evaluator returns a Double, which is turned into a float through its string
                // form.
                mCurrentScale = Float.valueOf(animation.getAnimatedValue().toString());
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsRecordAnimatingRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsRecordAnimatingRunning = false;
                // A pulse that ends after the gesture was reset does not go on to start recording.
                if (!mIsReseted) {
                    mHandler.sendEmptyMessage(MSG_ON_MIC_ANIM_END);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsRecordAnimatingRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void showExtrasAndStartRecord() {
        // The first tick is only enqueued here, so it runs after this handler call returns. The
        // listener therefore gets onStartRecord before onTick(0).
        mIsShowExtras = true;
        invalidate();

        startRecord();
    }

    private void startRecord() {
        mHandler.sendEmptyMessage(MSG_ON_TICK);
        if (mAudioRecordListener != null) {
            mAudioRecordListener.onStartRecord();
        }
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        mAudioRecordListener = listener;
    }

    /**
     * Most callbacks come from handleMessage; onEnterSideCircle comes straight from the touch
     * listener. In a full hold the order is onStartRecord, then onTick once a second from 0, then
     * onSend, onAudition or onCancel. A release between 200 ms and 1 s gives onTimeNotEnough
     * instead.
     */
    public interface AudioRecordListener {
        void onSend(); // 发送录音

        void onAudition(int recordTime); // 试听录音

        void onCancel(); // 取消录音

        void onEnterSideCircle(int side, boolean isIn); // 进入或离开侧边圆

        void onTimeNotEnough(); // 录音时间太短

        void onStartRecord(); // 开始录音

        void onTick(int timeInSecond); // 录音时间变更
    }

    /**
     * Maps the animated angle θ to 0.85 + 0.15·cos θ. Worked: fraction 0 gives θ = 0 and 1.0;
     * fraction 0.5 gives θ = π and 0.7; fraction 1 gives 1.0 again. The start and end values
     * arrive as boxed Doubles through the raw TypeEvaluator.
     */
    private class RatioEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            double start = (double) startValue;
            double end = (double) endValue;
            return 0.15f * Math.cos(start + (end - start) * fraction) + 0.85f;
        }
    }
}
