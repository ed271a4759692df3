/*
 * Plays one video segment of a branching story, overlays bullet comments (danmaku) on it, and lets
 * the viewer pick which segment comes next. onCreate reads the intent extras, then initView and
 * initData build the screen and the danmaku context. Playback starts through play() once both the
 * storage permission and a drawing surface exist, so the surface callback and the permission
 * callback both call play again. Finishing a segment either loads the next node via
 * UserSelectNext, which swaps albumInfo and path and then calls stop and play, or shows a branch
 * or share list. mHandler polls for bullets every 5 s and checks for stalls, and EventBus delivers
 * unlock and share results, which are matched to this screen by uuid.
 */
package com.ixtetor.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.BranchUnlockActivity;
import com.ixtetor.adapter.BranchAdapter;
import com.ixtetor.adapter.DanmakuColorAdapter;
import com.ixtetor.adapter.PageViewAdapter;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.ShareEvent;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.dialog.BranchUnlockDialog;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.dialog.ShareDialog;
import com.ixtetor.events.BaseEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.AlbumInfo;
import com.ixtetor.model.Branch;
import com.ixtetor.model.DanmaKu;
import com.ixtetor.model.VideoSegment;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.HorizontalListView;
import com.ixtetor.view.NewViewPager;
import com.ixtetor.view.TouchRelayLoayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.danmaku.util.IOUtils;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *影片播放页面
 *
 */
public class MediaPlayerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener, MediaPlayer.OnErrorListener, BranchUnlockDialog.Listener {

    /**
     * Used as the log tag and as the page name passed to mobResume.
     */
    private static final String TAG = MediaPlayerActivity.class.getSimpleName();
    private TextView tv_play_stop, Currenttime, Totaltime, tv_top_name;
    /**
     * path is the source URL handed to the proxy cache and the player; it is replaced on every
     * node change and when the staff or feature video takes over.
     */
    private String title, mid, path;
    private RelativeLayout rl_top, rl_dm, rl_seekbar;
    private ImageView iv_title_back, iv_play_stop, iv_barrage;
    /**
     * Null whenever no player exists; play creates a fresh instance each time, and stop,
     * destroyInfo and the unsupported-media error path release it and null it.
     */
    private MediaPlayer mediaplayer;
    private LinearLayout ll_number;
    private ListView lv_branch;
    private SurfaceView sv_vedio;
    private IDanmakuView mDanmakuView;
    private SurfaceHolder mSurfaceHolder;
    private AnimationDrawable rorateAnimation;
    private LoadingDialog loading;
    /**
     * volatile because the progress thread started in onPrepared loops while this is true, and the
     * UI thread clears it in stop, destroyInfo and the error listener to end that loop.
     */
    private volatile boolean flag;
    /**
     * Starts true; initView sets it false when the stored barrage-off preference is set, and the
     * ll_barrage button toggles it. continuePlay and onPrepared only show the overlay while it is
     * true.
     */
    private boolean mShowBullet = true;

    /**
     * User-visible play state: pause sets it false and continuePlay and play set it true;
     * previous, next and the send-bullet button only act while it is true.
     */
    private boolean isPlay = true;
    private CountDownTimer titleCountDownTimer;
    /**
     * Random per activity instance; passed to the unlock dialog and BranchUnlockActivity and
     * compared with ChargeResult.uuid so only results started from this screen are acted on.
     */
    private String uuid;
    private LinearLayout ll_previous, ll_play_stop, ll_next, ll_barrage, ll_send_barrage;
    /**
     * currentPosition is saved when the surface goes away so surfaceCreated can resume there;
     * mediaCurrentTime is refreshed every 500 ms from the progress thread and timestamps sent
     * bullets and bullet queries.
     */
    private int currentPosition, mediaCurrentTime;
    private DanmakuContext mDanmakuContext;
    private AlbumInfo albumInfo;
    /**
     * The branch the user last tapped; unlocknode sends its node id and the unlock paths mark it
     * readable.
     */
    private Branch unlockData;
    /**
     * "Y" plays guideVideoUrl with a synthetic next branch and no bullet polling; completion and
     * onUserSelectNext switch it to "N".
     */
    private String isGuided;
    private String guideVideoUrl;

    private EditText et_danmuku_input;
    private InputMethodManager imm;
    private ImageButton ib_danmuku_edittext_cancel, ib_send_danmu;
    private RelativeLayout rl_danmaku_et;
    private VideoSegment staffVideo;
    private VideoSegment featureVideo;
    private SeekBar sb_progress;

    /**
     * Color resource ids shown by the color picker; colorType indexes this array both for the
     * local bullet color and for the color sent to the server.
     */
    private Integer[] danmakuColors = {R.color.danmaku_01, R.color.danmaku_02, R.color.danmaku_03,
            R.color.danmaku_04, R.color.danmaku_05, R.color.danmaku_06, R.color.danmaku_07,
            R.color.danmaku_08, R.color.danmaku_09, R.color.danmaku_10, R.color.danmaku_11, R.color.danmaku_12,};

    private DanmakuColorAdapter danmakuColorAdapter;
    private HorizontalListView hList;
    private int colorType = 0;
    private TouchRelayLoayout trl_mp;
    /**
     * Holds a BaseDanmaku type constant (the three position buttons set it) and is sent to the
     * server as the bullet's location.
     */
    private int danmuPosition = 1;// 1: 正常 5 顶端 4 底端
    private ImageButton ib_position_top, ib_position_rolling, ib_position_bottom, ib_position_color, ib_arrow;
    /**
     * Page 0 is leftView with the position buttons and page 1 is the color list; the color and
     * arrow buttons go to page 1 and picking a color returns to page 0.
     */
    private NewViewPager danmaku_pager;
    private List<View> viewList;// 给ViewPager用的View集合
    private PageViewAdapter pageViewAdapter;
    private View leftView;
    private LayoutInflater inflater;
    private BranchAdapter adapter;
    /**
     * Read once as the countdown length when titleCountDownTimer is built in initData.
     */
    private int titleDisTime = 3000;// 标题栏显示时间
    /**
     * Backing list of the branch ListView adapter; it is refilled in place so the adapter sees new
     * items after notifyDataSetChanged.
     */
    private List<Branch> branchs = new ArrayList<>();
    private String description, webpageUrl, thumbImageUrl;
    private List<DanmaKu> danmaKuList;
    /**
     * Built on the first successful bullet fetch; later fetches and sendDanma read its displayer
     * density for text size.
     */
    private BaseDanmakuParser mParser;
    /**
     * The last bullet composed locally by sendDanma; it is only added to the view after the server
     * accepts it in SendBulletScreen.
     */
    private BaseDanmaku danmaku;
    private long backKeyPressTime = 0;
    private LinearLayout midia_loading_relative;
    private ImageView midia_popup_loading_img;
    /**
     * Parent node id of the branch last tapped; "0" means the current segment is the first one,
     * which onUserSelectPrevious refuses to go back from.
     */
    private String fatherId = "0";
    private String unlockNodeId;//解锁节点ID
    /**
     * True until the first successful bullet fetch prepares the danmaku view from a parser; after
     * that, fetched bullets are added directly. UserSelectNext also uses it to start polling when
     * none has succeeded yet.
     */
    private boolean isFirst = true;
    private static final int REQUEST_CODE_SHARE = 1;
    /**
     * The current and last mid/mpid pairs let the polling message fetch bullets only when the
     * segment has changed; the last pair is only updated after a successful response.
     */
    private String mCurrentMid = null;
    private String mCurrentMpid = null;
    private String mLastMid = null;
    private String mLastMpid = null;
    /**
     * True while the staff or feature video plays: previous and next are ignored, onPrepared hides
     * the overlay, and completion closes the activity.
     */
    private boolean mIsPlayingBillingOrStaff = false;
    /**
     * Compared with the user's way value: "2" hides the bullet-sending controls and turns a
     * locked-branch tap into finishing the screen.
     */
    private static final String MEDIA_TYPE_BILLING = "2";
    private static final String MEDIA_TYPE_STAFF = "3";
    /**
     * Set before a bullet request and cleared in both callbacks so polling never overlaps two
     * requests.
     */
    private boolean mIsQueryingBullets = false;
    private int mCurrentState = STATE_NONE;
    private static final int STATE_NONE = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_INITIALIZED = 2;
    private static final int state_Initialized = 2;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_SEEKING = 3;
    private static final int STATE_RELEASED = 5;
    private static final int STATE_ERROR = 13;
    /**
     * The permission callback retries play(0) when this request is granted.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1000;

    private static final int MSG_CHECK_IS_BLOCKED = 4;

    /**
     * M_type values: "0" is a regular node that continues to next branches, and "1" is an end node
     * that offers the share choices.
     */
    private static final String MEDIA_TYPE_COMMON = "0";
    private static final String MEDIA_TYPE_END = "1";
    /**
     * Reward amount from UserShare; zero skips the reward dialog and plays straight away.
     */
    private int mRewardCoupon;
    /**
     * Stays STATE_PLAYING until the first play attempt passes its checks and sets it to -99, so
     * surfaceCreated only auto-starts from 0 before any real attempt.
     */
    private int targetState = STATE_PLAYING;
    /**
     * Created on the thread that constructs the activity, so its messages run there: message 0
     * carries progress from the background thread, MSG_REQUEST_DANMA drives bullet polling, and
     * MSG_CHECK_IS_BLOCKED drives stall checks.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Key "2" is the position in ms that the progress thread put in the bundle.
                    mediaCurrentTime = msg.getData().getInt("2");
                    break;
                case MSG_REQUEST_DANMA:
                    // Dropping queued copies first keeps a single 5 s loop even though initData
                    // and UserSelectNext can both send this message.
                    removeMessages(MSG_REQUEST_DANMA);
                    mCurrentMid = albumInfo.getMid();
                    mCurrentMpid = albumInfo.getMpid();
                    // On the first run mLastMid is null, so equals is false and a fetch starts;
                    // after a successful fetch both pairs match and no request is sent until
                    // UserSelectNext replaces albumInfo with a new segment.
                    boolean isNeedUpdate = !mCurrentMid.equals(mLastMid)
                            || !mCurrentMpid.equals(mLastMpid);
                    if (isNeedUpdate && !mIsQueryingBullets) {
                        mIsQueryingBullets = true;
                        GetBulletScreen();
                    }
                    // The loop re-posts itself every 5000 ms only while the global flag is true;
                    // once it is false, polling stops until something sends this message again.
                    if (AppContext.danmuControlFlag) {
                        sendEmptyMessageDelayed(MSG_REQUEST_DANMA, 5000);
                    }
                    break;
                case MSG_CHECK_IS_BLOCKED:
                    // Runs only while playing, rechecking every 500 ms; the spinner shows when
                    // mLastPosition is nonzero and equals the current position, otherwise it is
                    // hidden. Once the player is paused or null, it stops re-posting.
                    removeMessages(MSG_CHECK_IS_BLOCKED);
                    if (mediaplayer != null && mediaplayer.isPlaying()) {
                        int currentPosition = mediaplayer.getCurrentPosition();
                        if (mLastPosition != 0 && mLastPosition == currentPosition) {
                            showBuffering();
                        } else {
                            hideBuffering();
                        }
                        sendEmptyMessageDelayed(MSG_CHECK_IS_BLOCKED, 500);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Plain handler used only to delay the unlock call after a charge result.
     */
    private Handler handler = new Handler();

    private static final int MSG_REQUEST_DANMA = 3;
    /**
     * Hooked into SpannedCacheStuffer in initData: for a bullet whose text is Spanned, it loads an
     * icon on a new thread, swaps the text for an image-plus-label spannable and asks the view to
     * redraw that bullet.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        // Bullets with plain String text are left untouched; only Spanned text starts the icon
        // thread.
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {

                new Thread() {
                    @Override
                    public void run() {
                        String url = "http://www.bilibili.com/favicon.ico";
                        InputStream inputStream = null;
                        // Reuses the icon stored by an earlier call, so the download only happens
                        // while mDrawable is still null.
                        Drawable drawable = mDrawable;
                        if (drawable == null) {
                            try {
                                URLConnection urlConnection = new URL(url).openConnection();
                                inputStream = urlConnection.getInputStream();
                                drawable = BitmapDrawable.createFromStream(inputStream, "bitmap");
                                mDrawable = drawable;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Closes the stream whatever the outcome of the download.
                                IOUtils.closeQuietly(inputStream);
                            }
                        }
                        // If the download failed, drawable stays null and the bullet keeps its
                        // original text.
                        if (drawable != null) {
                            // Gives the drawable a 100 by 100 pixel size so the ImageSpan in
                            // createSpannable has bounds to draw in.
                            drawable.setBounds(0, 0, 100, 100);
                            SpannableStringBuilder spannable = createSpannable(drawable);
                            danmaku.text = spannable;
                            if (mDanmakuView != null) {
                                mDanmakuView.invalidateDanmaku(danmaku, false);
                            }
                            return;
                        }
                    }
                }.start();
            }
        }

        // Nothing is held per bullet, so there is nothing to free.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    private int mLastPosition = 0;
    /**
     * Makes showBuffering and hideBuffering idempotent, so repeated calls don't restart or stop
     * the spinner animation again.
     */
    private boolean mIsBufferingShow = false;
    private Animation slideTopIn, slideTopOut, slideBottomIn, slideBottomOut;

    /**
     * 缓冲中显示
     */
    private void showBuffering() {
        // Only the first call after a hide starts the animation and shows the overlay.
        if (mIsBufferingShow == false) {
            mIsBufferingShow = true;
            rorateAnimation.start();
            midia_loading_relative.setVisibility(View.VISIBLE);
        }
    }

    private void hideBuffering() {
        // Only acts when the spinner is showing, so calling it from many callbacks is harmless.
        if (mIsBufferingShow == true) {
            mIsBufferingShow = false;
            rorateAnimation.stop();
            midia_loading_relative.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the screen: it registers for events, reads the segment, share and guide extras,
     * builds the views, then adds the seek bar and surface listeners. The surface callback is what
     * normally starts playback, because play needs mSurfaceHolder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the ChargeResult and ShareEvent handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_media_player);
        loading = new LoadingDialog(this);
        uuid = UUID.randomUUID().toString();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // albumInfo must be present; initData reads its URL, mid and type without a null check.
        albumInfo = (AlbumInfo) getIntent().getSerializableExtra("albumInfo");
        webpageUrl = getIntent().getStringExtra("webpageUrl");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        thumbImageUrl = getIntent().getStringExtra("thumbImageUrl");
        staffVideo = (VideoSegment) getIntent().getSerializableExtra("staffVideo");
        featureVideo = (VideoSegment) getIntent().getSerializableExtra("featureVideo");
        isGuided = getIntent().getStringExtra("isGuided");
        guideVideoUrl = getIntent().getStringExtra("guideVideoUrl");
        inflater = getLayoutInflater();
        // initView must run first because initData wires listeners onto the views it finds.
        initView();
        initData();

        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                // When the drag ends, both the player and the overlay seek to the same millisecond
                // so the bullets line up; the overlay is paused meanwhile and the player's
                // seek-complete listener resumes it.
                if (mediaplayer != null) {
                    int p = seek.getProgress();
                    showBuffering();
                    if (!mDanmakuView.isPaused())
                        mDanmakuView.pause();
                    mediaplayer.seekTo(p);
                    mDanmakuView.seekTo((long) p);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                if (mediaplayer != null) {
                    // The labels use the player's own position and duration, formatted as mm:ss,
                    // rather than the progress argument.
                    Currenttime.setText(Util.getFormatedDateTime("mm:ss", mediaplayer.getCurrentPosition()));
                    Totaltime.setText(Util.getFormatedDateTime("mm:ss", mediaplayer.getDuration()));
                }
                // Any progress change hides the spinner, so the one shown at drag end goes away at
                // the next update.
                hideBuffering();
            }
        });

        sv_vedio.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sv_vedio.getHolder().addCallback(new SurfaceHolder.Callback() {
            // Keeps the position only if the player was running, then releases the player, since
            // it can't keep drawing without this surface.
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mediaplayer != null && mediaplayer.isPlaying()) {
                    currentPosition = mediaplayer.getCurrentPosition();
                }
                stop(false);//surfaceDestroyed，mDanmakuView还没有destroy，先不要暂停
                hideBuffering();
            }

            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG, "SurfaceHolder::::surfaceCreated()");
                mSurfaceHolder = holder;
                // Example: the play(0) at the end of initData returns early because no surface
                // exists yet, so targetState is still STATE_PLAYING and currentPosition is 0; when
                // the surface arrives, this branch plays from 0.
                if (currentPosition > 0) {
                    play(currentPosition);
                } else if (targetState == STATE_PLAYING) {
                    play(0);//first time to play.
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        });
    }

    /**
     * Finds every view, loads the four slide animations and prepares the loading spinner; initData
     * depends on these fields being set.
     */
    private void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        iv_play_stop = (ImageView) findViewById(R.id.iv_play_stop);
        rl_seekbar = (RelativeLayout) findViewById(R.id.rl_seekbar);
        tv_play_stop = (TextView) findViewById(R.id.tv_play_stop);
        iv_barrage = (ImageView) findViewById(R.id.iv_barrage);
        ll_number = (LinearLayout) findViewById(R.id.ll_number);
        sb_progress = (SeekBar) findViewById(R.id.sb_progress);
        Currenttime = (TextView) findViewById(R.id.Currenttime);
        Totaltime = (TextView) findViewById(R.id.Totaltime);
        sv_vedio = (SurfaceView) findViewById(R.id.sv_video);
        mDanmakuView = (DanmakuSurfaceView) findViewById(R.id.sv_danmaku);
        rl_top = (RelativeLayout) findViewById(R.id.top_mediaa);
        tv_top_name = (TextView) findViewById(R.id.top_name);
        iv_title_back = (ImageView) findViewById(R.id.title_back);
        lv_branch = (ListView) findViewById(R.id.lv_branch);
        slideTopIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_top_in);
        slideTopOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_top_out);
        slideBottomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_bottom_in);
        slideBottomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_bottom_out);
        danmaku_pager = (NewViewPager) findViewById(R.id.danmaku_pager);
        leftView = inflater.inflate(R.layout.danmaku_position, null);
        hList = new HorizontalListView(this, null);
        rl_danmaku_et = (RelativeLayout) findViewById(R.id.rl_danmaku_et);
        et_danmuku_input = (EditText) findViewById(R.id.danmuku_input);
        ib_danmuku_edittext_cancel = (ImageButton) findViewById(R.id.danmuku_edittext_cancel);
        ib_send_danmu = (ImageButton) findViewById(R.id.send_danmu);
        ll_previous = (LinearLayout) findViewById(R.id.ll_previous);
        ll_play_stop = (LinearLayout) findViewById(R.id.ll_play_stop);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_barrage = (LinearLayout) findViewById(R.id.ll_barrage);
        ll_send_barrage = (LinearLayout) findViewById(R.id.ll_send_barrage);
        trl_mp = (TouchRelayLoayout) findViewById(R.id.trl_mp);
        rl_dm = (RelativeLayout) findViewById(R.id.rl_dm);

        midia_loading_relative = (LinearLayout) findViewById(R.id.midia_loading_relative);
        midia_popup_loading_img = (ImageView) findViewById(R.id.midia_popup_loading_img);
        // The spinner image's drawable must be an AnimationDrawable for this cast and for
        // showBuffering to start it.
        rorateAnimation = (AnimationDrawable) midia_popup_loading_img.getDrawable();

        // Applies the stored barrage-off preference before anything plays.
        if (AppContext.getBarrage(this) == true) {
            mShowBullet = false;
            iv_barrage.setImageResource(R.drawable.danmaku_close);
            mDanmakuView.hide();
        }

        // The spinner stays up until onPrepared or a progress change hides it.
        showBuffering();
    }

    /**
     * Picks the source URL and the first set of next branches, configures the danmaku context and
     * pager, wires every click listener, starts the auto-hide timer, starts bullet polling unless
     * this is a guide, and makes a first play attempt.
     */
    private void initData() {
        // For a guide, a synthetic single branch points at albumInfo's own node. When the guide
        // completes, onUserSelectNext sees exactly one branch and calls UserSelectNext with that
        // node id, which loads the real segment.
        if ("Y".equals(isGuided)) {
            path = guideVideoUrl;
            Branch fakeBranch = new Branch();
            fakeBranch.select_nums = 5;
            fakeBranch.setFatherid("0");
            fakeBranch.setNode_text("");
            fakeBranch.setNodeid(albumInfo.getNodeid());
            fakeBranch.setNode_name("");
            fakeBranch.setMid(albumInfo.getMid());
            fakeBranch.setMpid(albumInfo.getMpid());
            fakeBranch.setIs_last("0");
            fakeBranch.setIs_unlocked("1");
            List<Branch> next = new ArrayList<>();
            next.add(fakeBranch);
            setNextBranches(next);
        } else {
            path = albumInfo.getM_part_url();

            // Only regular nodes carry next branches; end nodes get the share choices from
            // shareBranchInit on completion instead.
            if (albumInfo.getNode_next_list() != null && "0".equals(albumInfo.getM_type())) {
                List<Branch> branches = JsonUtil.Json2List(albumInfo.getNode_next_list(), Branch.class);
                setNextBranches(branches);
            }
        }
        initBranchAdapter();
        sv_vedio.setOnClickListener(this);
        danmaKuList = new ArrayList<DanmaKu>();
        // Seeking stays off until play gets as far as creating the player.
        sb_progress.setEnabled(false);
        tv_top_name.setText(title);
        mid = albumInfo.getMid();
        rl_seekbar.getBackground().setAlpha(128);// 半透明

        try {
            rl_top.setBackgroundResource(R.drawable.background_drawable4);
            rl_top.getBackground().setAlpha(128);// 半透明
        } catch (Exception e) {
            e.printStackTrace();
        }
        hList.setOnItemClickListener(this);

        ib_danmuku_edittext_cancel.setOnClickListener(this);
        ib_send_danmu.setOnClickListener(this);
        ((View) mDanmakuView).setOnClickListener(this);

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuContext = DanmakuContext.create();
        // Stroke style with width 3, identical texts kept apart rather than merged, and speed and
        // text scale both 1.2; the cache stuffer proxy above handles mixed image and text bullets.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f).setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter) // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);
        danmakuColorAdapter = new DanmakuColorAdapter(MediaPlayerActivity.this, danmakuColors);
        hList.setAdapter(danmakuColorAdapter);
        // The page order matters: onClick jumps to index 1 for colors and onItemClick returns to
        // index 0.
        viewList = new ArrayList<View>();
        viewList.add(leftView);
        viewList.add(hList);
        pageViewAdapter = new PageViewAdapter(viewList);
        danmaku_pager.setAdapter(pageViewAdapter);
        danmaku_pager.setCurrentItem(0);
        danmaku_pager.setOnPageChangeListener(new MyOnPageChangeListener());
        et_danmuku_input.setOnFocusChangeListener(this);

        ib_position_top = (ImageButton) leftView.findViewById(R.id.position_top);
        ib_position_rolling = (ImageButton) leftView.findViewById(R.id.position_rolling);
        ib_position_bottom = (ImageButton) leftView.findViewById(R.id.position_bottom);
        ib_position_color = (ImageButton) leftView.findViewById(R.id.position_color);
        ib_arrow = (ImageButton) leftView.findViewById(R.id.arrow);

        // Users whose way is "2" get no bullet-sending controls at all.
        if (MEDIA_TYPE_BILLING.equals(App.getUserInfo().getWay())) {
            rl_dm.setVisibility(View.GONE);
            ll_send_barrage.setVisibility(View.GONE);
        } else {
            ll_send_barrage.setVisibility(View.VISIBLE);
        }


        ll_previous.setOnClickListener(this);// 上一条
        ll_play_stop.setOnClickListener(this);// 播放/暂停
        ll_next.setOnClickListener(this);// 下一条
        ll_barrage.setOnClickListener(this);// 弹幕按钮
        ll_send_barrage.setOnClickListener(this);//发送弹幕按钮


        ib_position_top.setOnClickListener(this);// 顶部弹幕
        ib_position_rolling.setOnClickListener(this);// 滚动弹幕
        ib_position_bottom.setOnClickListener(this);// 底部弹幕
        ib_position_color.setOnClickListener(this);// 弹幕颜色
        ib_arrow.setOnClickListener(this);// 弹幕颜色

        rl_dm.setOnClickListener(this);

        // After titleDisTime ms, hides the top bar and seek bar, but only if both are visible, and
        // shows the send-bullet strip in their place unless way is "2". onTick runs every second.
        titleCountDownTimer = new CountDownTimer(titleDisTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                titleDisTime -= 1000;
            }

            @Override
            public void onFinish() {
                if (rl_top.getVisibility() == View.VISIBLE && rl_seekbar.getVisibility() == View.VISIBLE) {
                    rl_top.startAnimation(slideTopOut);
                    rl_top.setVisibility(View.GONE);
                    rl_seekbar.startAnimation(slideBottomOut);
                    rl_seekbar.setVisibility(View.GONE);
                    if (MEDIA_TYPE_BILLING.equals(App.getUserInfo().getWay())) {
                        rl_dm.setVisibility(View.GONE);
                    } else {
                        rl_dm.setVisibility(View.VISIBLE);
                        rl_dm.startAnimation(slideBottomIn);
                    }
                }
            }
        }.start();

        // Each refresh from the touch layout restarts the countdown, so the bars stay up while the
        // viewer interacts.
        trl_mp.setOnMoviceTouchListener(new TouchRelayLoayout.OnMoviceTouchListener() {

            @Override
            public void onRefresh() {
                titleCountDownTimer.start();
            }
        });

        mDanmakuView.setDrawingThreadType(1);
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            // The view becomes prepared once the first bullet fetch calls prepare with a parser;
            // drawing starts at that point.
            @Override
            public void prepared() {
                mDanmakuView.start();
            }
        });

        mDanmakuView.showFPS(false);
        mDanmakuView.enableDanmakuDrawingCache(true);

        // Guide videos get no bullets, so polling is not started for them.
        if (!"Y".equalsIgnoreCase(isGuided)) {
            mHandler.sendEmptyMessage(MSG_REQUEST_DANMA);
        }

        // This usually returns early because the surface does not exist yet; surfaceCreated then
        // starts playback.
        play(0);
    }

    /**
     * Called back by BranchUnlockDialog when the user confirms the unlock.
     */
    @Override
    public void UnlockBranch() {
        //调用解锁接口
        unlocknode();
    }

    /**
     * Copies elements into the field's own list, so setLastMultiBranches(mNextBranches) followed
     * by setNextBranches(new) leaves the previous choices intact.
     */
    private void setNextBranches(List<Branch> next) {
        mNextBranches.clear();
        mNextBranches.addAll(next);
    }

    private void setLastMultiBranches(List<Branch> last) {
        mLastMultiBranches.clear();
        mLastMultiBranches.addAll(last);
    }

    /**
     * Refills the adapter's list in place; callers call notifyDataSetChanged afterwards.
     */
    private void setCurrentBranches(List<Branch> current) {
        branchs.clear();
        branchs.addAll(current);
    }

    /**
     * The adapter shares branchs, and its click listener is later swapped between the normal and
     * share listeners.
     */
    private void initBranchAdapter() {
        adapter = new BranchAdapter(MediaPlayerActivity.this, branchs);
        lv_branch.setAdapter(adapter);
        adapter.setOnBranchItemClickListener(mBranchItemClickListener);
    }

    /**
     * Saves the parent id, node id and branch for the unlock flow. A locked branch (permission
     * "N") closes the screen and posts a BaseEvent for way "2" users, or opens the unlock dialog
     * for others; an open branch loads that node.
     */
    private BranchAdapter.OnBranchItemClickListener mBranchItemClickListener = new BranchAdapter.OnBranchItemClickListener() {
        @Override
        public void OnBranchItemClick(String nodeId, boolean isUnlocked, String fId, Branch data) {
            fatherId = fId;
            unlockNodeId = nodeId;
            unlockData = data;
            if (data != null && "N".equals(data.getReadPermision())) {
                //未解锁去解锁
                if (MEDIA_TYPE_BILLING.equals(App.getUserInfo().getWay())) {
                    finish();
                    EventBus.getDefault().post(new BaseEvent());
                } else {
                    BranchUnlockDialog.start(MediaPlayerActivity.this, data, uuid, MediaPlayerActivity.this);
                }
            } else {
                //已解锁
                UserSelectNext(nodeId);
            }
        }
    };

    /**
     * 片尾分享选项：1 分享，2 不分享直接播放片尾
     */
    private BranchAdapter.OnBranchItemClickListener mShareBranchItemClickListener = new BranchAdapter.OnBranchItemClickListener() {
        // Node ids "1" and "2" are the synthetic entries built by shareBranchInit: "1" opens
        // sharing for a result, and "2" skips sharing and plays the staff video.
        @Override
        public void OnBranchItemClick(String nodeId, boolean isUnlocked, String fatherId, Branch data) {
            if (nodeId.equals("1")) {
                Intent intent = ShareStartUtil.getIntent(MediaPlayerActivity.this);
                Bundle bundle = new Bundle();
                bundle.putString("webpageUrl", webpageUrl);
                bundle.putString("description", description);
                bundle.putString("title", title);
                bundle.putString("thumbImageUrl", thumbImageUrl);
                bundle.putBoolean("isMedia", true);
                // "less" is true when there is no feature video, so only the staff video follows
                // sharing.
                if (featureVideo == null) {
                    bundle.putBoolean("less", true);
                } else {
                    bundle.putBoolean("less", false);
                }
                intent.putExtras(bundle);
                intent.putExtra("user_action", "share");
                startActivityForResult(intent, REQUEST_CODE_SHARE);
            } else if (nodeId.equals("2")) {
                // The flag is set before play so that onPrepared hides the overlay and completion
                // closes the activity.
                path = staffVideo.url;
                ll_number.setVisibility(View.GONE);
                stop(false);
                mIsPlayingBillingOrStaff = true;
                play(0);
            }
        }
    };

    /**
     * Routes taps from the overlay, the control bar, the bullet input and the position and color
     * buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the overlay swaps between the control bars and the send-bullet strip;
            // nothing changes if the two bars are in different visibility states.
            case R.id.sv_danmaku:
                if (rl_top.getVisibility() == View.VISIBLE && rl_seekbar.getVisibility() == View.VISIBLE) {
                    if (MEDIA_TYPE_BILLING.equals(App.getUserInfo().getWay())) {
                        rl_dm.setVisibility(View.GONE);
                    } else {
                        rl_dm.setVisibility(View.VISIBLE);
                        rl_dm.startAnimation(slideBottomIn);
                    }
                    rl_top.startAnimation(slideTopOut);
                    rl_top.setVisibility(View.GONE);
                    rl_seekbar.startAnimation(slideBottomOut);
                    rl_seekbar.setVisibility(View.GONE);
                } else if (rl_top.getVisibility() == View.GONE && rl_seekbar.getVisibility() == View.GONE) {
                    rl_top.startAnimation(slideTopIn);
                    rl_top.setVisibility(View.VISIBLE);
                    rl_seekbar.startAnimation(slideBottomIn);
                    rl_seekbar.setVisibility(View.VISIBLE);
                    if (MEDIA_TYPE_BILLING.equals(App.getUserInfo().getWay())) {
                        rl_dm.setVisibility(View.GONE);
                    } else {
                        rl_dm.startAnimation(slideBottomOut);
                        rl_dm.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.ll_barrage:// 弹幕按钮
                // Flips overlay visibility and stores the choice so the next session's initView
                // honours it; the overlay is resumed only when it is being shown.
                if (mShowBullet) {
                    iv_barrage.setImageResource(R.drawable.danmaku_close);
                    mDanmakuView.hide();
                    AppContext.SetBarrage(this, true);
                } else {
                    iv_barrage.setImageResource(R.drawable.danmaku_open);
                    if (mDanmakuView.isPaused())
                        mDanmakuView.resume();
                    mDanmakuView.show();
                    AppContext.SetBarrage(this, false);
                }
                mShowBullet = !mShowBullet;
                break;
            case R.id.ll_previous:// 上一条
                // Previous and next only work while the player is actually running and not paused
                // by the user, and are ignored during the staff or feature video.
                if (mediaplayer != null && mediaplayer.isPlaying() && isPlay) {
                    if (mIsPlayingBillingOrStaff) {
                        return;
                    }
                    onUserSelectPrevious();
                }
                break;
            case R.id.ll_play_stop:// 播放 /暂停
                if (isPlay) {
                    pause(false);
                } else {
                    continuePlay();
                }

                break;
            case R.id.ll_next: // 下一条
                if (mediaplayer != null && mediaplayer.isPlaying() && isPlay) {
                    if (mIsPlayingBillingOrStaff) {
                        return;
                    }
                    onUserSelectNext();
                }
                break;
            case R.id.danmuku_edittext_cancel:// 取消按钮
                // Cancelling hides the keyboard, closes the input box and resumes the playback
                // that opening it paused.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_danmuku_input.getApplicationWindowToken(), 0);
                }
                rl_danmaku_et.setVisibility(View.GONE);
                continuePlay();
                break;
            case R.id.send_danmu:// 发送弹幕
                sendDanma();
                break;
            case R.id.position_top:// top
                // The three position buttons act like radio buttons: each shows its pressed image,
                // resets the other two, and sets the type used for the next sent bullet.
                ib_position_top.setImageResource(R.drawable.position_top_pressed);
                ib_position_rolling.setImageResource(R.drawable.position_rolling_normal);
                ib_position_bottom.setImageResource(R.drawable.position_bottom_normal);
                danmuPosition = BaseDanmaku.TYPE_FIX_TOP;
                break;
            case R.id.position_rolling:// rolling
                ib_position_top.setImageResource(R.drawable.position_top_normal);
                ib_position_rolling.setImageResource(R.drawable.position_rolling_pressed);
                ib_position_bottom.setImageResource(R.drawable.position_bottom_normal);
                danmuPosition = BaseDanmaku.TYPE_SCROLL_RL;
                break;
            case R.id.position_bottom:// bottom
                ib_position_top.setImageResource(R.drawable.position_top_normal);
                ib_position_rolling.setImageResource(R.drawable.position_rolling_normal);
                ib_position_bottom.setImageResource(R.drawable.position_bottom_pressed);
                danmuPosition = BaseDanmaku.TYPE_FIX_BOTTOM;
                break;
            case R.id.arrow:
            case R.id.position_color:// color
                danmaku_pager.setCurrentItem(1);
                break;
            case R.id.ll_send_barrage:
            case R.id.rl_dm:
                // In a guide the send button does nothing. For way "2" it hides itself; otherwise
                // the input opens only while playing, and playback pauses with the overlay hidden.
                if (!"Y".equals(isGuided)) {
                    if (MEDIA_TYPE_BILLING.equals(App.getUserInfo().getWay())) {
                        rl_dm.setVisibility(View.GONE);
                        ll_send_barrage.setVisibility(View.GONE);
                        return;
                    } else {
                        ll_send_barrage.setVisibility(View.VISIBLE);
                        rl_dm.setVisibility(View.VISIBLE);
                    }
                    if (mediaplayer != null && mediaplayer.isPlaying() && isPlay) {
                        // 停止播放
                        rl_top.setVisibility(View.GONE);
                        rl_seekbar.setVisibility(View.GONE);
                        rl_danmaku_et.setVisibility(View.VISIBLE);
                        et_danmuku_input.setFocusable(true);
                        et_danmuku_input.setFocusable(true);
                        et_danmuku_input.setFocusableInTouchMode(true);
                        et_danmuku_input.requestFocus();
                        et_danmuku_input.findFocus();
                        pause(true);
                    }
                }

                break;
        }
    }

    /**
     * Time of the last send tap, used by sendDanma's 500 ms debounce.
     */
    private long lastClickTime = 0;

    /**
     * Resets mLastPosition and starts the 500 ms stall check loop in mHandler.
     */
    private void startCheckBlocked() {
        mHandler.removeMessages(MSG_CHECK_IS_BLOCKED);
        mLastPosition = 0;
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_IS_BLOCKED, 500);
    }

    /**
     * 发送弹幕
     */
    private void sendDanma() {
        // A tap within 500 ms of the previous one is ignored and still moves the timestamp.
        // Example: taps at 0, 300 and 700 ms send only at 0, because 300 is 300 ms after 0 and 700
        // is 400 ms after 300.
        long newTime = System.currentTimeMillis();
        if (newTime - lastClickTime < 500) {
            lastClickTime = newTime;
            return;
        }
        lastClickTime = newTime;
        final String newTanmu = et_danmuku_input.getText().toString().trim();
        if (newTanmu == null || newTanmu.equals("")) {
            ToastUtil.show(getString(R.string.media_player_tanmu_tips));
        } else {
            // The bullet is built locally now but only shown after SendBulletScreen gets a success
            // reply.
            danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(danmuPosition);
            StringBuffer sb = new StringBuffer();
            sb.append(newTanmu);
            danmaku.priority = 1; // 一定会显示, 一般用于本机发送的弹幕
            // Placed 500 ms after the current playback time so it appears just ahead of the
            // playhead.
            danmaku.time = mediaCurrentTime + 500;
            danmaku.text = sb.toString();
            // Size is 25 times (density minus 0.6), using the parser's density once a parser
            // exists and the screen density before that; for a density of 2.0 that gives 35.
            danmaku.textSize = 25 * ((mParser != null ? mParser.getDisplayer().getDensity() : getResources().getDisplayMetrics().density) - 0.6f);
            danmaku.textColor = getResources().getColor(danmakuColors[colorType]);
            // The server gets size "25f", the resolved color as a decimal int string, the text
            // after Util.string2Unicode and the playback time in ms.
            SendBulletScreen("", "25f", "" + getResources().getColor(danmakuColors[colorType]),
                    Util.string2Unicode(newTanmu), mediaCurrentTime + "");
        }
    }

    /**
     * 停止播放
     */
    private void stop(boolean pause) {
        // Hides the overlay, pauses it only when asked, ends the progress thread and releases the
        // player. Exceptions are logged and swallowed so callers can go on to play.
        Log.d(TAG, "stop()");
        try {
            if (mediaplayer != null) {
                if (mDanmakuView.isShown()) {
                    mDanmakuView.hide();
                }
                if (pause && !mDanmakuView.isPaused())
                    mDanmakuView.pause();
                flag = false;
                mediaplayer.reset();
                mediaplayer.release();
                mediaplayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the player if one exists, brings the overlay back only if the user has bullets
     * enabled, hides the branch list and switches the button to its pause look.
     */
    private void continuePlay() {
        if (mediaplayer != null) {
            mediaplayer.start();
        }
        if (mShowBullet) {
            if (mDanmakuView.isPaused())
                mDanmakuView.resume();
            if (!mDanmakuView.isShown()) {
                mDanmakuView.show();
            }
        }

        ll_number.setVisibility(View.GONE);
        iv_play_stop.setImageResource(R.drawable.pause_noraml);// 暂停,继续播放
        tv_play_stop.setText(getResources().getString(R.string.media_player_pause));
        isPlay = true;
    }

    /**
     * 暂停
     */
    private void pause(boolean hide) {
        // The argument chooses whether the overlay is hidden as well as paused; the player is
        // paused only if one exists.
        Log.d(TAG, "pause()");
        if (hide && mDanmakuView.isShown()) {
            mDanmakuView.hide();
        }
        if (!mDanmakuView.isPaused()) {
            mDanmakuView.pause();
        }
        if (null != mediaplayer) {
            mediaplayer.pause();
        }
        iv_play_stop.setImageResource(R.drawable.play);// 播放,继续暂停
        tv_play_stop.setText(getString(R.string.media_player_play));
        isPlay = false;
    }

    /**
     * A granted storage permission retries play(0); a denial shows a toast and nothing plays.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    play(0);
                } else {
                    toast("未获得权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Needs the storage permission and a surface; without either it returns and relies on the
     * permission callback or surfaceCreated to call it again. Each call makes a new player, so
     * callers release the previous one with stop first.
     */
    private void play(final int startPosition) {
        if (!PermissionUtil.checkAndRequestPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        if (mSurfaceHolder == null) {
            return;
        }
        showBuffering();

        try {
            // Marks that a real play attempt happened, so surfaceCreated no longer auto-starts
            // from 0.
            targetState = -99;
            mediaplayer = new MediaPlayer();
            mCurrentState = STATE_IDLE;
            HttpProxyCacheServer proxy = App.getProxy();
            // The player reads through the local proxy, which caches the segment; isCached in
            // onPrepared checks that same cache.
            String proxyUrl = proxy.getProxyUrl(path);
            Log.d("ProxyCache", "proxyUrl=" + proxyUrl);
            mediaplayer.setDataSource(proxyUrl);
            mCurrentState = STATE_PREPARING;
            // Preparation is asynchronous; the player starts inside onPrepared.
            mediaplayer.prepareAsync();
            mCurrentState = STATE_INITIALIZED;
            mediaplayer.setDisplay(sv_vedio.getHolder());
            iv_play_stop.setImageResource(R.drawable.pause_noraml);// 暂停,继续播放
            isPlay = true;
            sb_progress.setEnabled(true);

            mediaplayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (mDanmakuView.isPaused()) {
                        mDanmakuView.resume();
                    }
                }
            });

            mediaplayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered milliseconds are the duration times the percent divided by 100; for
                    // 120000 ms at 25 percent the secondary bar is set to 30000.
                    int buffedTime = (mp.getDuration() * percent / 100);
                    sb_progress.setSecondaryProgress(buffedTime);
                }
            });

            mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    hideBuffering();
                    if (mShowBullet) {
                        if (mDanmakuView.isPaused())
                            mDanmakuView.resume();
                        if (!mDanmakuView.isShown()) {
                            mDanmakuView.show();
                        }
                    }
                    if (mIsPlayingBillingOrStaff) {
                        mDanmakuView.hide();
                    }

                    // The player starts and then seeks to the requested position, and the overlay
                    // seeks to the same millisecond.
                    mCurrentState = STATE_PLAYING;
                    mediaplayer.start();
                    final int max = mediaplayer.getDuration();
                    sb_progress.setMax(max);
                    // A fully cached segment shows as fully buffered right away.
                    if (App.getProxy().isCached(path)) {
                        sb_progress.setSecondaryProgress(max);
                    }
                    mediaplayer.seekTo(startPosition);
                    mDanmakuView.seekTo((long) startPosition);
                    // The progress thread sets the seek bar and posts the position to mHandler
                    // every 500 ms while flag is true; any exception, such as querying a released
                    // player, ends the loop.
                    new Thread() {
                        public void run() {
                            flag = true;
                            while (flag) {
                                try {
                                    int progress = mp.getCurrentPosition();
                                    sb_progress.setProgress(progress);
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    message.setData(bundle);
                                    bundle.putInt("1", max);
                                    bundle.putInt("2", progress);
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }.start();
                    // Registered only after preparation succeeds, so a segment that never prepares
                    // never reaches these transitions.
                    mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if ("Y".equals(isGuided)) {
                                isGuided = "N";
                            }
                            hideBuffering();
                            Log.d(TAG, "onComplete");
                            isPlay = false;
                            // The staff or feature video ending closes the activity. Otherwise a
                            // regular node moves on to the next branch, and an end node pauses and
                            // offers the share choices through the share listener.
                            if (mIsPlayingBillingOrStaff) {
                                destroyInfo();
                                finish();
                            } else {
                                String mediaType = albumInfo.getM_type();
                                if (MEDIA_TYPE_COMMON.equals(mediaType)) {//普通media
                                    onUserSelectNext();
                                } else if (MEDIA_TYPE_END.equals(mediaType)) {//末端media
                                    pause(true);
                                    shareBranchInit();
                                    adapter.setOnBranchItemClickListener(mShareBranchItemClickListener);
                                    ll_number.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            });
            // An unsupported-media extra code releases the player and tells the user. Every error
            // stops the progress thread, and returning true marks the error as handled, so
            // MediaPlayer doesn't call the completion listener.
            mediaplayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, String.format("onError()  what=%d extra=%d", what, extra));
                    if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                        mediaplayer.reset();
                        mediaplayer.release();
                        mediaplayer = null;
                        hideBuffering();
                        toast("该视频无法播放");
                    }
                    flag = false;
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null stream gives a parser that yields no bullets. Otherwise the stream goes through the
     * Bili-format loader; a load error is only logged, and the parser still loads whatever data
     * source the loader holds.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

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
     * Unregisters from EventBus, drops all pending polling and stall messages, and releases the
     * overlay.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }

        super.onDestroy();
    }

    /**
     * The player uses the anonymous error listener set in play, not this one.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * 获取弹幕
     */
    public void GetBulletScreen() {
        // Requests bullets for the current mid and mpid. On Result "0" it records them as the last
        // fetched pair, sorts the bullets by send time and clears the view. The first success
        // prepares the view from a parser; later ones add the bullets directly. Both callbacks
        // clear the in-flight flag.
        Log.d(TAG, "GetBulletScreen");
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "GetBulletScreen")
                .addParam("mid", mCurrentMid)
                .addParam("mpid", mCurrentMpid)
                .addParam("send_time", mediaCurrentTime + "")
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            mIsQueryingBullets = false;
                            Log.e("================", "=====================" + json);
                            JSONObject response = new JSONObject(json);
                            String resultCount = response.optString("Result");
                            String desc = response.optString("Desc");
                            JSONArray array = response.optJSONArray("Data");
                            if ("0".equals(resultCount)) {
                                mLastMid = mCurrentMid;
                                mLastMpid = mCurrentMpid;
                                Log.d(TAG, String.format("mLastMid = %s  mLastMpid = %s", mLastMid, mLastMpid));
                                StringWriter w = new StringWriter();
                                danmaKuList.clear();
                                ArrayList<DanmaKu> tasks =
                                        GsonUtils.instance().fromJson(
                                                array.toString(), new TypeToken<ArrayList<DanmaKu>>() {
                                                }.getType());
                                danmaKuList.addAll(tasks);

                                Collections.sort(danmaKuList, new Comparator<DanmaKu>() {

                                    @Override
                                    public int compare(DanmaKu lhs, DanmaKu rhs) {
                                        // A send_time that fails to parse compares as equal, so
                                        // sorting goes on instead of aborting.
                                        int c = 0;
                                        try {
                                            c = Long.valueOf(lhs.getSend_time()).compareTo(Long.valueOf(rhs.getSend_time()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return c;
                                    }
                                });
                                Log.d(TAG, "danmaKuList.size=" + danmaKuList.size());
                                mDanmakuView.removeAllDanmakus(false);// 先移除之前添加的所有弹幕

                                if (isFirst) {
                                    isFirst = false;
                                    // The bullets are written as XML into the writer and read back
                                    // through createParser; preparing the view leads to the
                                    // prepared callback that starts drawing.
                                    mParser = createParser(Util.wirteXML(w, danmaKuList));
                                    if (!mDanmakuView.isPrepared()) {
                                        mDanmakuView.prepare(mParser, mDanmakuContext);
                                    }
                                } else {

                                    ArrayList<BaseDanmaku> datas = new ArrayList<BaseDanmaku>();
                                    for (int j = 0; j < danmaKuList.size(); j++) {
                                        DanmaKu item = danmaKuList.get(j);
                                        // location holds a BaseDanmaku type, and fonts follows
                                        // SendBulletScreen's type|size|color|time layout; for
                                        // "|25f|-1|12000" the split gives "", "25f", "-1",
                                        // "12000", so index 2 is the color. Unknown types yield
                                        // null and are skipped.
                                        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(Integer.parseInt(danmaKuList.get(j).getLocation()));
                                        if (danmaku != null) {
                                            danmaku.text = danmaKuList.get(j).getContents();
                                            danmaku.priority = 1;    //一定会显示, 一般用于本机发送的弹幕
                                            danmaku.time = Long.valueOf(item.getSend_time());
                                            // This relies on mParser, which the first successful
                                            // fetch set.
                                            danmaku.textSize = 25 * (mParser.getDisplayer().getDensity() - 0.6f);
                                            danmaku.textColor = Integer.parseInt(danmaKuList.get(j).getFonts().split("\\|")[2]);

                                            datas.add(danmaku);
                                        }

                                    }


                                    ((DanmakuSurfaceView) mDanmakuView).addDanmakus(datas);

                                }
                            } else {
                                // Any other result shows the server's decoded description.
                                ToastUtil.show(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mIsQueryingBullets = false;
                    }
                }).build().execute();
    }

    /**
     * 分叉选择下一条，自动播放
     * @param nodeId
     */
    private void UserSelectNext(String nodeId) {
        // The sign is an MD5 of node id, account, token and a fixed suffix. On success albumInfo
        // is replaced; for a regular node, the current choices become the previous fork and the
        // new next branches are stored. The new path is then played from 0.
        String token = App.getUserInfo().getToken();
        String account = App.getUserInfo().getAccount();
        String str = nodeId + account + token + "SIGN_SALT_PLACEHOLDER";
        String sign = Util.MD5(str);
        String url = App.SERVER_URL + "UserSelectNext";
        new NetworkTask.Builder()
                .direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("nodeid_sub", nodeId)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("sign", sign)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject response = new JSONObject(s);
                            String resultCount = response.optString("Result");
                            String desc = response.optString("Desc");
                            JSONObject jsonObject = response.optJSONObject("Data");
                            if ("0".equals(resultCount)) {
                                albumInfo = JsonUtil.Json2T(jsonObject.toString(), AlbumInfo.class);
                                if ("0".equals(albumInfo.getM_type())) {
                                    List<Branch> branches = JsonUtil.Json2List(albumInfo.getNode_next_list().toString(), Branch.class);
                                    // 如果nextBranch只有一个，不加入到lastMultiBranches
                                    if (mNextBranches.size() > 1) {
                                        setLastMultiBranches(mNextBranches);
                                    }
                                    setNextBranches(branches);
                                }
                                path = albumInfo.getM_part_url();
                                ll_number.setVisibility(View.GONE);
                                // If no bullet fetch has succeeded yet, for example after a guide
                                // that skipped polling, polling starts now for the new segment.
                                if (isFirst) {
                                    mHandler.sendEmptyMessage(MSG_REQUEST_DANMA);
                                }
                                // play always creates a new player, so the old one is released
                                // first.
                                stop(false);
                                play(0);
                            } else {
                                ToastUtil.show(desc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }).build().execute();
    }

    /**
     * mLastMultiBranches holds the choices at the most recent fork with more than one option,
     * which "previous" shows again; mNextBranches holds the options after the current segment.
     */
    private List<Branch> mLastMultiBranches = new ArrayList<>();
    private List<Branch> mNextBranches = new ArrayList<>();

    /**
     * Leaves guide mode. For a regular node it pauses and clears bullets, then loads a single next
     * branch at once or lists several for the user to pick; any other type shows the "last part"
     * tip.
     */
    private void onUserSelectNext() {
        isGuided = "N";
        if (MEDIA_TYPE_COMMON.equals(albumInfo.getM_type())) {
            pause(true);
            mDanmakuView.removeAllDanmakus(true);
            if (mNextBranches.size() == 1) {
                UserSelectNext(mNextBranches.get(0).getNodeid());
            } else {
                ll_number.setVisibility(View.VISIBLE);
                setCurrentBranches(mNextBranches);
                adapter.notifyDataSetChanged();
            }
        } else {
            toast(getString(R.string.media_lastest_tips));
        }
    }

    /**
     * Refuses at the first segment. Otherwise it lists the last fork's choices, restoring the
     * normal click listener when an end node had switched to the share listener.
     */
    private void onUserSelectPrevious() {
        if ("0".equals(fatherId)) {//已经是第一部
            toast(getString(R.string.media_first_tips));
        } else {
            pause(true);
            mDanmakuView.removeAllDanmakus(true);// 先移除之前添加的所有弹幕
            setCurrentBranches(mLastMultiBranches);
            if (MEDIA_TYPE_END.equals(albumInfo.getM_type())) {
                adapter.setOnBranchItemClickListener(mBranchItemClickListener);//还原设置
            }
            ll_number.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The position argument is named colorType here and indexes danmakuColors; the color button
     * shows the pick and the pager returns to the position page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int colorType, long id) {
        ib_position_color.setImageResource(danmakuColors[colorType]);
        this.colorType = colorType;
        danmaku_pager.setCurrentItem(0);
    }

    /**
     * Releases the player, overlay and timer before closing the screen.
     */
    public void finish(View v) {
        destroyInfo();
        finish();
    }

    /**
     * Gaining focus toggles the soft keyboard, which opens it when it is closed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 弹幕位置滑动页面监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Page changes need no handling; the pager only switches between the position and color
         * pages.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * Runs the framework back handling and also releases the player, overlay and timer.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        destroyInfo();
        finish();
    }

    /**
     * Fills the branch list with two synthetic choices whose node ids "1" and "2" drive
     * mShareBranchItemClickListener. The first choice's text and ids depend on whether a feature
     * video exists; staffVideo must be non-null on both paths.
     */
    private void shareBranchInit() {
        branchs.clear();

        Branch branch1 = new Branch();
        branch1.select_nums = 5;
        branch1.setFatherid("");
        if (featureVideo != null && featureVideo.url != null) {
            branch1.setNode_text("A: 分享后观看花絮");
            branch1.setMid(featureVideo.mId);
            branch1.setMpid(featureVideo.pId);
        } else {
            branch1.setNode_text("A：分享赢代金券");
            branch1.setMid(staffVideo.mId);
            branch1.setMpid(staffVideo.pId);
        }
        branch1.setNodeid("1");
        branch1.setNode_name("");
        branch1.setIs_last("1");
        branch1.setIs_unlocked("1");
        branchs.add(branch1);

        Branch branch2 = new Branch();
        branch2.select_nums = 1;
        branch2.setFatherid("");
        branch2.setNode_text("B: 不分享");
        branch2.setNodeid("2");
        branch2.setNode_name("");
        branch2.setMid(staffVideo.mId);
        branch2.setMpid(staffVideo.pId);
        branch2.setIs_last("1");
        branch2.setIs_unlocked("1");
        branchs.add(branch2);
    }

    /**
     * Back needs two presses within 1000 ms to exit: pressing at t and again at t+800 closes the
     * screen, while a second press at t+1500 only shows the toast again and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long current = System.currentTimeMillis();
            if (backKeyPressTime == 0 || current - backKeyPressTime > 1000) {
                Toast.makeText(this, getString(R.string.media_press_exit), Toast.LENGTH_SHORT).show();
                this.backKeyPressTime = System.currentTimeMillis();
            } else {
                destroyInfo();
                finish();
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared teardown for back, exit and the end of the staff video: it sets the global polling
     * flag, ends the progress thread, releases the overlay and player, and cancels the bar timer.
     */
    private void destroyInfo() {
        AppContext.danmuControlFlag = true;
        flag = false;
        hideBuffering();
        try {
            mDanmakuView.release();
            if (mediaplayer != null) {
                mediaplayer.reset();
                mediaplayer.release();
                mediaplayer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (titleCountDownTimer != null) {
            titleCountDownTimer.cancel();
        }
    }

    /**
     * Share results come back through ShareEvent, so this only logs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resumes the overlay if it was prepared and paused, for example by onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Pauses the overlay with the activity; the player is handled by the surface callback instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    /**
     * Reports a share; the sign is an MD5 of account, mid, type, token and a fixed suffix. path
     * was already set by the ShareEvent handler. A zero reward plays at once, a non-zero reward
     * first shows a dialog, and a network failure plays anyway.
     */
    private void UserShare(final String mid, String type) {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getResources().getString(R.string.network_error));
        } else {
            String token = App.getUserInfo().getToken();
            String account = App.getUserInfo().getAccount();
            String str = account + mid + type + token + "SIGN_SALT_PLACEHOLDER";
            String sign = Util.MD5(str);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "UserShare")
                    .addParam("account", account)
                    .addParam("token", token)
                    .addParam("mid", mid)
                    .addParam("share_type", type)
                    .addParam("sign", sign)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONObject obj = jsonObject.optJSONObject("Data");
                                String result = jsonObject.optString("Result");
                                if ("0".equals(result)) {
                                    // getInt throws JSONException when Data lacks rewardCoupon,
                                    // and the catch below then leaves nothing playing.
                                    mRewardCoupon = obj.getInt("rewardCoupon");
                                    if (mRewardCoupon == 0) {
                                        play(0);
                                    } else {
                                        final ShareDialog shareDialog = new ShareDialog(MediaPlayerActivity.this, mRewardCoupon + "");
                                        shareDialog.show();
                                        shareDialog.setOnShareClickListener(new ShareDialog.ShareBackClickListener() {
                                            @Override
                                            public void click() {
                                                shareDialog.dismiss();
                                                play(0);
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            play(0);
                        }
                    }).build().execute();
        }
    }

    /**
     * The six-character "bitmap" text is covered by the image span, a label is appended, and one
     * background color span covers the whole result.
     */
    private SpannableStringBuilder createSpannable(Drawable drawable) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("图文混排");
        spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor("#8A2233B1")), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 发送弹幕
     *
     * @param fontType
     * @param fontSize
     * @param fontColor
     * @param newTanmu
     */
    public void SendBulletScreen(String fontType, String fontSize, String fontColor, final String newTanmu, final String mediaCurrentTime) {
        // The fonts field is type|size|color|time, which GetBulletScreen splits later. The
        // keyboard and input box close before the network check, so they close even when offline.
        // On success the local bullet is added; result "4014" is a same-time duplicate.
        String fonts = fontType + "|" + fontSize + "|" + fontColor + "|" + mediaCurrentTime;
        String url = App.SERVER_URL + "SendBulletScreen";
        final String mid = albumInfo.getMid();
        final String mpid = albumInfo.getMpid();
        final String account = App.getUserInfo().getAccount();
        final String location = danmuPosition + "";
        final String token = App.getUserInfo().getToken();
        final String clientType = "A";
        final String clientBrand = AppContext.phoneBrand;
        final String clientModel = AppContext.phonType;
        final String clientSystemNo = AppContext.phonVersion;
        final String clientDeviceNo = Util.appUniqueID(this);
        final String clientVersion = Util.clientVersion(this);

        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et_danmuku_input.getApplicationWindowToken(), 0);
        }
        et_danmuku_input.setText("");
        rl_danmaku_et.setVisibility(View.GONE);
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("mid", mid)
                    .addParam("mpid", mpid)
                    .addParam("account", account)
                    .addParam("contents", newTanmu)
                    .addParam("fonts", fonts)
                    .addParam("location", location)
                    .addParam("send_time", mediaCurrentTime)
                    .addParam("token", token)
                    .addParam("clientType", clientType)
                    .addParam("clientBrand", clientBrand)
                    .addParam("clientModel", clientModel)
                    .addParam("clientSystemNo", clientSystemNo)
                    .addParam("clientDeviceNo", clientDeviceNo)
                    .addParam("clientVersion", clientVersion)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject response = new JSONObject(json);
                                String result = response.getString("Result");
                                String desc = response.getString("Desc");
                                if ("0".equals(result)) {
                                    if (danmaku != null) {
                                        mDanmakuView.addDanmaku(danmaku);
                                        // Playback only resumes when no branch list is showing, so
                                        // a pending choice is not skipped.
                                        if (ll_number.getVisibility() == View.GONE) {
                                            continuePlay();
                                        }
                                    }
                                } else if ("4014".equals(result)) {
                                    toast("同一时间不能重复发送弹幕");
                                } else {
                                    toast(desc);
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    }).build().execute();
        }
    }

    /**
     * Ignores results for other screens. On success it shows loading, then after 3000 ms marks the
     * branch readable and calls unlocknode.
     */
    public void onEventMainThread(ChargeResult data) {
        if (uuid.equals(data.uuid)) {
            //开锁成功
            if (data.success) {
                loading.show();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        unlockData.setReadPermision("Y");
                        adapter.notifyDataSetChanged();
                        unlocknode();
                    }
                }, 3000);
            }
        }
    }

    /**
     * Runs on the video view's queue. It stops the current segment and marks staff or feature
     * mode. A successful share picks the feature video, or the staff video when there is none, and
     * reports the share, whose callback plays it; otherwise the staff video plays at once.
     */
    public void onEventMainThread(final ShareEvent event) {
        sv_vedio.post(new Runnable() {
            @Override
            public void run() {
                mIsPlayingBillingOrStaff = true;
                stop(false);
                if ("success".equals(event.result)) {
                    if (featureVideo == null) {//没有花絮
                        path = staffVideo.url;
                    } else {
                        path = featureVideo.url;
                    }
                    UserShare(mid, "1");
                } else {
                    path = staffVideo.url;
                    play(0);
                }
                ll_number.setVisibility(View.GONE);
                AppContext.danmuControlFlag = true;
            }
        });
    }

    /**
     * 解锁保密电影
     */
    public void unlocknode() {
        // Asks the server to unlock the saved node. Result "0" updates points and coupons and
        // loads that node; "4009" needs a recharge, opens BranchUnlockActivity with this screen's
        // uuid and comes back as a ChargeResult; anything else shows the decoded description.
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getResources().getString(R.string.network_error));
        } else {
            String url = App.SERVER_URL + "movie/unlocknode";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("nodeId", unlockData.getNodeid())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            android.util.Log.d(TAG, "response=" + response);
                            try {
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                String desc = json.optString("Desc");
                                if ("0".equals(result)) {
                                    //解锁成功后要重新加载电影数据
                                    loading.dismiss();
                                    ToastUtil.show("解锁啦！磕头咚咚!");
                                    syncJpoint(json.optJSONObject("Data").optInt("jPoint"));
                                    AppContext.setCoupon(App.context, json.optJSONObject("Data").optInt("coupon"));

                                    // unlockNodeId was saved when the branch was tapped, so the
                                    // unlocked node is the one that plays next.
                                    UserSelectNext(unlockNodeId);
                                    unlockData.setReadPermision("Y");
                                    adapter.notifyDataSetChanged();
                                } else if ("4009".equals(result)) {
                                    //需要充值
                                    JSONObject data = json.optJSONObject("Data");
                                    BranchUnlockActivity.start(MediaPlayerActivity.this, data, uuid);
                                } else {
                                    ToastUtil.show(Util.unicode2String(desc));
                                    loading.dismiss();
                                }
                            } catch (Exception e) {
                                ToastUtil.show("操作失败，请稍候重试");
                                e.printStackTrace();
                                loading.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("操作失败，请稍候重试");
                            loading.dismiss();
                        }
                    }).build().execute();
        }
    }
}
