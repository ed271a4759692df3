/*
 * Shows a received gift in a dialog and lets the user record, audition and send a short voice
 * reply. MicView callbacks drive an MP3Recorder that writes a timestamped file, and a MediaPlayer
 * plays either that file or a stored reply while a Handler tick counts down the label. Sending
 * runs a chain: a network check, then an upload token fetched from the server, then an upload
 * through the Qiniu UploadManager, then the uploaded key posted to the thanks endpoint. Each
 * failing step posts MSG_ON_UPLOAD_ERROR and the last success posts MSG_ON_UPLOAD_SUCCESS, so
 * those view changes run in handleMessage. Dismissal, detaching and stop() halt the recorder and
 * the player.
 */
package com.ixtetor.jnwtv.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.UserGift;
import com.ixtetor.boson.ui.my.activity.WeekGiftRankActivity;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.MicView;
import com.ixtetor.view.VerticalImageSpan;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 收到的礼物对话框
 */
public class ReceiveGiftDialog extends Dialog implements MicView.AudioRecordListener, View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, DialogInterface.OnDismissListener {

    private static final String TAG = ReceiveGiftDialog.class.getSimpleName();

    private ImageView mImageViewGift;       // 礼物图片

    private TextView mTextViewGiftDesc;     // 赠送人和礼物信息

    private TextView mTextViewGiftMessage;  // 礼物信息

    private MicView mMicView;               // 麦克风

    private Button mBtnCancel, mBtnSend;    // 发送和取消按钮

    private ImageView mImageViewClose;

    private ImageView mImageViewReupload;

    private LinearLayout mLayoutOperation;

    private LinearLayout goodluckLinearLayout;

    private FrameLayout mFrameLayoutAudition;

    private ImageView mImageViewSwitcher;

    private TextView mTextViewPrompt;       // 提示语

    private FrameLayout mFrameLayoutUploadError;    // 回复失败

    private FrameLayout mProgressBar;

    private ProgressBar mLoadingView;

    /**
     * mLastRecodTime holds the latest second count from onTick and is restored when the finger
     * leaves a side area; mRecordTime is the length shown when nothing is playing, set by
     * onAudition and by onPrepared.
     */
    private int mLastRecodTime, mRecordTime;

    private MP3Recorder mRecorder;

    /**
     * File of the current recording. Each onStartRecord replaces it, onCancel deletes it, and
     * onSend and upload read it.
     */
    private File mAudioFile;

    /**
     * When false, onTouchEvent consumes every touch event the dialog itself receives.
     */
    private boolean touchable = true;

    private MediaPlayer mMediaPlayer;

    /**
     * Names recordings by month, day and 24-hour time to the second, so two recordings started in
     * the same second share a name; onStartRecord deletes the older file first.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM_dd_HHmmss");

    private CustomOnDismissListener mCustomOnDismissListener;

    // 音频试听是否被取消的标志，true被取消，false未取消
    private boolean mIsAuditionCanceled = false;

    // 手指是否进入侧边区域的标志，true进入，false未进入
    private boolean mIsEnteringSideArea = false;

    // 是否正在播放音频的标志，true正在播放，false未播放
    private boolean mIsPlayingAudio = false;

    /**
     * Message codes handled by mHandler. Network and recorder callbacks post these instead of
     * touching views themselves.
     */
    private static final int MSG_ON_TICK = 1;

    private static final int MSG_ON_UPLOAD_ERROR = 2;

    private static final int MSG_ON_UPLOAD_SUCCESS = 3;

    private static final int MSG_ON_PERMISSION_DENIED = 4;
    /**
     * Cast from the constructor's context and passed to the permission check in onStartRecord.
     */
    Activity activity;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Example: a 45300 ms clip at position 2000 leaves 43300 ms, which is under 60000,
                // so the label reads "43''". Above 60000 ms remaining, it keeps showing
                // mRecordTime.
                case MSG_ON_TICK:
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        String giftMessage = mRecordTime + "";
                        int totalTime = mMediaPlayer.getDuration();
                        int playedTime = mMediaPlayer.getCurrentPosition();
                        int remainingTime = totalTime - playedTime;
                        if (remainingTime <= 60000) { // 小于60秒
                            giftMessage = remainingTime / 1000 + "";
                        }
                        // After the cancel button sets this flag, ticks stop overwriting the
                        // prompt that cancel put in the label.
                        if (!mIsAuditionCanceled) { // 音频试听没有被取消
                            mTextViewGiftMessage.setText(giftMessage + "''");
                        }
                        // The chain reschedules once a second only while at least 1000 ms remain;
                        // the last tick ends it, and onCompletion sets the final label.
                        if (remainingTime >= 1000) { // 至少剩余一秒时间
                            sendEmptyMessageDelayed(MSG_ON_TICK, 1000);
                        }
                    } else {
                        // Reached when playback has stopped or finished; the label falls back to
                        // the stored length.
                        if (!mIsAuditionCanceled) { // 音频试听没有被取消
                            mTextViewGiftMessage.setText(mRecordTime + "''");
                        }
                    }
                    break;
                case MSG_ON_UPLOAD_ERROR:
                    onUploadError();
                    break;
                // Swaps the recording controls for the play button so the sent reply can be
                // played. The copied haveReply and replyMsg make a later iv_switcher tap play
                // replyMsg instead of the local file.
                case MSG_ON_UPLOAD_SUCCESS:
                    ToastUtil.show("回复成功");
                    mProgressBar.setVisibility(View.GONE);
                    mFrameLayoutUploadError.setVisibility(View.GONE);
                    mTextViewGiftMessage.setText("你已给对方发送了感谢");
                    mMicView.setVisibility(View.GONE);
                    mFrameLayoutAudition.setVisibility(View.VISIBLE);
                    mTextViewPrompt.setVisibility(View.INVISIBLE);
                    mLayoutOperation.setVisibility(View.GONE);
                    JSONObject resultData = (JSONObject) msg.obj;
                    mUserGift.setHaveReply(resultData.optString("haveReply"));
                    mUserGift.setReplyMsg(resultData.optString("replyMsg"));
                    mUserGift.setNotifyMsg(resultData.optString("notifyMsg"));
                    break;
                // Posted both by a failed permission check and by the recorder's own denial
                // callback.
                case MSG_ON_PERMISSION_DENIED:
                    mMicView.onPermissionDenied();
                    ToastUtil.show("麦克风没有声音，可能是权限被禁\n请进入设置界面开启");
                    break;
            }
        }
    };

    /**
     * Touches stay enabled and no gift is attached.
     */
    public ReceiveGiftDialog(Context context) {
        this(context, true);
    }

    /**
     * No gift is attached, so onCreate skips the gift views and the open request.
     */
    public ReceiveGiftDialog(Context context, boolean touchable) {
        this(context, touchable, null);
    }

    /**
     * The context must be an Activity, because it is cast here and later used to request the
     * microphone permission. The gift object may be null, as the one- and two-argument
     * constructors pass; the dialog then shows no gift and reports none opened.
     */
    public ReceiveGiftDialog(Context context, boolean touchable, UserGift object) {
        // Only stores values here; views are looked up and filled in onCreate.
        super(context, R.style.TerribleDialogStyle);
        this.touchable = touchable;
        mUserGift = object;
        activity=(Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive_gift);

        // 彩蛋图片
        mImageViewGift = (ImageView) findViewById(R.id.iv_gift);
        // 赠送人和礼物信息
        mTextViewGiftDesc = (TextView) findViewById(R.id.tv_gift_desc);
        // 礼物信息
        mTextViewGiftMessage = (TextView) findViewById(R.id.tv_gift_message);
        // 麦克风
        mMicView = (MicView) findViewById(R.id.mic_view);
        // 播放/停止按钮的布局
        mFrameLayoutAudition = (FrameLayout) findViewById(R.id.layout_audition);
        // 播放/停止按钮
        mImageViewSwitcher = (ImageView) findViewById(R.id.iv_switcher);
        // 提示语
        mTextViewPrompt = (TextView) findViewById(R.id.tv_prompt);
        // 取消/发送按钮布局
        mLayoutOperation = (LinearLayout) findViewById(R.id.layout_operation);
        // 取消按钮
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        // 发送按钮
        mBtnSend = (Button) findViewById(R.id.btn_send);
        // 关闭按钮
        mImageViewClose = (ImageView) findViewById(R.id.iv_close);
        // ProgressBar的父布局
        mProgressBar = (FrameLayout) findViewById(R.id.progress);
        // 上传失败的布局
        mFrameLayoutUploadError = (FrameLayout) findViewById(R.id.layout_upload_error);
        // 点击重新发送按钮
        mImageViewReupload = (ImageView) findViewById(R.id.iv_reupload);
        // 加载音频时的进度条
        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        //查看好运榜
        goodluckLinearLayout=(LinearLayout)findViewById(R.id.goodluckLinearLayout);
        goodluckLinearLayout.setOnClickListener(this);

        // The dialog itself listens to every clickable view, and onClick dispatches on the view
        // id.
        mMicView.setAudioRecordListener(this);
        mImageViewSwitcher.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
        mImageViewReupload.setOnClickListener(this);
        // onDismiss calls the custom listener and then stops recording and playback.
        setOnDismissListener(this);
        if (mUserGift != null) {
            GlideUtil.setImage(getContext(), mUserGift.getGiftImg(), mImageViewGift, R.drawable.jnw_ic_play_audio, R.drawable.jnw_ic_play_audio);
            mTextViewGiftDesc.setText(mUserGift.getOprName() + "送了你1" + mUserGift.getGiftName());
            mTextViewGiftMessage.setText(mUserGift.getOprMsg());
        }
        // An already-replied gift gets no microphone, only the play button for its reply. The
        // keep-screen-on flag is set only when recording is still possible, and
        // onDetachedFromWindow clears it.
        if (mUserGift != null && "Y".equals(mUserGift.getHaveReply())) {
            mTextViewPrompt.setText("你已给对方发送了感谢");
            mMicView.setVisibility(View.GONE);
            mFrameLayoutUploadError.setVisibility(View.GONE);
            mFrameLayoutAudition.setVisibility(View.VISIBLE);
            mLayoutOperation.setVisibility(View.GONE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Only the exact value "N" triggers the open request; null or any other value skips it.
        if (mUserGift != null && "N".equals(mUserGift.getHaveOpend())) {
            openGift(mUserGift.getGgId());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!touchable)return true;
        return super.onTouchEvent(event);
    }

    @Override
    public void onStartRecord() {
        // Uses request code 1002. When this returns false, recording does not start; the mic view
        // and a toast are told through the handler.
        boolean result = PermissionUtil.checkAndRequestPermission(activity, Manifest.permission.RECORD_AUDIO, 1002);
        if (!result) {
            mHandler.sendEmptyMessage(MSG_ON_PERMISSION_DENIED);
            return;
        }
        // Clears state left by an earlier side-area entry or cancel, so tick and playback labels
        // update again.
        mIsEnteringSideArea = false;
        mIsAuditionCanceled = false;
        // Makes sure the audio directory exists; when it cannot, a storage toast is shown and
        // nothing is recorded.
        if (FileUtils.installDir("jnw/audio")) {
            mTextViewPrompt.setVisibility(View.INVISIBLE);
            mAudioFile = new File(FileUtils.getDir("jnw/audio"), mDateFormat.format(new Date()) + ".mp3");
            if (mAudioFile.exists()) {
                mAudioFile.delete();
            }
            mRecorder = new MP3Recorder(mAudioFile);
            // The recorder can report denial on its own, so both denial paths end in the same
            // handler message.
            mRecorder.setOnPermissionDeniedListener(new MP3Recorder.OnPermissionDeniedListener() {

                @Override
                public void onPermissionDenied() {
                    mHandler.sendEmptyMessage(MSG_ON_PERMISSION_DENIED);
                }
            });
            // A failing start is only logged; no toast or view change follows.
            try {
                mRecorder.start();
                isShow(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("存储卡暂不可用！请稍候重试！");
        }
    }

    @Override
    public void onAudition(int recordTime) {
        mIsEnteringSideArea = false;
        mIsAuditionCanceled = false;
        if (mRecorder != null) {
            mRecorder.stop();
        }
        mRecordTime = recordTime;
        mTextViewGiftMessage.setText(recordTime + "''");
        mMicView.setVisibility(View.GONE);
        mFrameLayoutAudition.setVisibility(View.VISIBLE);
        mTextViewPrompt.setVisibility(View.GONE);
        mLayoutOperation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
        if (mAudioFile != null && mAudioFile.exists()) {
            mAudioFile.delete();
        }
        mTextViewGiftMessage.setText("按住说话");
        isShow(true);
    }

    private void isShow(boolean show){
    }

    @Override
    public void onSend() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
        if (mAudioFile == null || !mAudioFile.exists() || mAudioFile.length() == 0) {
            mMicView.onPermissionDenied();
        } else {
            Log.d(TAG, "mAudio.length=" + mAudioFile.length());
            mProgressBar.setVisibility(View.VISIBLE);
            getQiniuToken();
        }
    }

    @Override
    public void onTimeNotEnough() {
        ToastUtil.show("！按键时间太短");
        onCancel();
        mTextViewGiftMessage.setText("按住说话");
        isShow(true);
    }

    @Override
    public void onTick(int recordTime) {
        Log.d(TAG, "onTick()");

        mLastRecodTime = recordTime;
        if (!mIsEnteringSideArea) { // 手指没有进入侧边区域
            mTextViewGiftMessage.setText(recordTime + "''");
        }

    }

    @Override
    public void onEnterSideCircle(int type, boolean enter) {
        isShow(false);
        mIsEnteringSideArea = enter;
        if (mIsEnteringSideArea) {
            if (type == 1) {
                mTextViewGiftMessage.setText("松手试听");
            } else {
                mTextViewGiftMessage.setText("松手取消发送");
            }
        } else {
            mTextViewGiftMessage.setText(mLastRecodTime + "''");
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_send:
                onSend();
                break;
            case R.id.btn_cancel:
                // Stops playback and returns to the microphone. The recorded file is kept until
                // the next recording replaces it.
                stopPlaying();
                mIsAuditionCanceled = true;
                mTextViewGiftMessage.setText("按住说话");
                mFrameLayoutAudition.setVisibility(View.GONE);
                mMicView.setVisibility(View.VISIBLE);
                mLayoutOperation.setVisibility(View.GONE);
                mTextViewPrompt.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_switcher:
                // Playback is allowed when a local recording exists or the gift already has a
                // reply.
                if ((mAudioFile != null && mAudioFile.exists()) ||
                        (mUserGift != null && "Y".equalsIgnoreCase(mUserGift.getHaveReply()))) { // 音频文件存在
                    if (mIsPlayingAudio) { // 音频正在播放，停止播放
                        mLoadingView.setVisibility(View.GONE);
                        mTextViewGiftMessage.setText(mRecordTime + "''");
                        stopPlaying();
                    } else { // 音频未在播放
                        // The flag is set before the asynchronous prepare, so a second tap during
                        // loading takes the stop branch, which releases the preparing player.
                        mIsPlayingAudio = true;
                        mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_loading_audio);
                        mLoadingView.setVisibility(View.VISIBLE);
                        try {
                            mMediaPlayer = new MediaPlayer();
                            if(mUserGift != null && "Y".equals(mUserGift.getHaveReply())){
                                // For a replied gift the data source is the replyMsg string from
                                // the gift; otherwise it is the local recording.
                                mMediaPlayer.setDataSource(mUserGift.getReplyMsg());// 设置数据源
                            }else{
                                mMediaPlayer.setDataSource(mAudioFile.getAbsolutePath());// 设置数据源
                            }
                            // Playback does not start here; onPrepared starts it once preparation
                            // completes.
                            mMediaPlayer.prepareAsync();// 异步准备，准备完成后播放
                            mMediaPlayer.setOnPreparedListener(this);// 注册一个监听器
                            mMediaPlayer.setOnCompletionListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIsPlayingAudio = false;
                            mLoadingView.setVisibility(View.GONE);
                            mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_play_audio);
                            if (mMediaPlayer != null) {
                                mMediaPlayer.release();
                                mMediaPlayer = null;
                            }
                        }
                    }
                }
                break;
            case R.id.iv_reupload:
                onSend();
                break;
            case R.id.goodluckLinearLayout:
                    // Opens the weekly gift rank for the current user's own account.
                    Intent intent=new Intent(getContext(),WeekGiftRankActivity.class);
                    intent.putExtra("isOneself",true);
                    intent.putExtra("oprAccount",App.getUserInfo().getAccount());
                    getContext().startActivity(intent);
                break;
        }
    }

    /**
     * 停止播放
     */
    private void stopPlaying() {
        // A playing player is stopped first. A player that is still preparing is released too.
        if (mMediaPlayer != null) {
            mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_play_audio);
            mLoadingView.setVisibility(View.GONE);
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // The player is copied to a local variable because the field is cleared before release
            // runs on a background thread.
            final MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            mHandler.removeMessages(MSG_ON_TICK);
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
        // If cancel was pressed while the player was preparing, playback does not start.
        if(!mIsAuditionCanceled) {
            mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_stop_audio);
            mLoadingView.setVisibility(View.GONE);
            mp.start();
            // The first tick runs at once, and each later tick schedules the next.
            mHandler.sendEmptyMessage(MSG_ON_TICK);
            // Durations under 1000 ms show "1" and leave mRecordTime as it was. Example: 2500 ms
            // shows "2''" and sets 2; 75000 ms is capped at 60.
            String time = "1";
            int duration = mp.getDuration();
            if (duration >= 1000) {
                if (duration > 60000) {
                    time = 60 + "";
                    mRecordTime = 60;
                } else {
                    time = mp.getDuration() / 1000 + "";
                    mRecordTime = mp.getDuration() / 1000;
                }
            }
            mTextViewGiftMessage.setText(time + "''");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the icon and label and stops the tick chain when the clip ends.
        mImageViewSwitcher.setImageResource(R.drawable.jnw_ic_play_audio);
        mTextViewGiftMessage.setText(mRecordTime + "''");
        mHandler.removeMessages(MSG_ON_TICK);
        final MediaPlayer player = mp;
        // The field is cleared only if it still points to this player, so a newer player created
        // by another tap is kept.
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
     * Shows the retry layout; its icon calls onSend again with the same file.
     */
    private void onUploadError() {
        ToastUtil.show("回复失败，请稍候重试！");
        mProgressBar.setVisibility(View.GONE);
        mMicView.setVisibility(View.GONE);
        mFrameLayoutAudition.setVisibility(View.GONE);
        mFrameLayoutUploadError.setVisibility(View.VISIBLE);
        mLayoutOperation.setVisibility(View.GONE);
        mTextViewPrompt.setVisibility(View.VISIBLE);
        // The span covers the first warning.length() characters, so the error icon is drawn in
        // place of that leading word.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.jnw_upload_error);
        String warning = "警告";
        SpannableString spannableString = new SpannableString(warning + "发送失败，请重新发送");
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        spannableString.setSpan(new VerticalImageSpan(bitmapDrawable), 0, warning.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextViewGiftMessage.setText(spannableString);
        mTextViewPrompt.setText("点击重新发送");
    }

    @Override
    public void onDetachedFromWindow() {
        // Failures are only logged, so super.onDetachedFromWindow always runs and the
        // keep-screen-on flag is cleared on the normal path.
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
            if (mIsPlayingAudio) {
                stopPlaying();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The custom listener runs first. Playback is stopped only when the player is actually
        // playing.
        try {
            if (mCustomOnDismissListener != null) {
                mCustomOnDismissListener.onDismiss();
            }
            if (mRecorder != null) {
                mRecorder.stop();
            }
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                stopPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the account, token and gift id; the reply is handled by mOpenGiftListener.
     */
    private void openGift(String ggId) {
        NetworkTask networkTask = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "gift/opengift")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("ggId", ggId)
                .listen(mOpenGiftListener)
                .build();
        networkTask.execute();
    }

    private INetworkListener mOpenGiftListener = new INetworkListener() {

        // Only Result "0" marks the gift opened and copies its thumbnail and notice. Other results
        // and parse errors are only logged and change no views.
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "response=" + response);
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("Result");
                if ("0".equals(result)) {
                    JSONObject resultData = jsonObject.optJSONObject("Data");
                    mUserGift.setHaveOpend("Y");
                    mUserGift.setGiftThumbImg(resultData.optString("giftThumbImg"));
                    mUserGift.setNotifyMsg(resultData.optString("notifyMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Exception exception) {
            exception.printStackTrace();
        }
    };

    /**
     * First step of sending. Without a connection it fails at once through the handler.
     */
    private void getQiniuToken() {
        if (!Util.isNetworkConnected(getContext())) {
            mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/getqiniutoken")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(mGetQiniuTokenListener)
                .build()
                .execute();
    }

    private INetworkListener mGetQiniuTokenListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "getQiniuToken():::response=" + response);
                JSONObject jsonObject = new JSONObject(response);
                String returnCode = jsonObject.optString("Result");
                // The token is read from the top-level qiniuToken field, not from Data.
                if ("0".equals(returnCode)) {
                    // 从服务器端返回的七牛云token
                    String uploadToken = new JSONObject(response).optString("qiniuToken");
                    upload(uploadToken);
                } else {
                    mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
            }
        }

        @Override
        public void onFailure(Exception exception) {
            exception.printStackTrace();
            mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
        }
    };

    private UploadManager uploadManager;

    /**
     * One UploadManager is created on first use and reused for retries.
     */
    private void upload(String uploadToken) {
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }

        File data = mAudioFile;
        // The key is built from "GA", Util.addNum of the gift id, the current milliseconds,
        // Util.randomNmu and ".mp3". After a successful upload this key is sent to the server as
        // replyMsg.
        String key = "GA" + Util.addNum(mUserGift.getGgId()) + System.currentTimeMillis() + Util.randomNmu() + ".mp3";
        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                // Both a failed upload response and an exception while starting the next request
                // end in the error layout.
                if (respInfo.isOK()) {
                    try {
                        sendMsg4Thanks(key);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
                }
            }
        };
        // The progress callback is empty, so the only progress shown during upload is the progress
        // layout set in onSend.
        UploadOptions options = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, null);
        uploadManager.put(data, key, uploadToken, completionHandler, options);
    }

    /**
     * Last step of sending: ties the uploaded key to the gift id on the server.
     */
    private void sendMsg4Thanks(String replyMsg) {
        if (!Util.isNetworkConnected(getContext())) {
            mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "gift/sendmsg4thanks")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("ggId", mUserGift.getGgId())
                .addParam("replyMsg", replyMsg)
                .listen(mSendMsgListener)
                .build()
                .execute();
    }

    private INetworkListener mSendMsgListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "sendMsg():::response=" + response);
                JSONObject jsonObject = new JSONObject(response);
                String returnCode = jsonObject.optString("Result");
                // The Data object travels in msg.obj, and the success case copies its reply fields
                // into mUserGift.
                if ("0".equals(returnCode)) {
                    JSONObject resultData = jsonObject.optJSONObject("Data");
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_UPLOAD_SUCCESS,resultData));
                } else {
                    mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
            }
        }

        @Override
        public void onFailure(Exception exception) {
            exception.printStackTrace();
            mHandler.sendEmptyMessage(MSG_ON_UPLOAD_ERROR);
        }
    };

    /**
     * The gift shown by the dialog, and it may be null. openGift's listener, upload and
     * sendMsg4Thanks all read it.
     */
    private UserGift mUserGift;

    /**
     * 设置对话框的隐藏事件
     */
    public interface CustomOnDismissListener {
        void onDismiss();
    }

    public void setCustomOnDismissListener(CustomOnDismissListener listener) {
        mCustomOnDismissListener = listener;
    }

    /**
     * Stops recording, and playback if it is playing, without dismissing the dialog; errors are
     * only logged.
     */
    public void stop() {
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                stopPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
