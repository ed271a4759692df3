/*
 * Closing step of a guide flow that shows either a thank-you video or an image with text, then
 * hands off to the cartoon detail screen. Intent extras are read into fields by the getBundle
 * override. processLogic chooses the media from the type extra and opens MainActivity when type is
 * neither "V" nor "I". Tapping the OK text, or reaching the end of the video, calls guideFinish,
 * which passes the saved extras on to CartoonDetailActivity and closes this activity.
 */
package com.ixtetor.jnwxv.controller.finals;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.progressdialog.HttpUiTips;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwxv.controller.finals.listener.IFinalsListener;
import com.ixtetor.jnwxv.controller.finals.presenter.FinalsPresenter;
import com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity;
import com.ixtetor.util.LoggingListener;

public class FinalsActivity extends MvpActivity<FinalsPresenter> implements IFinalsListener {

    /**
     * Filled by FinalsActivity$$ViewBinder from R.id.imageView, and receives the image in the "I"
     * case.
     */
    @Bind(R.id.imageView)
    ImageView mImageView;

    private TextView okTextView;
    /**
     * Created only in the "V" branch, so the null checks in onStart and onStop skip every other
     * case.
     */
    private VideoView mVideoView;
    private LinearLayout mLinearLayout, videoLinearLayout;

    private String coverImage;
    private String lcId;
    private String piId;
    private String thanksContent;
    private String thanksMedia;
    private String type;
    private String mGuideString;
    private String nick;
    private String sex;
    /**
     * Read from the intent; it decides whether GUIDEDATE is forwarded and is passed on under the
     * same key.
     */
    private boolean isPersonal = false;

    /**
     * Defaults to 0 when the extra is absent, and is forwarded unchanged.
     */
    private int times = 0;

    @Override
    protected void getBundle() {
        super.getBundle();
        receiveData();
    }

    private void receiveData() {
        // Without extras every field keeps its initial value: null strings, false and 0. A null
        // type then sends processLogic to launchMain, and a null sex takes the else branch of
        // initViewBg.
        Bundle mBundle = getIntent().getExtras();
        if(mBundle != null) {
            // Each missing string extra defaults to the empty string, and for type that also leads
            // to launchMain.
            mGuideString = mBundle.getString("GUIDEDATE", "");
            piId = mBundle.getString("piId", "");
            lcId = mBundle.getString("lcId", "");
            coverImage = mBundle.getString("coverImage", "");
            times = mBundle.getInt("times", 0);
            thanksMedia = mBundle.getString("thanksMedia", "");
            thanksContent = mBundle.getString("thanksContent", "");
            type = mBundle.getString("type", "");
            nick = mBundle.getString("nick", "");
            sex = mBundle.getString(SelectSexActivity.SEX_KEY,"");
            isPersonal = mBundle.getBoolean("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG",false);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        super.processLogic(savedInstanceState);
        LogUtil.e(thanksMedia);
        // These lookups must come before initViewBg, which writes to okTextView and mLinearLayout.
        okTextView = (TextView) findViewById(R.id.okTextView);
        mLinearLayout = (LinearLayout) findViewById(R.id.imageLayout);
        videoLinearLayout = (LinearLayout) findViewById(R.id.videoLinearLayout);

        okTextView.setOnClickListener(view -> guideFinish());

        initViewBg();

        //判断是视频还是图片 并且显示
        if(!TextUtils.isEmpty(type)) {
            // "V" hides the image layout and builds the VideoView in code inside
            // videoLinearLayout.
            if("V".equals(type)) {
                videoLinearLayout.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);

                mVideoView = new VideoView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mVideoView.setLayoutParams(layoutParams);
                videoLinearLayout.addView(mVideoView);
                MediaController mediaController = new MediaController(this);
                // The controller is attached but kept invisible, so no playback controls appear
                // over the video.
                mediaController.setVisibility(View.INVISIBLE);
                mVideoView.setMediaController(mediaController);
                mVideoView.setVideoPath(thanksMedia);
                mVideoView.requestFocus();
                mVideoView.start();
                mVideoView.setZOrderOnTop(true);
                mVideoView.setOnCompletionListener(player -> videoEnd());
                // A progress dialog covers the wait until the first video frame renders.
                HttpUiTips.showDialog(mContext,null);

                // The info listener is registered only once the player is prepared. On the first
                // rendered frame it makes the view background transparent and dismisses the
                // dialog, and it returns true for every info event.
                mVideoView.setOnPreparedListener(player -> player.setOnInfoListener((mediaPlayer, what, extra) -> {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mVideoView.setBackgroundColor(0x00000000);
                        HttpUiTips.dismissDialog(this);
                    }
                    return true;
                }));

            } else if("I".equals(type)) {
                // "I" shows the image layout, fills the text and nickname through the presenter,
                // and loads thanksMedia into mImageView center-cropped with no animation.
                videoLinearLayout.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);

                mPresenter.initText(mView, thanksContent);
                mPresenter.initNickText(mView, nick);

                Glide.with(this).load(thanksMedia)
                        .asBitmap()
                        .listener(new LoggingListener<>())
                        .dontAnimate()
                        .centerCrop()
                        .into(mImageView);
            } else {
                //跳转
                launchMain();
            }
        } else {
            //跳转
            launchMain();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes playback when the screen comes back, and only in the video case.
        if(mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only when the player reports that it can pause.
        if(mVideoView != null && mVideoView.canPause()) {
            mVideoView.pause();
        }
    }

    private void initViewBg() {
        // Sex "1" switches to a different color set and also recolors the OK, speech and nickname
        // texts. Any other value, including empty, only sets the layout background.
        if("1".equals(sex)) {
            mLinearLayout.setBackgroundColor(Color.parseColor("#80dfff"));
            okTextView.setTextColor(Color.parseColor("#0081bb"));
            okTextView.setBackgroundResource(R.drawable.finals_select_man);
            TextView speechTextView = (TextView) findViewById(R.id.speechTextView);
            speechTextView.setTextColor(Color.parseColor("#0081bb"));
            TextView nickTextView = (TextView) findViewById(R.id.nickTextView);
            nickTextView.setTextColor(Color.parseColor("#0081bb"));
        } else {
            mLinearLayout.setBackgroundColor(Color.parseColor("#ff7e83"));
        }
    }

    /**
     * Used when type is empty or not recognized; finish removes this screen, so back does not
     * return here.
     */
    private void launchMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_finals;
    }

    @Override
    protected FinalsPresenter createPresenter() {
        return new FinalsPresenter(this);
    }

    @Override
    public void videoEnd() {
        guideFinish();
    }

    /**
     * GUIDEDATE is forwarded only when isPersonal is true. piId, lcId, coverImage, times, sex and
     * the personal flag are always passed, with isGuide fixed at true, and finish follows so this
     * screen leaves the back stack.
     */
    private void guideFinish() {
        Intent intent = new Intent(this, CartoonDetailActivity.class);
        intent.putExtra("piId",piId);
        intent.putExtra("lcId",lcId);
        intent.putExtra("coverImage",coverImage);
        intent.putExtra("isGuide",true);
        if(isPersonal) {
            intent.putExtra("GUIDEDATE",mGuideString);
        }
        intent.putExtra("times",times);
        intent.putExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG",isPersonal);
        intent.putExtra(SelectSexActivity.SEX_KEY,sex);

        startActivity(intent);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true without calling super, so it cannot close the screen;
        // every other key goes to the base class.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
