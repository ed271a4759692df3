/*
 * Runs the dubbing mode of the cartoon detail screen. It loads the episode's voice clips, turns
 * each clip's page-relative position into pixel positions in the scroll content, downloads every
 * clip, and then shows the mic and the auto-play switcher. In auto-play mode, mAutoPlayHandler
 * steps the scroll view so that the screen's middle line lands exactly on each clip's y; there it
 * plays the clip while scrolling a short "stick" distance paced to the clip's length. Outside
 * auto-play, a long press moves an editable clip into a drag layer so it can be repositioned or
 * deleted, and a finished mic recording goes through a token request, a file upload and a server
 * registration. One MediaPlayer, the mMediaStateObserver that animates the playing card, and the
 * current/next clip pointers are shared by every playback path. stopPlayback is called before each
 * new playback.
 */
package com.ixtetor.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.CartoonDubbingLocationInfo;
import com.ixtetor.bean.CartoonPageSize;
import com.ixtetor.bean.DownloadRecorder;
import com.ixtetor.bean.Dubbing;
import com.ixtetor.bean.ListDubbingResponse;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.databinding.ActivityCartoonDetailBinding;
import com.ixtetor.databinding.ItemDubbingBinding;
import com.ixtetor.databinding.ItemDubbingEditorBinding;
import com.ixtetor.dialog.CartoonInputDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.listener.CartoonStateListener;
import com.ixtetor.listener.ICartoonState;
import com.ixtetor.network.FileDownloader;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.view.DubbingMicView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Serves as the host activity's ICartoonState for the dubbing mode and as the click listener for
 * the screen's controls and for existing-clip editor cards; onCreate casts the activity to
 * CartoonStateListener, so the host must implement both types.
 */
public class CartoonDubbingHelper implements View.OnClickListener, ICartoonState {

    /**
     * Distance in source-image pixels that the content scrolls while a clip plays;
     * calculateDefaultArgs scales it by destToSrcRatio into DEFAULT_DISTANCE_STICK_DEST.
     */
    public static final int DEFAULT_DISTANCE_STICK_SRC = 200;
    /**
     * Message codes shared by mAutoPlayHandler and mHandler; SCROLLING and STOPED mean different
     * things in each handler, and the remaining codes are handled by mAutoPlayHandler only.
     */
    private static final int MSG_CODE_SCROLLING = 1;
    private static final int MSG_CODE_STOPED = 2;
    private static final int MSG_CODE_MOVE = 3;
    private static final int MSG_CODE_START_DEPOSIT = 4;
    private static final int MSG_CODE_PRE_DEPOSIT = 5;
    private static final int MSG_CODE_LIST_DUBBING = 6;
    private static final int MSG_CODE_UPDATE_PROGRESS = 7;
    private static final String TAG = CartoonDubbingHelper.class.getSimpleName();
    /**
     * Debounce delay in ms: each scroll event clears the queue and schedules STOPED again, so
     * STOPED only fires after 80 ms without scrolling.
     */
    private static final long DEFAULT_DURATION_AFTER_SCROLLING = 80;

    private BaseActivity mBaseActivity;
    private ActivityCartoonDetailBinding mBinding;
    private CartoonStateListener mCartoonStateListener;
    private LayoutInflater mLayoutInflater;
    private String mLcId;
    /**
     * Clips in server order, each linked to the following one through next; the auto-play walk
     * visits them in this list order.
     */
    private List<CartoonDubbingLocationInfo> mCartoonDubbingLocationInfos = new ArrayList<>();
    /**
     * Clips already between the top edge and the middle line when auto-play starts; each is played
     * in turn before any scrolling begins.
     */
    private List<CartoonDubbingLocationInfo> mPrePlayDubbings = new ArrayList<>();
    /**
     * recorders is what finalTest counts to decide that all downloads are done; mRecorderMaps
     * finds a clip's file by its dubbingUrl at playback time, and two clips with the same URL
     * share one map entry.
     */
    private List<DownloadRecorder> recorders = new ArrayList<>();
    private ConcurrentHashMap<String, DownloadRecorder> mRecorderMaps = new ConcurrentHashMap<>();
    /**
     * Page geometry keyed by lcpId, supplied by onEpisodeChanged and read when placing clips.
     */
    private ConcurrentHashMap<String, CartoonPageSize> mCartoonPageSizeMaps;
    private int mScreenHeight;
    private int mStatusBarHeight;
    /**
     * Content y of the last page's bottom plus 65dp; once the middle line reaches it, auto-play
     * stops and the comment input takes the place of the mic.
     */
    private int mCartoonScrollRange;
    private List<CartoonPageSize> mCartoonPageSizes = new ArrayList<>();
    private int dp65;

    /**
     * Calls onCreate at once, so the screen metrics and the listener cast are ready before the
     * host calls any other state method.
     */
    public CartoonDubbingHelper(BaseActivity activty, ActivityCartoonDetailBinding binding) {
        mBaseActivity = activty;
        mBinding = binding;
        onCreate();
    }

    @Override
    public void onCreate() {
        mLayoutInflater = mBaseActivity.getLayoutInflater();
        // Throws ClassCastException if the activity does not implement CartoonStateListener.
        mCartoonStateListener = (CartoonStateListener) mBaseActivity;
        mScreenHeight = DensityUtil.getHeightInPx(mBaseActivity);
        mStatusBarHeight = DensityUtil.getStatusBarHeight(mBaseActivity.getResources());
        // Same half-height as calculateMiddleLineLocation uses; for example, a 1920 px screen with
        // a 60 px status bar gives 930.
        mHalfDisplayHeight = (mScreenHeight - mStatusBarHeight) / 2;
        dp65 = DensityUtil.dip2px(mBaseActivity, 65);
    }

    /**
     * Set by onPause when the delayed list request was still queued, so that onResume sends it
     * again right away instead of losing it.
     */
    private boolean mListDubbingPending = false;

    @Override
    public void onResume() {
        // Sends the list request with no delay, because the one-second wait already began before
        // the pause.
        if (mListDubbingPending) {
            mListDubbingPending = false;
            mAutoPlayHandler.sendEmptyMessage(MSG_CODE_LIST_DUBBING);
        }
    }

    @Override
    public void onEnter() {
        Log.d(TAG, "onEnter");
        mBinding.title.setText("配音棚");
        mBinding.layoutCartoonAutoPlayBuffering.setVisibility(View.VISIBLE);
        mBinding.layoutDubbersTitle.setVisibility(View.GONE);
        mBinding.recyclerViewDubbers.setVisibility(View.GONE);
        mBinding.tvStartDubbing.setVisibility(View.GONE);
        mBinding.toolbar.setNavigationIcon(R.drawable.jnwtv_icon_close_white);
        // The comment input starts hidden; stopAutoPlay and the scroll listener show it again only
        // near the end of the content.
        toggleInput(false);
        mBinding.tvCartoonAutoPlayBufferingCancel.setOnClickListener(this);
        mBinding.layoutDubbingTry.setOnClickListener(this);
        mBinding.layoutDubbingReturn.setOnClickListener(this);
        mBinding.layoutDubbingStop.setOnClickListener(this);
        mBinding.layoutInput.setOnClickListener(this);
        mBinding.scrollView.setOnTouchListener(mInterceptOnTouchListener);
        mBinding.scrollView.setOnScrollChangeListener(mDubbingOnScrollChangeListener);
        mBinding.dubbingMicView.setOnDubbingListener(mOnDubbingListener);
        // Clears the clips, queue and downloads of an earlier visit, so stale files are not
        // matched to new clips.
        mCartoonDubbingLocationInfos.clear();
        mPrePlayDubbings.clear();
        recorders.clear();
        mRecorderMaps.clear();
        // The list is requested one second after entering, through the handler, so onExit can
        // cancel it and onPause can hold it until onResume by clearing the handler's messages.
        mAutoPlayHandler.sendEmptyMessageDelayed(MSG_CODE_LIST_DUBBING, 1000);
    }

    @Override
    public void onExit() {
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        stopPlayback();
        mIsDeposit = false;
        mAutoPlaySwitcher = false;
        mListDubbingPending = false;
        mBinding.layoutDubbingStop.setVisibility(View.GONE);
        mBinding.layoutCartoonAutoPlayBuffering.setVisibility(View.GONE);
        mBinding.layoutCartoonDubbingEditor.setVisibility(View.GONE);
        mBinding.tvStartDubbing.setVisibility(View.VISIBLE);
        mBinding.layoutDubbingSwitcher.setVisibility(View.GONE);
        // Removes only the avatar cards tagged with clip info; the page images in the wrapper
        // stay.
        removeDubbingItems();
        mBinding.layoutMicView.setVisibility(View.GONE);
        // The cast picks the NestedScrollView overload of setOnScrollChangeListener for a null
        // argument.
        mBinding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        mBinding.scrollView.setOnTouchListener(null);
        mNextCartoonDubbingLocationInfo = null;
        mCurrentCartoonDubbingLocationInfo = null;
        mItemDubbingEditorBinding = null;
    }

    @Override
    public void onPause() {
        if (mAutoPlayHandler.hasMessages(MSG_CODE_LIST_DUBBING)) {
            mListDubbingPending = true;
        }
        // stopAutoPlay already clears both handlers and stops playback; the lines that follow
        // repeat those steps.
        stopAutoPlay();
        mIsDeposit = false;
        mHandler.removeCallbacksAndMessages(null);
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        stopPlayback();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEpisodeChanged(List<CartoonPageSize> pageSizeList, ConcurrentHashMap<String, CartoonPageSize> cartoonPageSizeMaps) {
        // 剧集发生变化
        Log.d(TAG, "onEpisodeChanged()");
        mHandler.removeCallbacksAndMessages(null);
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        stopPlayback();
        stopAutoPlay();
        mLcId = mBaseActivity.getIntent().getStringExtra("lcId");
        mCartoonPageSizes = pageSizeList;
        mCartoonPageSizeMaps = cartoonPageSizeMaps;
        // Derived from the bottom of the new last page plus 65dp; it fails if the list is empty.
        mCartoonScrollRange = getCartoonPageScrollRange();
        if (mCartoonPageSizes != null) {
            if (mCartoonPageSizes.size() > 0) {
                // The first page's ratio sets the scroll speeds for all pages.
                float destToSrcRatio = mCartoonPageSizes.get(0).destToSrcRatio;
                calculateDefaultArgs(destToSrcRatio);
            }
        }
    }

    /**
     * Idle speed is 420 and playing speed is 180 source px per second. With a ratio of 0.5, idle
     * becomes 3 px every 14 ms, playing becomes 1 px every 11 ms, and the stick distance becomes
     * 100.
     */
    private void calculateDefaultArgs(float destToSrcRatio) {
        int[] ret = new int[2];
        argSrcToDest(420, destToSrcRatio, ret);
        DEFAULT_VELOCITY_IDLE = ret[0];
        DEFAULT_DURATION_IDLE = ret[1];
        ret = new int[3];
        argSrcToDest(180, destToSrcRatio, ret);
        DEFAULT_VELOCITY_PLAYING = ret[0];
        DEFAULT_DURATION_PLAYING = ret[1];
        DEFAULT_DISTANCE_STICK_DEST = (int) (DEFAULT_DISTANCE_STICK_SRC * destToSrcRatio);
    }

    /**
     * Returns in ret[0] the number of pixels per step and in ret[1] the delay in ms per step. The
     * step grows until each delay is at least 10 ms. For 420 at 0.5 (210 px/s): a step of 1 gives
     * 4.76 ms, 2 gives 9.52 ms, and 3 gives 14.28 ms, so the result is {3, 14}.
     */
    private void argSrcToDest(int baseSrcWidthSpeed, float destToSrcRatio, int[] ret) {
        float baseDestWidthSpeed = baseSrcWidthSpeed * destToSrcRatio;
        float perSecondDestWidthPer = baseDestWidthSpeed / 1;
        int currentFps = 1;
        float timePerPx = 1000f / (perSecondDestWidthPer * 1f / currentFps);
        // A zero ratio gives an infinite delay, so the loop does not run and the cast yields
        // Integer.MAX_VALUE.
        while (timePerPx < 10) {
            ++currentFps;
            timePerPx = 1000f / (perSecondDestWidthPer * 1f / currentFps);
        }
        ret[0] = currentFps;
        ret[1] = (int) timePerPx;
    }

    @Override
    public boolean needSyncEpisode(String current) {
        return !current.equals(mLcId);
    }

    private void onError() {
        if (mCartoonStateListener != null) {
            mCartoonStateListener.onError();
        }
    }

    /**
     * Asks the server for the clips of mLcId. If it returns any, they are placed as cards and
     * downloaded, and the buffering overlay stays until the downloads finish. An empty list shows
     * the mic at once. A server refusal, an exception or a network failure all go to the host's
     * onError.
     */
    private void listDubbing() {
        Log.d(TAG, "listDubbing()");
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/querydubbinglist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("lcId", mLcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d(TAG, "listDubbing():::response=" + response);
                            ListDubbingResponse listResponse = mBaseActivity.fromJson(response, ListDubbingResponse.class);
                            if (listResponse.isSuccess()) {
                                // With no clips there is nothing to download, so the controls are
                                // shown here instead of in mDownloadListener.
                                if (listResponse.data.size() > 0) {
                                    convertDubbingToBubbingLocationInfo(listResponse.data);
                                    addDubbingItems();
                                    downloadDubbings();
                                } else {
                                    // The headset hint is shown only while the buffering overlay
                                    // is up, so refreshes after an edit or upload do not show it
                                    // again.
                                    if (mBinding.layoutCartoonAutoPlayBuffering.isShown()) {
                                        if (isHeadsetOn()) {
                                            toast("配音状态");
                                        } else {
                                            toast("用耳机配音效果更好");
                                        }
                                    }
                                    mBinding.layoutCartoonAutoPlayBuffering.setVisibility(View.GONE);
                                    mBinding.layoutMicView.setVisibility(View.VISIBLE);
                                    mBinding.layoutDubbingSwitcher.setVisibility(View.VISIBLE);
                                }
                            } else {
                                toast(listResponse.msg());
                                onError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        onError();
                    }
                }).build().execute();
    }

    /**
     * Starts one download per clip at the same time; mDownloadListener is called once per finished
     * file and checks the whole set each time.
     */
    private void downloadDubbings() {
        recorders.clear();
        mRecorderMaps.clear();
        for (CartoonDubbingLocationInfo info : mCartoonDubbingLocationInfos) {
            DownloadRecorder downloadRecorder = new DownloadRecorder();
            recorders.add(downloadRecorder);
            mRecorderMaps.put(info.dubbingUrl, downloadRecorder);
            new FileDownloader(mBaseActivity, downloadRecorder, mDownloadListener).launch(info.dubbingUrl);
        }
    }

    /**
     * Each finished download re-checks all recorders; the controls appear, or the screen fails,
     * only when the last one finishes.
     */
    private FileDownloader.DownloadListener mDownloadListener = new FileDownloader.DownloadListener() {

        @Override
        public void onDownloadFinish(DownloadRecorder recorder) {
            try {
                boolean result[] = new boolean[2];
                // finalTest is synchronized on the helper, so two finishing downloads do not read
                // the recorder list at the same time.
                finalTest(mCartoonDubbingLocationInfos.size(), result);
                Log.d(TAG, "result[0]=" + result[0] + "   result[1]=" + result[1]);
                // result[0] means every recorder has finished and result[1] means all of them
                // succeeded; a single failed file fails the whole screen.
                if (result[0]) {
                    if (result[1]) {
                        Log.d(TAG, "全部下载成功");
                        if (mBinding.layoutCartoonAutoPlayBuffering.isShown()) {
                            if (isHeadsetOn()) {
                                toast("配音状态");
                            } else {
                                toast("用耳机配音效果更好");
                            }
                        }
                        mBinding.layoutCartoonAutoPlayBuffering.setVisibility(View.GONE);
                        mBinding.layoutMicView.setVisibility(View.VISIBLE);
                        mBinding.layoutDubbingSwitcher.setVisibility(View.VISIBLE);
                    } else {
                        toast("初始化失败");
                        onError();
                    }
                } else {
                    // Not all finished yet: the result of this one download is only logged.
                    Log.d(TAG, String.format("%s完成！ result=%b", recorder.url, recorder.isSuccess));
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("初始化失败");
                onError();
            }
        }
    };

    /**
     * Scales each clip's 0..1 location by its page size. Example: a page with destStartY 3000,
     * destHeight 1000 and locationY 0.25 gives destYOnPage 250 and destYOnCartoon 3250. An lcpId
     * missing from the map makes cartoonPageSize null, and the exception reaches listDubbing's
     * catch, which calls onError.
     */
    private void convertDubbingToBubbingLocationInfo(List<Dubbing> datas) {
        mCartoonDubbingLocationInfos.clear();
        Log.d(TAG, "convertDubbingToBubbingLocationInfo()");
        CartoonDubbingLocationInfo lastCartoonDubbingLocationInfo = null;
        for (Dubbing dubbing : datas) {
            String lcpId = dubbing.lcpId;
            CartoonPageSize cartoonPageSize = mCartoonPageSizeMaps.get(lcpId);
            CartoonDubbingLocationInfo info = new CartoonDubbingLocationInfo();
            info.account = dubbing.account;
            info.headImgUrl = dubbing.headImgUrl;
            info.haveChangePermission = dubbing.haveChangePermission;
            info.chapterDubbingId = dubbing.chapterDubbingId;
            info.lcpId = lcpId;
            info.dubbingNo = dubbing.dubbingNo;
            info.dubbingUrl = dubbing.dubbingUrl;
            info.dubbingTime = dubbing.dubbingTime;
            info.locationX = dubbing.locationX;
            info.locationY = dubbing.locationY;
            info.srcYOnPage = (int) (cartoonPageSize.srcHeight * dubbing.locationY);
            info.srcYOnCartoon = cartoonPageSize.srcStartY + info.srcYOnPage;
            info.destYOnPage = (int) (cartoonPageSize.destHeight * dubbing.locationY);
            info.destYOnCartoon = cartoonPageSize.destStartY + info.destYOnPage;
            info.srcXOnPage = (int) (cartoonPageSize.srcWidth * dubbing.locationX);
            info.destXOnPage = (int) (cartoonPageSize.destWidth * dubbing.locationX);
            // Chains every clip to the one after it, so the last clip's next stays null;
            // calculateNextDubbingDistance follows this chain.
            if (lastCartoonDubbingLocationInfo != null) {
                lastCartoonDubbingLocationInfo.next = info;
                lastCartoonDubbingLocationInfo = info;
            } else {
                lastCartoonDubbingLocationInfo = info;
            }
            mCartoonDubbingLocationInfos.add(info);
        }
    }

    /**
     * Draws a 1dp red line across the wrapper at each clip's content y.
     */
    private void addDubbingDividerItems() {
        for (CartoonDubbingLocationInfo info : mCartoonDubbingLocationInfos) {
            View divider = new View(mBaseActivity);
            divider.setBackgroundColor(Color.RED);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mBaseActivity, 1));
            params.topMargin = info.destYOnCartoon;
            mBinding.cartoonPageWrapper.addView(divider, params);
        }
    }

    /**
     * Old cards are removed first, so calling it again after a refresh does not stack duplicates.
     * Each card sits at the clip's content y and at its x within the page.
     */
    private void addDubbingItems() {
        removeDubbingItems();
        for (CartoonDubbingLocationInfo info : mCartoonDubbingLocationInfos) {
            ItemDubbingBinding itemDubbingBinding = ItemDubbingBinding.inflate(mLayoutInflater);
            FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = info.destYOnCartoon;
            itemParams.leftMargin = info.destXOnPage;
            GlideUtil.setAvatar(mBaseActivity, info.headImgUrl, itemDubbingBinding.avatar);
            // The length text is set before the holder is built, so the holder records the full
            // length as the text it restores on stop.
            itemDubbingBinding.tvDubbingLength.setText(lengthString(info.dubbingTime));
            mBinding.cartoonPageWrapper.addView(itemDubbingBinding.getRoot(), itemParams);
            // The tag marks the view as a clip card for removeDubbingItems and carries the clip
            // info to the long-press and editor code.
            itemDubbingBinding.getRoot().setTag(info);
            itemDubbingBinding.getRoot().setOnLongClickListener(mOnItemDubbingLongClickListener);
            // Auto-play hands this holder to the player, so the card animates and counts down
            // while its clip plays.
            info.observer = new DubbingItemHolder(itemDubbingBinding);
        }
    }

    /**
     * Works only outside auto-play. It moves the pressed card into the drag layer and sets
     * mNeedScrollViewShiftMotionEvent, so the rest of the same gesture drags the card instead of
     * scrolling. Returning false during auto-play passes the event on.
     */
    private View.OnLongClickListener mOnItemDubbingLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (!mAutoPlaySwitcher) {
                // Only clips whose haveChangePermission is "Y" can be edited; for any other value
                // a toast is shown and nothing moves.
                if ("Y".equals(((CartoonDubbingLocationInfo) v.getTag()).haveChangePermission)) {
                    mNeedScrollViewShiftMotionEvent = true;
                    mBinding.layoutCartoonDubbingEditor.setVisibility(View.VISIBLE);
                    // The card leaves the page wrapper; a later listDubbing after save or delete
                    // places it again from server data.
                    mBinding.cartoonPageWrapper.removeView(v);
                    addDubbingItemOnDubbingWrapperEditor(v);
                    toast("请移动语音块到相应位置");
                    mBinding.layoutMicView.setVisibility(View.GONE);
                    mBinding.layoutDubbingSwitcher.setVisibility(View.GONE);
                } else {
                    toast("只有剧主和原配可以编辑");
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The index grows only when a child is kept, because removing one shifts the later children
     * down. For [page, clipA, clipB]: the page is kept and i becomes 1, clipA is removed, clipB
     * moves to index 1 and is removed too.
     */
    private void removeDubbingItems() {
        for (int i = 0; i < mBinding.cartoonPageWrapper.getChildCount(); ) {
            View child = mBinding.cartoonPageWrapper.getChildAt(i);
            Object tag = child.getTag();
            if (tag != null && tag instanceof CartoonDubbingLocationInfo) {
                mBinding.cartoonPageWrapper.removeView(child);
            } else {
                ++i;
            }
        }
    }

    /**
     * Puts a 130x98dp editor card over the pressed card in screen coordinates: content top minus
     * scrollY, and both margins pulled back by the card's 11.5dp inset. Example: topMargin 3250
     * and scrollY 2800 give 450 minus the inset.
     */
    private void addDubbingItemOnDubbingWrapperEditor(View origin) {
        mBinding.layoutCartoonDubbingEditor.removeAllViews();
        CartoonDubbingLocationInfo info = (CartoonDubbingLocationInfo) origin.getTag();
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mBaseActivity, 130), DensityUtil.dip2px(mBaseActivity, 98));
        FrameLayout.LayoutParams oldParams = (FrameLayout.LayoutParams) origin.getLayoutParams();
        newParams.topMargin = oldParams.topMargin - mBinding.scrollView.getScrollY() - DensityUtil.dip2px(mBaseActivity, 11.5f);
        newParams.leftMargin = oldParams.leftMargin - DensityUtil.dip2px(mBaseActivity, 11.5f);
        ItemDubbingEditorBinding itemDubbingEditorBinding = ItemDubbingEditorBinding.inflate(mLayoutInflater);
        GlideUtil.setAvatar(mBaseActivity, info.headImgUrl, itemDubbingEditorBinding.avatar);
        itemDubbingEditorBinding.tvDubbingLength.setText(lengthString(info.dubbingTime));
        itemDubbingEditorBinding.getRoot().setTag(info);
        // The holder is kept under a second tag key, because the default tag already holds the
        // clip info; btn_play reads the holder from there.
        itemDubbingEditorBinding.getRoot().setTag(R.id.dubbing_item_editor_tag, new DubbingItemEditorHolder(itemDubbingEditorBinding));
        // Clicks on this card go to the helper's onClick, which handles btn_cancel, btn_done and
        // btn_play for existing clips.
        itemDubbingEditorBinding.setOnClick(this);
        mBinding.layoutCartoonDubbingEditor.addView(itemDubbingEditorBinding.getRoot(), newParams);
        mBinding.layoutCartoonDubbingEditor.load(itemDubbingEditorBinding.getRoot(), newParams.leftMargin, newParams.topMargin);
    }

    /**
     * Holds the new recording's length, page and location; created in onComplete and filled in
     * when btn_done is pressed.
     */
    private NewDubbingInfo mNewDubbingInfo;

    /**
     * Builds the card for a fresh recording, centred on the screen, with the user's own avatar and
     * the recording's measured length.
     */
    private void addNewDubbingOnDubbingWrapperEditor() {
        mBinding.layoutCartoonDubbingEditor.removeAllViews();
        ItemDubbingEditorBinding itemDubbingEditorBinding = ItemDubbingEditorBinding.inflate(mLayoutInflater);
        GlideUtil.setAvatar(mBaseActivity, App.getUserInfo().getImgurl(), itemDubbingEditorBinding.avatar);
        // Measured from the file before the text is set, so the length shown and the dubbingTime
        // later uploaded are the same value.
        mNewDubbingInfo.dubbingTime = getMediaLength(mAudioFilePath);
        itemDubbingEditorBinding.tvDubbingLength.setText(lengthString(mNewDubbingInfo.dubbingTime));
        itemDubbingEditorBinding.setOnClick(mOnNewDubbingEditorClickListener);
        itemDubbingEditorBinding.getRoot().setTag(R.id.dubbing_item_editor_tag, new DubbingItemEditorHolder(itemDubbingEditorBinding));
        int itemWidth = DensityUtil.dip2px(mBaseActivity, 130);
        int itemHeight = DensityUtil.dip2px(mBaseActivity, 98);
        int wrapperWidth = DensityUtil.getWidthInPx(mBaseActivity);
        int wrapperHeight = DensityUtil.getHeightInPx(mBaseActivity);
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        newParams.leftMargin = (wrapperWidth - itemWidth) / 2;
        newParams.topMargin = (wrapperHeight - itemHeight) / 2;
        mBinding.layoutCartoonDubbingEditor.addView(itemDubbingEditorBinding.getRoot(), newParams);
        mBinding.layoutCartoonDubbingEditor.load(itemDubbingEditorBinding.getRoot(), newParams.leftMargin, newParams.topMargin);
        // Kept so that the upload callbacks can enable the card's buttons again after a failure.
        mItemDubbingEditorBinding = itemDubbingEditorBinding;
    }

    /**
     * Rounds milliseconds up to whole seconds. For example, 1500 gives "2''", 60000 gives "1'",
     * and 61001 gives 62 s, shown as "1'2''"; 0 gives "0''".
     */
    private String lengthString(int length) {
        length = (int) Math.ceil(length * 1.0 / 1000);
        String lengthTxt;
        if (length < 60) {
            lengthTxt = String.format("%d''", length);
        } else {
            int minutes = length / 60;
            int seconds = length % 60;
            if (seconds == 0) {
                lengthTxt = String.format("%d'", minutes);
            } else {
                lengthTxt = String.format("%d'%d''", minutes, seconds);
            }
        }
        return lengthTxt;
    }

    /**
     * Only a wired headset counts; the result only chooses which hint toast appears.
     */
    private boolean isHeadsetOn() {
        AudioManager am = (AudioManager) mBaseActivity.getSystemService(Context.AUDIO_SERVICE);
        Log.d(TAG, "isHeadsetOn=" + am.isWiredHeadsetOn());
        return am.isWiredHeadsetOn();
    }

    /**
     * True while in auto-play mode; it blocks long-press editing and gates the auto-play scroll
     * listener.
     */
    private boolean mAutoPlaySwitcher = false;

    /**
     * Swaps in the auto-play touch and scroll listeners before preDeposit, so that user scrolls
     * from now on pause and resume the walk.
     */
    private void startAutoPlayMode() {
        mAutoPlaySwitcher = true;
        mBinding.layoutDubbingSwitcher.setVisibility(View.GONE);
        mBinding.layoutDubbingStop.setVisibility(View.VISIBLE);
        toggleMic(false);
        mBinding.scrollView.setOnScrollChangeListener(mAutoPlayOnScrollChangeListener);
        mBinding.scrollView.setOnTouchListener(mAutoPlayTouchListener);
        preDeposit();
    }

    /**
     * Leaves auto-play: clears both queues, stops audio, puts the free-scroll listeners back and
     * resets the clip pointers, so the next start searches again from the middle line.
     */
    private void stopAutoPlay() {
        mIsDeposit = false;
        mAutoPlaySwitcher = false;
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        stopPlayback();
        mBinding.layoutDubbingStop.setVisibility(View.GONE);
        mBinding.layoutDubbingSwitcher.setVisibility(View.VISIBLE);
        mBinding.scrollView.setOnScrollChangeListener(mDubbingOnScrollChangeListener);
        mBinding.scrollView.setOnTouchListener(mInterceptOnTouchListener);
        mNextCartoonDubbingLocationInfo = null;
        mCurrentCartoonDubbingLocationInfo = null;
        // Before the end of the content the switcher and mic are shown; past it, only the comment
        // input is shown.
        int middleLineLocation = calculateMiddleLineLocation();
        if (middleLineLocation < mCartoonScrollRange) {
            toggleSwitcher(true);
            toggleInput(false);
            toggleMic(true);
        } else {
            toggleSwitcher(false);
            toggleInput(true);
            toggleMic(false);
        }
    }

    /**
     * Fills result[0] only when the recorder count equals total and every recorder has finished;
     * result[1] is true when none of them failed. Example: with 3 clips and 2 finished, the loop
     * breaks and result[0] is false.
     */
    private synchronized void finalTest(int total, boolean result[]) {
        // A count mismatch means downloads are still being registered, so the check reports "not
        // finished".
        if (total == recorders.size()) {
            boolean allSuccess = true;
            for (DownloadRecorder recorder : recorders) {
                if (recorder.isFinish) {
                    result[0] = true;
                    if (!recorder.isSuccess) {
                        allSuccess = false;
                    }
                } else {
                    result[0] = false;
                    break;
                }
            }
            result[1] = allSuccess;
        } else {
            result[0] = false;
        }
    }

    /**
     * current is the clip whose y equals the middle line now; next is the clip the walk aims for
     * after it. Both null means the walk searches again from the middle line.
     */
    private CartoonDubbingLocationInfo mCurrentCartoonDubbingLocationInfo; // 当前配音信息
    private CartoonDubbingLocationInfo mNextCartoonDubbingLocationInfo; // 下一个配音信息

    /**
     * Chooses the next scroll target and reports in hit[0] whether the middle line is exactly on a
     * clip. Example with clips at 1000 and 1800 and the middle line at 900: the first pass sets
     * next to 1000 with no hit. Once the middle line reaches 1000, the last branch hits, sets
     * current to 1000 and next to 1800, and the target stays 1000.
     */
    private void calculateNextDubbingDistance(boolean hit[]) {
        int middleLineLocation = calculateMiddleLineLocation();
        if (mNextCartoonDubbingLocationInfo == null && mCurrentCartoonDubbingLocationInfo == null) {
            for (int i = 0; i < mCartoonDubbingLocationInfos.size(); i++) {
                CartoonDubbingLocationInfo info = mCartoonDubbingLocationInfos.get(i);
                // Finds the first clip in list order at or below the middle line; if none is
                // found, the target becomes the end of the content.
                if (middleLineLocation <= info.destYOnCartoon) {
                    Log.d(TAG, "current == null && next == null");
                    Log.d(TAG, String.format("middleLineLocation=%d  destYOnScreen=%d", middleLineLocation, info.destYOnCartoon));
                    // A hit needs exact equality, which step guarantees by scrolling the remaining
                    // distance in its last move.
                    hit[0] = middleLineLocation == info.destYOnCartoon;
                    mCurrentCartoonDubbingLocationInfo = hit[0] ? info : null;
                    mNextCartoonDubbingLocationInfo = hit[0] ? info.next : info;
                    mNextScrollFinal = info.destYOnCartoon;
                    return;
                }
            }
            mCurrentCartoonDubbingLocationInfo = null;
            mNextCartoonDubbingLocationInfo = null;
            mNextScrollFinal = mCartoonScrollRange;
        } else if (mCurrentCartoonDubbingLocationInfo != null && mNextCartoonDubbingLocationInfo == null) {
            // The last clip has played: only the end of the content is left to scroll to.
            Log.d(TAG, "current != null && next == null");
            mCurrentCartoonDubbingLocationInfo = null;
            mNextScrollFinal = mCartoonScrollRange;
        } else if (mCurrentCartoonDubbingLocationInfo != null && mNextCartoonDubbingLocationInfo != null) {
            Log.d(TAG, "current != null && next != null");
            Log.d(TAG, String.format("middleLineLocation=%d  destYOnScreen=%d", middleLineLocation, mNextCartoonDubbingLocationInfo.destYOnCartoon));
            hit[0] = middleLineLocation == mNextCartoonDubbingLocationInfo.destYOnCartoon;
            mCurrentCartoonDubbingLocationInfo = hit[0] ? mNextCartoonDubbingLocationInfo : null;
            mNextCartoonDubbingLocationInfo = hit[0] ? mNextCartoonDubbingLocationInfo.next : mNextCartoonDubbingLocationInfo;
            mNextScrollFinal = hit[0] ? mCurrentCartoonDubbingLocationInfo.destYOnCartoon : mNextCartoonDubbingLocationInfo.destYOnCartoon;
        } else {
            Log.d(TAG, "current = null && next != null");
            Log.d(TAG, String.format("middleLineLocation=%d  destYOnScreen=%d", middleLineLocation, mNextCartoonDubbingLocationInfo.destYOnCartoon));
            hit[0] = middleLineLocation == mNextCartoonDubbingLocationInfo.destYOnCartoon;
            mCurrentCartoonDubbingLocationInfo = hit[0] ? mNextCartoonDubbingLocationInfo : null;
            mNextCartoonDubbingLocationInfo = hit[0] ? mNextCartoonDubbingLocationInfo.next : mNextCartoonDubbingLocationInfo;
            mNextScrollFinal = hit[0] ? mCurrentCartoonDubbingLocationInfo.destYOnCartoon : mNextCartoonDubbingLocationInfo.destYOnCartoon;
        }
    }

    /**
     * Queues, in list order, the clips between the top edge and the middle line, so clips already
     * on screen play before the walk scrolls past them.
     */
    private void checkDubbingsAboveMiddleLine() {
        int topLineLocation = mBinding.scrollView.getScrollY();
        int middleLineLocation = calculateMiddleLineLocation();
        mPrePlayDubbings.clear();
        for (int i = 0; i < mCartoonDubbingLocationInfos.size(); i++) {
            CartoonDubbingLocationInfo info = mCartoonDubbingLocationInfos.get(i);
            if (info.destYOnCartoon >= topLineLocation && info.destYOnCartoon < middleLineLocation) {
                mPrePlayDubbings.add(info);
            }
        }
    }

    /**
     * Content y of the screen's visible centre below the status bar. Example: 1920 px screen, 60
     * px status bar and scrollY 2000 give 2930.
     */
    private int calculateMiddleLineLocation() {
        int scrollY = mBinding.scrollView.getScrollY();
        return (mScreenHeight - mStatusBarHeight) / 2 + scrollY;
    }

    /**
     * Plays the first queued on-screen clip; that clip's completion plays the rest of the queue
     * and then calls startDeposit. With an empty queue, startDeposit is called right away.
     */
    private void preDeposit() {
        checkDubbingsAboveMiddleLine();
        if (mPrePlayDubbings.size() > 0) {
            playDubbing(mPrePlayDubbings.remove(0));
        } else {
            startDeposit();
        }
    }

    /**
     * mIsDeposit marks an active walk; step and the scroll listeners check it. A hit plays the
     * current clip, whose prepare starts the paced stick scroll; otherwise the walk scrolls at
     * idle speed toward the target.
     */
    private void startDeposit() {
        Log.d(TAG, "startDeposit()");
        mIsDeposit = true;
        boolean reachNext[] = new boolean[1];
        calculateNextDubbingDistance(reachNext);
        if (reachNext[0]) {
            DownloadRecorder downloadRecorder = mRecorderMaps.get(mCurrentCartoonDubbingLocationInfo.dubbingUrl);
            playDubbing(downloadRecorder, mCurrentCartoonDubbingLocationInfo.observer);
        } else {
            startScroll();
        }
    }

    /**
     * Used when the walk reaches a clip. stopPlayback clears mMediaPlayer, so a new player is
     * always built here, with the shared listeners that pace scrolling and continue the walk.
     */
    private void playDubbing(DownloadRecorder downloadRecorder, MediaStateObserver observer) {
        Log.d(TAG, "playDubbing()");
        stopPlayback();
        mMediaStateObserver = observer;
        AudioManager am = (AudioManager) mBaseActivity.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested without a listener and given up in stopPlayback.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnPreparedListener(mOnPrepareListener);
                mMediaPlayer.setOnErrorListener(mOnErrorListener);
                mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                // The FileInputStream is closed once its descriptor is handed to the player.
                setDataSourceFromFile(mMediaPlayer, downloadRecorder.file());
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Preparation is asynchronous; scrolling resumes from mOnPrepareListener.
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the clip, then passes its duration to calculateVelocity, so that the stick distance
     * is scrolled while the clip plays.
     */
    private MediaPlayer.OnPreparedListener mOnPrepareListener = new MediaPlayer.OnPreparedListener() {

        public void onPrepared(MediaPlayer mp) {
            mp.start();
            int duration = mp.getDuration();
            Log.d(TAG, "duration=" + duration);
            if (mMediaStateObserver != null) {
                mMediaStateObserver.onStart();
            }
            startUpdateTimerThread();
            calculateVelocity(duration);
        }
    };

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call the completion
     * listener afterwards.
     */
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Log.d(TAG, "onCompletion()");
            // Continues the walk toward the next clip; onStop on the holder also clears
            // mMediaStateObserver, which ends the progress thread.
            mAutoPlayHandler.sendEmptyMessage(MSG_CODE_START_DEPOSIT);
            if (mMediaStateObserver != null) {
                mMediaStateObserver.onStop();
            }
        }
    };

    /**
     * Content y the middle line is moving toward; step scrolls until it gets there.
     */
    private int mNextScrollFinal;
    /**
     * Per-step pixel counts and ms delays for idle and playing scrolls; calculateDefaultArgs
     * replaces them for each episode.
     */
    private int DEFAULT_VELOCITY_IDLE = 1;
    private int DEFAULT_DURATION_IDLE = 33;
    private int DEFAULT_VELOCITY_PLAYING = 1;
    private int DEFAULT_DURATION_PLAYING = 50;
    /**
     * The pace step is using now: pixels per step and ms between steps.
     */
    private int mVelocity;
    private int mDuration;
    public int DEFAULT_DISTANCE_STICK_DEST = 200;

    /**
     * Scrolls the shorter of the stick distance and the gap to the next clip (or to the end) over
     * the clip's duration. Example: 3000 ms over 100 px is 30 ms per px, so 1 px every 30 ms. For
     * 500 ms over 200 px, 2.5 ms per px gives a step of 6 px every 15 ms.
     */
    private void calculateVelocity(int duration) {
        int distance;
        if (mNextCartoonDubbingLocationInfo == null) {
            distance = mCartoonScrollRange - mCurrentCartoonDubbingLocationInfo.destYOnCartoon;
        } else {
            Log.d(TAG, "next.destYOnCartoon=" + mNextCartoonDubbingLocationInfo.destYOnCartoon);
            distance = mNextCartoonDubbingLocationInfo.destYOnCartoon - mCurrentCartoonDubbingLocationInfo.destYOnCartoon;
        }
        int stickDistance = Math.min(distance, DEFAULT_DISTANCE_STICK_DEST);
        Log.d(TAG, "stickDistance=" + stickDistance);
        mNextScrollFinal = mCurrentCartoonDubbingLocationInfo.destYOnCartoon + stickDistance;
        // Two clips at the same y leave no distance, so nothing scrolls and the completion message
        // continues the walk.
        if (stickDistance != 0) {
            float durationPerPx = duration * 1f / stickDistance;
            // Below 8 ms per pixel, a larger step is chosen so each tick lasts about 16 ms.
            if (durationPerPx > 8) {
                startScroll(1, (int) durationPerPx);
            } else {
                int velocity = (int) (16f / durationPerPx);
                startScroll(velocity, (int) (velocity * durationPerPx));
            }
        }
    }

    /**
     * Plays one queued on-screen clip without scrolling; its completion plays the next queued clip
     * or hands over to startDeposit once the queue is empty.
     */
    private void playDubbing(CartoonDubbingLocationInfo info) {
        Log.d(TAG, "playDubbing()");
        stopPlayback();
        mMediaStateObserver = info.observer;
        AudioManager am = (AudioManager) mBaseActivity.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            if (mMediaPlayer == null) {
                // Finds the downloaded file by the clip's URL, as stored in downloadDubbings.
                DownloadRecorder downloadRecorder = mRecorderMaps.get(info.dubbingUrl);
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        if (mMediaStateObserver != null) {
                            mMediaStateObserver.onStart();
                        }
                        startUpdateTimerThread();
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        return true;
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mMediaStateObserver != null) {
                            mMediaStateObserver.onStop();
                        }
                        if (mPrePlayDubbings.size() > 0) {
                            playDubbing(mPrePlayDubbings.remove(0));
                        } else {
                            startDeposit();
                        }
                    }
                });
                setDataSourceFromFile(mMediaPlayer, downloadRecorder.file());
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the player's total and current position to mAutoPlayHandler every 500 ms. It stops
     * when the observer is cleared, when playback stops, or when a newer thread has replaced the
     * shared id.
     */
    public class UpdateTimerThread extends Thread {

        private String uuid;

        public UpdateTimerThread(String uuid) {
            this.uuid = uuid;
        }

        @Override
        public void run() {
            while (mMediaStateObserver != null && uuid.equals(mCurrentUpdateTimerThreadId)) {
                try {
                    if (!isMeidaPlayerPlaying()) {
                        break;
                    }
                    // arg1 carries the total and arg2 the current position, both in ms; the
                    // handler passes them to the observer on its own thread.
                    mAutoPlayHandler.sendMessage(mAutoPlayHandler.obtainMessage(MSG_CODE_UPDATE_PROGRESS, mMediaPlayer.getDuration(), mMediaPlayer.getCurrentPosition()));
                    sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private UpdateTimerThread mUpdateTimerThread;

    /**
     * A fresh id makes any older thread leave its loop at its next check, so only one thread
     * reports progress.
     */
    private void startUpdateTimerThread() {
        mCurrentUpdateTimerThreadId = UUID.randomUUID().toString();
        mUpdateTimerThread = new UpdateTimerThread(mCurrentUpdateTimerThreadId);
        mUpdateTimerThread.start();
    }

    /**
     * Sets the pace and sends the first MOVE; step then schedules itself until the target is
     * reached.
     */
    private void startScroll(int velocity, int duration) {
        mVelocity = velocity;
        mDuration = duration;
        mAutoPlayHandler.sendEmptyMessage(MSG_CODE_MOVE);
    }

    /**
     * Idle pace, used between clips when nothing is playing.
     */
    private void startScroll() {
        mVelocity = DEFAULT_VELOCITY_IDLE;
        mDuration = DEFAULT_DURATION_IDLE;
        mAutoPlayHandler.sendEmptyMessage(MSG_CODE_MOVE);
    }

    private void step() {
        Log.d(TAG, "step()");
        if (!mIsDeposit) {
            mAutoPlayHandler.removeCallbacksAndMessages(MSG_CODE_MOVE);
        } else {
            int middleLineLocation = calculateMiddleLineLocation();
            Log.d(TAG, "middleLineLocation < mNextScrollFinal=" + (middleLineLocation < mNextScrollFinal));
            if (middleLineLocation < mNextScrollFinal) {
                int remain = mNextScrollFinal - middleLineLocation;
                Log.d(TAG, String.format("remain=%d  velocity=%d", remain, mVelocity));
                if (remain < mVelocity) {
                    mBinding.scrollView.scrollBy(0, remain);
                    // Landing during playback ends the stick scroll and waits for the completion
                    // message; landing while idle goes straight to the next clip.
                    if (mNextScrollFinal < mCartoonScrollRange &&
                            !isMeidaPlayerPlaying()) {
                        startDeposit();
                    }
                } else {
                    mBinding.scrollView.scrollBy(0, mVelocity);
                    mAutoPlayHandler.sendEmptyMessageDelayed(MSG_CODE_MOVE, mDuration);
                }
            } else {
                // At or past the target while idle, the walk resumes after the debounce delay; at
                // the end of the content, nothing more is scheduled.
                if (middleLineLocation < mCartoonScrollRange && !isMeidaPlayerPlaying()) {
                    Log.d(TAG, "MSG_CODE_START_DEPOSIT");
                    mAutoPlayHandler.sendEmptyMessageDelayed(MSG_CODE_START_DEPOSIT, DEFAULT_DURATION_AFTER_SCROLLING);
                }
            }
        }
    }

    /**
     * Drives the walk on the looper of the thread that builds the helper. Each walk message clears
     * the queue first, so only one chain of MOVE or deposit messages is ever pending. SCROLLING
     * then STOPED resume the walk once a user scroll has settled.
     */
    private Handler mAutoPlayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_MOVE:
                    removeCallbacksAndMessages(null);
                    step();
                    break;
                case MSG_CODE_PRE_DEPOSIT:
                    removeCallbacksAndMessages(null);
                    preDeposit();
                    break;
                case MSG_CODE_START_DEPOSIT:
                    removeCallbacksAndMessages(null);
                    startDeposit();
                    break;
                case MSG_CODE_SCROLLING:
                    removeCallbacksAndMessages(null);
                    sendEmptyMessageDelayed(MSG_CODE_STOPED, DEFAULT_DURATION_AFTER_SCROLLING);
                    break;
                case MSG_CODE_STOPED:
                    // Resumes only when nothing is playing, no finger is down and no walk is
                    // active, so the walk's own scrolling never restarts itself.
                    if (!isMeidaPlayerPlaying() && !mIsActionDown && !mIsDeposit) {
                        sendEmptyMessage(MSG_CODE_PRE_DEPOSIT);
                    }
                    break;
                case MSG_CODE_LIST_DUBBING:
                    listDubbing();
                    break;
                // Progress messages do not clear the queue, so they can arrive between walk steps
                // without stopping them.
                case MSG_CODE_UPDATE_PROGRESS:
                    if (mMediaStateObserver != null) {
                        mMediaStateObserver.onUpdate(msg.arg1, msg.arg2);
                    }
                    break;
            }
        }
    };
    /**
     * True while a finger is on the scroll view; both touch listeners set it, and both handlers
     * use it to hold back resuming.
     */
    private boolean mIsActionDown = false;
    private MediaStateObserver mMediaStateObserver;

    private boolean mIsPrepared = false;
    private MediaPlayer mMediaPlayer;

    /**
     * Halts the walk on touch and resets the pointers, so the next startDeposit searches from
     * wherever the user leaves the middle line.
     */
    private void stopDeposit() {
        mIsDeposit = false;
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        stopPlayback();
        mNextCartoonDubbingLocationInfo = null;
        mCurrentCartoonDubbingLocationInfo = null;
    }

    private boolean mIsDeposit = false;
    /**
     * During auto-play, a touch down stops the walk and lifting the finger schedules STOPED. Fling
     * scroll events then keep pushing STOPED back until the scroll rests. Every event is passed to
     * the scroll view, and the listener always consumes it.
     */
    private View.OnTouchListener mAutoPlayTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "onTouch()::::ACTION_DOWN");
                    mIsActionDown = true;
                    stopDeposit();
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "onTouch()::::ACTION_UP");
                    mIsActionDown = false;
                    mAutoPlayHandler.sendEmptyMessageDelayed(MSG_CODE_STOPED, DEFAULT_DURATION_AFTER_SCROLLING);
                    break;
            }
            mBinding.scrollView.onTouchEvent(event);
            return true;
        }
    };
    /**
     * Reaching the end of the content leaves auto-play. Other scroll events that the user causes,
     * outside a walk and with no finger down, feed the SCROLLING debounce; the walk's own steps
     * are ignored because mIsDeposit is true.
     */
    private NestedScrollView.OnScrollChangeListener mAutoPlayOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if ((calculateMiddleLineLocation() >= mCartoonScrollRange)
                    && mAutoPlaySwitcher) {
                toast("已退出试听模式");
                stopAutoPlay();
            } else {
                if (!mIsActionDown && !mIsDeposit && mAutoPlaySwitcher) {
                    Log.d(TAG, "onScrollChange():::");
                    mAutoPlayHandler.sendEmptyMessage(MSG_CODE_SCROLLING);
                }
            }
        }
    };

    /**
     * The observer is stopped before the player is released; the holders' onStop also clears the
     * field. A second call does nothing, because both fields are already null.
     */
    public void stopPlayback() {
        if (mMediaStateObserver != null) {
            mMediaStateObserver.onStop();
            mMediaStateObserver = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            AudioManager am = (AudioManager) mBaseActivity.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * False when no player exists, as after stopPlayback.
     */
    private boolean isMeidaPlayerPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * A missing download file throws FileNotFoundException here, which the calling playDubbing
     * catches and logs.
     */
    private void setDataSourceFromFile(MediaPlayer player, File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            player.setDataSource(fis.getFD());
        } finally {
            fis.close();
        }
    }

    private void toast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * The result type comes from the caller's assignment; a wrong type throws ClassCastException
     * where the result is used.
     */
    public <T> T findView(int resId) {
        return (T) mBaseActivity.findViewById(resId);
    }

    /**
     * Handles the screen's buttons, the buttons on an existing-clip editor card (whose views sit
     * two levels under the card root) and the send button of the input dialog.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.layout_dubbing_stop:
                stopAutoPlay();
                break;
            case R.id.layout_dubbing_try:
                startAutoPlayMode();
                break;
            case R.id.layout_dubbing_return:
                if (mCartoonStateListener != null) {
                    mCartoonStateListener.onExit();
                }
                break;
            case R.id.tv_cartoon_auto_play_buffering_cancel:
                if (mCartoonStateListener != null) {
                    mCartoonStateListener.onExit();
                }
                break;
            case R.id.btn_cancel:
                stopPlayback();
                // The root two levels up is the editor card, whose tag holds the clip to delete.
                final View cancelEditor = (View) v.getParent().getParent();
                mBaseActivity.confirm("提示", "是否删除此段配音", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            CartoonDubbingLocationInfo cancelInfo = (CartoonDubbingLocationInfo) cancelEditor.getTag();
                            deleteDubbing(cancelInfo.chapterDubbingId);
                        }
                    }
                }, true);
                break;
            // Saves the new position of an existing clip: the avatar's point on screen is turned
            // into a page and ratios for updateDubbing.
            case R.id.btn_done:
                stopPlayback();
                final View doneEditor = (View) v.getParent().getParent();
                CartoonDubbingLocationInfo doneInfo = (CartoonDubbingLocationInfo) doneEditor.getTag();
                int location[] = calculateLocationOnScreen(v);
                // Screen Y plus scroll gives the content Y, which picks the page the editor card
                // was dropped on. A drop outside every page returns null and leaves the card in
                // the editor.
                int y = location[1] + mBinding.scrollView.getScrollY();
                CartoonPageSize pageSize = findCartoonPageSize(y);
                if (pageSize == null) {
                    toast("请移动语音块到相应位置");
                    break;
                }
                float locationRatio[] = editorLocationToDubbingLocation(location, pageSize);
                updateDubbing(pageSize.lcpId, doneInfo.chapterDubbingId, locationRatio[0], locationRatio[1]);
                break;
            case R.id.btn_play:
                // Previews the clip's downloaded file and animates the editor card through the
                // holder stored under the second tag key.
                View playEditor = (View) v.getParent().getParent();
                CartoonDubbingLocationInfo playInfo = (CartoonDubbingLocationInfo) playEditor.getTag();
                DownloadRecorder recorder = mRecorderMaps.get(playInfo.dubbingUrl);
                playDubbing(recorder.file(), (MediaStateObserver) playEditor.getTag(R.id.dubbing_item_editor_tag));
                break;
            case R.id.layout_input:
                // The dialog is given this helper as its listener, so its send button comes back
                // here as btn_send.
                CartoonInputDialog dialog = new CartoonInputDialog(mBaseActivity, this, "发送");
                dialog.show();
                break;
            // The send button's tag carries the typed text, which goes to the host activity's
            // comment method.
            case R.id.btn_send:
                ((CartoonDetailActivity) mBaseActivity).comment((String) v.getTag());
                break;
        }
    }

    /**
     * Preview playback for editor cards: its completion only stops the card's animation and does
     * not continue any walk, and the progress thread starts only when a card observer is given.
     */
    private void playDubbing(File file, MediaStateObserver observer) {
        stopPlayback();
        mMediaStateObserver = observer;
        AudioManager am = (AudioManager) mBaseActivity.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        if (mMediaStateObserver != null) {
                            mMediaStateObserver.onStart();
                            startUpdateTimerThread();
                        }
                    }
                });
                mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        return true;
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mMediaStateObserver != null) {
                            mMediaStateObserver.onStop();
                        }
                    }
                });
                setDataSourceFromFile(mMediaPlayer, file);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the avatar's screen point into 0..1 ratios on the page, the reverse of
     * convertDubbingToBubbingLocationInfo. Example: point (270, 500), scrollY 2800, page
     * destStartY 3000, height 1000 and width 1080 give 0.25 and 0.3.
     */
    private float[] editorLocationToDubbingLocation(int[] location, CartoonPageSize pageSize) {
        float locationRatio[] = new float[2];
        locationRatio[0] = (location[0] * 1f) / pageSize.destWidth;
        // 内容中的纵坐标 = 屏幕上的纵坐标 + scrollY
        int y = location[1] + mBinding.scrollView.getScrollY();
        locationRatio[1] = (y - pageSize.destStartY) * 1f / pageSize.destHeight;
        return locationRatio;
    }

    /**
     * Reads the card's current margins in the drag layer and adds back the 11.5dp inset, giving
     * the avatar's top-left corner on screen.
     */
    private int[] calculateLocationOnScreen(View v) {
        int location[] = new int[2];
        View editor = (View) v.getParent().getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editor.getLayoutParams();
        location[0] = params.leftMargin + DensityUtil.dip2px(mBaseActivity, 11.5f);
        location[1] = params.topMargin + DensityUtil.dip2px(mBaseActivity, 11.5f);
        return location;
    }

    /**
     * Pages are half-open spans [destStartY, destEndY), checked in list order; a y in a gap or
     * past the last page returns null.
     */
    private CartoonPageSize findCartoonPageSize(int y) {
        CartoonPageSize size;
        for (int i = 0; i < mCartoonPageSizes.size(); i++) {
            size = mCartoonPageSizes.get(i);
            if (size.destStartY <= y && y < size.destEndY) {
                return size;
            }
        }
        return null;
    }

    /**
     * Up to four decimals with US symbols, so the decimal separator is always a dot whatever the
     * device locale; 0.123456 becomes "0.1235" and 0.5 becomes "0.5".
     */
    private DecimalFormat mLocationFormat = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * On success it closes the editor and calls listDubbing, which places all cards again at their
     * saved positions. A refusal only shows a toast and leaves the card in the editor for another
     * try.
     */
    private void updateDubbing(String lcpId, String chapterDubbingId, float locationX, float locationY) {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/updatedubbing")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("lcpId", lcpId)
                .addParam("chapterDubbingId", chapterDubbingId)
                .addParam("locationX", mLocationFormat.format(locationX))
                .addParam("locationY", mLocationFormat.format(locationY))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse baseResponse = mBaseActivity.fromJson(response, BaseResponse.class);
                            if (baseResponse.isSuccess()) {
                                toast("修改成功");
                                mBinding.layoutCartoonDubbingEditor.removeAllViews();
                                mBinding.layoutCartoonDubbingEditor.setVisibility(View.GONE);
                                listDubbing();
                                mBinding.layoutMicView.setVisibility(View.VISIBLE);
                                mBinding.layoutDubbingSwitcher.setVisibility(View.VISIBLE);
                            } else {
                                toast(baseResponse.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // Volley's error types choose the toast text; any other exception gets the
                        // generic message.
                        if (e instanceof TimeoutError) {
                            toast("请求超时了");
                        } else if (e instanceof NoConnectionError) {
                            toast("网络错误，请检查您的网络连接");
                        } else if (e instanceof ServerError) {
                            toast("服务器内部错误");
                        } else {
                            toast("出错啦");
                        }
                    }
                }).build().execute();
    }

    /**
     * Same flow as updateDubbing, but it removes the clip on the server; the refreshed list then
     * no longer contains it.
     */
    private void deleteDubbing(String chapterDubbingId) {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/deletedubbing")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("chapterDubbingId", chapterDubbingId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse baseResponse = mBaseActivity.fromJson(response, BaseResponse.class);
                            if (baseResponse.isSuccess()) {
                                toast("删除成功");
                                mBinding.layoutCartoonDubbingEditor.removeAllViews();
                                mBinding.layoutCartoonDubbingEditor.setVisibility(View.GONE);
                                listDubbing();
                                mBinding.layoutMicView.setVisibility(View.VISIBLE);
                                mBinding.layoutDubbingSwitcher.setVisibility(View.VISIBLE);
                            } else {
                                toast(baseResponse.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        if (e instanceof TimeoutError) {
                            toast("请求超时了");
                        } else if (e instanceof NoConnectionError) {
                            toast("网络错误，请检查您的网络连接");
                        } else if (e instanceof ServerError) {
                            toast("服务器内部错误");
                        } else {
                            toast("出错啦");
                        }
                    }
                }).build().execute();
    }

    /**
     * Asks for microphone access on API 23 and later with request code 1; the answer goes to the
     * activity's permission callback.
     */
    private void checkRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.RECORD_AUDIO);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }

    /**
     * Created on first upload and reused for later ones.
     */
    private UploadManager uploadManager;
    /**
     * Path of the latest finished recording; upload, preview and length measuring all read it.
     */
    private String mAudioFilePath;

    /**
     * Last step of adding a clip: it registers the uploaded key with its page, length and
     * location. On success it closes the editor and refreshes; on any failure it enables again the
     * buttons that btn_done disabled.
     */
    private void uploadDubbing(String lcpId, String dubbingKey, String dubbingTime, float locationX, float locationY) {
        Log.d(TAG, String.format("lcId=%s lcpId=%s dubbingKey=%s dubbingTime=%s locationX=%s  locationY=%s",
                mLcId,
                lcpId,
                dubbingKey,
                dubbingTime,
                mLocationFormat.format(locationX),
                mLocationFormat.format(locationY)));
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/uploaddubbing")
                .addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().getToken())
                .addParam("lcId", mLcId)
                .addParam("lcpId", lcpId)
                .addParam("dubbingKey", dubbingKey)
                .addParam("dubbingTime", dubbingTime)
                .addParam("locationX", mLocationFormat.format(locationX))
                .addParam("locationY", mLocationFormat.format(locationY))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse baseResponse = mBaseActivity.fromJson(response, BaseResponse.class);
                            if (baseResponse.isSuccess()) {
                                toast("上传成功");
                                mBinding.layoutCartoonDubbingEditor.removeAllViews();
                                mBinding.layoutCartoonDubbingEditor.setVisibility(View.GONE);
                                listDubbing();
                                mBinding.layoutMicView.setVisibility(View.VISIBLE);
                            } else {
                                if (mItemDubbingEditorBinding != null) {
                                    mItemDubbingEditorBinding.btnDone.setEnabled(true);
                                    mItemDubbingEditorBinding.btnPlay.setEnabled(true);
                                    mItemDubbingEditorBinding.btnCancel.setEnabled(true);
                                }
                                toast(baseResponse.msg());
                            }
                        } catch (Exception e) {
                            if (mItemDubbingEditorBinding != null) {
                                mItemDubbingEditorBinding.btnDone.setEnabled(true);
                                mItemDubbingEditorBinding.btnPlay.setEnabled(true);
                                mItemDubbingEditorBinding.btnCancel.setEnabled(true);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (mItemDubbingEditorBinding != null) {
                            mItemDubbingEditorBinding.btnDone.setEnabled(true);
                            mItemDubbingEditorBinding.btnPlay.setEnabled(true);
                            mItemDubbingEditorBinding.btnCancel.setEnabled(true);
                        }
                        e.printStackTrace();
                        if (e instanceof TimeoutError) {
                            toast("请求超时了");
                        } else if (e instanceof NoConnectionError) {
                            toast("网络错误，请检查您的网络连接");
                        } else if (e instanceof ServerError) {
                            toast("服务器内部错误");
                        } else {
                            toast("出错啦");
                        }
                    }
                }).build().execute();
    }

    /**
     * First step of the upload chain (btn_done, then token, then upload, then uploadDubbing); each
     * step's failure enables the card's buttons again.
     */
    private void getQiniuToken() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/getqiniutoken")
                .addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().getToken())
                .listen(mGetQiniuTokenListener)
                .build().execute();
    }

    private INetworkListener mGetQiniuTokenListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                String result = new JSONObject(response).optString("Result");
                // A "Result" of "0" means the server granted a token; any other value, or
                // unparsable JSON, counts as failure.
                if ("0".equals(result)) {
                    String qiniuToken = new JSONObject(response).optString("qiniuToken");
                    upload(qiniuToken);
                } else {
                    if (mItemDubbingEditorBinding != null) {
                        mItemDubbingEditorBinding.btnDone.setEnabled(true);
                        mItemDubbingEditorBinding.btnPlay.setEnabled(true);
                        mItemDubbingEditorBinding.btnCancel.setEnabled(true);
                    }
                    toast("上传失败，请稍候重试");
                }
            } catch (Exception e) {
                if (mItemDubbingEditorBinding != null) {
                    mItemDubbingEditorBinding.btnDone.setEnabled(true);
                    mItemDubbingEditorBinding.btnPlay.setEnabled(true);
                    mItemDubbingEditorBinding.btnCancel.setEnabled(true);
                }
                e.printStackTrace();
                toast("上传失败，请稍候重试");
            }
        }

        @Override
        public void onFailure(Exception e) {
            if (mItemDubbingEditorBinding != null) {
                mItemDubbingEditorBinding.btnDone.setEnabled(true);
                mItemDubbingEditorBinding.btnPlay.setEnabled(true);
                mItemDubbingEditorBinding.btnCancel.setEnabled(true);
            }
            e.printStackTrace();
            toast("上传失败，请稍候重试");
        }
    };

    /**
     * Uploads the recording under its file name as the key; for example, a path ending "/a/b.amr"
     * gives "b.amr", and a path with no slash is used whole.
     */
    private void upload(String uploadToken) {
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        File uploadFile = new File(mAudioFilePath);
        String uploadFileKey = mAudioFilePath.substring(mAudioFilePath.lastIndexOf("/") + 1);
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null);

        uploadManager.put(uploadFile, uploadFileKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                // Reads mNewDubbingInfo when the upload completes, so its page and location are
                // the ones set by the btn_done press that started the chain.
                if (respInfo.isOK()) {
                    uploadDubbing(mNewDubbingInfo.lcpId, key, "" + mNewDubbingInfo.dubbingTime, mNewDubbingInfo.locationX, mNewDubbingInfo.locationY);
                } else {
                    if (mItemDubbingEditorBinding != null) {
                        mItemDubbingEditorBinding.btnDone.setEnabled(true);
                        mItemDubbingEditorBinding.btnPlay.setEnabled(true);
                        mItemDubbingEditorBinding.btnCancel.setEnabled(true);
                    }
                    toast("上传失败，请稍候重试");
                }
            }
        }, uploadOptions);
    }

    /**
     * Clicks on the new-recording card. Cancel discards the recording locally after confirmation,
     * done starts the upload chain, and play previews the local file.
     */
    private View.OnClickListener mOnNewDubbingEditorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    stopPlayback();
                    mBaseActivity.confirm("提示", "是否删除此段配音", "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mItemDubbingEditorBinding = null;
                                mBinding.layoutCartoonDubbingEditor.removeAllViews();
                                mBinding.layoutCartoonDubbingEditor.setVisibility(View.GONE);
                                mBinding.layoutMicView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, true);
                    break;
                case R.id.btn_done:
                    // The buttons are disabled before the network chain starts, so a second press
                    // cannot start a second upload.
                    mItemDubbingEditorBinding.btnPlay.setEnabled(false);
                    mItemDubbingEditorBinding.btnCancel.setEnabled(false);
                    mItemDubbingEditorBinding.btnDone.setEnabled(false);
                    stopPlayback();
                    int location[] = calculateLocationOnScreen(view);
                    int y = location[1] + mBinding.scrollView.getScrollY();
                    // A drop outside every page returns null, and the buttons are enabled again.
                    CartoonPageSize pageSize = findCartoonPageSize(y);
                    if (pageSize == null) {
                        mItemDubbingEditorBinding.btnPlay.setEnabled(true);
                        mItemDubbingEditorBinding.btnCancel.setEnabled(true);
                        mItemDubbingEditorBinding.btnDone.setEnabled(true);
                        toast("请移动语音块到相应位置");
                        break;
                    }
                    float locationRatio[] = editorLocationToDubbingLocation(location, pageSize);
                    mNewDubbingInfo.lcpId = pageSize.lcpId;
                    mNewDubbingInfo.locationX = locationRatio[0];
                    mNewDubbingInfo.locationY = locationRatio[1];
                    getQiniuToken();
                    break;
                case R.id.btn_play:
                    View editor = (View) view.getParent().getParent();
                    playDubbing(new File(mAudioFilePath), (MediaStateObserver) editor.getTag(R.id.dubbing_item_editor_tag));
                    break;
            }
        }
    };
    /**
     * Binding of the new-recording card only; it is null after cancel or onExit, which is why the
     * callbacks check it before enabling buttons.
     */
    private ItemDubbingEditorBinding mItemDubbingEditorBinding;

    /**
     * False while the finger is outside the mic area; ticks then stop updating the length, so the
     * cancel text stays shown.
     */
    private boolean mIsInArea = true;

    private DubbingMicView.OnDubbingListener mOnDubbingListener = new DubbingMicView.OnDubbingListener() {
        @Override
        public void onStart() {
            mBinding.icon.setImageResource(R.drawable.jnwtv_dubbing_mic);
            mBinding.tvLength.setText("0''");
            mBinding.tvPrompt.setText("手指上滑，取消发送");
            mBinding.dubbingIndicator.setVisibility(View.VISIBLE);
            mIsInArea = true;
        }

        @Override
        public void onTick(int millis) {
            if (mIsInArea) {
                int length = millis / 1000;
                if (length < 60) {
                    mBinding.tvLength.setText(String.format("%d''", length));
                } else {
                    int minutes = length / 60;
                    int seconds = length % 60;
                    if (seconds == 0) {
                        mBinding.tvLength.setText(String.format("%d'", minutes));
                    } else {
                        mBinding.tvLength.setText(String.format("%d'%d''", minutes, seconds));
                    }
                }
            }
        }

        @Override
        public void onCancel() {
            toast("已取消");
            mBinding.dubbingIndicator.setVisibility(View.GONE);
        }

        @Override
        public void onTooShort() {
            // Hides the indicator after 200 ms, so it does not vanish at the same moment the toast
            // appears.
            mBinding.dubbingIndicator.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mBinding.dubbingIndicator.setVisibility(View.GONE);
                }
            }, 200);
            toast("时间太短了");
        }

        @Override
        public void onComplete(String filePath) {
            mBinding.dubbingIndicator.setVisibility(View.GONE);
            mAudioFilePath = filePath;
            File file = new File(mAudioFilePath);
            if (file.exists()) {
                mBinding.layoutCartoonDubbingEditor.setVisibility(View.VISIBLE);
                mBinding.layoutMicView.setVisibility(View.GONE);
                mBinding.layoutDubbingSwitcher.setVisibility(View.GONE);
                mNewDubbingInfo = new NewDubbingInfo();
                addNewDubbingOnDubbingWrapperEditor();
            } else {
                toast("音频录制失败了！");
            }
        }

        @Override
        public void onReenter() {
            mBinding.icon.setImageResource(R.drawable.jnwtv_dubbing_mic);
            mBinding.tvPrompt.setText("手指上滑，取消发送");
            mIsInArea = true;
        }

        @Override
        public void onPermissionDenied() {
            mBinding.dubbingIndicator.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mBinding.dubbingIndicator.setVisibility(View.GONE);
                }
            }, 200);
            // After the toast, the runtime permission request is started.
            toast("麦克风没有声音，可能是权限被禁\n请进入设置界面开启");
            checkRecordPermission();
        }

        @Override
        public void onOutside() {
            mBinding.icon.setImageResource(R.drawable.jnwtv_dubbing_cancel);
            mBinding.tvLength.setText("取消");
            mBinding.tvPrompt.setText("松开手指，取消发送");
            mIsInArea = false;
        }
    };

    /**
     * The new recording's data between the mic and the upload; dubbingTime is in ms, and the
     * locations are 0..1 ratios on the page lcpId.
     */
    private class NewDubbingInfo {
        public int dubbingTime;
        public String lcpId;
        public float locationY;
        public float locationX;
    }

    /**
     * Makes up to three tries, since MediaPlayer.create returns null when it cannot open the file
     * and the call on null throws; it returns 0 if all three fail.
     */
    private int getMediaLength(String filePath) {
        int maxTimes = 3;
        for (int i = 0; i < maxTimes; i++) {
            try {
                MediaPlayer player = MediaPlayer.create(mBaseActivity, Uri.parse(filePath));
                int du = player.getDuration();
                player.stop();
                player.release();
                return du;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Example: a last page ending at 12000 with 65dp equal to 195 px gives 12195. An empty list
     * makes the index -1, and get throws.
     */
    private int getCartoonPageScrollRange() {
        int lastIndex = mCartoonPageSizes.size() - 1;
        int value = mCartoonPageSizes.get(lastIndex).destEndY;
        value += dp65;
        return value;
    }

    private int mHalfDisplayHeight;

    /**
     * Outside auto-play, any scroll of more than 3 px hides the danmaku, switcher and mic;
     * scrolling down also hides the toolbar unless the bottom is reached. Every event with the
     * finger up feeds mHandler's debounce, which brings the controls back.
     */
    private NestedScrollView.OnScrollChangeListener mDubbingOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // 滑动超过3像素时隐藏弹幕、开关和麦克风，并按滑动方向切换输入框和工具栏
            if (Math.abs(scrollY - oldScrollY) > 3) {
                if (mBinding.danmakuSurfaceView.isShown()) {
                    mBinding.danmakuSurfaceView.hide();
                }
                toggleSwitcher(false);
                toggleMic(false);
                if (calculateMiddleLineLocation() >= mCartoonScrollRange) {
                    toggleInput(true);
                } else {
                    toggleInput(false);
                }
                if (scrollY > oldScrollY) {
                    // True when the bottom of the visible area reaches the end of the scroll
                    // range.
                    if ((v.computeVerticalScrollRange() <= v.getHeight() + scrollY)) {
                        toggleToolbar(true);
                    } else {
                        toggleToolbar(false);
                    }
                } else {
                    toggleToolbar(true);
                }
            }
            // While a finger is down, STOPED comes from the ACTION_UP in mInterceptOnTouchListener
            // instead.
            if (!mIsActionDown) {
                mHandler.sendEmptyMessage(MSG_CODE_SCROLLING);
            }
        }
    };

    /**
     * Each toggle switches only between GONE and VISIBLE and changes nothing if the view is
     * already in the wanted state; an INVISIBLE view is left as it is.
     */
    private void toggleSwitcher(boolean isShow) {
        if (isShow) {
            if (mBinding.layoutDubbingSwitcher.getVisibility() == View.GONE) {
                mBinding.layoutDubbingSwitcher.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBinding.layoutDubbingSwitcher.getVisibility() == View.VISIBLE) {
                mBinding.layoutDubbingSwitcher.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the comment input bar.
     */
    private void toggleInput(boolean isShow) {
        if (isShow) {
            if (mBinding.layoutInput.getVisibility() == View.GONE) {
                mBinding.layoutInput.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBinding.layoutInput.getVisibility() == View.VISIBLE) {
                mBinding.layoutInput.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the mic; recording is only possible while it is visible.
     */
    private void toggleMic(boolean isShow) {
        if (isShow) {
            if (mBinding.layoutMicView.getVisibility() == View.GONE) {
                mBinding.layoutMicView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBinding.layoutMicView.getVisibility() == View.VISIBLE) {
                mBinding.layoutMicView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the toolbar as the scroll direction changes.
     */
    private void toggleToolbar(boolean isShow) {
        if (isShow) {
            if (mBinding.toolbar.getVisibility() == View.GONE) {
                mBinding.toolbar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBinding.toolbar.getVisibility() == View.VISIBLE) {
                mBinding.toolbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drag tracking for the editor card: the last pointer position and the offset added up since
     * the drag began; 0 means no earlier point has been recorded.
     */
    private float lastDownX;
    private float lastDownY;
    private float deltaX;
    private float deltaY;
    /**
     * Set by a long press, so that the moves of the same gesture drag the editor card; cleared on
     * finger up.
     */
    private boolean mNeedScrollViewShiftMotionEvent = false;
    /**
     * Id of the progress thread allowed to run; a thread whose own id differs leaves its loop.
     */
    private String mCurrentUpdateTimerThreadId = "";
    /**
     * Free-scroll touch handling. Finger up schedules mHandler's STOPED. While a card is being
     * dragged, moves translate the drag layer instead of scrolling. On finger up the position is
     * fixed and the event is changed to CANCEL, so the scroll view ends the gesture without a
     * fling or click.
     */
    private View.OnTouchListener mInterceptOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consume = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mIsActionDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsActionDown = false;
                mHandler.sendEmptyMessageDelayed(MSG_CODE_STOPED, DEFAULT_DURATION_AFTER_SCROLLING);
            }
            if (mNeedScrollViewShiftMotionEvent) {
                float nowX = event.getX();
                float nowY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG, String.format("x = %f y= %f", event.getX(), event.getY()));
                        // The first move only records a point. The running total passed to
                        // translateBy is the whole offset since the drag began; for example, moves
                        // of 5 and then 3 px give 8.
                        if (lastDownX > 0 && lastDownY > 0) {
                            deltaX += nowX - lastDownX;
                            deltaY += nowY - lastDownY;
                            mBinding.layoutCartoonDubbingEditor.translateBy(deltaX, deltaY);
                        }
                        lastDownX = nowX;
                        lastDownY = nowY;
                        return consume;
                    case MotionEvent.ACTION_UP:
                        mBinding.layoutCartoonDubbingEditor.locate();
                        lastDownX = 0;
                        lastDownY = 0;
                        deltaX = 0;
                        deltaY = 0;
                        mNeedScrollViewShiftMotionEvent = false;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        break;
                }
            }
            consume = mBinding.scrollView.onTouchEvent(event);
            return consume;
        }
    };
    /**
     * Brings the controls back after scrolling settles; the middle line is read for each message,
     * so it reflects the final scroll position.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int middleLineLocation = calculateMiddleLineLocation();
            switch (msg.what) {
                case MSG_CODE_SCROLLING:
                    removeCallbacksAndMessages(null);
                    sendEmptyMessageDelayed(MSG_CODE_STOPED, DEFAULT_DURATION_AFTER_SCROLLING);
                    break;
                case MSG_CODE_STOPED:
                    // The controls stay hidden while the editor is open.
                    if (mBinding.layoutCartoonDubbingEditor.getVisibility() == View.VISIBLE) {
                        break;
                    }
                    // Before the end of the content the switcher and mic come back; past it they
                    // stay hidden.
                    if (middleLineLocation < mCartoonScrollRange) {
                        toggleSwitcher(true);
                        toggleMic(true);
                    } else {
                        toggleSwitcher(false);
                        toggleMic(false);
                    }
                    break;
            }
        }
    };

    /**
     * Contract between the player and a playing card: onStart when playback begins, onUpdate with
     * total and current ms about every 500 ms, and onStop when playback ends or is stopped.
     */
    public interface MediaStateObserver {
        void onStart();

        void onUpdate(int total, int current);

        void onStop();
    }

    /**
     * Animates a page card's volume icon and shows the remaining time during playback. The text
     * present at construction is the full length, restored on stop.
     */
    public class DubbingItemHolder implements MediaStateObserver {
        ItemDubbingBinding binding;
        AnimationDrawable animationDrawable;
        CharSequence originTxt;

        public DubbingItemHolder(ItemDubbingBinding binding) {
            this.binding = binding;
            animationDrawable = (AnimationDrawable) binding.ivVolume.getDrawable();
            originTxt = this.binding.tvDubbingLength.getText();
        }

        @Override
        public void onStart() {
            animationDrawable.start();
        }

        @Override
        public void onUpdate(int total, int current) {
            Log.d(TAG, String.format("duration = %d +current=%d ", total, current));
            // Less than one second left shows "0''" instead of being rounded up. For example, 5000
            // total and 4200 current show "0''", while 3500 current leaves 1500 ms, shown as
            // "2''".
            if ((total - current) < 1000) {
                binding.tvDubbingLength.setText("0''");
            } else {
                binding.tvDubbingLength.setText(lengthString(total - current));
            }
        }

        @Override
        public void onStop() {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            binding.tvDubbingLength.setText(originTxt);
            // Clearing the shared observer ends the progress thread's loop and keeps later
            // stopPlayback calls from stopping this card twice.
            mMediaStateObserver = null;
        }
    }

    /**
     * Same countdown and animation for an editor card; it also switches the play button's icon to
     * stop and back.
     */
    public class DubbingItemEditorHolder implements MediaStateObserver {
        ItemDubbingEditorBinding binding;
        AnimationDrawable animationDrawable;
        CharSequence originTxt;

        public DubbingItemEditorHolder(ItemDubbingEditorBinding binding) {
            this.binding = binding;
            animationDrawable = (AnimationDrawable) binding.ivVolume.getDrawable();
            originTxt = this.binding.tvDubbingLength.getText();
        }

        @Override
        public void onStart() {
            // The play button shows the stop icon while audio runs; onStop puts the play icon
            // back.
            binding.btnPlay.setImageResource(R.drawable.jnwtv_icon_dubbing_editor_stop);
            animationDrawable.start();
        }

        @Override
        public void onUpdate(int total, int current) {
            Log.d(TAG, String.format("duration = %d +current=%d ", total, current));
            if ((total - current) < 1000) {
                binding.tvDubbingLength.setText("0''");
            } else {
                binding.tvDubbingLength.setText(lengthString(total - current));
            }
        }

        @Override
        public void onStop() {
            binding.btnPlay.setImageResource(R.drawable.jnwtv_icon_dubbing_editor_play);
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            binding.tvDubbingLength.setText(originTxt);
            mMediaStateObserver = null;
        }
    }

}
