/*
 * Presenter that fills a finals layout: each method takes the root view, finds a child by id and
 * sets its content. initVideo plays the given url in a VideoView with an attached but hidden
 * MediaController. When the player is prepared, the video is scaled to fit the view, and
 * completion is forwarded to the listener's videoEnd. initLayout loads an image through GlideUtil,
 * and initText and initNickText set plain text; these methods share no state, so they may be
 * called in any order.
 */
package com.ixtetor.jnwxv.controller.finals.presenter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.jnwxv.controller.finals.listener.IFinalsListener;
import com.ixtetor.util.GlideUtil;

public class FinalsPresenter extends BasePresenter<IFinalsListener> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    public FinalsPresenter(IFinalsListener view) {
        super(view);
    }


    public void initVideo(View view,String url) {

        VideoView mVideoView = view.findViewById(R.id.video);
        MediaController mediaController = new MediaController(mActivity);
        // 设置VideoView与MediaController建立关联
        mediaController.setVisibility(View.INVISIBLE);
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnPreparedListener(this);
        // 设置视频路径
        mVideoView.setVideoPath(url);
        // 获取焦点
        mVideoView.requestFocus();
        // 开始播放
        mVideoView.start();
        // The lambda only delegates to onCompletion, so the end of playback reaches the view
        // through videoEnd.
        mVideoView.setOnCompletionListener(mediaPlayer -> onCompletion(mediaPlayer));


    }

    public void initLayout(View view,String url) {

        ImageView imageView = view.findViewById(R.id.imageView);
        GlideUtil.setImage(mActivity, url, imageView);
    }
    //视频播放完毕
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mView.videoEnd();
    }

    /**
     * 视频准备完毕
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Scale-to-fit stretches the frame to fill the surface and does not keep its aspect ratio.
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    public void initText(View view,String thanksContent) {
        TextView mTextView = view.findViewById(R.id.speechTextView);

        mTextView.setText(thanksContent);
    }

    public void initNickText(View view,String nick) {
        TextView mTextView = (TextView) view.findViewById(R.id.nickTextView);
        mTextView.setText(nick);
    }
}
