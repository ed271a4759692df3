/*
 * Runs an automatic dubbing playback over a vertically scrolled cartoon chapter. On entry it
 * fetches the dubber nicknames, then one second later the dubbing list, maps each dubbing's
 * relative page position to a Y offset in the scaled chapter, and downloads every audio file. Once
 * all downloads succeed, or the chapter has no dubbings, it installs scroll and touch listeners
 * and drives the NestedScrollView so the screen's middle line walks down to each dubbing position,
 * playing that audio while scrolling slowly. A single Handler sequences the steps through message
 * codes, and most handlers first clear its queue so only one chain of steps is pending. The
 * current and next dubbing pointers, mNextScrollFinal, mIsDeposit and mIsActionDown are the shared
 * state, and onEpisodeChanged must have supplied the page sizes before the dubbing list arrives,
 * because the conversion reads them.
 */
package com.ixtetor.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.DubberAdapter;
import com.ixtetor.bean.CartoonDubbingLocationInfo;
import com.ixtetor.bean.CartoonPageSize;
import com.ixtetor.bean.DownloadRecorder;
import com.ixtetor.bean.Dubbing;
import com.ixtetor.bean.ListDubberResponse;
import com.ixtetor.bean.ListDubbingResponse;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.databinding.ActivityCartoonDetailBinding;
import com.ixtetor.dialog.CartoonInputDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.listener.CartoonStateListener;
import com.ixtetor.listener.ICartoonState;
import com.ixtetor.network.FileDownloader;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the host activity's ICartoonState delegate and as the click listener for the input bar,
 * the dialog's send button and the buffering cancel button.
 */
public class CartoonAutoPlayHelper implements View.OnClickListener, ICartoonState {
    private static final String TAG = CartoonAutoPlayHelper.class.getSimpleName();

    /**
     * Scroll speeds in source-image pixels per second. calculateDefaultArgs turns them into
     * on-screen pixels per step and milliseconds per step.
     */
    public static final int DEFAULT_VELOCITY_IDLE_PER_SECOND_SRC = 420;
    public static final int DEFAULT_VELOCITY_PLAYING_PER_SECOND_SRC = 180;
    /**
     * Longest on-screen distance scrolled while a single dubbing plays. onEpisodeChanged rescales
     * it from the source value by the first page's ratio.
     */
    public int DEFAULT_DISTANCE_STICK_DEST = 200;
    public static final int DEFAULT_DISTANCE_STICK_SRC = 200;
    /**
     * Quiet time in milliseconds after the last scroll event before the helper treats scrolling as
     * stopped and may resume auto-play.
     */
    private static final long DEFAULT_DURATION_AFTER_SCROLLING = 50L;
    /**
     * What codes for mHandler. Each code names one step of the auto-play state machine.
     */
    private static final int MSG_CODE_SCROLLING = 1;
    private static final int MSG_CODE_STOPED = 2;
    private static final int MSG_CODE_MOVE = 3;
    private static final int MSG_CODE_START_DEPOSIT = 4;
    private static final int MSG_CODE_PRE_DEPOSIT = 5;
    private static final int MSG_CODE_LIST_DUBBING = 6;
    private static final int MSG_CODE_STAR_AUTO_PLAY_MODE = 7;


    /**
     * Velocity values are pixels moved per step and duration values are milliseconds between
     * steps. The initial numbers hold only until calculateDefaultArgs runs.
     */
    private int DEFAULT_VELOCITY_IDLE = 2;
    private int DEFAULT_DURATION_IDLE = 33;
    private int DEFAULT_VELOCITY_PLAYING = 2;
    private int DEFAULT_DURATION_PLAYING = 50;
    /**
     * Step size and interval that step() is currently using. They are set only through the
     * startScroll overloads.
     */
    private int mVelocity;
    private int mDuration;
    // 屏幕高度
    private int mScreenHeight;
    // 状态栏高度
    private int mStatusBarHeight;
    /**
     * Extra space below the last page, in pixels, that getCartoonPageScrollRange adds to the
     * scrollable length.
     */
    private int dp65;
    // 半个屏幕高度
    private int mHalfDisplayHeight;
    // 当前章节动漫页面Wrapper滚动区域的长度
    private int mCartoonScrollRange;
    // 当前章节各页动漫高度数据
    private List<CartoonPageSize> mCartoonPageSizes;
    // 该章节ID
    private String mLcId;
    // 各页ID对应的动漫高度数据
    private ConcurrentHashMap<String, CartoonPageSize> mCartoonPageSizeMaps;
    // 本章节各配音信息列表
    private List<CartoonDubbingLocationInfo> mCartoonDubbingLocationInfos = new ArrayList<>();
    // 本次待预播的配音列表
    private List<CartoonDubbingLocationInfo> mPrePlayDubbings = new ArrayList<>();
    // MediaPlayer用于播放项目配音
    private MediaPlayer mMediaPlayer;
    // 当前将要播出的配音信息对象
    private CartoonDubbingLocationInfo mCurrentCartoonDubbingLocationInfo;
    // 下一个即将播出的配音信息对象
    private CartoonDubbingLocationInfo mNextCartoonDubbingLocationInfo;
    // 各配音文件的下载记录
    private List<DownloadRecorder> recorders = new ArrayList<>();
    // 动漫配音URL地址与DownloadRecorder的映射关系，方便加速查找。
    private ConcurrentHashMap<String, DownloadRecorder> mRecorderMaps = new ConcurrentHashMap<>();


    private BaseActivity mBaseActivity;
    private final ActivityCartoonDetailBinding mBinding;
    /**
     * Content Y that the middle line must reach before step() stops scrolling. It is either a
     * dubbing position, a capped distance past the current one, or the end of the chapter.
     */
    private int mNextScrollFinal;

    private CartoonStateListener mCartoonStateListener;
    /**
     * True between ACTION_DOWN and ACTION_UP. While it is set, the STOPED and scroll-change paths
     * will not restart auto-play.
     */
    private boolean mIsActionDown = false;

    /**
     * Gates the restart in onResume and the reaction to scroll events.
     */
    private boolean mAutoPlaySwitcher = true;

    private DubberAdapter mAdapter;
    private List<String> dubbers = new ArrayList<>();
    /**
     * Becomes true only after every dubbing file has downloaded, or right away when the chapter
     * has none. It is cleared again on exit and whenever the dubber list reload starts.
     */
    private boolean mIsPrepared = false;

    /**
     * The activity must also implement CartoonStateListener, otherwise the cast throws
     * ClassCastException. The screen metrics are computed at once because the middle-line math
     * depends on them.
     */
    public CartoonAutoPlayHelper(BaseActivity activty, ActivityCartoonDetailBinding binding) {
        mBaseActivity = activty;
        mCartoonStateListener = (CartoonStateListener) mBaseActivity;
        mBinding = binding;
        onCreate();
    }


    @Override
    public void onCreate() {
        mScreenHeight = DensityUtil.getHeightInPx(mBaseActivity);
        mStatusBarHeight = DensityUtil.getStatusBarHeight(mBaseActivity.getResources());
        // The middle line is scrollY plus half the visible height. For example, a 1920 px screen
        // with a 60 px status bar gives 930.
        mHalfDisplayHeight = (mScreenHeight - mStatusBarHeight) / 2;
        dp65 = DensityUtil.dip2px(mBaseActivity, 65);
    }

    @Override
    public void onResume() {
        // Restarts only if the data was already prepared. The delayed SCROLLING message later
        // clears the queue and arms a STOPED check another 50 ms after that.
        if (mAutoPlaySwitcher && mIsPrepared) {
            mHandler.sendEmptyMessage(MSG_CODE_STAR_AUTO_PLAY_MODE);
            mHandler.sendEmptyMessageDelayed(MSG_CODE_SCROLLING, DEFAULT_DURATION_AFTER_SCROLLING);
        }
    }

    @Override
    public void onEnter() {
        mBinding.layoutInput.setOnClickListener(this);
        reloadData();
    }

    @Override
    public void onExit() {
        // The steps below undo everything startAutoPlayMode set up. Resetting both pointers to
        // null makes the next start rescan the positions from the current middle line.
        mIsPrepared = false;
        removeDividersOnCartoonPageWrapper();
        mBinding.layoutCartoonAutoPlayBuffering.setVisibility(View.GONE);
        mBinding.layoutAutoPlayStop.setVisibility(View.GONE);
        mHandler.removeCallbacksAndMessages(null);
        stopPlayback();
        mBinding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        mBinding.scrollView.setOnTouchListener(null);
        mNextCartoonDubbingLocationInfo = null;
        mCurrentCartoonDubbingLocationInfo = null;

    }

    @Override
    public void onPause() {
        // Dropping mIsDeposit makes any stray MOVE message return early in step(). It also lets a
        // later STOPED message restart through preDeposit.
        mHandler.removeCallbacksAndMessages(null);
        stopPlayback();
        mIsDeposit = false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEpisodeChanged(List<CartoonPageSize> pageSizeList, ConcurrentHashMap<String, CartoonPageSize> cartoonPageSizeMaps) {
        Log.d(TAG, "onEpisodeChanged()");
        // Pending messages and audio are stopped first, so nothing keeps scrolling against the
        // previous chapter's geometry.
        mHandler.removeCallbacksAndMessages(null);
        stopPlayback();
        mLcId = mBaseActivity.getIntent().getStringExtra("lcId");
        mCartoonPageSizes = pageSizeList;
        mCartoonPageSizeMaps = cartoonPageSizeMaps;
        // pageSizeList must hold at least one page, because the range is read from its last entry
        // before the size check below.
        mCartoonScrollRange = getCartoonPageScrollRange();

        if (mCartoonPageSizes != null && mCartoonPageSizes.size() > 0) {
            // The first page's dest/src ratio is used for every speed and distance conversion in
            // the chapter.
            float destToSrcRatio = mCartoonPageSizes.get(0).destToSrcRatio;
            calculateDefaultArgs(destToSrcRatio);
        }
    }

    /**
     * Empties every per-chapter collection so a re-entry does not count old downloads in
     * finalTest. It then starts the chain dubber list, then a 1 s delay, then the dubbing list.
     */
    private void reloadData() {
        mCartoonDubbingLocationInfos.clear();
        mPrePlayDubbings.clear();
        recorders.clear();
        mRecorderMaps.clear();
        listDubber();
    }

    /**
     * Converts the fixed source-pixel speeds into screen steps for the current scale. Only the
     * first two slots of each result array are written.
     */
    private void calculateDefaultArgs(float destToSrcRatio) {
        int[] idle = new int[2];
        argSrcToDest(DEFAULT_VELOCITY_IDLE_PER_SECOND_SRC, destToSrcRatio, idle);
        DEFAULT_VELOCITY_IDLE = idle[0];
        DEFAULT_DURATION_IDLE = idle[1];

        int[] playing = new int[3];
        argSrcToDest(DEFAULT_VELOCITY_PLAYING_PER_SECOND_SRC, destToSrcRatio, playing);
        DEFAULT_VELOCITY_PLAYING = playing[0];
        DEFAULT_DURATION_PLAYING = playing[1];

        // For example, with a ratio of 1.5 the stick distance becomes 300 on-screen pixels.
        DEFAULT_DISTANCE_STICK_DEST = (int) (DEFAULT_DISTANCE_STICK_SRC * destToSrcRatio);


    }

    /**
     * Finds the smallest whole-pixel step that keeps the step interval at 10 ms or more. result[0]
     * receives pixels per step and result[1] the interval in ms, truncated.
     */
    private void argSrcToDest(int src, float destToSrcRatio, int[] result) {
        float destTotal = src * destToSrcRatio;
        int unit = 1;
        // Example: src 420 at ratio 2 gives 840 px/s. One pixel per step needs 1.19 ms and eight
        // pixels need 9.52 ms, both too short, so nine pixels at 10 ms are stored. A ratio of 0
        // makes the division give Infinity, so the loop ends at once and the cast yields
        // Integer.MAX_VALUE.
        float destTimePerUnit = (1000f / (destTotal * 1f / unit));
        while (destTimePerUnit < 10) {
            unit++;
            destTimePerUnit = 1000f / (destTotal * 1f / unit);
        }
        result[0] = unit;
        result[1] = (int) destTimePerUnit;
    }

    @Override
    public boolean needSyncEpisode(String current) {
        return !current.equals(mLcId);
    }

    /**
     * Every failure path in the loading chain ends here and asks the host to leave dubbing mode.
     */
    private void onError() {
        toast("加载失败了");
        if (mCartoonStateListener != null) {
            mCartoonStateListener.onExit();
        }
    }

    /**
     * Requests the chapter's dubbing list using the account, the token and mLcId. A parse error, a
     * null data list or a page missing from mCartoonPageSizeMaps throws inside the try block and
     * ends in onError.
     */
    private void listDubbing() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/querydubbinglist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("lcId", mLcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ListDubbingResponse r = mBaseActivity.fromJson(response, ListDubbingResponse.class);
                            if (r.isSuccess()) {
                                if (r.data.size() > 0) {
                                    // 将服务端返回的配音信息转换为本地配音信息数据，该数据能转换为UI层真实需求的数据。
                                    convertDubbingToBubbingLocationInfo(r.data);
                                    // 开始启动下载本章节所有配音文件到本地
                                    downloadDubbings();
                                } else {
                                    // With no dubbings there is nothing to download, so auto-play
                                    // starts at once and only scrolls at idle speed to the
                                    // chapter's end.
                                    mIsPrepared = true;
                                    startAutoPlayMode();
                                }
                            } else {
                                toast(r.msg());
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
                })
                .build()
                .execute();
    }

    /**
     * Shows the buffering overlay with the dubber list and loads the actor nicknames. A failure
     * here only shows a toast or a stack trace, and the dubbing list is still requested
     * afterwards.
     */
    private void listDubber() {
        onStartListDubber();
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/querydubbingactor")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("lcId", mLcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ListDubberResponse r = mBaseActivity.fromJson(response, ListDubberResponse.class);
                            if (r.isSuccess()) {
                                dubbers.clear();
                                dubbers.addAll(r.data.actorNicks);
                                // The adapter was built over the same dubbers list in
                                // onStartListDubber, so refilling that list and notifying is
                                // enough to redraw it.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                toast(r.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            onListDubberFinished();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        onListDubberFinished();
                    }
                })
                .build()
                .execute();
    }

    private void onStartListDubber() {
        mBinding.layoutCartoonAutoPlayBuffering.setVisibility(View.VISIBLE);
        mBinding.layoutDubbersTitle.setVisibility(View.VISIBLE);
        mBinding.recyclerViewDubbers.setVisibility(View.VISIBLE);
        mBinding.recyclerViewDubbers.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        // A new adapter is attached on every reload, still wrapping the shared dubbers list.
        mBinding.recyclerViewDubbers.setAdapter(mAdapter = new DubberAdapter(dubbers));
        mBinding.tvCartoonAutoPlayBufferingCancel.setOnClickListener(this);
        mIsPrepared = false;
    }

    private void onListDubberFinished() {
        // The one-second delay keeps the dubber list visible before the dubbing request runs. Any
        // queue-clearing message sent in the meantime cancels this request.
        mHandler.sendEmptyMessageDelayed(MSG_CODE_LIST_DUBBING, 1000);
    }


    /**
     * Creates one recorder per dubbing and registers it before launching the download, so
     * finalTest can compare the recorder count with the dubbing count. When two dubbings share a
     * URL, both are downloaded but the map keeps only the later recorder.
     */
    private void downloadDubbings() {
        for (CartoonDubbingLocationInfo info : mCartoonDubbingLocationInfos) {
            DownloadRecorder downloadRecorder = new DownloadRecorder();
            recorders.add(downloadRecorder);
            mRecorderMaps.put(info.dubbingUrl, downloadRecorder);
            new FileDownloader(mBaseActivity, downloadRecorder, mDownloadListener).launch(info.dubbingUrl);
        }
    }

    private FileDownloader.DownloadListener mDownloadListener = new FileDownloader.DownloadListener() {
        @Override
        public void onDownloadFinish(DownloadRecorder recorder) {
            try {
                boolean[] result = new boolean[2];
                finalTest(mCartoonDubbingLocationInfos.size(), result);
                if (result[0]) {
                    if (result[1]) {
                        toast("已进入配音模式");
                        mBinding.layoutCartoonAutoPlayBuffering.setVisibility(View.GONE);
                        mIsPrepared = true;
                        startAutoPlayMode();
                    } else {
                        toast("初始化失败");
                        onError();
                    }
                } else {
                    // Some downloads are still pending, or not all recorders were registered yet,
                    // so this finish is only logged.
                    Log.d(TAG, String.format("%s完成！", recorder.url));
                }

            } catch (Exception e) {
                e.printStackTrace();
                toast("初始化失败");
                onError();
            }
        }
    };

    /**
     * locationY is a fraction of the page height. Example: a page with srcHeight 1000, srcStartY
     * 3000, destHeight 500, destStartY 1500 and locationY 0.4 gives srcYOnPage 400, srcYOnCartoon
     * 3400, destYOnPage 200 and destYOnCartoon 1700.
     */
    private void convertDubbingToBubbingLocationInfo(List<Dubbing> datas) {
        Log.d(TAG, "datas.size()=" + datas.size());
        CartoonDubbingLocationInfo lastCartoonDubbingLocationInfo = null;
        for (Dubbing dubbing : datas) {
            String lcpId = dubbing.lcpId;
            // A dubbing whose lcpId is absent from the map yields null here, and the field reads
            // below throw.
            CartoonPageSize cartoonPageSize = mCartoonPageSizeMaps.get(lcpId);
            CartoonDubbingLocationInfo info = new CartoonDubbingLocationInfo();
            info.lcpId = lcpId;
            info.dubbingUrl = dubbing.dubbingUrl;
            info.locationY = dubbing.locationY;
            info.srcYOnPage = (int) (cartoonPageSize.srcHeight * dubbing.locationY);
            info.srcYOnCartoon = cartoonPageSize.srcStartY + info.srcYOnPage;
            info.destYOnPage = (int) (cartoonPageSize.destHeight * dubbing.locationY);
            info.destYOnCartoon = cartoonPageSize.destStartY + info.destYOnPage;

            // Links each info to the following one in server order. Auto-play follows these next
            // links, so the server's order decides the play order.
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
     * Draws a 1dp red line at each dubbing's destYOnCartoon. Existing dividers are removed first,
     * so repeated calls do not stack lines.
     */
    private void addDividersOnCartoonPageWrapper(List<CartoonDubbingLocationInfo> datas) {
        removeDividersOnCartoonPageWrapper();
        for (CartoonDubbingLocationInfo data : datas) {
            View divider = new View(mBaseActivity);
            divider.setTag("divider");
            divider.setBackgroundColor(Color.RED);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mBaseActivity, 1));
            params.topMargin = data.destYOnCartoon;
            Log.d(TAG, "info.destYOnCartoon=" + data.destYOnCartoon);
            mBinding.cartoonPageWrapper.addView(divider, params);
        }
    }

    private void removeDividersOnCartoonPageWrapper() {
        // The index advances only when a child is kept, because removeView shifts the later
        // children down one slot.
        for (int i = 0; i < mBinding.cartoonPageWrapper.getChildCount(); ) {
            View child = mBinding.cartoonPageWrapper.getChildAt(i);
            if ("divider".equals(child.getTag())) {
                mBinding.cartoonPageWrapper.removeView(child);
            } else {
                i++;
            }
        }
    }

    /**
     * Hands the scroll view over to auto-play. It hides the toolbar, shows the stop bar and
     * attaches the listeners, then first replays any dubbings already in the upper half of the
     * screen.
     */
    private void startAutoPlayMode() {
        mBinding.toolbar.setVisibility(View.GONE);
        mBinding.layoutCartoonAutoPlayBuffering.setVisibility(View.GONE);
        mBinding.layoutAutoPlayStop.setVisibility(View.VISIBLE);
        mBinding.scrollView.setOnScrollChangeListener(mOnScrollChangeListener);
        mBinding.scrollView.setOnTouchListener(mAutoPlayTouchListener);
        preDeposit();
    }

    /**
     * Walks the recorders in order and stops at the first one that is unfinished (result[0] false)
     * or finished but failed (result [true, false]). When the counts differ, result[0] is false.
     * It is synchronized because several download callbacks may call it.
     */
    private synchronized void finalTest(int size, boolean[] result) {
        if (size == recorders.size()) {
            for (DownloadRecorder recorder : recorders) {
                if (recorder.isFinish) {
                    result[0] = true;
                    if (recorder.isSuccess) {
                        result[1] = true;
                    } else {
                        result[1] = false;
                        break;
                    }
                } else {
                    result[0] = false;
                    break;
                }
            }
        } else {
            result[0] = false;
        }
    }

    /**
     * Decides where scrolling should stop next and reports in hit[0] whether the middle line is
     * already exactly on a dubbing. Only an exact pixel match counts, which is why step() lands on
     * its target with the exact remainder.
     */
    private void calculateNextDubbingDistance(boolean[] hit) {
        boolean matched = true;
        int middleLineLocation = calculateMiddleLineLocation();
        // Fresh start or after stopDeposit: the first dubbing at or below the middle line is
        // taken. If it equals the middle line, it becomes current. Otherwise it becomes next and
        // the scroll target.
        if (mNextCartoonDubbingLocationInfo == null && mCurrentCartoonDubbingLocationInfo == null) {
            for (int i = 0; i < mCartoonDubbingLocationInfos.size(); i++) {
                CartoonDubbingLocationInfo info = mCartoonDubbingLocationInfos.get(i);
                if (middleLineLocation <= info.destYOnCartoon) {
                    Log.d(TAG, "current == null && next == null");
                    Log.d(TAG, String.format("middleLineLocation=%d  destYOnScreen=%d", middleLineLocation, info.destYOnCartoon));
                    hit[0] = middleLineLocation == info.destYOnCartoon ? matched : false;
                    mCurrentCartoonDubbingLocationInfo = hit[0] ? info : null;
                    mNextCartoonDubbingLocationInfo = hit[0] ? info.next : info;
                    mNextScrollFinal = info.destYOnCartoon;
                    return;
                }
            }
            // No dubbing lies at or below the middle line, so the rest of the chapter scrolls at
            // idle speed.
            mCurrentCartoonDubbingLocationInfo = null;
            mNextCartoonDubbingLocationInfo = null;
            mNextScrollFinal = mCartoonScrollRange;
        } else if (mCurrentCartoonDubbingLocationInfo != null && mNextCartoonDubbingLocationInfo == null) {
            Log.d(TAG, "current != null && next == null");
            mCurrentCartoonDubbingLocationInfo = null;
            mNextScrollFinal = mCartoonScrollRange;
        } else if (mCurrentCartoonDubbingLocationInfo != null && mNextCartoonDubbingLocationInfo != null) {
            Log.d(TAG, "current != null && next != null");
            Log.d(TAG, String.format("middleLineLocation=%d  destYOnScreen=%d", middleLineLocation, mNextCartoonDubbingLocationInfo.destYOnCartoon));
            hit[0] = middleLineLocation == mNextCartoonDubbingLocationInfo.destYOnCartoon ? matched : false;
            mCurrentCartoonDubbingLocationInfo = hit[0] ? mNextCartoonDubbingLocationInfo : null;
            mNextCartoonDubbingLocationInfo = hit[0] ? mNextCartoonDubbingLocationInfo.next : mNextCartoonDubbingLocationInfo;
            mNextScrollFinal = hit[0] ? mCurrentCartoonDubbingLocationInfo.destYOnCartoon : mNextCartoonDubbingLocationInfo.destYOnCartoon;
        } else {
            Log.d(TAG, "current = null && next != null");
            Log.d(TAG, String.format("middleLineLocation=%d  destYOnScreen=%d", middleLineLocation, mNextCartoonDubbingLocationInfo.destYOnCartoon));
            hit[0] = middleLineLocation == mNextCartoonDubbingLocationInfo.destYOnCartoon ? matched : false;
            mCurrentCartoonDubbingLocationInfo = hit[0] ? mNextCartoonDubbingLocationInfo : null;
            mNextCartoonDubbingLocationInfo = hit[0] ? mNextCartoonDubbingLocationInfo.next : mNextCartoonDubbingLocationInfo;
            mNextScrollFinal = hit[0] ? mCurrentCartoonDubbingLocationInfo.destYOnCartoon : mNextCartoonDubbingLocationInfo.destYOnCartoon;
        }
    }

    /**
     * Collects dubbings lying between the top of the screen and the middle line, for example Y
     * 1000 up to 1929 when scrollY is 1000 and the half height is 930. These are positions the
     * user has already passed, and they are replayed before scrolling resumes.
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
     * Gives the content Y now at the vertical centre of the visible area.
     */
    private int calculateMiddleLineLocation() {
        int scrollY = mBinding.scrollView.getScrollY();
        return scrollY + mHalfDisplayHeight;
    }

    /**
     * Plays the queued passed-over dubbings one after another, through the info overload's
     * completion listener, before normal auto-play takes over.
     */
    private void preDeposit() {
        checkDubbingsAboveMiddleLine();
        if (mPrePlayDubbings.size() > 0) {
            playDubbing(mPrePlayDubbings.remove(0));
        } else {
            startDeposit();
        }
    }

    private void startDeposit() {
        Log.d(TAG, "startDeposit()");
        // Setting mIsDeposit here tells the scroll listener and STOPED that the helper itself is
        // scrolling, so those paths do not restart it.
        mIsDeposit = true;
        boolean[] hit = new boolean[1];
        calculateNextDubbingDistance(hit);
        Log.d(TAG, "hit[0]=" + hit[0]);
        // On a hit, the playing overload computes a slow scroll once the audio is prepared.
        // Otherwise the view scrolls at idle speed to mNextScrollFinal.
        if (hit[0]) {
            DownloadRecorder downloadRecorder = mRecorderMaps.get(mCurrentCartoonDubbingLocationInfo.dubbingUrl);
            playDubbing(downloadRecorder);
        } else {
            startScroll();
        }
    }

    /**
     * Plays the current dubbing and, once prepared, scrolls slowly along it. stopPlayback leaves
     * mMediaPlayer null, so a fresh player is built on every call. Any exception is only printed.
     */
    private void playDubbing(DownloadRecorder downloadRecorder) {
        Log.d(TAG, "playDubbing()");
        stopPlayback();
        AudioManager am = (AudioManager) mBaseActivity.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnPreparedListener(mOnPrepareListener);
                mMediaPlayer.setOnErrorListener(mOnErrorListener);
                mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                FileInputStream fis = new FileInputStream(downloadRecorder.file());
                try {
                    // Closing the stream right after setDataSource is allowed, because MediaPlayer
                    // does not need the caller's descriptor once the call returns.
                    mMediaPlayer.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spreads the scroll to the next dubbing over the audio's length, capped at the stick
     * distance. Example: 3000 ms over 200 px is 15 ms per pixel, so it moves 1 px every 15 ms.
     * 1000 ms over 200 px is 5 ms per pixel, so it moves (int)(16/5)=3 px every 15 ms.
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
        // A zero distance, for two dubbings at the same Y, starts no scroll. The completion
        // message then moves on.
        if (stickDistance != 0) {
            float durationPerPx = duration * 1f / stickDistance;
            if (durationPerPx > 8f) {
                startScroll(1, (int) durationPerPx);
            } else {
                int velocity = (int) (16 / durationPerPx);
                startScroll(velocity, (int) (velocity * durationPerPx));
            }
        }
    }

    /**
     * Replays a passed-over dubbing without scrolling. Its completion listener plays the next
     * queued one, or resumes normal auto-play through startDeposit once the queue is empty.
     */
    private void playDubbing(CartoonDubbingLocationInfo info) {
        Log.d(TAG, "playDubbing()");
        stopPlayback();
        AudioManager am = (AudioManager) mBaseActivity.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            if (mMediaPlayer == null) {
                DownloadRecorder downloadRecorder = mRecorderMaps.get(info.dubbingUrl);
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the error as handled, so MediaPlayer does not call
                        // the completion listener and this chain stops here.
                        return true;
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mPrePlayDubbings.size() > 0) {
                            playDubbing(mPrePlayDubbings.remove(0));
                        } else {
                            startDeposit();
                        }
                    }
                });
                FileInputStream fis = new FileInputStream(downloadRecorder.file());
                try {
                    mMediaPlayer.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both overloads only set the step parameters and post MOVE. step() does the actual movement.
     */
    private void startScroll(int velocity, int duration) {
        mVelocity = velocity;
        mDuration = duration;
        mHandler.sendEmptyMessage(MSG_CODE_MOVE);
    }

    private void startScroll() {
        mVelocity = DEFAULT_VELOCITY_IDLE;
        mDuration = DEFAULT_DURATION_IDLE;
        mHandler.sendEmptyMessage(MSG_CODE_MOVE);
    }

    /**
     * Moves the view by one step per MOVE message until the middle line reaches mNextScrollFinal.
     * Example: target 1700, middle 1695 and velocity 9 leave a remainder of 5, so it scrolls
     * exactly 5, lands on 1700, and startDeposit then reports a hit.
     */
    private void step() {
        if (!mIsDeposit) {
            mHandler.removeCallbacksAndMessages(MSG_CODE_MOVE);
            return;
        }
        int middleLineLocation = calculateMiddleLineLocation();
        if (middleLineLocation < mNextScrollFinal) {
            int remainLength = mNextScrollFinal - middleLineLocation;
            if (remainLength < mVelocity) {
                mBinding.scrollView.scrollBy(0, remainLength);
                // No new target is computed at the chapter end or while audio still plays. In the
                // playing case, the completion listener resumes.
                if (mNextScrollFinal < mCartoonScrollRange && !isMeidaPlayerPlaying()) {
                    startDeposit();
                }
            } else {
                mBinding.scrollView.scrollBy(0, mVelocity);
                mHandler.sendEmptyMessageDelayed(MSG_CODE_MOVE, mDuration);
            }
        } else {
            // Covers a landing exactly on the target, when the remainder equalled the velocity, or
            // a target already passed. The next target is then computed through the handler.
            if (middleLineLocation < mCartoonScrollRange && !isMeidaPlayerPlaying()) {
                mHandler.sendEmptyMessage(MSG_CODE_START_DEPOSIT);
            }
        }
    }

    /**
     * Created in the constructor, so it uses that thread's Looper. Every code except STOPED,
     * LIST_DUBBING and STAR_AUTO_PLAY_MODE clears the whole queue first, which cancels any older
     * step chain or pending request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_SCROLLING:
                    // Each scroll event resets the 50 ms timer, so STOPED runs only after
                    // scrolling has been quiet that long.
                    removeCallbacksAndMessages(null);
                    sendEmptyMessageDelayed(MSG_CODE_STOPED, DEFAULT_DURATION_AFTER_SCROLLING);
                    break;
                case MSG_CODE_STOPED:
                    if (!isMeidaPlayerPlaying() && !mIsActionDown && !mIsDeposit) {
                        sendEmptyMessage(MSG_CODE_PRE_DEPOSIT);
                    }
                    break;
                case MSG_CODE_MOVE:
                    removeCallbacksAndMessages(null);
                    step();
                    break;
                case MSG_CODE_START_DEPOSIT:
                    removeCallbacksAndMessages(null);
                    startDeposit();
                    break;
                case MSG_CODE_PRE_DEPOSIT:
                    removeCallbacksAndMessages(null);
                    preDeposit();
                    break;
                case MSG_CODE_LIST_DUBBING:
                    listDubbing();
                    break;
                case MSG_CODE_STAR_AUTO_PLAY_MODE:
                    startAutoPlayMode();
                    break;
            }
        }
    };

    /**
     * Starts the audio and uses its duration to set the slow scroll that accompanies it.
     */
    private MediaPlayer.OnPreparedListener mOnPrepareListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            int duration = mp.getDuration();
            Log.d(TAG, "duration=" + duration);
            calculateVelocity(duration);
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(TAG, "onCompletion()");
            // Posted rather than called directly, so the next target is computed in the handler's
            // order after any queued work.
            mHandler.sendEmptyMessage(MSG_CODE_START_DEPOSIT);
        }
    };

    /**
     * Pressing stops auto-play and audio and clears the pointers, and lifting arms the 50 ms
     * stopped check. Returning true skips the view's normal dispatch, so the event is forwarded to
     * onTouchEvent by hand to keep manual scrolling working.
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
                    mHandler.sendEmptyMessageDelayed(MSG_CODE_STOPED, DEFAULT_DURATION_AFTER_SCROLLING);
                    break;
            }
            mBinding.scrollView.onTouchEvent(event);
            return true;
        }
    };

    /**
     * True while the helper itself drives the scroll. It is set in startDeposit and cleared by
     * stopDeposit and onPause.
     */
    private boolean mIsDeposit = false;

    private NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Reaching the chapter's scroll range, by auto-play or by hand, ends dubbing mode.
            if (calculateMiddleLineLocation() >= mCartoonScrollRange) {
                if (mCartoonStateListener != null) {
                    toast("该话已结束，配音自动退出");
                    mCartoonStateListener.onExit();
                }
            } else {
                // Only scrolls the user caused, such as a fling after lifting the finger, restart
                // the debounce. The helper's own steps are filtered out by mIsDeposit.
                if (!mIsActionDown && !mIsDeposit && mAutoPlaySwitcher && mIsPrepared) {
                    Log.d(TAG, "onScrollChange():::");
                    mHandler.sendEmptyMessage(MSG_CODE_SCROLLING);
                }
            }
        }
    };

    /**
     * Halts scrolling and audio and forgets the position pointers, so the next startDeposit
     * rescans from the middle line.
     */
    private void stopDeposit() {
        mIsDeposit = false;
        mHandler.removeCallbacksAndMessages(null);
        stopPlayback();
        mNextCartoonDubbingLocationInfo = null;
        mCurrentCartoonDubbingLocationInfo = null;
    }


    /**
     * Releases the player and sets it to null, so the playDubbing overloads always build a new
     * one. Focus is abandoned with the same null listener used in the request.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            AudioManager am = (AudioManager) mBaseActivity.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    private boolean isMeidaPlayerPlaying() {
        return (mMediaPlayer != null ? mMediaPlayer.isPlaying() : false);
    }

    private void toast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the result is
     * assigned.
     */
    public <T> T findView(int resId) {
        return (T) mBaseActivity.findViewById(resId);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The dialog is given this helper, and the btn_send case below expects the comment
            // text in the clicked view's tag.
            case R.id.layout_input:
                CartoonInputDialog dialog = new CartoonInputDialog(mBaseActivity, this, "发送");
                dialog.show();
                // 埋点统计：按实际类型上报弹窗展示
                boolean tracked = false;
                // The checks stop at the first type that matches, so the show is reported only
                // once.
                if (VdsAgent.isRightClass("com/ixtetor/dialog/CartoonInputDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonInputDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonInputDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonInputDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                break;
            // This path requires the host to be a CartoonDetailActivity.
            case R.id.btn_send:
                ((CartoonDetailActivity) mBaseActivity).comment((String) view.getTag());
                break;
            case R.id.tv_cartoon_auto_play_buffering_cancel:
                if (mCartoonStateListener != null) {
                    mCartoonStateListener.onExit();
                }
                break;
        }
    }

    /**
     * Scrollable length is the bottom of the last page plus 65dp. For example, destEndY 12000 with
     * 65dp at 195 px gives 12195.
     */
    private int getCartoonPageScrollRange() {
        int index = mCartoonPageSizes.size() - 1;
        int height = mCartoonPageSizes.get(index).destEndY;
        int scrollRange = height + dp65;
        return scrollRange;
    }

}
