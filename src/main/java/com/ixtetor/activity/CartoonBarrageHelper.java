/*
 * Drives the scrolling comment ("barrage") overlay on the cartoon detail screen. It fetches the
 * episode's barrages, files them under the page they belong to, and rewrites their times so each
 * page's list plays as a spaced-out run. It feeds the list for the page under the screen's middle
 * line to the DanmakuSurfaceView. onEpisodeChanged must run before the scroll and click paths,
 * because the page list and the scroll threshold they read are set there. Scroll and touch
 * listeners toggle the toolbar and input bar and post to a Handler that swaps page lists once
 * scrolling pauses. The first load goes through XML serialization, a parser and prepare(); later
 * loads replace the view's danmakus directly.
 */
package com.ixtetor.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.CartoonBarrage;
import com.ixtetor.bean.CartoonPageSize;
import com.ixtetor.bean.Response.CartoonBarrageResponse;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.databinding.ActivityCartoonDetailBinding;
import com.ixtetor.dialog.CartoonInputDialog;
import com.ixtetor.dialog.SnsPopupWindow;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.listener.CartoonStateListener;
import com.ixtetor.listener.ICartoonState;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Cartoon Barrage Helper
 */
public class CartoonBarrageHelper implements View.OnClickListener, ICartoonState {

    private static final String TAG = CartoonBarrageHelper.class.getSimpleName();
    /* 等待滑动停止的消息码 */
    private static final int MSG_CODE_SCROLLING = 1;
    /* 停止滑动后的消息码 */
    private static final int MSG_CODE_STOPED = 2;
    /**
     * Milliseconds with no new scroll event before scrolling counts as stopped; each scroll event
     * restarts this wait.
     */
    private static final long DEFAULT_DURATION_AFTER_SCROLLING = 80;

    private BaseActivity mBaseActivity;
    private final ActivityCartoonDetailBinding mBinding;

    /**
     * Status bar height in px, subtracted from the screen height when sizing the danmaku view.
     */
    private int mStatusBarHeight;
    private int mScreenHeight; // 总占屏幕高度
    /**
     * Two-thirds of the height below the status bar, used as the danmaku view height; e.g. screen
     * 1000 px, status bar 50 px: 950 / 3 = 316, times 2 = 632, because the division truncates
     * first.
     */
    private int mTwoThirdsDisplayHeight; // 3分之2屏幕高度
    /**
     * Half the screen height; adding scrollY to it gives the content Y of the screen's middle
     * line.
     */
    private int mHalfDisplayHeight;

    /**
     * Pages of the current episode in content order; lookups scan it front to back, and the scroll
     * range reads its last entry, so it must not be empty once an episode is set.
     */
    private List<CartoonPageSize> mCartoonPageSizes = new ArrayList<>();
    /**
     * Same pages keyed by lcpId, used to file each fetched barrage under its page.
     */
    private ConcurrentHashMap<String, CartoonPageSize> mCartoonPageSizeMaps;
    /**
     * Episode id read from the launching Intent; it is sent with both network calls and compared
     * in needSyncEpisode.
     */
    private String mLcId;

    /**
     * Middle-line content Y at or beyond which the reader is past the cartoon pages; there the
     * input bar shows and the barrages hide.
     */
    private int mCartoonScrollRange;
    /**
     * 65 dp in pixels, added to the scroll range so the comment area starts a little past the last
     * page.
     */
    private int dp65;
    /**
     * Page whose barrages are playing; the Handler compares it by identity to detect a page
     * change.
     */
    private CartoonPageSize mCurrentPageSize;

    /* 弹幕上下文 */
    private DanmakuContext mDanmakuContext;
    /* 解析器 */
    private BaseDanmakuParser mParser;

    /* 弹幕开关 */
    private boolean mDanmaSwitcher = true;
    /* 弹幕解析器是否准备好 */
    private boolean mIsPrepared = false;

    /* 弹幕是否需要重新加载 */
    private boolean mNeedReload = false;
    /* 当前弹幕的状态 */
    private String mCurrentDanmaState;

    /**
     * System touch slop in px; a touch whose down-to-up vertical distance is below this counts as
     * a tap.
     */
    private int mTouchSlop;

    private CartoonStateListener mCartoonStateListener;
    /**
     * Kept so onExit can dismiss the popup if it is still showing.
     */
    private SnsPopupWindow mSnsPopupWindow;
    /**
     * List loaded in the view, or queued to be loaded when the current run finishes.
     */
    private ArrayList<BaseDanmaku> mCurrentDanmakus;
    /**
     * Y of the last ACTION_DOWN, read again on ACTION_UP to tell a tap from a drag.
     */
    private float downY;

    /* 滑动停止后根据屏幕中间线切换当前页的弹幕 */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int middleLineLocation = calculateMiddleLineLocation();
            switch (msg.what) {
                case MSG_CODE_SCROLLING:
                    // Clearing pending messages cancels the previously scheduled stop, so only the
                    // latest scroll event's timer survives.
                    removeCallbacksAndMessages(null);
                    sendEmptyMessageDelayed(MSG_CODE_STOPED, DEFAULT_DURATION_AFTER_SCROLLING);
                    break;
                case MSG_CODE_STOPED:
                    Log.d(TAG, "handler:::(middleLineLocation < mCartoonScrollRange)=" + (middleLineLocation < mCartoonScrollRange));
                    // Below the threshold the middle line is still over the cartoon pages;
                    // otherwise it is in the comment area.
                    if (middleLineLocation < mCartoonScrollRange) {
                        toggleSwitcher(true);
                        // Null when the middle line falls inside no page's [destStartY, destEndY)
                        // range, e.g. in a gap or past the last page.
                        CartoonPageSize pageSize = findCartoonPageSize(calculateMiddleLineLocation());
                        Log.d(TAG, "handler:::pageSize=" + pageSize);
                        if (pageSize != null) {
                            // Same page object as before: the running list keeps playing
                            // untouched.
                            if (pageSize == mCurrentPageSize) {
                                Log.d(TAG, "handler:::pageSize==currentPageSize");
                            } else {
                                Log.d(TAG, "handler:::pageSize!=currentPageSize");
                                Log.d(TAG, "handler:::" + mCurrentDanmaState);
                                // Three cases. If the view is prepared and not playing ("ING"),
                                // the list is swapped now. If the view was never prepared and the
                                // page has barrages, the first prepare runs. Otherwise, while a
                                // run is playing or on an unprepared view with an empty page, the
                                // swap waits for drawingFinished via mNeedReload.
                                if (!"ING".equals(mCurrentDanmaState) && mBinding.danmakuSurfaceView.isPrepared()) {
                                    mBinding.danmakuSurfaceView.removeAllDanmakus(true);
                                    mBinding.danmakuSurfaceView.addDanmakus(pageSize.danmakus);
                                    // Rewinds to 0 because every page's times are rebuilt by
                                    // classifyDanma to start at 300 ms.
                                    mBinding.danmakuSurfaceView.seekTo(0L);
                                    mCurrentDanmakus = pageSize.danmakus;
                                    // An empty page leaves the state out of "ING", so the next
                                    // page change can swap immediately.
                                    if (mCurrentDanmakus.size() > 0) {
                                        mCurrentDanmaState = "ING";
                                    }
                                } else if (!mBinding.danmakuSurfaceView.isPrepared() && pageSize.danmakus.size() > 0) {
                                    mCurrentDanmakus = pageSize.danmakus;
                                    firstLoadDanma(mCurrentDanmakus);
                                } else {
                                    mNeedReload = true;
                                    mCurrentDanmakus = pageSize.danmakus;
                                }
                            }
                        }
                        // Assigned even when null, so coming back onto a page afterwards counts as
                        // a change.
                        mCurrentPageSize = pageSize;
                    } else {
                        toggleSwitcher(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Calls onCreate at once, so the binding's views must already exist when the helper is built.
     */
    public CartoonBarrageHelper(BaseActivity activty, ActivityCartoonDetailBinding binding) {
        mBaseActivity = activty;
        mBinding = binding;
        onCreate();
    }

    @Override
    public void onCreate() {
        // Measures the screen and derives the half and two-thirds heights, then sets up the
        // danmaku view.
        mScreenHeight = DensityUtil.getHeightInPx(mBaseActivity);
        // 状态栏高度
        mStatusBarHeight = DensityUtil.getStatusBarHeight(mBaseActivity.getResources());
        // 屏幕中间位置
        mHalfDisplayHeight = mScreenHeight / 2;
        // 3分之2屏幕高度
        mTwoThirdsDisplayHeight = (mScreenHeight - mStatusBarHeight) / 3 * 2;
        dp65 = DensityUtil.dip2px(mBaseActivity, 65);
        // 滑动距离
        ViewConfiguration configuration = ViewConfiguration.get(mBaseActivity);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Must follow the height calculations, because initDanma sizes the view from
        // mTwoThirdsDisplayHeight.
        initDanma();
    }

    @Override
    public void onResume() {
        // Guarded by isPrepared, so lifecycle calls before the first prepare() leave the view
        // alone.
        if (mBinding.danmakuSurfaceView.isPrepared())
            mBinding.danmakuSurfaceView.resume();
    }

    @Override
    public void onPause() {
        // Drops pending scroll messages so no page swap runs while the screen is paused.
        mHandler.removeCallbacksAndMessages(null);
        if (mBinding.danmakuSurfaceView.isPrepared())
            mBinding.danmakuSurfaceView.pause();
    }

    @Override
    public void onDestroy() {
        mBinding.danmakuSurfaceView.release();
    }

    @Override
    public void onEpisodeChanged(List<CartoonPageSize> pageSizeList, ConcurrentHashMap<String, CartoonPageSize> cartoonPageSizeMaps) {
        // The episode id is re-read from the Intent on every change; the request in listBarrage
        // sends this value.
        mLcId = mBaseActivity.getIntent().getStringExtra("lcId");
        // Pending messages refer to the old page list and are discarded before it is replaced.
        mHandler.removeCallbacksAndMessages(null);
        mCartoonPageSizes = pageSizeList;
        mCartoonPageSizeMaps = cartoonPageSizeMaps;
        // Depends on the list just assigned; an empty list throws here.
        mCartoonScrollRange = getCartoonPageScrollRange();
        // Playback starts from the first page, matching listBarrage, which loads page 0's list.
        mCurrentPageSize = pageSizeList.get(0);
        listBarrage();
    }

    @Override
    public boolean needSyncEpisode(String current) {
        // True when the given episode id differs from the stored one; current must not be null,
        // since equals is called on it.
        return !current.equals(mLcId);
    }

    @Override
    public void onEnter() {
        // The cast means this helper only works inside CartoonDetailActivity.
        mBinding.title.setText(((CartoonDetailActivity) mBaseActivity).getCartoonTitle());
        mBinding.danmakuSurfaceView.setVisibility(View.VISIBLE);
        mBinding.layoutDanmaSwitcher.setVisibility(View.VISIBLE);
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_return_white_black);
        // Listeners are attached only while this mode is entered; onExit detaches them again.
        mBinding.scrollView.setOnScrollChangeListener(mOnScrollChangeListener);
        mBinding.scrollView.setOnTouchListener(mOnTouchListener);
        mBinding.layoutInput.setOnClickListener(this);
        mBinding.layoutDanmaBarrage.setOnClickListener(this);
        syncState();
    }

    /**
     * Sets the input bar and switcher from the middle line's side of the threshold. Then it hides
     * the barrages when the middle line is on no page, or shows them and restarts from 0 when it
     * is on a page and the switcher is on.
     */
    private void syncState() {
        int middleLine = calculateMiddleLineLocation();
        if (middleLine >= mCartoonScrollRange) {
            toggleSwitcher(false);
            toggleInput(true);
        } else {
            toggleInput(false);
            toggleSwitcher(true);
        }
        CartoonPageSize pagesSize = findCartoonPageSize(calculateMiddleLineLocation());
        if (pagesSize == null) {
            if (mBinding.danmakuSurfaceView.isShown()) {
                mBinding.danmakuSurfaceView.hide();
            }
        } else if (mDanmaSwitcher) {
            if (!mBinding.danmakuSurfaceView.isShown()) {
                mBinding.danmakuSurfaceView.show();
            }
            mBinding.danmakuSurfaceView.seekTo(0L);
        }
    }

    @Override
    public void onExit() {
        // Clears pending messages and detaches listeners so later scrolling no longer drives the
        // overlay.
        mHandler.removeCallbacksAndMessages(null);
        mBinding.danmakuSurfaceView.setVisibility(View.GONE);
        mBinding.layoutDanmaSwitcher.setVisibility(View.GONE);
        // The cast picks NestedScrollView's overload, since a bare null would be ambiguous with
        // View's setOnScrollChangeListener.
        mBinding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        mBinding.scrollView.setOnTouchListener(null);
        if(mSnsPopupWindow != null && mSnsPopupWindow.isShowing()){
            mSnsPopupWindow.dismiss();
        }
    }

    private void onError() {
        if (mCartoonStateListener != null) {
            mCartoonStateListener.onError();
        }
    }

    /**
     * 初始化弹幕
     */
    private void initDanma() {
        // The view is sized to two-thirds of the usable height and placed on top of the window, so
        // its surface draws above the scrolling pages.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.danmakuSurfaceView.getLayoutParams();
        params.height = mTwoThirdsDisplayHeight;
        mBinding.danmakuSurfaceView.setLayoutParams(params);
        mBinding.danmakuSurfaceView.setZOrderOnTop(true);
        mBinding.danmakuSurfaceView.getHolder().setFormat(-2);
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // 滚动弹幕最大显示9行
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 9);
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Right-to-left scrolling barrages are capped at 9 lines and have overlap prevention
        // enabled.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(2, 0)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        mDanmakuContext.setMaximumVisibleSizeInScreen(-1);
        mBinding.danmakuSurfaceView.setDrawingThreadType(1);
        mBinding.danmakuSurfaceView.setCallback(mDanmaCallback);
        mBinding.danmakuSurfaceView.showFPS(false);
        mBinding.danmakuSurfaceView.enableDanmakuDrawingCache(true);
    }

    /**
     * 计算当前屏幕中间线位置
     *
     * @return
     */
    private int calculateMiddleLineLocation() {
        // Converts the screen's middle to content coordinates: scrollY 3000 with a half height of
        // 960 gives 3960.
        int scrollY = mBinding.scrollView.getScrollY();
        return mHalfDisplayHeight + scrollY;
    }

    /**
     * 根据屏幕中间线的位置查找所属的CartoonPageSize对象
     *
     * @param value
     * @return
     */
    private CartoonPageSize findCartoonPageSize(int value) {
        // Linear scan over half-open ranges; the first match wins. With a page spanning 3000–5000,
        // 3960 matches it, while 5000 belongs to the following page.
        CartoonPageSize cartoonPageSize;
        for (int i = 0; i < mCartoonPageSizes.size(); i++) {
            cartoonPageSize = mCartoonPageSizes.get(i);
            if (cartoonPageSize.destStartY <= value && value < cartoonPageSize.destEndY) {
                return cartoonPageSize;
            }
        }
        return null;
    }

    /**
     * 获取弹幕
     */
    private void listBarrage() {
        // Marks the view not ready and hides it until the new episode's barrages are loaded.
        mIsPrepared = false;
        if (mBinding.danmakuSurfaceView.isShown()) {
            mBinding.danmakuSurfaceView.hide();
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/querybarrage")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("lcId", mLcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // On success the barrages are filed per page and page 0's list is
                            // loaded: prepared the first time, replaced directly afterwards. Parse
                            // or load exceptions are only logged, and network failure shows
                            // nothing.
                            CartoonBarrageResponse result = GsonUtils.fromJson(response, CartoonBarrageResponse.class);
                            if (result.isSuccess()) {
                                classifyDanma(result.data);
                                CartoonPageSize pageSize = mCartoonPageSizes.get(0);
                                if (!mBinding.danmakuSurfaceView.isPrepared()) {
                                    firstLoadDanma(pageSize.danmakus);
                                } else {
                                    secondLoadDanma(pageSize.danmakus);
                                }
                                // The counter shows every fetched barrage, including any whose
                                // lcpId matched no page.
                                mBinding.tvDanmaBarrage.setText(result.data.size() + "");
                            } else {
                                toast(result.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    /**
     * 将弹幕分类
     *
     * @param datas
     */
    private void classifyDanma(List<CartoonBarrage> datas) {
        // Turns each fetched barrage into a right-to-left danmaku and adds it to its page's list;
        // barrages with an unknown lcpId are dropped. Each page's list is then sorted and given
        // new spaced playback times.
        CartoonPageSize pageSize;
        for (CartoonBarrage data : datas) {
            pageSize = mCartoonPageSizeMaps.get(data.lcpId);
            // location is scaled by 10000 into a long sort key: 0.48 becomes 4800. It is the
            // page-height fraction that sendBarrage sends.
            long time1 = (long) (data.location * 10000);
            final BaseDanmaku danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mDanmakuContext);
            danmu.priority = 1;
            danmu.time = time1;
            danmu.isLive = true;
            danmu.text = data.barrage;
            // Text size follows screen density: density 3 gives 15 * 2.4 = 36.
            danmu.textSize = 15 * (mBaseActivity.getResources().getDisplayMetrics().density - 0.6F);
            danmu.textColor = Color.parseColor("#ffffff");
            Log.d(TAG, "pageSize.lcpId=" + data.lcpId);
            if (pageSize != null) pageSize.danmakus.add(danmu);
        }
        for (CartoonPageSize cartoonPageSize : mCartoonPageSizes) {
            Log.d(TAG, "pageSize.danmaku.size=" + cartoonPageSize.danmakus.size());
            // Ascending by time; Collections.sort is stable, so equal times keep their fetched
            // order.
            Collections.sort(cartoonPageSize.danmakus, new Comparator<BaseDanmaku>() {
                @Override
                public int compare(BaseDanmaku lhs, BaseDanmaku rhs) {
                    return lhs.time < rhs.time ? -1 : lhs.time == rhs.time ? 0 : 1;
                }
            });

            // Respacing. The first barrage plays at 300 ms. A follower within 1% of page height of
            // the previous one (delta < 0.01) joins its burst at 0–49 ms later. The tenth barrage
            // in a burst jumps 1500 ms ahead and starts a new count. Any other barrage waits 200
            // ms plus delta * 15000 plus random jitter.
            long lastTime = 0;
            long lastUnitedTime = 0;
            int nearestSize = 1;
            long startTime = 300;
            for (BaseDanmaku danmaku : cartoonPageSize.danmakus) {
                // lastTime 0 marks "no previous barrage"; a barrage at location 0 leaves it at 0,
                // so the next one is placed at 300 ms too.
                if (lastTime == 0) {
                    lastTime = danmaku.time;
                    danmaku.time = startTime;
                    lastUnitedTime = startTime;
                } else {
                    // Difference in page fraction: keys 1050 and 3000 give 1950 / 10000 = 0.195.
                    float delta = Math.abs(danmaku.time - lastTime) * 1.0f / 10000;
                    Log.d(TAG, "delta = " + delta);
                    if (delta < 0.01F) {
                        if (nearestSize < 9) {
                            nearestSize += 1;
                            lastTime = danmaku.time;
                            // Random offset of 0–49 ms keeps close barrages from starting at
                            // exactly the same moment.
                            danmaku.time = (Math.abs((long) (50 * Math.random()))) + lastUnitedTime;
                            lastUnitedTime = danmaku.time;
                        } else {
                            lastTime = danmaku.time;
                            danmaku.time = (long) (1500 + lastUnitedTime + 50 * Math.random());
                            lastUnitedTime = danmaku.time;
                            nearestSize = 1;
                        }
                    } else {
                        lastTime = danmaku.time;
                        // E.g. after a barrage at 320 ms with delta 0.195: 200 + 320 + 2925 +
                        // jitter gives about 3445–3494 ms.
                        danmaku.time = (long) (200 + lastUnitedTime + delta * 15000 + 50 * Math.random());
                        lastUnitedTime = danmaku.time;
                        nearestSize = 1;
                    }
                }
            }
        }
    }

    /**
     * Serializes the list to XML and builds a parser from it. The view is prepared only once; the
     * prepared callback then starts playback. A repeat call on a prepared view only replaces
     * mParser.
     */
    private void firstLoadDanma(ArrayList<BaseDanmaku> datas) {
        Log.d(TAG, "firstLoadDanma()::::");
        InputStream is = writeToXml(datas);
        mParser = createParser(is);
        if (!mBinding.danmakuSurfaceView.isPrepared()) {
            mBinding.danmakuSurfaceView.prepare(mParser, mDanmakuContext);
        }
    }

    /**
     * Replaces the view's danmakus in place; it shows and rewinds the view only when it is hidden
     * and the switcher is on.
     */
    private void secondLoadDanma(ArrayList<BaseDanmaku> danmakus) {
        Log.d(TAG, "secondLoadDanma()::::");
        mCurrentDanmakus = danmakus;
        mIsPrepared = true;
        mBinding.danmakuSurfaceView.removeAllDanmakus(true);
        mBinding.danmakuSurfaceView.addDanmakus(mCurrentDanmakus);
        if (!mBinding.danmakuSurfaceView.isShown() && mDanmaSwitcher) {
            mBinding.danmakuSurfaceView.show();
            mBinding.danmakuSurfaceView.seekTo(0L);
        }
    }

    /**
     * 获取漫画内容的可滚动的距离
     */
    private int getCartoonPageScrollRange() {
        // The last page's destEndY is the total cartoon height. With total 20000, half 960 and
        // dp65 195, the range is 19235, reached by the middle line at scrollY 18275.
        int size = mCartoonPageSizes.size() - 1;
        int cartoonTotalHeight = mCartoonPageSizes.get(size).destEndY;
        int cartoonPageScrollRange = cartoonTotalHeight - mHalfDisplayHeight + dp65;
        return cartoonPageScrollRange;
    }

    /**
     * 显示提示
     *
     * @param msg
     */
    private void toast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Unchecked cast; a wrong view type fails with ClassCastException where the caller assigns the
     * result.
     */
    public <T> T findView(int id) {
        return (T) mBaseActivity.findViewById(id);
    }

    /**
     * 监听滑动
     */
    private NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        // Moves of 3 px or less skip the UI toggles but still feed the debounce handler. Past the
        // threshold the input bar shows and barrages hide; before it, the input hides and barrages
        // show if switched on.
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (Math.abs(scrollY - oldScrollY) > 3) {
                toggleSwitcher(false);
                if (calculateMiddleLineLocation() >= mCartoonScrollRange) {
                    toggleInput(true);
                    if (mBinding.danmakuSurfaceView.isShown()) {
                        mBinding.danmakuSurfaceView.hide();
                    }
                } else {
                    toggleInput(false);
                    if (!mBinding.danmakuSurfaceView.isShown() && mDanmaSwitcher) {
                        mBinding.danmakuSurfaceView.show();
                    }
                }
                // Scrolling down shows the toolbar only at the bottom, when the content range fits
                // within height plus scrollY; scrolling up always shows it.
                if (scrollY > oldScrollY) {
                    if (v.computeVerticalScrollRange() <= v.getHeight() + scrollY) {
                        toggleToolbar(true);
                    } else {
                        toggleToolbar(false);
                    }
                }

                if (scrollY < oldScrollY) {
                    toggleToolbar(true);
                }
            }
            // 发送消息，当滑动停止后 处理handler
            mHandler.sendEmptyMessage(MSG_CODE_SCROLLING);
        }
    };

    /**
     * A tap, judged by vertical distance only, toggles the toolbar. Returning false leaves the
     * event to the scroll view so scrolling still works.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float upY = event.getY();
                float deltaY = Math.abs(upY - downY);
                if (deltaY < mTouchSlop) {
                    if (mBinding.toolbar.getVisibility() == View.GONE) {
                        toggleToolbar(true);
                    } else {
                        toggleToolbar(false);
                    }
                }
            }
            return false;
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog's button reads "发送" in the comment area and "biu~" over the pages,
            // matching what btn_send will do.
            case R.id.layout_input:
                int middleLine = calculateMiddleLineLocation();
                boolean isCom = middleLine >= mCartoonScrollRange;
                CartoonInputDialog dialog = new CartoonInputDialog(mBaseActivity, CartoonBarrageHelper.this, isCom ? "发送" : "biu~");
                dialog.show();
                break;
            // The entered text travels in the button's tag; in the comment area it is posted as a
            // comment through the activity, otherwise as a barrage on the page under the middle
            // line.
            case R.id.btn_send:
                middleLine = calculateMiddleLineLocation();
                if (middleLine >= mCartoonScrollRange) {
                    isCom = true;
                } else {
                    isCom = false;
                }
                if (isCom) {
                    ((CartoonDetailActivity) mBaseActivity).comment((String) v.getTag());
                } else {
                    CartoonPageSize pageSize = findCartoonPageSize(middleLine);
                    if (pageSize == null) {
                        // Middle line on no page: nothing is sent.
                        break;
                    }
                    // Locale.US forces a '.' decimal separator whatever the device locale.
                    DecimalFormat decimalFormat = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                    // Position of the middle line as a fraction of the page height, sent as the
                    // barrage location. For example, (3960 − 3000) / 2000 = 0.48. DecimalFormat
                    // keeps at most 4 decimals.
                    float location = (middleLine - pageSize.destStartY) * 1.0f / pageSize.destHeight;
                    sendBarrage((String) v.getTag(), pageSize, decimalFormat.format(location));
                }
                break;
            case R.id.layout_danma_barrage:
                // The popup is told whether barrages are visible so it can show the matching
                // state.
                mSnsPopupWindow = new SnsPopupWindow(mBaseActivity, mSnsListener, mBinding.danmakuSurfaceView.isShown(), false);
                mSnsPopupWindow.showPopupWindow(v);
                break;
        }
    }

    /**
     * 将弹幕数据写成xml输入流
     *
     * @param datas
     * @return
     */
    public <T> InputStream writeToXml(List<BaseDanmaku> datas) {
        // Builds an "i" root with one "d" element per danmaku, whose "p" attribute starts with its
        // time in seconds. Serializer errors are only logged, and whatever was written so far is
        // still returned.
        StringWriter writer = new StringWriter();
        XmlPullParserFactory factory;
        XmlSerializer xmlSerializer = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            xmlSerializer = factory.newSerializer();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag(null, "i");
            for (BaseDanmaku data : datas) {
                String fontSize = "15f";
                String fontType = "-1";
                // Milliseconds to seconds as a float string: 2500 becomes "2.5".
                String timeSecond = data.time / 1000f + "";
                xmlSerializer.startTag(null, "d");
                xmlSerializer.attribute(null, "p", timeSecond + ",1," + fontSize + "," + fontType + ",1386425055,0,85086f85,354291781");
                xmlSerializer.text(data.text.toString());
                xmlSerializer.endTag(null, "d");
            }
            xmlSerializer.endTag(null, "i");
            xmlSerializer.endDocument();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return StringToInputStream(writer.toString());
    }

    /**
     * Encodes as UTF-8; null is returned only if that encoding were unsupported, which the Java
     * platform requires to exist.
     */
    public static InputStream StringToInputStream(String in) {
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(in.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 创建解析器对象，解析输入流
     *
     * @param stream
     * @return
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        // A null stream yields a parser that produces an empty Danmakus.
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            // A load failure is only logged; the parser then loads whatever data source the loader
            // holds.
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.release();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    /**
     * DanmakuFlameMaster回调函数
     */
    private DrawHandler.Callback mDanmaCallback = new DrawHandler.Callback() {
        @Override
        public void prepared() {
            mIsPrepared = true;
            mCurrentDanmaState = "ING";
            mBinding.danmakuSurfaceView.start();
        }

        @Override
        public void updateTimer(DanmakuTimer timer) {
        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {
        }

        @Override
        public void drawingFinished() {
            Log.d(TAG, "drawingFinished");
            mCurrentDanmaState = "END";
            if (mCurrentPageSize != null && mDanmaSwitcher && !mNeedReload) {
                mCurrentDanmaState = "ING";
                mBinding.danmakuSurfaceView.seekTo(0L);
            } else if (mCurrentPageSize != null && mDanmaSwitcher && mNeedReload) {
                // An empty queued list is still loaded but keeps the state "END".
                if (mCurrentDanmakus != null && mCurrentDanmakus.size() > 0) {
                    mCurrentDanmaState = "ING";
                } else {
                    mCurrentDanmaState = "END";
                }
                mBinding.danmakuSurfaceView.removeAllDanmakus(true);
                mBinding.danmakuSurfaceView.addDanmakus(mCurrentDanmakus);
                mBinding.danmakuSurfaceView.seekTo(0L);
                mNeedReload = false;
            }
        }
    };

    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    /**
     * 说话气泡
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        /**
         * Semi-transparent black fill for the speech-bubble background behind each barrage.
         */
        final Paint paint = new Paint();
        private int dp1, dp20, dp10;

        public BackgroundCacheStuffer() {
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#80000000"));
            dp1 = DensityUtil.dip2px(mBaseActivity, 1);
            dp20 = DensityUtil.dip2px(mBaseActivity, 20);
            dp10 = DensityUtil.dip2px(mBaseActivity, 10);

        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Padding makes room for the bubble around the text before the superclass measures it.
            danmaku.padding = dp10;  // 在背景绘制模式下增加padding
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            // Rounded rectangle inset 1 dp from each edge of the danmaku's painted area, with 20
            // dp corner radii.
            RectF oval = new RectF(dp1 + left, dp1 + top, danmaku.paintWidth + left - dp1, danmaku.paintHeight + top - dp1);
            canvas.drawRoundRect(oval, dp20, dp20, paint);
        }
    }

    /**
     * Makes the barrage switcher layout visible if it is gone.
     */
    private void toggleSwitcher(boolean hasLayoutInput) {
        if (mBinding.layoutDanmaSwitcher.getVisibility() == View.GONE) {
            mBinding.layoutDanmaSwitcher.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the input bar; hiding also resets the send button's label to "发送".
     */
    private void toggleInput(boolean value) {
        if (value) {
            if (mBinding.layoutInput.getVisibility() == View.GONE) {
                mBinding.layoutInput.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBinding.layoutInput.getVisibility() == View.VISIBLE) {
                mBinding.layoutInput.setVisibility(View.GONE);
                mBinding.btnSend.setText("发送");
            }
        }
    }

    /**
     * Shows or hides the toolbar, changing visibility only when it differs.
     */
    private void toggleToolbar(boolean value) {
        if (value) {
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
     * 发送弹幕到服务器
     *
     * @param content
     */
    public void sendBarrage(final String content, final CartoonPageSize pageSize, final String location) {
        // The input bar is reset and the switcher shown before the connectivity check, so the UI
        // is restored even when offline.
        mBinding.layoutInput.setVisibility(View.GONE);
        mBinding.btnSend.setText("发送");
        mBinding.layoutDanmaSwitcher.setVisibility(View.VISIBLE);
        if (!Util.isNetworkConnected(mBaseActivity)) {
            ToastUtil.show(mBaseActivity.getString(R.string.network_error));
        } else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "projectcartoon/sendbarrage")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("lcId", mLcId)
                    .addParam("barrage", content)
                    .addParam("location", location)
                    .addParam("lcpId", pageSize.lcpId)
                    .addParam("clientType", "A")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                BaseResponse result = GsonUtils.fromJson(response, BaseResponse.class);
                                if (result.isSuccess()) {
                                    toast("弹幕发射成功");
                                    BaseDanmaku danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mDanmakuContext);
                                    if (danmu != null) {
                                        danmu.priority = 1;
                                        // Timed 100 ms after the view's current time, so the new
                                        // barrage appears almost at once in the running list.
                                        danmu.time = mBinding.danmakuSurfaceView.getCurrentTime() + 100;
                                        danmu.isLive = true;
                                        danmu.text = content;
                                        // Reads density from mParser, so firstLoadDanma must
                                        // already have run; any exception here is caught below and
                                        // its message toasted.
                                        danmu.textSize = 15 * (mParser.getDisplayer().getDensity() - 0.6F);
                                        danmu.textColor = Color.parseColor("#ffffff");
                                        mBinding.danmakuSurfaceView.addDanmaku(danmu);
                                        // Also added to the page's list, so it replays whenever
                                        // that page's list is loaded again.
                                        pageSize.danmakus.add(danmu);
                                        String num = mBinding.tvDanmaBarrage.getText().toString();
                                        // The counter is parsed from its own text; non-numeric
                                        // text throws and is reported by the catch below.
                                        mBinding.tvDanmaBarrage.setText("" + (Integer.valueOf(num) + 1));
                                    }
                                } else {
                                    toast(result.msg());
                                }
                            } catch (Exception e) {
                                toast(e.getMessage());
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            toast("网络错误");
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private SnsPopupWindow.OnItemClickListener mSnsListener = new SnsPopupWindow.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Position 0 toggles barrage visibility and mDanmaSwitcher, which the scroll, sync and
            // load paths check before showing barrages.
            if (position == 0) { // 显示/隐藏弹幕
                if(mBinding.danmakuSurfaceView.isShown()){
                    mBinding.ivDanmaBarrage.setImageResource(R.drawable.ic_barrage_normal);
                    mBinding.danmakuSurfaceView.hide();
                    mDanmaSwitcher = false;
                }else{
                    mBinding.ivDanmaBarrage.setImageResource(R.drawable.ic_barrage_pressed);
                    mBinding.danmakuSurfaceView.show();
                    mDanmaSwitcher = true;
                    mBinding.danmakuSurfaceView.seekTo(0L);
                }
            } else if (position == 1) { // 打开输入面板
                // Position 1 swaps the switcher for the input bar and labels the send button
                // "biu~" for barrage mode.
                mBinding.layoutDanmaSwitcher.setVisibility(View.GONE);
                mBinding.layoutInput.setVisibility(View.VISIBLE);
                mBinding.btnSend.setText("biu~");
            }
        }
    };
}
