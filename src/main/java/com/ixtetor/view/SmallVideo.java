package com.ixtetor.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

/**
 * Inline video of a post: shows the cover with a play button; a tap plays the video in place and a
 * second tap pauses it. Only one SmallVideo plays at a time.
 */
public class SmallVideo extends FrameLayout {

    /**
     * Lists read it before releasing videos: true would mean a video is playing in full screen.
     * This player plays inline only, so it stays false.
     */
    public static boolean isClickFullscreen;

    private static SmallVideo sPlaying;

    private final ImageView mCover;
    private final ImageView mStatusButton;
    private VideoView mVideoView;
    private String mUrl;
    private OnStatusButtonClickListener mOnStatusButtonClickListener;

    public SmallVideo(Context context) {
        this(context, null);
    }

    public SmallVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStatusButton = new ImageView(context);
        mStatusButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStatusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStatusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean start = mVideoView == null || !mVideoView.isPlaying();
                if (start) {
                    play();
                } else {
                    mVideoView.pause();
                    mStatusButton.setImageResource(android.R.drawable.ic_media_play);
                }
                if (mOnStatusButtonClickListener != null) {
                    mOnStatusButtonClickListener.onStatusButtonClick(start);
                }
            }
        });
    }

    /**
     * A row that is bound again stops what it played before and shows the new cover.
     */
    public void setUp(String url, String coverUrl, String title) {
        release();
        mUrl = url;
        setContentDescription(title);
        Glide.with(getContext()).load(coverUrl).into(mCover);
    }

    public void setOnStatusButtonClickListener(OnStatusButtonClickListener listener) {
        mOnStatusButtonClickListener = listener;
    }

    /**
     * Stops the video that plays, wherever it is, and shows its cover again.
     */
    public static void releaseAllVideos() {
        if (sPlaying != null) {
            sPlaying.release();
        }
    }

    private void play() {
        if (sPlaying != this) {
            releaseAllVideos();
        }
        if (mVideoView == null) {
            mVideoView = new VideoView(getContext());
            addView(mVideoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                }
            });
            mVideoView.setVideoPath(mUrl);
        }
        sPlaying = this;
        mCover.setVisibility(GONE);
        mStatusButton.setImageResource(android.R.drawable.ic_media_pause);
        mVideoView.start();
    }

    private void release() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            removeView(mVideoView);
            mVideoView = null;
        }
        if (sPlaying == this) {
            sPlaying = null;
        }
        mCover.setVisibility(VISIBLE);
        mStatusButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public interface OnStatusButtonClickListener {
        void onStatusButtonClick(boolean isStart);
    }
}
