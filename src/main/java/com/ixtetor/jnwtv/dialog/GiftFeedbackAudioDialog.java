/*
 * Shows a notification's text with a play/stop switch that streams the audio at the notification's
 * reply path through a MediaPlayer. A tap on the switcher creates a player and prepares it
 * asynchronously; onPrepared starts it and posts the first tick, and the handler then rewrites the
 * prompt once a second with the seconds left. Playback ends through onCompletion or stopPlaying.
 * Both clear mMediaPlayer on the UI thread and release the old player on a worker thread.
 * mIsPlayingAudio covers the span from tap to end, and mIsAuditionCanceled, once set by dismissal,
 * detachment or stop(), keeps a late onPrepared from starting playback.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.NotificationMsg;

public class GiftFeedbackAudioDialog extends Dialog implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, DialogInterface.OnDismissListener {

    private static final String TAG = GiftFeedbackAudioDialog.class.getSimpleName();

    /**
     * When false, onTouchEvent consumes every touch, so the base Dialog handling never sees it.
     */
    private boolean touchable = true;
    private static final int MSG_ON_TICK = 1;

    private ImageView mImageViewSwitcher;
    private TextView mTextViewPrompt;
    private ImageView mImageViewClose;
    private ProgressBar mProgressBar;
    private MediaPlayer mMediaPlayer;
    /**
     * Whole seconds shown while more than a minute remains; set only in onPrepared and capped at
     * 60.
     */
    private int mRecordTime;
    /**
     * Set by onDismiss, onDetachedFromWindow and stop() and never cleared, so after any of them
     * this instance never starts playback or writes tick text again.
     */
    private boolean mIsAuditionCanceled = false;
    /**
     * True from the tap that starts preparing until the player is stopped, completes or fails to
     * set up; onClick uses it to choose between starting and stopping.
     */
    private boolean mIsPlayingAudio = false;

    private NotificationMsg mNotificationMsg;
    private String mPath;

    public GiftFeedbackAudioDialog(Context context) {
        this(context, true);
    }

    public GiftFeedbackAudioDialog(Context context, boolean touchable) {
        this(context, touchable, null);
    }

    public GiftFeedbackAudioDialog(Context context, boolean touchable, NotificationMsg notificationMsg) {
        super(context, R.style.TerribleDialogStyle);
        this.touchable = touchable;
        mNotificationMsg = notificationMsg;
        // The shorter constructors pass a null notification, which leaves no reply path to play.
        if (mNotificationMsg != null) {
            mPath = mNotificationMsg.replyMsg;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_feedback_audio);

        mImageViewSwitcher = (ImageView) findViewById(R.id.iv_switcher);
        mTextViewPrompt = (TextView) findViewById(R.id.tv_prompt);
        mImageViewClose = (ImageView) findViewById(R.id.iv_close);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        if (mNotificationMsg != null) {
            mTextViewPrompt.setText(mNotificationMsg.notifyMsg);
        }

        mImageViewSwitcher.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the event handled, so an outside touch cannot reach the base
        // handling, which cancels the dialog when cancel-on-outside-touch is enabled.
        if (!touchable) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_switcher:
                // Without a reply path the tap is ignored. This also means mNotificationMsg is
                // non-null whenever a player exists, which the notifyMsg reads in stopPlaying and
                // onCompletion rely on.
                if(!TextUtils.isEmpty(mPath)) {
                    if (mIsPlayingAudio) {
                        stopPlaying();
                    } else {
                        // The flag is set before preparing, so a second tap while loading goes to
                        // stopPlaying, which also releases a player that is still preparing.
                        mIsPlayingAudio = true;
                        mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_loading_audio);
                        mProgressBar.setVisibility(View.VISIBLE);
                        try {
                            mMediaPlayer = new MediaPlayer();
                            mMediaPlayer.setDataSource(mPath);
                            mMediaPlayer.prepareAsync();
                            mMediaPlayer.setOnPreparedListener(this);
                            mMediaPlayer.setOnCompletionListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // setDataSource can throw for an unusable path; the partly built
                            // player is released and the UI returns to the idle play icon, so the
                            // next tap can retry.
                            if (mMediaPlayer != null) {
                                mMediaPlayer.release();
                                mMediaPlayer = null;
                            }
                            mIsPlayingAudio = false;
                            mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_play_audio);
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void stopPlaying() {
        // A player that is currently playing is stopped; a player still preparing is released
        // as well.
        if (mMediaPlayer != null) {
            mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_play_audio);
            mProgressBar.setVisibility(View.GONE);
            mTextViewPrompt.setText(mNotificationMsg.notifyMsg);
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // Release runs on a separate thread; the field is cleared on the UI thread first.
            final MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.release();
                }
            }).start();
            mIsPlayingAudio = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!mIsAuditionCanceled) {
            mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_stop_audio);
            mProgressBar.setVisibility(View.GONE);
            mp.start();
            mHandler.sendEmptyMessage(MSG_ON_TICK);

            // The prompt is whole seconds, truncated and capped at 60. A 45,300 ms clip shows 45
            // and sets mRecordTime to 45; a 90,000 ms clip shows 60. A clip under 1,000 ms shows 1
            // and leaves mRecordTime unchanged.
            String prompt = "1";
            if (mp.getDuration() >= 1000) {
                if (mp.getDuration() > 60 * 1000) {
                    prompt = "60";
                    mRecordTime = 60;
                } else {
                    prompt = "" + mp.getDuration() /1000;
                    mRecordTime = mp.getDuration() /1000;
                }
            }
            mTextViewPrompt.setText(prompt + "''");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_play_audio);
        mTextViewPrompt.setText(mNotificationMsg.notifyMsg);
        final MediaPlayer player = mp;
        // A newer player may already sit in the field, so the field is cleared only when it holds
        // the one that just finished.
        if (mMediaPlayer == mp) {
            mMediaPlayer = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                player.release();
            }
        }).start();
        mIsPlayingAudio = false;
    }

    /**
     * Created with no explicit Looper, so it runs on the looper of the thread that builds the
     * dialog; each MSG_ON_TICK re-posts itself one second later while playback continues.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON_TICK:
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying() ) {
                        String prompt = "" + mRecordTime;

                        // Remaining milliseconds; above one minute the capped mRecordTime is shown
                        // instead. For a 90,000 ms clip at position 10,000 the text is 60, and at
                        // 35,000 it is 55 (55,000 / 1000).
                        int progress = mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition();
                        if (progress <= 60 * 1000) {
                            prompt = "" + progress/1000;
                        }

                        if (!mIsAuditionCanceled) {
                            mTextViewPrompt.setText(prompt + "''");
                        }

                        // Ticking stops once less than a second remains, leaving onCompletion to
                        // restore the prompt.
                        if (progress >= 1000) {
                            sendEmptyMessageDelayed(MSG_ON_TICK, 1000);
                        }
                    } else {
                        // Reached when no player is playing at tick time, so the prompt goes back
                        // to the notification text.
                        if (!mIsAuditionCanceled) {
                            mTextViewPrompt.setText(mNotificationMsg.notifyMsg);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        mIsAuditionCanceled = true;

        try {
            // Checks mIsPlayingAudio rather than isPlaying, so a player that is still preparing is
            // also released when the window goes away.
            if (mIsPlayingAudio) {
                stopPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mIsAuditionCanceled = true;

        try {
            // Only a player that is actually playing is stopped here; one still preparing is left
            // to onDetachedFromWindow, and the cancel flag keeps it from starting.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying() ) {
                stopPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Halts playback for the dialog's owner and sets the cancel flag, so a player still in
     * preparation will not start afterwards.
     */
    public void stop() {
        mIsAuditionCanceled = true;

        try {
            if (mIsPlayingAudio) {
                stopPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
