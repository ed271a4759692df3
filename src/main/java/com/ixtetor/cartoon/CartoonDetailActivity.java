/*
 * Shows one cartoon episode as a vertical stack of page images, and handles moving between
 * episodes, unlocking paid episodes, star rating, comments, sharing and the bookmark prompt on
 * exit. Every episode load goes through liveCartoonInfo. Its response is kept in r and
 * mLiveCartoonInfo and is handed to onLiveCartoonInfoResponse, which rebuilds the page views, the
 * page geometry list and map, the image trackers and the comment rows, then switches to barrage
 * mode. The playback modes are helper objects behind ICartoonState: switchTo pauses, exits, swaps
 * and re-enters them, and onPause and onResume do the same around the activity lifecycle. Charge
 * and VIP results come back as EventBus events, and this instance acts on them only when they
 * carry its own random uuid.
 */
package com.ixtetor.cartoon;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.CartoonAutoPlayHelper;
import com.ixtetor.activity.CartoonBarrageHelper;
import com.ixtetor.activity.CartoonDubbingHelper;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.activity.DownloadZyActivity;
import com.ixtetor.activity.detail.MoreCommentsActivity;
import com.ixtetor.activity.detail.PlayEndGratuityActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.detail.WallpaperActivity;
import com.ixtetor.activity.user.OpenVipActivity;
import com.ixtetor.adapter.GalleryAdapter;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.CartoonCommentResponse;
import com.ixtetor.bean.CartoonPage;
import com.ixtetor.bean.CartoonPageSize;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.Comment;
import com.ixtetor.bean.ContinueReadEvent;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.LiveCartoonInfo;
import com.ixtetor.bean.LiveCartoonInfoResponse;
import com.ixtetor.bean.Response.LoginShareResponse;
import com.ixtetor.bean.ShareEvent;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.bean.VideoRecording;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.cache.ACache;
import com.ixtetor.databinding.ActivityCartoonDetailBinding;
import com.ixtetor.databinding.ItemCartoonCommentBinding;
import com.ixtetor.dialog.CartoonLockDialog;
import com.ixtetor.dialog.CartoonShareDialog;
import com.ixtetor.dialog.ShareDialog;
import com.ixtetor.dialog.ShareTouristDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.dialog.WatchPermissionDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.ChaseCartoonEvent;
import com.ixtetor.events.OpenVipEvent;
import com.ixtetor.events.PayForCartoonEvent;
import com.ixtetor.events.StateChangeEvent;
import com.ixtetor.events.VipDialogEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity;
import com.ixtetor.jnwxv.core.util.CollectRecord;
import com.ixtetor.jnwxv.core.view.CommonDialog;
import com.ixtetor.listener.CartoonStateListener;
import com.ixtetor.listener.ICartoonState;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.VerticalImageSpan;
import com.ixtetor.view.WatermarkImageView;
import com.ixtetor.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CartoonDetailActivity extends BaseActivity implements View.OnClickListener, CartoonStateListener {
    /**
     * Tag for the debug log lines in this class, also passed to mobResume in onResume.
     */
    private final String TAG = CartoonDetailActivity.class.getSimpleName();
    /**
     * acitivity调转
     */
    public static final int REQUEST_CODE = 999;
    /**
     * 默认每副漫画播放的时间长度
     */
    public static final long DEFAULT_DURATION_PER_CARTOON_PAGE = 10000;
    /**
     * 进入弹幕模式
     */
    private static final int STATE_DANMA = 1;
    /**
     * 进入自动播放模式
     */
    private static final int STATE_AUTO_PLAY = 2;
    /**
     * 进入配音模式
     */
    private static final int STATE_DUBBING = 3;
    /**
     * Request code for the RECORD_AUDIO runtime request; onRequestPermissionsResult matches it to
     * finish entering dubbing mode once the user answers.
     */
    private final static int REQUEST_CODE_AUDIO = 1;
    /**
     * One static cached thread pool shared by every instance of this activity; a cached pool
     * creates threads on demand and reuses idle ones.
     */
    public static ExecutorService FULL_TASK_SERVICE = Executors.newCachedThreadPool();
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Page geometry in display order, cleared and refilled for each episode; each entry's start Y
     * comes from the entry before it, so entries must be appended in page order.
     */
    private List<CartoonPageSize> mCartoonPageSizes = new ArrayList<>();
    /**
     * The same CartoonPageSize objects keyed by lcpId; if two pages share an lcpId the map keeps
     * only the later one, while the list keeps both.
     */
    private ConcurrentHashMap<String, CartoonPageSize> mCartoonPageSizeMaps = new ConcurrentHashMap<>();
    /**
     * 图床片加载监控
     */
    private List<ImageDownloadTracker> mImageDownloadTrackers = new ArrayList<>();
    /**
     * Status bar height in pixels, measured once in init.
     */
    private int mStatusBarHeight;
    /**
     * Data binding for activity_cartoon_detail; mode helpers receive it in switchTo and work on
     * the same views.
     */
    private ActivityCartoonDetailBinding mBinding;
    /**
     * 当前状态管理
     */
    private ICartoonState mCurrentCartoonState;
    /**
     * Mode helpers are created lazily in switchTo and then reused, so each keeps its own state
     * across mode switches; onDestroy pauses, exits and destroys whichever of them exist.
     */
    private CartoonBarrageHelper mCartoonBarrageHelper;
    private CartoonAutoPlayHelper mCartoonAutoPlayHelper;
    private CartoonDubbingHelper mCartoonDubbingHelper;
    private LayoutInflater mLayoutInflater;
    /**
     * 需要上报的数据
     */
    private String mLcId;
    /**
     * Project id from the launching Intent; it stays fixed while mLcId changes as the user moves
     * from episode to episode.
     */
    private String mPiId;
    /**
     * Latest episode data from the server, null until the first successful response; several click
     * branches check for null before reading it.
     */
    private LiveCartoonInfo mLiveCartoonInfo;
    /**
     * Platform touch slop in pixels, the distance a touch may move before it counts as a scroll.
     */
    private int mTouchSlop;
    /**
     * 评论区
     */
    private View commentView;
    /**
     * Holder of the comment row created last by initComment, or of the row the user tapped last.
     */
    CommentViewHolder commentViewHolder;
    /**
     * pcId of the comment row the user tapped last; the DeleteLogEvent handler uses it to pick the
     * list entry and the view to remove.
     */
    private String mPcid;
    private TextView tvCartoonList;
    private Object LOCKER = new Object();
    private Boolean isLoading = false;
    private boolean sIsScrolling = false;

    /**
     * Random id made per instance in onCreate and passed to the VIP and charge screens; the
     * ChargeResult and OpenVipEvent handlers act only when the event carries this same id, so
     * other open detail screens ignore it.
     */
    private String uuid;

    // 设置星星评分
    private ImageView mRating1,mRating2,mRating3,mRating4,mRating5;
    /**
     * Stars the user tapped, 1 to 5; setChapterGrade sends twice this value.
     */
    private int grade;
    /**
     * Set only by a user tap in setRating. finish, the previous and next buttons and the project
     * button upload the pending grade only while it is true.
     */
    private boolean gradeClick = false;
    private String mCoverImage;

    /**
     * Value from the episode data that checkWatchPermission multiplies by 1000 and compares with
     * System.currentTimeMillis(), so it is handled as seconds on the epoch scale.
     */
    private long mShareTimeLimit;
    private WatchPermissionDialog mWatchPermissionDialog;

    private String mContent;
    private String mSubContent;
    /**
     * Lock dialog built by checkWatchPermission. mLockDialog below is a second lock dialog built
     * after a share unlock. Pay success, OpenVipEvent and back dismiss both.
     */
    private CartoonLockDialog mCartoonLockDialog;
    private boolean showCb = false;     // 是否显示自动解锁选项
    /**
     * Checkbox state reported through onAutomaticUnlockChanged; the btn_buy branch sends it to the
     * server before paying.
     */
    private boolean autounlock = false;
    private CartoonLockDialog mLockDialog;
    /**
     * Only the countdown started from checkWatchPermission is kept here, so onDestroy can cancel
     * it.
     */
    private MyCountDownTimer mShareCountDownTimer;
    private String sex="0";     //性别，用于跳转 性别选择页
    private boolean isGuide=false;      //是否流失召回
    private boolean isPersonal=false;     //判断是否是个人
    private String mGuideString="";       //流失召回的Data值，到达性别选择页之后用于创建项目

    /**
     * Carried from the launching Intent to ProjectDetailsActivity on the guide path in finish.
     */
    private int times;
    /**
     * Read from preferences under "USERSN" and drawn as a watermark on the first and last page
     * images.
     */
    private String userSn;//用户ID

    @Override
    @TargetApi(23)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything else so that events posted while the first load runs are
        // delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);
        uuid = UUID.randomUUID().toString();
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_cartoon_detail);
        // An empty default means the watermark reads just "ID:" when no value is stored.
        userSn = PreferencesUtil.getInstance(this).getString("USERSN", "");
        mPiId = getIntent().getStringExtra("piId");
        mLcId = getIntent().getStringExtra("lcId");
        // Defaults to true when the extra is absent, as with the four-argument start, and init
        // then hides the list button.
        visible = getIntent().getBooleanExtra("visible", true);
        mCoverImage =getIntent().getStringExtra("coverImage");
        isGuide = getIntent().getBooleanExtra("isGuide", false);
        times = getIntent().getIntExtra("times", 0);
        // getStringExtra returns null when the extra is absent, so this can replace the field's
        // "0" default with null, which finish passes on as it is.
        sex = getIntent().getStringExtra(SelectSexActivity.SEX_KEY);
        isPersonal = getIntent().getBooleanExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG",false);
        mGuideString = getIntent().getStringExtra("GUIDEDATE");
        // init measures the screen and starts the first episode request; the page views are built
        // only when that response arrives.
        init();
    }
    private boolean visible;
    @TargetApi(23)
    private void init() {
        // The screen width sets every page's display width and height in srcToDestMapping, so it
        // must be measured before the first response is handled.
        mScreenWidth = DensityUtil.getWidthInPx(this);
        mScreenHeight = DensityUtil.getHeightInPx(this);
        mStatusBarHeight = DensityUtil.getStatusBarHeight(getResources());
        ViewConfiguration configuration = ViewConfiguration.get(this);
        mTouchSlop = configuration.getScaledTouchSlop();
        mLayoutInflater = this.getLayoutInflater();
        tvCartoonList = (TextView) findViewById(R.id.tv_cartoon_list);
        // The list button shows only when the caller passed visible=false.
        if (visible) {
                tvCartoonList.setVisibility(View.GONE);
            }

        mRating1 = (ImageView) findViewById(R.id.rating1);
        mRating2 = (ImageView) findViewById(R.id.rating2);
        mRating3 = (ImageView) findViewById(R.id.rating3);
        mRating4 = (ImageView) findViewById(R.id.rating4);
        mRating5 = (ImageView) findViewById(R.id.rating5);

        // The stars share this activity's onClick, which maps each id to setRating with isClick
        // true.
        mRating1.setOnClickListener(this);
        mRating2.setOnClickListener(this);
        mRating3.setOnClickListener(this);
        mRating4.setOnClickListener(this);
        mRating5.setOnClickListener(this);
        // Starts the network load for mPiId and mLcId read from the Intent above.
        liveCartoonInfo();
    }

    @Override
    @Instrumented
    public void onClick(final View view)
    {
        // Every click is first passed to VdsAgent and then dispatched on the view id; an id not
        // listed here does nothing.
        VdsAgent.onClick(this, view);
        Intent intent;
        switch (view.getId())
        {
            //上一话
            case R.id.previous_page:
                // The button stays disabled until the episode request answers. Both callbacks in
                // liveCartoonInfo re-enable it, and the early tourist return and the first-episode
                // branch re-enable it themselves.
                mBinding.previousPage.setEnabled(false);
                //防止跳转异常
                try
                {
                    // For a user whose way is "2", a previous episode marked "N" in lastIsFree
                    // opens the tourist dialog instead of loading.
                    if ("2".equals(App
                            .getUserInfo()
                            .getWay()))
                    {
                        if ("N".equals(mLiveCartoonInfo.lastIsFree))
                        {
                            mBinding.previousPage.setEnabled(true);
                            TouristsDialog.start(CartoonDetailActivity.this);
                            return;
                        }

                    }
                    // An empty lastLcId means there is no earlier episode, and only a toast is
                    // shown.
                    if (!(TextUtils.isEmpty(mLiveCartoonInfo.lastLcId)))
                    {
                        //跳转时判断当前章节评分星星是否点击过，如果点击过就上报一下
                        if (gradeClick)
                        {
                            // The pending grade is sent for the current mLcId before mLcId is
                            // replaced, so the rating goes to the episode the user actually rated.
                            setChapterGrade(grade, mLcId);
                            gradeClick = false;
                        }
                        // 设置mlcid为上一章节的lcId
                        mLcId = mLiveCartoonInfo.lastLcId;
                        // Keeps the launching Intent's lcId in step with the episode now shown.
                        getIntent().putExtra("lcId", mLcId);
                        // The reload reads the mPiId and mLcId fields, not these arguments, so
                        // mLcId must already hold the new id here.
                        gotoSomeEpisode(mPiId, mLcId);
                    } else
                    {
                        mBinding.previousPage.setEnabled(true);
                        toast("已经是第一篇了!!!");
                    }
                } catch (Exception e)
                {
                    toast("加载上一话异常");
                } finally
                {
                    isLoading = false;
                }
                break;
            // 下一话
            case R.id.next_page:
                // Same sequence as the previous-episode branch, using nextIsFree and nextLcId; an
                // empty nextLcId shows a toast and re-enables the button.
                mBinding.nextPage.setEnabled(false);
                try
                {
                    if ("2".equals(App
                            .getUserInfo()
                            .getWay()))
                    {
                        if ("N".equals(mLiveCartoonInfo.nextIsFree))
                        {
                            mBinding.nextPage.setEnabled(true);
                            TouristsDialog.start(CartoonDetailActivity.this);
                            return;
                        }
                    }
                    if (!(TextUtils.isEmpty(mLiveCartoonInfo.nextLcId)))
                    {
                        //上报星星评分
                        if (gradeClick)
                        {
                            setChapterGrade(grade, mLcId);
                            gradeClick = false;
                        }
                        mLcId = mLiveCartoonInfo.nextLcId;
                        getIntent().putExtra("lcId", mLcId);
                        gotoSomeEpisode(mPiId, mLcId);
                    } else
                    {
                        mBinding.nextPage.setEnabled(true);
                        ToastUtil.show("你好心急，再等等我");

                    }
                } catch (Exception e)
                {
                    toast("加载下一话异常");
                } finally
                {
                    isLoading = false;

                }

                break;
            // Tourist users get the tourist dialog; other users open the reward screen with the
            // episode's crew list and the current lcId.
            case R.id.layout_reward:
                if("2".equals(App.getUserInfo().getWay())){
                    TouristsDialog.start(CartoonDetailActivity.this);
                    return;
                }

                intent = new Intent(this, PlayEndGratuityActivity.class);
                intent.putExtra("crew", mLiveCartoonInfo.projectCrewList);
                intent.putExtra("from", "cartoon");
                intent.putExtra("lcId", mLcId);
                startActivity(intent);
                break;
            case R.id.layout_log:
                if (mLiveCartoonInfo != null)
                {
                    // hasProject looks for a ProjectDetailsActivity already on the app's activity
                    // stack; when there is none one is opened single-top, otherwise
                    // CARTOON_DRAMACIRCLE is posted with mPiId.
                    if (!hasProject())
                    {
                        intent = new Intent(this, ProjectDetailsActivity.class);
                        intent.putExtra("piId", mPiId);
                        intent.putExtra("type", "cartoon");
                        intent.putExtra("selecPisi", 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else
                    {
                        EventBus.getDefault().post(EventType.CARTOON_DRAMACIRCLE.setObject(mPiId));
                    }
                    // Both branches close this screen through super.finish(), which skips the
                    // guide redirect in finish(), so a pending rating is uploaded here first.
                    if (gradeClick) {
                        setChapterGrade(grade, mLcId);
                    }
                    super.finish();

                }
                break;
            case R.id.layout_share:
                if (mLiveCartoonInfo != null){
                    // The share title sent as liveCartoonName joins the series name and this
                    // episode's title with no separator.
                    intent = ShareStartUtil.getIntent(this);
                    intent.putExtra("webpageUrl", mLiveCartoonInfo.shareUrl);
                    intent.putExtra("description", mLiveCartoonInfo.cartoonDesc);
                    intent.putExtra("title", mLiveCartoonInfo.cartoonTitle);
                    intent.putExtra("thumbImageUrl", mLiveCartoonInfo.cartoonCoverUrl);
                    intent.putExtra("hasChat", false);
                    intent.putExtra("lcId", mLcId);
                    intent.putExtra("liveCartoonName", mLiveCartoonInfo.getLiveCartoonName() + mLiveCartoonInfo.title);
                    intent.putExtra("user_action", "share");
                    intent.putExtra("isCartoon", true);
                    intent.putExtra(WXEntryActivity.CHANGE_TITLE_KEY, "分享专属链接邀请充值，赚取50%代言费哦~");
                    startActivity(intent);
                }
                break;
            // Passes the project's source-work fields to DownloadZyActivity; the button itself is
            // hidden by initMiddleArea when downloadLinkAndroid is empty.
            case R.id.layout_novel:
                if (this.mLiveCartoonInfo != null)
                {
                    intent = new Intent(this, DownloadZyActivity.class);
                    intent.putExtra("projectName", mLiveCartoonInfo.projectName);
                    intent.putExtra("downloadLinkAndroid", mLiveCartoonInfo.downloadLinkAndroid);
                    intent.putExtra("projectDesc", mLiveCartoonInfo.projectDesc);
                    intent.putExtra("projectAuthor", mLiveCartoonInfo.projectAuthor);
                    intent.putExtra("projectDescOriginal", mLiveCartoonInfo.projectDescOriginal);
                    intent.putExtra("projectOriginalUrl", mLiveCartoonInfo.projectOriginalUrl);
                    intent.putExtra("pild", mPiId);
                    startActivity(intent);

                }
                break;
            case R.id.layout_wallpaper:
                intent = new Intent(this, WallpaperActivity.class);
                intent.putExtra("piId", mPiId);
                startActivity(intent);
                break;
            case R.id.view_all:
                Intent i = new Intent(CartoonDetailActivity.this, CartoonCommentActivity.class);
                i.putExtra("pild", mPiId);
                startActivity(i);
                break;
            // enterDubbingMode checks the page images and the record permission before switching.
            case R.id.tv_start_dubbing:
                enterDubbingMode();
                break;
            // Goes through this class's finish, so a pending grade is uploaded and the guide
            // redirect can run.
            case R.id.tv_cartoon_list:
                finish();
                break;
            case R.id.layout_auto_play_stop:
                // 切换到手动播放模式
                switchTo(STATE_DANMA);
                break;
            case R.id.layout_danma_auto_play:
                // 切换到自动播放模式
                switchTo(STATE_AUTO_PLAY);
                break;
            case R.id.btn_share:
                if (mLiveCartoonInfo != null){
                    // onResume reads this flag after the share screen returns and, when a share
                    // succeeded, asks the server to unlock the episode through checklockSuccess.
                    App.isCartoonlock = true;
                    intent = ShareStartUtil.getIntent(this);
                    intent.putExtra("webpageUrl", mLiveCartoonInfo.shareUrl);
                    intent.putExtra("description", mLiveCartoonInfo.cartoonDesc);
                    intent.putExtra("title", mLiveCartoonInfo.cartoonTitle);
                    intent.putExtra("thumbImageUrl", mLiveCartoonInfo.cartoonCoverUrl);
                    intent.putExtra("less", true);
                    intent.putExtra("user_action", "share");
                    startActivity(intent);
                }
                break;
            // Closing the lock dialog acts like back: dialogs close and the screen is left, except
            // in dubbing mode.
            case R.id.iv_lock_colse:
                onBackPressed();
                break;
            case R.id.btn_buy:  // 充值
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(CartoonDetailActivity.this);
                    return;
                }
                // With the auto-unlock box ticked, the autounlock request and the pay request are
                // both started here without waiting for each other.
                if (autounlock) {
                    autoUnlock(true);
                }
                payToWatch();
                break;
            // Opens the VIP screen in its non-VIP-advance form; checkWatchPermission uses true
            // instead.
            case R.id.btn_vip:
                vipDialogShow(false);
                break;
            // 设置评分星星
            case R.id.rating1:
                // Each star passes isClick true, which marks the grade as pending upload.
                setRating(1,true);
                break;
            case R.id.rating2:
                setRating(2,true);
                break;
            case R.id.rating3:
                setRating(3,true);
                break;
            case R.id.rating4:
                setRating(4,true);
                break;
            case R.id.rating5:
                setRating(5,true);
                break;
        }
    }

    private void vipDialogShow(boolean isVipMode) {
        // Tourist users get the tourist dialog; otherwise OpenVipActivity receives this instance's
        // uuid so its OpenVipEvent can be matched back here.
        if ("2".equals(App.getUserInfo().getWay())) {
            TouristsDialog.start(CartoonDetailActivity.this);
            return;
        }
        OpenVipActivity.start(CartoonDetailActivity.this, uuid, isVipMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here; results, including the share screen's request code 10,
        // only go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void autoUnlock(boolean action) {
        // Sends the auto-unlock choice as "Y" or "N". A Result other than "0" shows Desc passed
        // through Util.unicode2String, and both callbacks hide the loading view.
        new NetworkTask.Builder() //
                .direct(App.SERVER_URL + "projectcartoon/autounlock")//
                .addParam("account",App.getUserInfo().getAccount())
                .addParam("token",App.getUserInfo().getToken())
                .addParam("action", action ? "Y" : "N") //
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            showOrHideLoading(false);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if (!"0".equals(result)) {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        e.printStackTrace();
                        showOrHideLoading(false);
                    }
                }) //
                .build().execute();
    }

    // 设置评分星星
    private void setRating(int i, boolean isClick) {
        // Fills the first i stars and greys the rest, for i from 0 to 5. Example: setRating(3,
        // true) shows stars 1 to 3 filled, sets grade to 3 and marks it pending. A value outside 0
        // to 5 changes no image but is still recorded when isClick is true.
        if(i==0){
            mRating1.setImageResource(R.drawable.cartoon_rating_back);
            mRating2.setImageResource(R.drawable.cartoon_rating_back);
            mRating3.setImageResource(R.drawable.cartoon_rating_back);
            mRating4.setImageResource(R.drawable.cartoon_rating_back);
            mRating5.setImageResource(R.drawable.cartoon_rating_back);
        }else if(i==1){
            mRating1.setImageResource(R.drawable.cartoon_rating_pro);
            mRating2.setImageResource(R.drawable.cartoon_rating_back);
            mRating3.setImageResource(R.drawable.cartoon_rating_back);
            mRating4.setImageResource(R.drawable.cartoon_rating_back);
            mRating5.setImageResource(R.drawable.cartoon_rating_back);
        }else if(i==2){
            mRating1.setImageResource(R.drawable.cartoon_rating_pro);
            mRating2.setImageResource(R.drawable.cartoon_rating_pro);
            mRating3.setImageResource(R.drawable.cartoon_rating_back);
            mRating4.setImageResource(R.drawable.cartoon_rating_back);
            mRating5.setImageResource(R.drawable.cartoon_rating_back);
        }else if(i==3){
            mRating1.setImageResource(R.drawable.cartoon_rating_pro);
            mRating2.setImageResource(R.drawable.cartoon_rating_pro);
            mRating3.setImageResource(R.drawable.cartoon_rating_pro);
            mRating4.setImageResource(R.drawable.cartoon_rating_back);
            mRating5.setImageResource(R.drawable.cartoon_rating_back);
        }else if(i==4){
            mRating1.setImageResource(R.drawable.cartoon_rating_pro);
            mRating2.setImageResource(R.drawable.cartoon_rating_pro);
            mRating3.setImageResource(R.drawable.cartoon_rating_pro);
            mRating4.setImageResource(R.drawable.cartoon_rating_pro);
            mRating5.setImageResource(R.drawable.cartoon_rating_back);
        }else if(i==5){
            mRating1.setImageResource(R.drawable.cartoon_rating_pro);
            mRating2.setImageResource(R.drawable.cartoon_rating_pro);
            mRating3.setImageResource(R.drawable.cartoon_rating_pro);
            mRating4.setImageResource(R.drawable.cartoon_rating_pro);
            mRating5.setImageResource(R.drawable.cartoon_rating_pro);
        }if (isClick) {
            gradeClick = true;
            grade=i;
        }
    }

    /**
     * 设置章节评分
     *
     * @param grade 评分值
     * @param lcId
     */
    private void setChapterGrade(int grade, String lcId) {
        // Sends the star count doubled, so 4 stars goes out as "8". The load path halves with
        // integer division, so a stored 7 shows 3 stars. The response is ignored.
        new NetworkTask.Builder() //
                .direct(App.SERVER_URL + "projectcartoon/chaptergrade")//
                .addParam("token", App.getUserInfo().getToken()) //
                .addParam("account", App.getUserInfo().account) //
                .addParam("lcId", lcId) //
                .addParam("grade", String.valueOf(grade * 2)) //
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {


                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }) //
                .build().execute();


    }

    /**
     * Walks the app's activity stack and returns at the first ProjectDetailsActivity; an empty
     * stack gives false.
     */
    private boolean hasProject() {
        List<Activity> activitiesInStack = App.getActivitiesInStack();
        for (Activity activity : activitiesInStack) {
            if (activity instanceof ProjectDetailsActivity) {
                return true;
            }
        }
        return false;
    }

    private void switchTo(int targetState) {
        // The old mode is paused and then exited before the new one is chosen, so two helpers
        // never run together.
        if (mCurrentCartoonState != null) {
            mCurrentCartoonState.onPause();
            mCurrentCartoonState.onExit();
        }
        // Each helper is built on first use with this activity and the shared binding, then reused
        // on later switches.
        switch (targetState) {
            case STATE_AUTO_PLAY:
                if (mCartoonAutoPlayHelper == null) {
                    mCartoonAutoPlayHelper = new CartoonAutoPlayHelper(this, mBinding);
                }
                mCurrentCartoonState = mCartoonAutoPlayHelper;
                break;
            case STATE_DANMA:
                if (mCartoonBarrageHelper == null) {
                    mCartoonBarrageHelper = new CartoonBarrageHelper(this, mBinding);
                }
                mCurrentCartoonState = mCartoonBarrageHelper;
                break;
            case STATE_DUBBING:
                if (mCartoonDubbingHelper == null) {
                    mCartoonDubbingHelper = new CartoonDubbingHelper(this, mBinding);
                }
                mCurrentCartoonState = mCartoonDubbingHelper;
                break;
        }
        // The new mode is resumed, given the page geometry if it asks for it, and entered last, so
        // onEnter runs with the current episode's lists.
        mCurrentCartoonState.onResume();
        // The helper decides from mLcId whether it needs the page data; when it does it receives
        // the same list and map objects that the activity clears and refills for each episode.
        if (mCurrentCartoonState.needSyncEpisode(mLcId)) {
            mCurrentCartoonState.onEpisodeChanged(mCartoonPageSizes, mCartoonPageSizeMaps);
        }
        mCurrentCartoonState.onEnter();
    }

    private void enterDubbingMode() {
        // Two passes: any unfinished image blocks first, then any failed one, so the not-finished
        // message wins even when an earlier page has failed. An empty tracker list passes both.
        for (ImageDownloadTracker tracker : mImageDownloadTrackers) {
            if (!tracker.isComplete) {
                toast("漫画图片尚未加载完成，无法进入配音模式");
                return;
            }
        }
        for (ImageDownloadTracker tracker : mImageDownloadTrackers) {
            if (!tracker.isSuccess) {
                toast("漫画图片加载失败，无法进去配音模式");
                return;
            }
        }
        // On Android 6.0 and later without the permission this returns false after requesting it,
        // and onRequestPermissionsResult performs the switch if it is granted.
        if (checkRecordPermission()) {
            switchTo(STATE_DUBBING);
        }
    }

    /**
     * 跳转到相应集数的动画
     *
     * @param piId
     * @param lcId
     */
    public void gotoSomeEpisode(String piId, String lcId) {
        // 重置当前的scrollview
        mBinding.scrollView.scrollTo(0, 0);
        // piId and lcId are not read here; liveCartoonInfo uses the mPiId and mLcId fields.
        liveCartoonInfo();
    }

    @Override
    public void finish() {
        //当用户返回时上报星星评分给后端
        if (gradeClick) {
            // Runs on every call of this finish, including the list button and the bookmark flow;
            // the project button calls super.finish() directly.
            setChapterGrade(grade, mLcId);
        }
        // On the guide path ProjectDetailsActivity is started single-top with the values passed in
        // at launch, and then this screen closes.
        if (isGuide) {//流失召回，回到项目详情
            Intent intent = new Intent(this, ProjectDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("piId", mPiId);
            intent.putExtra("type", "cartoon");
            intent.putExtra("isGuide", true);
            intent.putExtra("times", times);
            intent.putExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG",isPersonal);
            intent.putExtra("GUIDEDATE", mGuideString);
            intent.putExtra(SelectSexActivity.SEX_KEY, sex);
            startActivity(intent);

        }
        super.finish();
    }

    /**
     * Last parsed episode response. loadCartoonImage reads r.data to find the last page, and
     * finishIntercept reads r.data.isChased.
     */
    LiveCartoonInfoResponse r;

    private void liveCartoonInfo() {
        // The loading view shown here is hidden in both callbacks.
        showOrHideLoading(true);
        Log.d(TAG,String.format("%sprojectcartoon/getlivecartooninfo?account=%s&token=%s&lcId=%s&piId=%s",
                App.SERVER_URL,
                App.getUserInfo().getAccount(),
                App.getUserInfo().getToken(),
                mLcId,
                mPiId));
        // Account and token come from App.getUserInfo() at request time.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/getlivecartooninfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token",App.getUserInfo().getToken())
                .addParam("lcId",mLcId)
                .addParam("piId",mPiId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Both buttons are re-enabled before parsing, so a parse exception still
                        // leaves them usable.
                        mBinding.nextPage.setEnabled(true);
                        mBinding.previousPage.setEnabled(true);
                        try {
                            showOrHideLoading(false);
                            // r is set before onLiveCartoonInfoResponse because the page image
                            // loads read r.data.
                            r = fromJson(response, LiveCartoonInfoResponse.class);
                            if (r.isSuccess()){
                                // The server's cover URL replaces the one from the Intent and is
                                // what updateLatestRecord stores.
                                mCoverImage = r.data.coverUrl;
                                onLiveCartoonInfoResponse(r.data);
                            }else{
                                toast(r.msg());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        mBinding.previousPage.setEnabled(true);
                        mBinding.nextPage.setEnabled(true);
                        showOrHideLoading(false);
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    /**
     * 获取标题
     * @return
     */
    public String getCartoonTitle(){
        // Reads mLiveCartoonInfo.title, so call it only after a successful load; before that the
        // field is null and this throws NullPointerException.
        return mLiveCartoonInfo.title;
    }

    /**
     * 检查分享成功提示
     * @param shareType 分享类型
     */
    private void checkShareSuccess(int shareType){
        // Skipped for tourist users. Result "0" shows a ShareDialog with the reward text from the
        // response; other results and failures show nothing.
        if(!("2".equals(App
                .getUserInfo().getWay()))){
            new NetworkTask.Builder()//
                    .direct(App.SERVER_URL + "projectcartoon/activeshare")//
                    .addParam("token", App.getUserInfo().getToken())//
                    .addParam("shareType", shareType + "")//
                    .addParam("lcId",mLcId)//
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            LoginShareResponse loginShareResponse = GsonUtils.fromJson(response, LoginShareResponse.class);
                            String result = loginShareResponse.Result;
                            if("0".equals(result)){
                                String info = loginShareResponse.Data.activeShareReward;
                                ShareDialog shareDialog = new ShareDialog(CartoonDetailActivity.this,info);
                                shareDialog.show();
                                // The dialog is already shown above; these checks tell VdsAgent
                                // about it through the first isRightClass test that matches, and
                                // shown stops the later tests.
                                boolean shown = false;
                                if (VdsAgent.isRightClass("com/ixtetor/dialog/ShareDialog", "show", "()V", "android/app/Dialog")) {
                                    VdsAgent.showDialog((Dialog) shareDialog);
                                    shown = true;
                                }
                                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/ShareDialog", "show", "()V", "android/widget/Toast")) {
                                    VdsAgent.showToast((Toast) (Object) shareDialog);
                                    shown = true;
                                }
                                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/ShareDialog", "show", "()V", "android/app/TimePickerDialog")) {
                                    VdsAgent.showDialog((TimePickerDialog) (Object) shareDialog);
                                    shown = true;
                                }
                                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/ShareDialog", "show", "()V", "android/widget/PopupMenu")) {
                                    VdsAgent.showPopupMenu((PopupMenu) (Object) shareDialog);
                                }
                                // The dialog's own button only dismisses it.
                                shareDialog.setOnShareClickListener(new ShareDialog.ShareBackClickListener() {
                                    @Override
                                    public void click() {
                                        shareDialog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Log.e("======漫画分享",e.toString());
                        }
                    }).build().execute();
        }
    }

    private void onLiveCartoonInfoResponse(LiveCartoonInfo data) {
        this.mLiveCartoonInfo = data;
        // showCb is true only for "N" and is passed to the lock dialog built in
        // checkWatchPermission.
        if ("N".equals(mLiveCartoonInfo.getAutoUnlock())) { // 是否显示自动解锁的cb
            showCb = true;
        }else{
            showCb = false;
        }
        // "Y" means the server already unlocked this episode during the request, so the same event
        // and point and coupon sync as a paid unlock follow.
        if ("Y".equals(data.getIsAutoUnlock())) { // 是否已经自动解锁
            ToastUtil.show("购买成功，解锁章节");
            EventBus.getDefault().post(new PayForCartoonEvent(uuid, mLcId));
            syncJpoint(data.getjPoint());
            AppContext.setCoupon(App.context,data.getCoupon());
        }

        // The grade shown next uses data.getGrade()/2 with integer division, so a stored grade of
        // 9 shows 4 stars.
        mShareTimeLimit = data.shareTimeLimit;
        // 设置当前话的漫画评分
        setRating(data.getGrade()/2, false);

        //分享弹窗
        if("Y".equals(data.activeShareSwitch)){
            // Copied to locals so the dialog listeners below capture them.
            String shareUrl = data.shareUrl;
            String cartoonCoverUrl = data.cartoonCoverUrl;
            String cartoonDesc = data.cartoonDesc;
            String cartoonTitle = data.cartoonTitle;
            // Tourist users get ShareTouristDialog, which opens the share screen with
            // startActivity. Others get CartoonShareDialog, which sets App.isShareDialog and uses
            // request code 10, so onResume can report a finished share.
            if ("2".equals(App.getUserInfo().getWay())) {
                final ShareTouristDialog cartoonShareDialog = new ShareTouristDialog(this);
                cartoonShareDialog.show();
                boolean shown = false;
                if (VdsAgent.isRightClass("com/ixtetor/dialog/ShareTouristDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) cartoonShareDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/ShareTouristDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) cartoonShareDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/ShareTouristDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) cartoonShareDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/ShareTouristDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) cartoonShareDialog);
                }
                cartoonShareDialog.setOnShareClickListener(new ShareTouristDialog.ShareMoreClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = ShareStartUtil.getIntent(CartoonDetailActivity.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("webpageUrl", shareUrl);
                        bundle.putString("thumbImageUrl", cartoonCoverUrl);
                        bundle.putString("title", cartoonTitle);
                        bundle.putString("description", cartoonDesc);
                        bundle.putBoolean("less", true);
                        intent.putExtras(bundle);
                        intent.putExtra("user_action", "share");
                        startActivity(intent);
                        cartoonShareDialog.dismiss();
                    }
                });
            }else{
                final CartoonShareDialog cartoonShareDialog = new CartoonShareDialog(this);
                cartoonShareDialog.show();
                boolean shown = false;
                if (VdsAgent.isRightClass("com/ixtetor/dialog/CartoonShareDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) cartoonShareDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonShareDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) cartoonShareDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonShareDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) cartoonShareDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonShareDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) cartoonShareDialog);
                }
                cartoonShareDialog.setOnShareClickListener(new CartoonShareDialog.ShareMoreClickListener() {
                    @Override
                    public void onClick() {
                        // Read and cleared by onResume when this screen is shown again.
                        App.isShareDialog = true;
                        Intent intent = ShareStartUtil.getIntent(CartoonDetailActivity.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("webpageUrl", shareUrl);
                        bundle.putString("thumbImageUrl", cartoonCoverUrl);
                        bundle.putString("title", cartoonTitle);
                        bundle.putString("description", cartoonDesc);
                        bundle.putBoolean("less", true);
                        intent.putExtras(bundle);
                        intent.putExtra("user_action", "share");
                        startActivityForResult(intent,10);
                        cartoonShareDialog.dismiss();
                    }
                });
            }
        }

        // Posted for every loaded episode with its number and the current mLcId.
        EventBus.getDefault().post(new ContinueReadEvent(mPiId, data.episodeNo, mLcId));

        /**
         * 初始化Toolbar
         */
        mToolbar = (Toolbar) findView(R.id.toolbar);
        // The toolbar views are looked up again on every load; the navigation click goes through
        // onNavigationClick, which may show the bookmark prompt first.
        mTextViewTitle = (TextView) findView(R.id.title);
        release = (Button) findView(R.id.release);
        mTextViewTitle.setText(data.title);
        mTextViewTitle.setTextSize(16);
        mToolbar.setNavigationOnClickListener(CartoonDetailNavigationClickListener.create(this));
        determineUI(data);
        // Attaches this activity as the click handler for the binding's views.
        mBinding.setOnClick(this);
        // Trackers are cleared before the pages are added, so a tracker's position equals its page
        // index, which the image listeners use.
        mImageDownloadTrackers.clear();
        addCartoonPagesToContainer(data.listCartoonPage);
        initMiddleArea(data);
        // Runs after the pages are added, so the lock dialog opens over a built page list.
        checkWatchPermission(data.unlockJpoint);
        updateLatestRecord(mPiId, mLcId, data.projectName, mCoverImage);
        initComment(data.projectCommentList);
        // Every loaded episode ends in barrage mode.
        onInitFished();
    }

    /**
     * A navigation click may be taken by the bookmark prompt; only when finishIntercept returns
     * false does it act as back.
     */
    static void onNavigationClick(CartoonDetailActivity activity, View view) {
        if (!activity.finishIntercept()) {
            activity.onBackPressed();
        }
    }

    /**
     * Called from the lock dialog's auto-unlock checkbox through CartoonDetailAutoUnlockListener.
     */
    static void onAutomaticUnlockChanged(CartoonDetailActivity activity, boolean isCheck) {
        activity.autounlock = isCheck;
    }

    private void determineUI(LiveCartoonInfo data) {
        // The auto-play switch needs haveDubbing "Y" and the dubbing entry needs
        // haveDubbingPermission "Y"; any other value hides them.
        mBinding.layoutDanmaAutoPlay.setVisibility("Y".equals(data.haveDubbing) ? View.VISIBLE : View.GONE);
        mBinding.tvStartDubbing.setVisibility("Y".equals(data.haveDubbingPermission) ? View.VISIBLE : View.GONE);
    }

    private void onInitFished() {
        // Barrage mode is the default state after every load.
        switchTo(STATE_DANMA);
    }

    private void initComment(List<Comment> datas) {
        // The container is emptied and one row is built per comment, so calling this again after
        // the list grows shows the whole list once.
        mBinding.commentContainer.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            Comment data = datas.get(i);
            ItemCartoonCommentBinding binding = ItemCartoonCommentBinding.inflate(mLayoutInflater, mBinding.commentContainer, false);
            // Overwritten on each pass, so after the loop the field holds the last row's holder.
            commentViewHolder = new CommentViewHolder(binding);
            commentViewHolder.bind(data);
            mBinding.commentContainer.addView(binding.getRoot());
        }
    }
    public void onEventMainThread(DeleteLogEvent event) {
        // Removes the first matching entry and stops; the view removed is commentView, the row the
        // user tapped last.
        for (int i = 0; i < mLiveCartoonInfo.projectCommentList.size(); i++) {
            Comment data = mLiveCartoonInfo.projectCommentList.get(i);
            // Matches on the remembered mPcid and removes the list entry with that same pcId.
            if (event.isMe(mPcid) && TextUtils.equals(mPcid, data.getPcId())) {
                mLiveCartoonInfo.projectCommentList.remove(data);
                mBinding.commentContainer.removeView(commentView);
                break;
            }
        }

    }

    /**
     * Called by a mode helper on error; the activity falls back to barrage mode.
     */
    @Override
    public void onError() {
        switchTo(STATE_DANMA);
    }

    /**
     * Called when a mode helper ends itself; the activity falls back to barrage mode.
     */
    @Override
    public void onExit() {
        switchTo(STATE_DANMA);
    }

    private void checkWatchPermission(int unlockJpoint) {
        // Three outcomes: readable episodes only send the tracking event, VIP-advance episodes
        // open the VIP screen, and all others show the lock dialog.
        if (!"Y".equals(mLiveCartoonInfo.readPermision)) {    // 没有阅读权限
            if ("Y".equals(mLiveCartoonInfo.getVipAdvance())) {//vip抢先看
                vipDialogShow(true);
            }else{
                long currentTimeMillis = System.currentTimeMillis();
                // Remaining share wait in milliseconds. Example: if shareTimeLimit*1000 lies
                // 90,000 ms ahead of now, the button counts down from 01:30. A zero or negative
                // value starts no timer.
                final long time = mShareTimeLimit*1000 - currentTimeMillis;
                mContent = String.format("观看本集需要%d剧点", unlockJpoint);
                mSubContent = "开通vip特权，免费观看所有漫画";
                // Prompt and subtext are kept in fields because checklockSuccess builds a second
                // lock dialog with the same text.
                mCartoonLockDialog = new CartoonLockDialog(this, mContent, mSubContent, this, showCb);
                // Not cancelable, so back and outside touches do not close it; payment, VIP or the
                // close button do.
                mCartoonLockDialog.setCancelable(false);
                mCartoonLockDialog.getLockDialogView(new CartoonLockDialog.LockDialogView() {
                    @Override
                    public void lockView(TextView tv,Button bt) {
                        if (time > 0) {
                            MyCountDownTimer myCountDownTimer = new MyCountDownTimer(bt,time,1000);
                            mShareCountDownTimer = myCountDownTimer;
                            myCountDownTimer.start();
                        }
                    }
                });
                // Checkbox changes reach autounlock through onAutomaticUnlockChanged.
                mCartoonLockDialog.setAutomaticUnlockListener(CartoonDetailAutoUnlockListener.create(this));
                mCartoonLockDialog.show();
                boolean shown = false;
                if (VdsAgent.isRightClass("com/ixtetor/dialog/CartoonLockDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) mCartoonLockDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonLockDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) mCartoonLockDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonLockDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) mCartoonLockDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonLockDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) mCartoonLockDialog);
                }
            }

        } else {//能阅读付剧点后发送
            // A readable episode is reported as a successful view right away.
            try {
                growingIoSend();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void addCartoonPagesToContainer(List<CartoonPage> datas) {
        // All per-episode page state is reset before pages are added, so geometry from the
        // previous episode never mixes with the new one.
        mCartoonPageSizeMaps.clear();
        mCartoonPageSizes.clear();
        mBinding.cartoonPageContainer.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            CartoonPage cartoonPage = datas.get(i);
            addCartoonPage(cartoonPage, i);
        }
    }

    private void initMiddleArea(LiveCartoonInfo data) {
        // The next and previous labels turn to the hint colour when there is no id in that
        // direction.
        if (TextUtils.isEmpty(data.nextLcId)) {
            mBinding.tvNextPage.setTextColor(getResources().getColor(R.color.textColorHint));
            mBinding.ivNextPage.setImageResource(R.drawable.next_page_normal);
        } else {
            mBinding.tvNextPage.setTextColor(getResources().getColor(R.color.play_black));
            mBinding.ivNextPage.setImageResource(R.drawable.next_page_pressed);
        }
        if (TextUtils.isEmpty(data.lastLcId)) {
            mBinding.tvLastpage.setTextColor(getResources().getColor(R.color.textColorHint));
            mBinding.ivLastpage.setBackgroundResource(R.drawable.last_page);
        } else {
            mBinding.tvLastpage.setTextColor(getResources().getColor(R.color.play_black));
            mBinding.ivLastpage.setBackgroundResource(R.drawable.previous_page);
        }
        // The drama circle entry is hidden for every episode.
        mBinding.layoutDrama.setVisibility(View.GONE);  // 剧圈
        mBinding.layoutNovel.setVisibility(TextUtils.isEmpty(data.downloadLinkAndroid) ? View.GONE : View.VISIBLE);  // 漫画原著
        mBinding.recyclerViewRelated.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The related row is a horizontal list of the episode's crew.
        mBinding.recyclerViewRelated.setAdapter(new GalleryAdapter(this, data.projectCrewList));
    }

    private void addCartoonPage(CartoonPage cartoonPage, int index) {
        // Geometry is computed and appended before the tracker and the image load, so all three
        // share the same index.
        CartoonPageSize mCartoonPageSize = srcToDestMapping(cartoonPage); // 当前显示的  CartoonPageSize
        addCartoonPageSize(mCartoonPageSize);
        ImageDownloadTracker tracker = new ImageDownloadTracker(cartoonPage.lcpId, cartoonPage.cartoonUrl);
        mImageDownloadTrackers.add(tracker);
        loadCartoonImage(index, mCartoonPageSize.url, mCartoonPageSize.destWidth, mCartoonPageSize.destHeight);
    }

    // -----------------------Transform------------------------------------------------------------
    private CartoonPageSize srcToDestMapping(CartoonPage cartoonPage) {
        // Scales the page to the screen width and keeps its aspect ratio. Example: screen 1080 px
        // and page 800x1200 gives 1080*1200/800 = 1620 px. A pageWidth of 0 gives a float
        // infinity, which the int cast turns into Integer.MAX_VALUE.
        int destHeight = (int) ((mScreenWidth * 1.0f * cartoonPage.pageHeight / cartoonPage.pageWidth));
        CartoonPageSize cartoonPageSize = new CartoonPageSize();
        cartoonPageSize.lcpId = cartoonPage.lcpId;
        cartoonPageSize.url = cartoonPage.cartoonUrl;
        cartoonPageSize.srcWidth = cartoonPage.pageWidth;
        cartoonPageSize.srcHeight = cartoonPage.pageHeight;
        cartoonPageSize.destWidth = mScreenWidth;
        cartoonPageSize.destHeight = destHeight;
        cartoonPageSize.pageNo = cartoonPage.pageNo;
        // Each page gets a fixed 10,000 ms window by its page number: page 3 runs from 20,000 to
        // 30,000 ms.
        cartoonPageSize.startTime = (cartoonPage.pageNo - 1) * DEFAULT_DURATION_PER_CARTOON_PAGE;
        cartoonPageSize.endTime = cartoonPageSize.startTime + DEFAULT_DURATION_PER_CARTOON_PAGE;
        return cartoonPageSize;
    }

    private void addCartoonPageSize(CartoonPageSize cartoonPageSize) {
        // Start offsets stack on the page before. Example: a first page 1620 px tall covers 0 to
        // 1620, and a next page 900 px tall covers 1620 to 2520 on screen; the source offsets
        // stack the same way with source heights.
        if (mCartoonPageSizes.size() == 0) { // 当前是第一个图片
            cartoonPageSize.srcStartY = 0;
            cartoonPageSize.destStartY = 0;
        } else {
            int previousIndex = mCartoonPageSizes.size() - 1;
            CartoonPageSize previousCartoonPageSize = mCartoonPageSizes.get(previousIndex);

            cartoonPageSize.srcStartY = previousCartoonPageSize.srcEndY;
            cartoonPageSize.destStartY = previousCartoonPageSize.destEndY;
        }

        cartoonPageSize.srcEndY = cartoonPageSize.srcStartY + cartoonPageSize.srcHeight;
        cartoonPageSize.destEndY = cartoonPageSize.destStartY + cartoonPageSize.destHeight;
        // Display pixels per source pixel, 1080/800 = 1.35 in the example above.
        cartoonPageSize.destToSrcRatio = cartoonPageSize.destWidth * 1.0f / cartoonPageSize.srcWidth;

        // 保存相关的参数
        mCartoonPageSizes.add(cartoonPageSize);
        mCartoonPageSizeMaps.put(cartoonPageSize.lcpId, cartoonPageSize);
    }

    // -----------------------Image----------------------------------------------------------------
    private void loadCartoonImage(final int index, final String url, final int width, final int height) {
        // The frame gets the computed size before its image arrives, so the page's height is
        // already reserved in the scroll layout.
        final FrameLayout itemCartoonImage = (FrameLayout) mLayoutInflater.inflate(R.layout.item_cartoon_image, mBinding.cartoonPageContainer, false);
        final WatermarkImageView iv = (WatermarkImageView) itemCartoonImage.findViewById(R.id.image);
        TextView tv = (TextView) itemCartoonImage.findViewById(R.id.index);
        final LinearLayout indicator = (LinearLayout) itemCartoonImage.findViewById(R.id.loading_indicator);
        itemCartoonImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // Shows the 1-based page number.
        tv.setText("" + (index + 1));

        // Only the first and last page carry the user watermark; this reads r, so r must be set
        // before pages are added.
        if(index==0||index==r.data.listCartoonPage.size()-1){
            iv.setWatermarkText("ID:" + userSn);
        }
        mBinding.cartoonPageContainer.addView(itemCartoonImage);
        // Loads are staggered by 150 ms per page, so the fourth page (index 3) starts at 450 ms; a
        // delayed load is skipped if the screen is finishing.
        mBinding.cartoonPageContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    loadImage(index, url, iv, itemCartoonImage, indicator);
                }
            }
        }, index * 150);
    }

    private void loadImage(final int index, final String url, final ImageView iv, final FrameLayout container, final LinearLayout indicator) {
        Log.e("==============index",String.valueOf(index));
        // Rechecked because this also runs as the retry from the failure listener.
        if (isFinishing()) {
            return;
        }
        // Both listener methods return false, so Glide still handles the result itself after the
        // tracker is updated.
        Glide.with(this)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        try {
                            // The tracker is found by page index, which matches the order of
                            // mImageDownloadTrackers for the current episode.
                            ImageDownloadTracker tracker = mImageDownloadTrackers.get(index);
                            boolean firstFailure = !tracker.isComplete;
                            tracker.isComplete = true;
                            tracker.isSuccess = false;
                            // A failed load is marked complete but unsuccessful and then retried
                            // once with the same arguments. The tracker flips to success only if
                            // the retry succeeds.
                            if (firstFailure) {
                                loadImage(index, url, iv, container, indicator);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            ImageDownloadTracker tracker = mImageDownloadTrackers.get(index);
                            tracker.isComplete = true;
                            tracker.isSuccess = true;
                            // The loading indicator is removed only on success, so it stays
                            // visible while the retry runs and after it fails.
                            container.removeView(indicator);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                })
                .into(iv);
    }

    private void updateLatestRecord(String piId, String lcId, String title, String coverImage) {
        // Reading history is a JSON list stored in ACache under "video_record".
        String stored = ACache.get(this).getAsString("video_record");
        if (!TextUtils.isEmpty(stored)) {
            List<VideoRecording> datas = GsonUtils.instance().fromJson(stored, new TypeToken<ArrayList<VideoRecording>>() {
            }.getType());
            boolean has = false;
            for (int i = 0; i < datas.size(); i++) {
                VideoRecording item = datas.get(i);
                // Entries match on lcId and piId joined into one string; a match is updated in
                // place and keeps its position in the list.
                if ((lcId + piId).equals(item.lcid + item.plid)) {
                    item.name = title;
                    item.time = Util.getCurrentMonth(System.currentTimeMillis(),"MM-dd HH:mm");
                    item.coverimage = coverImage;
                    item.episodeNo = mLiveCartoonInfo.episodeNo;
                    item.plid = piId;
                    item.lcid = lcId;
                    item.iscartoon = "Y";
                    has = true;
                    break;
                }
            }
            if (!has) {
                VideoRecording data = new VideoRecording();
                data.name = title;
                data.time = Util.getCurrentMonth(System.currentTimeMillis(),"MM-dd HH:mm");
                data.coverimage = coverImage;
                data.episodeNo = mLiveCartoonInfo.episodeNo;
                data.plid = piId;
                data.lcid = lcId;
                data.iscartoon = "Y";
                // A new entry goes to the front of the list.
                datas.add(0, data);
            }
            // Keeps at most 10 entries by dropping from the end: 10 stored plus one new gives 11,
            // and the oldest is removed.
            while (datas.size() > 10) {
                datas.remove(datas.size() - 1);
            }
            String str = GsonUtils.instance().toJson(datas);
            ACache.get(this).put("video_record", str);
        } else {
            // With nothing stored, a one-entry list is written.
            VideoRecording data = new VideoRecording();
            data.name = title;
            data.time = Util.getCurrentMonth(System.currentTimeMillis(),"MM-dd HH:mm");
            data.coverimage = coverImage;
            data.episodeNo = mLiveCartoonInfo.episodeNo;
            data.plid = piId;
            data.lcid = lcId;
            data.iscartoon = "Y";
            List<VideoRecording> datas = new ArrayList<>(1);
            datas.add(data);
            String str = GsonUtils.instance().toJson(datas);
            ACache.get(this).put("video_record", str);
        }
    }

    public void payToWatch() {
        new NetworkTask.Builder() //
                .direct(App.SERVER_URL + "projectcartoon/paytowatch")//
                .addParam("account", App.getUserInfo().getAccount()) //
                .addParam("token", App.getUserInfo().getToken()) //
                .addParam("lcId", mLcId) //
                .addParam("piId", mPiId) //
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            showOrHideLoading(false);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            // Result "0" means the episode is now unlocked; any open lock dialog
                            // is closed.
                            if ("0".equals(result)) {
                                if (mCartoonLockDialog != null && mCartoonLockDialog.isShowing()) {
                                    mCartoonLockDialog.dismiss();
                                }
			if (mLockDialog!=null&&mLockDialog.isShowing()) {
				mLockDialog.dismiss();
			}
                                toast("解锁啦！磕头咚咚");
                                // Other listeners learn of the unlock through this event, which
                                // carries this instance's uuid and mLcId.
                                EventBus.getDefault().post(new PayForCartoonEvent(uuid, mLcId));
                                // The point balance and coupon are read again from the top level
                                // of the response; optInt gives 0 when a key is missing.
                                syncJpoint(new JSONObject(response).optInt("jPoint"));// 同步剧点
                                AppContext.setCoupon(App.context,new JSONObject(response).optInt("coupon"));// 同步优惠券

                                growingIoSend();
                            } else if("4009".equals(result)) { // 剧点不够
                                // Code 4009 opens the charge screen with the response's Data and
                                // this uuid; a matching ChargeResult later calls payToWatch again.
                                JSONObject data = json.optJSONObject("Data");
                                ChargeActivity.start(CartoonDetailActivity.this, data, uuid);
                            } else if("4102".equals(result) ||"4101".equals(result)){//什么情况：点击权限时还未出库
                                // Codes 4101 and 4102 get a fixed message; any other code shows
                                // the server's decoded Desc.
                                toast("漫画还没产出....");
                            }else{
                                toast(Util.unicode2String(desc));
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        e.printStackTrace();
                        showOrHideLoading(false);
                    }
                }) //
                .build().execute();
    }

    /***
     * 上报漫画观看成功的埋点
     ***/
    private void growingIoSend() throws JSONException {
        // Sends the "cartoon_success" event with the series name, the episode title and the
        // platform.
        JSONObject growingJson = new JSONObject();
        growingJson.put("title", mLiveCartoonInfo.getLiveCartoonName());
        growingJson.put("num", mLiveCartoonInfo.title);
        growingJson.put("type", "Android");
        GrowingIO.getInstance().track("cartoon_success", growingJson);
    }


    /**
     * 点赞与取消
     * @param holder
     * @param data
     */
    public void addOrCancelPraise(final CommentViewHolder holder, Comment data) {

        // The like icon stays disabled until the request answers, so a quick second tap cannot
        // send a second request.
        holder.binding.likeIcon.setEnabled(false);

        // Sends "C" when the comment is already liked and "A" otherwise.
        new NetworkTask.Builder()//
                .direct(App.SERVER_URL + "project/addorcanclepraise")//
                .addParam("pcId", data.getPcId())//
                .addParam("account", App.getUserInfo().getAccount())//
                .addParam("token", App.getUserInfo().getToken())//
                .addParam("action", "Y".equals(data.getIsLike()) ? "C" : "A")//
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            holder.binding.likeIcon.setEnabled(true);
                            BaseResponse br = fromJson(response, BaseResponse.class);
                            if (br.isSuccess()) {
                                // The like state and count change only after the server accepts.
                                // Example: count "12" and not liked becomes liked with "13"; a
                                // count that does not parse as a number throws and is caught
                                // below.
                                data.setIsLike("Y".equals(data.getIsLike()) ? "N" : "Y");
                                Integer num = Integer.parseInt(data.getLikeNums())
                                        + ("Y".equals(data.getIsLike()) ? 1 : -1);
                                data.setLikeNums(num + "");
                                holder.binding.likeIcon.setImageResource("Y".equals(data.getIsLike()) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                                holder.binding.likeNum.setText(data.getLikeNums());
                            } else {
                                toast(br.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        holder.binding.likeIcon.setEnabled(true);
                        e.printStackTrace();
                        // Volley error types map to separate toasts; anything else gets a general
                        // one.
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
                })//
                .build().execute();
    }

    /**
     * 评论
     *
     * @param content
     *            评论内容
     */
    public void comment(String content) {

        new NetworkTask.Builder()//
                .direct(App.SERVER_URL + "project/postprojectcomment")//
                .addParam("piId", mPiId)//
                .addParam("account", App.getUserInfo().getAccount())//
                .addParam("token", App.getUserInfo().getToken())//
                .addParam("content", content)//
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CartoonCommentResponse ccr = fromJson(response, CartoonCommentResponse.class);
                            if (ccr.isSuccess()) {
                                toast("评论成功");
                                // The new comment is appended and the list redrawn only while
                                // fewer than 10 comments are shown; at 10 the post still succeeds
                                // but the list on screen is unchanged.
                                if(mLiveCartoonInfo.projectCommentList.size()<10) {
                                    mLiveCartoonInfo.projectCommentList.add(ccr.data);
                                    initComment(mLiveCartoonInfo.projectCommentList);
                                }

                            } else {
                                toast(ccr.msg());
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
                })//
                .build().execute();
    }

    /**
     * Per-page load state. The image listeners write isComplete and isSuccess directly, and
     * enterDubbingMode reads them.
     */
    private class ImageDownloadTracker {
        private String lcpId;
        private String url;
        /**
         * Set on the first result of any kind; stays true during a retry.
         */
        private boolean isComplete;
        private boolean isSuccess; // 是否加载成功

        public ImageDownloadTracker(String lcpId, String url) {
            this.lcpId = lcpId;
            this.url = url;
        }

        public String getLcpId() {
            return lcpId;
        }

        public String getUrl() {
            return url;
        }

        public boolean isComplete() {
            return isComplete;
        }

        public void setComplete(boolean complete) {
            isComplete = complete;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }
    }

    /**
     * 评论布局
     */
private class CommentViewHolder {
    /**
     * Binding of one comment row; the like and row click handlers set in bind reach back into the
     * activity's fields and methods.
     */
    ItemCartoonCommentBinding binding;
    Comment data;

    public CommentViewHolder(ItemCartoonCommentBinding binding) {
        this.binding = binding;
    }

    /**
     * 指定位图尺寸，指定需要替换的图片，将图片合并进原文字段落
     */
    private void assembleIcon(TextView tv,String message,int icon) {
        // Scales the icon so its width becomes 15 dp in pixels. Example: a 60 px icon and 15 dp =
        // 45 px at 3x density give a scale of 0.75, so a 45 px wide bitmap.
        Bitmap b = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int textlineHeight = DensityUtil.dip2px(tv.getContext(), 15);
        float scale = (float) textlineHeight / b.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例
        Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

        // Four placeholder characters are appended and then covered by the image span, so the icon
        // shows right after the name.
        message += "icon";
        SpannableString spannableString = new SpannableString(message);


        Drawable d = new BitmapDrawable(bitmap);
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        VerticalImageSpan imageSpan = new VerticalImageSpan(d);
        spannableString.setSpan(imageSpan, message.length() - "icon".length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    public void bind(final Comment data) {

        this.data = data;

        // Each label shows only for "Y".
        binding.ownerLabel.setVisibility("Y".equals(data.getIsOwner()) ? View.VISIBLE : View.GONE);
        binding.guardianLabel.setVisibility("Y".equals(data.getIsBigPapa()) ? View.VISIBLE : View.GONE);
        binding.firstBloodLabel.setVisibility("Y".equals(data.getIsFirstBlood()) ? View.VISIBLE : View.GONE);
        GlideUtil.setAvatar(data.getHeadImgUrl(), binding.avatar);
        binding.name.setText(data.getUserNick());
        // Role "2" takes the first icon before the VIP check, so a user with both shows only that
        // icon; a blank nick shows the nameless string without the two trailing spaces.
        if("2".equals(data.getUserRole())){//话剧演员V标
            assembleIcon(binding.name,Util.isBlank(data.getUserNick()) ? getString(R.string.nameless) : data.getUserNick()+"  ",R.drawable.jnwtv_icon_v_actor);
        }else if("Y".equals(data.isVip)){
            assembleIcon(binding.name,Util.isBlank(data.getUserNick()) ? getString(R.string.nameless) : data.getUserNick()+"  ",R.drawable.jnwtv_vip_enable);
        }else{
            binding.name.setText(Util.isBlank(data.getUserNick()) ? getString(R.string.nameless) : data.getUserNick()+"  ");
        }

        binding.grade.setText(String.format("LV.%s", data.getLvNo()));
        // Shows the floor number and the creation time formatted from the yyyy-MM-dd HH:mm:ss
        // string.
        binding.time.setText(String.format("第%s楼  %s", data.getFloor(), TimeUtil.formatDisplayTime(data.getCreateDate(), "yyyy-MM-dd HH:mm:ss")));
        binding.content.setText(data.getContent());
        // Uses the same drawable choice as addOrCancelPraise, so a row looks the same after a
        // redraw.
        binding.likeIcon.setImageResource("Y".equals(data.getIsLike()) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
        binding.likeNum.setText(data.getLikeNums());
        binding.commentNum.setText(data.getReplyNums());


        //点赞
        binding.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // Tourist users cannot like and get the tourist dialog.
                if("2".equals(App.getUserInfo().getWay())){

                    TouristsDialog.start(CartoonDetailActivity.this);
                    return;

                }


                addOrCancelPraise(CommentViewHolder.this, data);
            }
        });

        binding.getRoot().setOnClickListener(new View.OnClickListener(){

               @Override
               @Instrumented
               public void onClick(View v) {
                   VdsAgent.onClick(this, v);
                   // These are stored before the tourist check, so any tap, even one that is then
                   // blocked, becomes the row the DeleteLogEvent handler acts on.
                   mPcid = data.getPcId();
                   commentView = binding.getRoot();
                   commentViewHolder = CommentViewHolder.this;
                   if("2".equals(App.getUserInfo().getWay())){
                       TouristsDialog.start(CartoonDetailActivity.this);
                       return;
                   }
                   Intent intent = new Intent(CartoonDetailActivity.this, MoreCommentsActivity.class );
                   intent.putExtra("pcId", data.getPcId());
                   intent.putExtra("pid", mPiId);
                   startActivity(intent);

               }
        });

    }

}


    /**
     * Countdown on the lock dialog's share button; while it runs the button is disabled and shows
     * the time left.
     */
    class MyCountDownTimer extends CountDownTimer {

        private final Button btn;

        /**
         * The button is the one the lock dialog passes to lockView.
         */
        public MyCountDownTimer(Button bt,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.btn = bt;
        }

        /**
         * When time runs out the share button is enabled again with its normal text and
         * background.
         */
        @Override
        public void onFinish() {
            this.btn.setText("分享可得代金券");
            this.btn.setBackgroundResource(R.drawable.btn_shape);
            this.btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formats mm:ss from whole seconds. Example: 125,000 ms gives 125 s, so minutes 2 and
            // seconds 5, shown as "02:05"; 100 or more minutes show all digits.
            long mm_time = millisUntilFinished / 1000;
            long mm=mm_time/60;
            long ss=mm_time%60;
            String min = mm+"";
            String sec = ss+"";
            if((ss/10)==0){//如果秒只有个位，则在前面补个0
                sec = "0"+sec;
            }
            if((mm/10)==0){
                min = "0"+min;
            }
            if(mm==0){
                min = "00";
            }
            String s=min+":"+sec;
            this.btn.setText(s+"后再次分享");
            this.btn.setBackgroundResource(R.drawable.btn_lock_normal);
            this.btn.setEnabled(false);
        }

    }
    public void onEventMainThread(ChargeResult data) {
        // Only a successful charge started from this instance counts.
        if (uuid.equals(data.uuid) && data.success) {
            showOrHideLoading(true);
            // After a 3,000 ms delay the unlock is tried again with the new balance; the loading
            // view stays up until that request answers.
            mBinding.scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    payToWatch();
                }
            }, 3000);
        }
    }

    @Override
    public void onBackPressed() {
        // Dialogs and the loading view are cleared before deciding whether to leave.
        if(mCartoonLockDialog!=null&&mCartoonLockDialog.isShowing())
            mCartoonLockDialog.dismiss();
		 if(mLockDialog!=null&&mLockDialog.isShowing())
			mLockDialog.dismiss();
        showOrHideLoading(false);
        // In dubbing mode back returns to barrage mode and stays on the screen.
        if (mCurrentCartoonState instanceof CartoonDubbingHelper) {
            switchTo(STATE_DANMA);
        } else {
            super.onBackPressed();
        }
    }

    /***
     * 增加活跃分享
     *
     ***/
    @Override
    protected void onResume() {
        // Share results come through App flags set elsewhere; each flag is cleared after one
        // check, so a share is reported only once.
        super.onResume();
        mobResume(TAG);
        if (mCartoonLockDialog != null && mCartoonLockDialog.isShowing()) {
            mCartoonLockDialog.setCancelable(false);
        }
        if(App.isShareDialog){
            if(App.isShareSuccess){//判断是否分享成功
                checkShareSuccess(App.shareType);
                App.isShareSuccess = false;
            }
            App.isShareDialog=false;
        }
        if(App.isCartoonlock){
            if(App.isShareSuccess){
                checklockSuccess();
                App.isShareSuccess = false;
            }
            App.isCartoonlock=false;
        }
        // mCartoonBarrageHelper exists only after the first switchTo, which also set
        // mCurrentCartoonState; the current mode is then resumed and re-entered after onPause
        // exited it.
        if (mCartoonBarrageHelper != null) {
            mCurrentCartoonState.onResume();
            mCurrentCartoonState.onEnter();
        }
    }

    /**
     * 解锁成功请求活跃，再弹出弹框
     */
    private void checklockSuccess() {
        // Asks the server to unlock the episode after a share; a Result other than "0" and
        // failures show nothing on screen.
        new NetworkTask.Builder()//
                .direct(App.SERVER_URL + "projectcartoon/shareunlock")//
                .addParam("token", App.getUserInfo().getToken())//
                .addParam("shareType", App.shareType + "")//
                .addParam("lcId",mLcId)//
                .addParam("account",App.getUserInfo().getAccount())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        LoginShareResponse loginShareResponse = GsonUtils.fromJson(response, LoginShareResponse.class);
                        String result = loginShareResponse.Result;
                        if("0".equals(result)){
                            String activeShareReward = loginShareResponse.Data.activeShareReward;
                            String coupon = loginShareResponse.Data.coupon;
                            final long shareTimeLimit = loginShareResponse.Data.shareTimeLimit;

                            long currentTimeMillis = System.currentTimeMillis();
                            // Same seconds-to-milliseconds rule as in checkWatchPermission, using
                            // the limit returned here.
                            long time = (shareTimeLimit*1000 - currentTimeMillis);

                            // Any lock dialog already open is replaced by a new one that shows the
                            // coupon text.
                            if (mCartoonLockDialog != null && mCartoonLockDialog.isShowing()) {
                                mCartoonLockDialog.dismiss();
                            }
                            if (mLockDialog != null && mLockDialog.isShowing()) {
                                mLockDialog.dismiss();
                            }
                            // Uses the prompt texts kept by checkWatchPermission and is built
                            // without the auto-unlock flag.
                            mLockDialog = new CartoonLockDialog(CartoonDetailActivity.this, mContent, mSubContent, CartoonDetailActivity.this);
                            mLockDialog.getLockDialogView(new CartoonLockDialog.LockDialogView() {
                                @Override
                                public void lockView(TextView tv,Button bt) {
                                    if (time > 0) {
                                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(bt,time,1000);
                                        myCountDownTimer.start();
                                    }
                                    // The dialog's text view shows the coupon value from the
                                    // response.
                                    tv.setText(coupon);
                                }
                            });
                            CartoonLockDialog lockDialog = mLockDialog;
                            lockDialog.show();
                            boolean shown = false;
                            if (VdsAgent.isRightClass("com/ixtetor/dialog/CartoonLockDialog", "show", "()V", "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) lockDialog);
                                shown = true;
                            }
                            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonLockDialog", "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) lockDialog);
                                shown = true;
                            }
                            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonLockDialog", "show", "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) lockDialog);
                                shown = true;
                            }
                            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/CartoonLockDialog", "show", "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) lockDialog);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e("======漫画解锁",e.toString());
                    }
                }).build().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
        // The current mode is paused and exited here and re-entered in onResume.
        if (mCurrentCartoonState != null) {
            mCurrentCartoonState.onPause();
            mCurrentCartoonState.onExit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends event delivery to this instance.
        EventBus.getDefault().unregister(this);
        // Stops the share countdown started by checkWatchPermission.
        if (mShareCountDownTimer != null) {
            mShareCountDownTimer.cancel();
        }
        // Each existing helper is paused, exited and destroyed, whatever mode is current.
        if (mCartoonBarrageHelper != null) {
            mCartoonBarrageHelper.onPause();
            mCartoonBarrageHelper.onExit();
            mCartoonBarrageHelper.onDestroy();
        }
        if(mCartoonAutoPlayHelper!=null){
            mCartoonAutoPlayHelper.onPause();
            mCartoonAutoPlayHelper.onExit();
            mCartoonAutoPlayHelper.onDestroy();
        }
        if (mCartoonDubbingHelper != null) {
            mCartoonDubbingHelper.onPause();
            mCartoonDubbingHelper.onExit();
            mCartoonDubbingHelper.onDestroy();
        }
    }
    /**
     * Launches without a visible extra, so the list button is hidden.
     */
    public static void start(Activity activity, String piId, String lcId, String coverImage) {
        final Intent intent = new Intent(activity, CartoonDetailActivity.class);
        intent.putExtra("piId", piId);
        intent.putExtra("lcId", lcId);
        intent.putExtra("coverImage",coverImage);
        activity.startActivity(intent);
    }

    /**
     * Passing visible=false shows the list button.
     */
    public static void start(Activity activity,boolean visible, String piId, String lcId, String coverImage) {
        final Intent intent = new Intent(activity, CartoonDetailActivity.class);
        intent.putExtra("piId", piId);
        intent.putExtra("lcId", lcId);
        intent.putExtra("visible", visible);
        intent.putExtra("coverImage",coverImage);
        activity.startActivity(intent);
    }
    public void onEventMainThread(VipDialogEvent event) {
        if (isFinishing()) {
            return;
        }
        // The VIP screen opens 300 ms after the event; without a root view the screen finishes
        // instead.
        if(this.mBinding != null && mBinding.getRoot() != null){
            mBinding.getRoot().postDelayed(() -> {
                vipDialogShow(false);
            }, 300);
        }else{
            finish();
        }
    }
    public void onEventMainThread(OpenVipEvent event) {
        // Only a VIP opened from this instance closes its lock dialogs.
        if (uuid.equals(event.uuid)) {
            if (mCartoonLockDialog != null && mCartoonLockDialog.isShowing()) {
                mCartoonLockDialog.dismiss();
            }
            if (mLockDialog != null&&mLockDialog.isShowing()) {
                mLockDialog.dismiss();
            }
        }
    }

    /***
     *
     * 配音权限
     *
     */

    private boolean checkRecordPermission() {
        // Before Android 6.0 the install-time permission is enough, so this returns true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_AUDIO);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_AUDIO:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    toast("录音权限被禁止\n请自行进入设置页面开启录音权限");
                } else {
                    // The switch to dubbing happens only when the permission was granted. On
                    // denial only a toast is shown.
                    switchTo(STATE_DUBBING);
                }
                break;
            default:
                break;
        }
        // The superclass still receives every result, whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 分享回调
     */
    public void onEventMainThread(ShareEvent event) {
        Log.d(TAG, "result=" + event.result);
        // Only a result of "success" is reported to the server.
        if ("success".equals(event.result)) {
            Log.d(TAG, "share success");
            onShareSucess();
        }
    }

    /**
     * 分享成功回调
     */
    public void onShareSucess() {
        // Reports the share with shareType "1" and no retries; no listener is set, so the response
        // is not read.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "projectcartoon/share")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("piId",mPiId)
                .addParam("shareType","1")
                .retry(0)
                .build()
                .execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the bookmark prompt opens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && finishIntercept()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拦截结束本次操作，并进行收藏弹窗操作
     * 返回true 代表结束操作
     *
     * @return
     */
    private boolean finishIntercept() {
        // Without a loaded response or an isChased value there is no prompt.
        if(r==null||r.data==null|| TextUtils.isEmpty(r.data.isChased)) return false;
        // The prompt shows once per project as recorded by CollectRecord, and only when the
        // project is not bookmarked ("N").
        boolean isRecord = CollectRecord.getInstance().isRecord(mPiId);
        if (!isRecord && "N".equals(r.data.isChased)) {
            CollectRecord.getInstance().recordCollect(mPiId);
            alertCollect();
            return true;
        }
        return false;
    }

    /**
     * 显示收藏弹窗
     */
    private void alertCollect() {
        // Cancel finishes the screen; confirm sends the bookmark request, whose success finishes
        // the screen.
        CommonDialog aDialog = new CommonDialog();
        aDialog.setTitle("加入收藏");
        aDialog.setContentText("喜欢这部作品的话，\n就把它放进收藏夹吧！");
        aDialog.setCancelText("以后再说");
        aDialog.setSureText("收藏");
        aDialog.setCancelClickListener(CartoonDetailCollectCancelListener.create(this, aDialog));
        aDialog.setSureClickListener(CartoonDetailCollectSureListener.create(this, aDialog));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        aDialog.show(supportFragmentManager, "com.ixtetor.jnwxv.core.view.CommonDialog");
        // VdsAgent is told about the shown fragment when the class check matches.
        if (VdsAgent.isRightClass("com/ixtetor/jnwxv/core/view/CommonDialog", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment((DialogFragment) aDialog, supportFragmentManager,
                    "com.ixtetor.jnwxv.core.view.CommonDialog");
        }
    }

    /**
     * The finish here goes through this class's finish, so a pending grade and the guide redirect
     * still apply.
     */
    static void onCollectCancelClick(CartoonDetailActivity activity, CommonDialog aDialog, View view) {
        aDialog.dismiss();
        activity.finish();
    }

    static void onCollectSureClick(CartoonDetailActivity activity, CommonDialog aDialog, View view) {
        aDialog.dismiss();
        activity.collectProxy();
    }

    /**
     * 收藏网络请求
     */
    private void collectProxy() {
        // With no network only a toast is shown, and the screen stays open.
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "projectcartoon/chaseorcancel")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("piId", mPiId)
                    .addParam("action", "Y")
                    .listen(mINetworkListener)
                    .build()
                    .execute();


        }
    }

    /**
     * Result "0" posts the bookmark events and finishes; any other result shows the server's
     * decoded Desc.
     */
    private INetworkListener mINetworkListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                if (sr != null && "0".equals(sr.getResult())) {
                    EventBus.getDefault().post(new ChaseCartoonEvent());
                    EventBus.getDefault().post(new StateChangeEvent("Y"));
                    finish();
                } else {
                    ToastUtil.show(Util.unicode2String(sr.getDesc()));
                }
            } catch (Exception e) {
                printError(e);
            }
        }

        @Override
        public void onFailure(Exception e) {
            printError(e);
        }
    };

    /**
     * Every failure gets the same retry toast after the stack trace.
     */
    private void printError(Exception e) {
        e.printStackTrace();
        ToastUtil.show("操作失败，请稍候重试");
    }

    /**
     * RecyclerView adapter over a page list; each bound row gets the same on-screen size as the
     * stacked layout and a Glide load that updates the tracker at the same position.
     */
    public class Adapter extends RecyclerView.Adapter {
        private List<CartoonPage> list;
        private Context context;

        public Adapter(Context context, List<CartoonPage> datas)
        {
            this.context = context;
            this.list = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cartoon_image, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
        {
            ViewHolder viewHolder = (ViewHolder)holder;
            // Rows are bound by position into the list given to the constructor.
            viewHolder.bind(position, list.get(position));
        }

        @Override
        public int getItemCount()
        {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView mIv;
            private TextView mTv;
            private LinearLayout mIndicator;

            public ViewHolder(View itemView)
            {
                super(itemView);
                mIv = (ImageView)itemView.findViewById(R.id.image);
                mTv = (TextView)itemView.findViewById(R.id.index);
                mIndicator = (LinearLayout)itemView.findViewById(R.id.loading_indicator);
            }

            public void bind(final int position, CartoonPage cartoonPage)
            {
                Log.e("======posi",""+position);
                // The size is worked out again on each bind from the page's own dimensions and the
                // screen width.
                CartoonPageSize mCartoonPageSize = srcToDestMapping(cartoonPage);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(mCartoonPageSize.destWidth, mCartoonPageSize.destHeight));

                mTv.setText("" + (position + 1));
                // The placeholder image is set before the load, so a reused row does not show the
                // previous page's image.
                mIv.setImageResource(R.drawable.jnw_default_cover_home_crowfunding);
                    Glide.with(CartoonDetailActivity.this)
                            .load(list.get(position).cartoonUrl)
                            .listener(new RequestListener<String, GlideDrawable>()
                            {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                                {
                                    try
                                    {
                                        // Unlike loadImage, a failure here is recorded with no
                                        // retry and the loading indicator stays visible.
                                        ImageDownloadTracker tracker = mImageDownloadTrackers.get(position);
                                        tracker.isComplete = true;
                                        tracker.isSuccess = false;
                                    }
                                    catch (Exception ee)
                                    {
                                        ee.printStackTrace();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                                {
                                    try
                                    {
                                        ImageDownloadTracker tracker = mImageDownloadTrackers.get(position);
                                        tracker.isComplete = true;
                                        tracker.isSuccess = true;
                                        mIndicator.setVisibility(View.GONE);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            })
                            .into(mIv);

            }
        }

    }
}
