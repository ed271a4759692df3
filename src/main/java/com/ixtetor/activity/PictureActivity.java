/*
 * Runs the launch splash screen. It fades in a welcome image, refreshes a small cache of
 * start-page images, and fires preload requests whose results decide whether the user goes to the
 * main screen, the login screen or a network-error dialog. Each request callback raises a shared
 * step counter, sets flags for version success, login success, required login or network error,
 * and then calls finalTest(). finalTest() acts only after a gate is opened by the skip button or
 * by a runnable posted three seconds after the fade ends, so nothing leaves the splash before the
 * fade has finished. next() then picks the outcome from the flags, and waits for four returned
 * steps before it opens the main screen. A launch that carries deep-link data is handed to the
 * registered link callbacks instead of the main screen.
 */
package com.ixtetor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.evnelix.logincallback.MSLoginCallback;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.bean.LoginByTokenResponse;
import com.ixtetor.bean.MsgInfo;
import com.ixtetor.bean.StartPageResponse;
import com.ixtetor.bean.ThreePartiesLogin;
import com.ixtetor.bean.VipSwitch;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.boson.common.view.dialog.FlowDialog;
import com.ixtetor.cache.ACache;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.dao.UserDao;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Version;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.jnwtv.version.model.VersionModel;
import com.ixtetor.jnwtv.version.model.VersionModelImpl;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.model.StartPage;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.INetworkTask;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import com.zxinsight.MLink;
import com.zxinsight.mlink.MLinkCallback;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PictureActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PictureActivity.class.getSimpleName();
    /**
     * Duration in ms of the first fade from 0.1 to full alpha. resolveWelcomePage(), the countdown
     * and the backup runnable all start when this fade ends.
     */
    public static final int ANIMATION_TIME = 2000;
    /**
     * True when the launch intent carries data. In that case preloadWebTask() tries a tourist
     * login for users without a usable account, and enterMainActivity() routes the data through
     * MLink instead of opening MainActivity itself.
     */
    private boolean isFromMW = false;
    /**
     * Set only when the version response parses. next() needs it together with
     * isLoginByTokenSuccess before it opens the main screen.
     */
    private boolean isCheckVersionSuccess = false;
    private String listBanner;
    private String listMedia;
    private UserDao userDao;
    private JnwUserInfo userInfo;
    /**
     * Set by a successful token login or a successful tourist login.
     */
    private boolean isLoginByTokenSuccess = false;
    boolean flag;
    private SharedPreferences sharepre;
    private ImageView mImageViewWelcome;
    private TextView mTextViewDesc;


    private TextView skip;
    private ProgressBar progress;

    /**
     * Counts preload requests that have returned, whether they succeeded or failed. next() opens a
     * screen on the normal path only once this reaches four, which is the number of requests fired
     * on a full preload path.
     */
    private AtomicInteger mStepsAtomicInteger = new AtomicInteger(0);

    /**
     * Gate for finalTest(). skip() and the backup runnable each call getAndSet(true), so only the
     * first of them makes the call that opens the gate.
     */
    private AtomicBoolean mAllowFinalTestAtomicBoolean = new AtomicBoolean(false);

    /**
     * Set once the screen has left or has committed to leaving: after the error dialog, after the
     * login screen opens, or in onDestroy. finalTest() ignores every call after that.
     */
    private AtomicBoolean mLeftAtomicBoolean = new AtomicBoolean(false);

    /**
     * Set by a transport failure of the version check, the token login or the tourist login.
     * next() gives it priority over every other outcome.
     */
    private AtomicBoolean mIsNetworkError = new AtomicBoolean(false);

    /**
     * Set when there is no usable stored account and no deep link. It is also set when a login is
     * rejected, when a response can't be parsed, or when an update is forced.
     */
    private AtomicBoolean mNeedLogin = new AtomicBoolean(false);

    private ImageView mImageViewPlatform;

    /**
     * These values come from a token login response in loginByToken() and are passed to
     * MainActivity as intent extras. After a tourist login they keep their defaults: null, false
     * or 0.
     */
    private boolean isFirstToday = false;
    private int rewardJpoint;
    private String haveVote;
    private String voteMsg;
    private String voteImgUrl;
    public String shareUrl;
    private MsgInfo msgInfo;
    public String cartoonCoverUrl;
    public String cartoonTitle;
    public String cartoonDesc;
    public String needGuide;
    public String guideQuestionNo;

    @Override
    @DebugLog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        StatusBarUtil.setTransparent(this);
        // When this activity is not the root of its task, it closes at once, before any link
        // registration, layout or request is done.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        registerMW();
        if (getIntent().getData() != null) {
            isFromMW = true;
            Log.d(TAG, "data=" + getIntent().getData());
        }
        setContentView(R.layout.activity_picture);
        // initView() must run first, because initData() animates mImageViewWelcome and
        // resolveWelcomePage() later uses the description, logo and skip views.
        initView();
        initData();
        // The start-page refresh runs on every launch, whatever the login state is, and it only
        // updates the cache.
        cacheLatestStartPage();
        preloadWebTask();
    }

    @DebugLog
    private void preloadWebTask() {
        // With no stored account, or a stored tourist (way "2"), the only way forward is the login
        // screen, unless the launch came from a deep link; then a tourist login is tried so the
        // linked content can still open.
        if (TextUtils.isEmpty(App.getUserInfo().getAccount()) || "2".equals(App.getUserInfo().getWay())) {
            if (isFromMW) {
                // The version check and the tourist login count two steps. A successful tourist
                // login fires listBanner and newHomePage, which bring the count to four.
                checkVersion();
                loginByTourist();
            } else {
                // No request is sent here. The login screen opens as soon as the gate first lets
                // finalTest() through.
                mNeedLogin.set(true);
            }
        } else {
            // These are four requests, and each counts one step. next() therefore sees four only
            // after every one of them has returned.
            checkVersion();
            loginByToken();
            listBanner();
            newHomePage();
        }
    }

    @DebugLog
    private void registerMW() {
        // Each callback opens MainActivity in a new task, clears the activities above it, and
        // copies every link parameter across as a string extra. router() later dispatches the
        // launch URI to the matching callback.
        MLink.getInstance(App.context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Iterator iterator = paramMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    intent.putExtra((String) entry.getKey(), (String) entry.getValue());
                }
                context.startActivity(intent);
            }
        });
        // Links for this key also carry type "drama". That extra is written inside the loop after
        // each parameter, so it overrides a link parameter named type. With no parameters at all,
        // no type extra is added.
        MLink.getInstance(App.context).register("vWoCNDCwqW1ekFnMSllC", new MLinkCallback() {

            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                Log.d(TAG, "project");
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (Iterator iterator = paramMap.entrySet().iterator();
                     iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    intent.putExtra((String) entry.getKey(), (String) entry.getValue());
                    intent.putExtra("type", "drama");

                }
                context.startActivity(intent);
            }
        });
        // Same as the previous callback, but with type "cartoon", and each parameter is also
        // logged.
        MLink.getInstance(App.context).register("QKetcsLIePNlSeUgFwYI", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                Log.d(TAG, "liveCartoon");
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (Iterator iterator =
                     paramMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Log.d(TAG, String.format("entry.key=%s entry.value= %s", entry.getKey(), entry.getValue() + ""));
                    intent.putExtra((String) entry.getKey(), (String) entry.getValue());
                    intent.putExtra("type", "cartoon");
                }
                context.startActivity(intent);
            }
        });
    }

    @DebugLog
    private void router() {
        // MLink runs the callback that matches the launch URI, and then the splash closes. None of
        // the preloaded extras reach MainActivity on this path.
        MLink.getInstance(App.context).router(getIntent().getData());
        finish();
    }

    @DebugLog
    private void initView() {
        mImageViewWelcome = (ImageView) findViewById(R.id.iv_welcome);
        mTextViewDesc = (TextView) findViewById(R.id.tv_desc);

        skip = findView(R.id.skip);
        progress = findView(R.id.progress);
        mImageViewPlatform = findView(R.id.iv_platform);
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String appVersionName = info.versionName;
            // The installed version name is shown under the welcome image until a cached
            // start-page bitmap replaces the image.
            mTextViewDesc.setText("Version:  " + appVersionName);
            // The channel metadata value selects one of four branches that show a store logo. Any
            // other value hides the logo view.
            String channel = PackageUtils.getMetaData(this, "UMENG_CHANNEL");//获取渠道包名
            if ("LESHI".equals(channel)) { //乐视
                mImageViewPlatform.setVisibility(View.VISIBLE);
                mImageViewPlatform.setImageResource(R.drawable.jnwtv_leshi_logo);
            } else if ("YINGYONGBAO".equals(channel)) {  //应用宝
                mImageViewPlatform.setVisibility(View.VISIBLE);
                mImageViewPlatform.setImageResource(R.drawable.jnwtv_yingyongbao_logo);
            } else if ("WANDOUJIA".equals(channel) || "UC_STORE".equals(channel) || "TAOBAO_MOBILE_ASSISTANT".equals(channel) || "PP_SECURITYASSISTANT".equals(channel)) {  //豌豆荚
                mImageViewPlatform.setVisibility(View.VISIBLE);
                mImageViewPlatform.setImageResource(R.drawable.jnwtv_logo_wandoujia);
            } else if ("BAIDU_SANHEYI".equals(channel)) {
                mImageViewPlatform.setVisibility(View.VISIBLE);
                mImageViewPlatform.setImageResource(R.drawable.jnwtv_logo_baidu);
            } else {
                mImageViewPlatform.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @DebugLog
    private void resolveWelcomePage() {
        // The bundled starting image stays up whenever no cached start-page bitmap applies.
        mImageViewWelcome.setImageResource(R.drawable.starting);
        //读取本地缓存的启动页列表
        String json = AppContext.getWelomeImgUrlJson(this);
        Log.d(TAG, "json=" + json);
        // With no cached list, the method returns here before the skip button is shown. On that
        // launch only the backup runnable can open the finalTest() gate.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ArrayList<StartPage> pages = GsonUtils.instance().fromJson(json, new TypeToken<ArrayList<StartPage>>() {
        }.getType());
        // Timelines are compared in seconds since the epoch, and the most recently added page sits
        // first in the list. The first page whose timeline has passed wins. For example, with now
        // = 1000 and timelines [1200, 900], the page at 900 is shown. If no entry is due yet,
        // target stays null.
        long now = System.currentTimeMillis() / 1000;
        Log.d(TAG, "now=" + now);
        String target = null;
        for (int i = 0; i < pages.size(); i++) {
            StartPage page = pages.get(i);
            if (now >= page.getTimeline()) {
                target = page.getUrl();
                break;
            }
        }
        Log.d(TAG, "cacheBitmap=" + ACache.get(this).getAsBitmap(target));
        if (!TextUtils.isEmpty(target)) {
            Bitmap bitmap = ACache.get(this).getAsBitmap(target);
            // A due page whose bitmap is not cached yet leaves the default image in place.
            // Otherwise the bitmap fades in over 800 ms, and the version text and store logo are
            // hidden.
            if (bitmap != null) {
                mImageViewWelcome.setImageBitmap(bitmap);
                mImageViewWelcome.setAlpha(0f);
                float alpha = 1.0f;
                mImageViewWelcome.animate()
                        .alpha(alpha)
                        .setDuration(800)
                        .start();
                mTextViewDesc.setVisibility(View.GONE);
                mImageViewPlatform.setVisibility(View.GONE);
            }
        }
        // The skip button appears whether or not a cached bitmap was found, as long as a cached
        // list exists.
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(this);
    }


    @DebugLog
    private void cacheLatestStartPage() {
        // The response goes to mWelcomePageListener, which updates the cached list and the bitmaps
        // that resolveWelcomePage() reads.
        INetworkTask task = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/startpage")
                .listen(mWelcomePageListener)
                .build();
        task.execute();
    }

    /**
     * Merges the server's current start page into the cached list, which holds at most two pages
     * with the newest first, and keeps the bitmap cache in step with that list. A failure only
     * prints the stack trace and leaves the cache as it was.
     */
    private INetworkListener mWelcomePageListener = new INetworkListener() {

        @Override
        @DebugLog
        public void onSuccess(String response) {
            //将默认图片缓存到本地
            try {
                Log.d(TAG, "startpage():::response=" + response);
                StartPageResponse startPageResponse = null;
                startPageResponse = fromJson(response, StartPageResponse.class);
                if (startPageResponse.isSuccess()) {
                    if (App.getUserInfo() == null) {
                        AppContext.setHomeTo(2);
                    } else {
                        AppContext.setHomeTo(1);
                    }
                    ArrayList<StartPage> pages;
                    String str = AppContext.getWelomeImgUrlJson(PictureActivity.this);
                    if (TextUtils.isEmpty(str)) {
                        pages = new ArrayList<>();
                    } else {
                        pages = GsonUtils.instance().fromJson(str, new TypeToken<ArrayList<StartPage>>() {
                        }.getType());
                    }
                    // When imgUrl is empty, the list is left unchanged but is still written back
                    // below.
                    if (!TextUtils.isEmpty(startPageResponse.data.imgUrl)) {
                        boolean has = false;
                        for (int i = 0; i < pages.size(); i++) {
                            StartPage item = pages.get(i);
                            if (startPageResponse.data.imgUrl.equals(item.getUrl())) {
                                has = true;
                                break;
                            }
                        }
                        // A missing bitmap is downloaded even when its URL is already in the list,
                        // so an earlier failed download is tried again on a later launch.
                        Bitmap bitmap = ACache.get(PictureActivity.this).getAsBitmap(startPageResponse.data.imgUrl);
                        if (bitmap == null) {
                            download(startPageResponse.data.imgUrl);
                        }
                        // A URL already in the list returns before the list is written, so it
                        // keeps its original timeline.
                        if (has) {
                            return;
                        }
                        StartPage page = new StartPage();
                        page.setUrl(startPageResponse.data.imgUrl);
                        page.setTimeline(startPageResponse.data.updateDate);
                        // New pages go to the front, and beyond two entries the oldest one is
                        // dropped along with its cached bitmap. Example: [B, A] plus C becomes [C,
                        // B, A], then A is removed, leaving [C, B].
                        pages.add(0, page);
                        if (pages.size() > 2) {
                            StartPage delete = pages.remove(pages.size() - 1);
                            ACache.get(PictureActivity.this).remove(delete.getUrl());
                        }
                    }
                    AppContext.setWelomeImgUrlJson(PictureActivity.this, GsonUtils.instance().toJson(pages));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
        }
    };


    /**
     * Counts three seconds on the skip label, ticking every 900 ms. The label shows the remaining
     * time divided by 900, so about 3000, 2100 and 1200 ms left show 3, 2 and 1. Its end does
     * nothing; the backup runnable or skip() moves the screen on.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 900) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.d(TAG, "onTick()::untilFinished=" + millisUntilFinished);
            int now = (int) (millisUntilFinished / 900);
            skip.setText(now + " " + "跳过");
        }

        @Override
        public void onFinish() {
            Log.d(TAG, "onFinish()");
        }
    };

    @DebugLog
    private void download(final String web) {
        // The bitmap is stored in ACache under the image URL, which is the key that
        // resolveWelcomePage() and the start-page listener look up. A resource that is not a
        // GlideBitmapDrawable fails the cast; the exception is caught and nothing is cached.
        Glide.with(this)
                .load(web)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        try {
                            Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                            ACache.get(PictureActivity.this).put(web, bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @DebugLog
    public void initData() {
        // Everything else on the splash waits for the end of this fade: the welcome page, the
        // countdown and the backup runnable.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        alphaAnimation.setDuration(ANIMATION_TIME);
        mImageViewWelcome.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resolveWelcomePage();
                countDownTimer.start();
                // 备份
                mImageViewWelcome.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mAllowFinalTestAtomicBoolean.getAndSet(true)) {
                            finalTest();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sharepre = getSharedPreferences("ifFirst", Context.MODE_PRIVATE);
        flag = sharepre.getBoolean("first", true);
    }

    @DebugLog
    private void enterMainActivity() {
        // For a deep-link launch the link URI is routed instead, and none of the preloaded data
        // below is passed on.
        if (isFromMW) {
            router();
        } else {
            // listBanner and listMedia are raw response strings and are null when their request
            // failed. rewardJpoint is sent as text, so it becomes "0" when no reward was set.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("showRewardMsg", isFirstToday);
            intent.putExtra("addJpoint", rewardJpoint + "");
            intent.putExtra("haveVote", haveVote);
            intent.putExtra("voteMsg", voteMsg);
            intent.putExtra("voteImgUrl", voteImgUrl);
            intent.putExtra("listBanner", listBanner);
            intent.putExtra("listMedia", listMedia);
            intent.putExtra("msgInfo", msgInfo);
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("cartoonCoverUrl", cartoonCoverUrl);
            intent.putExtra("cartoonTitle", cartoonTitle);
            intent.putExtra("cartoonDesc", cartoonDesc);
            intent.putExtra("needGuide", needGuide);
            intent.putExtra("guideQuestionNo", guideQuestionNo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @DebugLog
    private void loginByToken() {
        // Sends the stored account and token, any saved tourist account, and the device ID. Every
        // outcome counts one step and calls finalTest(). A rejected or unparsable response sets
        // mNeedLogin, and a transport failure sets mIsNetworkError.
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
        String touristAccount = mPreferencesUtil.getString("TOURISTACCOUNT");
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/loginbytoken")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("touristAccount", touristAccount)
                .addParam("deviceNo", Util.appUniqueID(PictureActivity.this))
                .listen(new INetworkListener() {
                    @Override
                    @DebugLog
                    public void onSuccess(String response) {
                        try {
                            LoginByTokenResponse loginByTokenResponse = fromJson(response, LoginByTokenResponse.class);
                            if (loginByTokenResponse.isSuccess()) {
                                PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
                                mPreferencesUtil.putString("USERSN", loginByTokenResponse.data.userSn);
                                String isCopy = loginByTokenResponse.data.haveCopy;
                                // A haveCopy of "Y" clears the saved tourist account, so later
                                // token logins stop sending it.
                                if ("Y".equals(isCopy)) {
                                    mPreferencesUtil.putString("TOURISTACCOUNT", "");
                                }
                                App.getUserInfo().setToken(loginByTokenResponse.data.token);
                                // The VIP end date arrives as yyyy-MM-dd and is stored as a
                                // timestamp only when it is present. Otherwise the earlier stored
                                // value is kept.
                                if (loginByTokenResponse.data.vipOutDt != null) {
                                    AppContext.setVipValidateDate(PictureActivity.this, Util.formatDateToTimeStamp("yyyy-MM-dd", loginByTokenResponse.data.vipOutDt));
                                }
                                AppContext.setAdministrator(PictureActivity.this, loginByTokenResponse.data.isManager);
                                // When flag is true, the reward is added locally. For example, 120
                                // plus an addJpoint of 5 gives 125, which is saved with the user
                                // below.
                                if (loginByTokenResponse.data.flag) {
                                    int before = App.getUserInfo().getJpoint();
                                    int now = before + loginByTokenResponse.data.addJpoint;
                                    App.getUserInfo().setJpoint(now);
                                }
                                // Only "1" maps to 1. Any other value, including "2", empty or
                                // null, is stored as 0.
                                int sex = 0;
                                if (!TextUtils.isEmpty(loginByTokenResponse.data.sex)) {
                                    if ("1".equals(loginByTokenResponse.data.sex)) {
                                        sex = Integer.valueOf(loginByTokenResponse.data.sex);
                                    }
                                }
                                App.getUserInfo().setSex(sex);
                                // The user record is saved only after the token, points and sex
                                // have been updated, so the database holds the refreshed copy.
                                App.daoManager.getUserDao().save(App.getUserInfo());
                                AppContext.setCoupon(App.context, loginByTokenResponse.data.coupon);
                                isFirstToday = loginByTokenResponse.data.flag;
                                rewardJpoint = loginByTokenResponse.data.addJpoint;
                                haveVote = loginByTokenResponse.data.haveVote;
                                voteMsg = loginByTokenResponse.data.voteMsg;
                                voteImgUrl = loginByTokenResponse.data.voteImgUrl;
                                msgInfo = loginByTokenResponse.data.msgInfo;
                                shareUrl = loginByTokenResponse.data.shareUrl;
                                cartoonTitle = loginByTokenResponse.data.cartoonTitle;
                                cartoonDesc = loginByTokenResponse.data.cartoonDesc;
                                cartoonCoverUrl = loginByTokenResponse.data.cartoonCoverUrl;
                                needGuide = loginByTokenResponse.data.needGuide;
                                guideQuestionNo = loginByTokenResponse.data.guideQuestionNo;
                                isLoginByTokenSuccess = true;
                                mStepsAtomicInteger.getAndIncrement();
                                // The account goes to the login callback only on channels that
                                // upload accounts, and only for users whose way is not "2".
                                if (ChannelUtil.isUploadAccount()) {
                                    if (!"2".equals(App.getUserInfo().getWay())) {
                                        MSLoginCallback.LoginCallback(PictureActivity.this, loginByTokenResponse.data.account);
                                    }
                                }
                                finalTest();
                            } else {
                                mNeedLogin.set(true);
                                mStepsAtomicInteger.getAndIncrement();
                                finalTest();
                            }
                        } catch (Exception e) {
                            // Any exception in the parsing or saving above is treated as a
                            // rejected login, and the step is still counted so the total can
                            // advance.
                            mNeedLogin.set(true);
                            mStepsAtomicInteger.getAndIncrement();
                            finalTest();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mIsNetworkError.set(true);
                        mStepsAtomicInteger.getAndIncrement();
                        finalTest();
                    }
                })
                .build()
                .execute();
    }

    @DebugLog
    private void checkVersion() {
        // One step is counted on every outcome. A forced update or an unreadable response sends
        // the user to login through mNeedLogin, while a transport failure raises mIsNetworkError.
        VersionModelImpl.CheckVersionListener listener = new VersionModelImpl.CheckVersionListener() {

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    Gson gson = new Gson();
                    Version version = gson.fromJson(json.toString(), Version.class);
                    // The switches are saved before the update check. A null switch object or a
                    // non-numeric version part throws, and the catch below handles it.
                    setVipSwitch(version.getVipBuySwitchVO());
                    if (isMustUpdate(version)) {
                        mNeedLogin.set(true);
                    }
                    isCheckVersionSuccess = true;
                    mStepsAtomicInteger.getAndIncrement();
                    finalTest();
                } catch (Exception e) {
                    e.printStackTrace();
                    mNeedLogin.set(true);
                    mStepsAtomicInteger.getAndIncrement();
                    finalTest();
                }
            }

            @Override
            public void onFailure(String exceptionClassName, String message) {
                Log.d(TAG, "message=" + Util.unicode2String(message));
                mIsNetworkError.set(true);
                mStepsAtomicInteger.getAndIncrement();
                finalTest();
            }
        };
        VersionModel versionModel = new VersionModelImpl();
        versionModel.checkVersion(listener);
    }

    private void setVipSwitch(VipSwitch vipSwitch) {
        // Stores the three switch strings under fixed preference keys. A null vipSwitch throws
        // here.
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(PictureActivity.this);
        mPreferencesUtil.putString("CARTOONSWITCH", vipSwitch.getCartoonSwitch());
        mPreferencesUtil.putString("USERSWITCH", vipSwitch.getUserSwitch());
        mPreferencesUtil.putString("PAYSWITCH", vipSwitch.getPaySwitch());
    }

    @DebugLog
    public void loginByTourist() {
        // Creates a tourist session tied to the device ID. It is used only for deep-link launches
        // that have no usable account.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/loginbytourist")
                .addParam("deviceType", Util.appUniqueID(PictureActivity.this) + "")
                .listen(new INetworkListener() {
                    @Override
                    @DebugLog
                    public void onSuccess(String response) {
                        try {
                            JSONObject userInfoJson = new JSONObject(response);
                            String Result = userInfoJson.optString("Result");
                            String data = new JSONObject(response).optString("Data");
                            // A Result of "0" means success, and the Data string is then parsed
                            // into the new user record.
                            if ("0".equals(Result)) {
                                ThreePartiesLogin userinfo = JsonUtil.Json2T(data, ThreePartiesLogin.class);
                                JnwUserInfo user = new JnwUserInfo();
                                user.setToken(userinfo.userToken);
                                user.setAccount(userinfo.account);
                                user.setUsernick(userinfo.userNick);
                                user.setImgurl(userinfo.imgurl);
                                user.setWay(userinfo.way);
                                DaoManager manager = new DaoManager(PictureActivity.this);
                                UserDao userDao = manager.getUserDao();
                                userDao.save(user);
                                // The new user is saved and reloaded before listBanner and
                                // newHomePage run, so both requests send the tourist account and
                                // token.
                                App.reloadUserInfo();
                                isLoginByTokenSuccess = true;
                                listBanner();
                                newHomePage();
                                // This step is counted without calling finalTest(). The two
                                // requests started above each count a step and call it, which
                                // makes four together with the version check.
                                mStepsAtomicInteger.getAndIncrement();
                            } else {
                                mNeedLogin.set(true);
                                mStepsAtomicInteger.getAndIncrement();
                                finalTest();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mNeedLogin.set(true);
                            mStepsAtomicInteger.getAndIncrement();
                            finalTest();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mIsNetworkError.set(true);
                        mStepsAtomicInteger.getAndIncrement();
                        finalTest();
                    }
                }).build().execute();
    }

    @Override
    @DebugLog
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash (back, or the system closing it) stops the countdown and drops the
        // later finalTest() calls, so the backup runnable and the requests open no next screen.
        countDownTimer.cancel();
        mLeftAtomicBoolean.set(true);
        super.onDestroy();
    }

    @Override
    @Instrumented
    @DebugLog
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                skip();
                break;
        }
    }

    @DebugLog
    private void skip() {
        // The label is swapped for a progress bar. If preloading is not finished, the bar stays up
        // until the last returning callback calls finalTest().
        skip.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        if (!mAllowFinalTestAtomicBoolean.getAndSet(true)) {
            finalTest();
        }
    }

    @DebugLog
    public void newHomePage() {
        // Loads the first page of home content for the current account and keeps the raw response
        // for MainActivity. A failure still counts a step but sets no error flag, so the main
        // screen can open without this data.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/newhomepage")
                .addParam("pageNow", "1")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    @DebugLog
                    public void onSuccess(String response) {
                        listMedia = response;
                        mStepsAtomicInteger.getAndIncrement();
                        finalTest();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mStepsAtomicInteger.getAndIncrement();
                        finalTest();
                    }
                })
                .build()
                .execute();
    }

    @DebugLog
    private void listBanner() {
        // Works the same way as newHomePage(), but for the banner list. A failure leaves
        // listBanner null and still counts one step.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/listbanner")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    @DebugLog
                    public void onSuccess(String response) {
                        listBanner = response;
                        mStepsAtomicInteger.getAndIncrement();
                        finalTest();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mStepsAtomicInteger.getAndIncrement();
                        finalTest();
                    }
                })
                .build()
                .execute();
    }

    @DebugLog
    private synchronized void finalTest() {
        // A call made before the gate opens, after next() has shown the error dialog or the login
        // screen, or after the screen is destroyed, is simply dropped. The later call from skip()
        // or the backup runnable re-checks the state gathered so far.
        if (mAllowFinalTestAtomicBoolean.get() && !mLeftAtomicBoolean.get()) {
            // On record channels, a FlowDialog asks first: confirming continues to next(), and
            // cancelling backs out of the splash. Each call that passes the gate builds and shows
            // its own dialog.
            if (ChannelUtil.isRecord()) {
                FlowDialog mFlowDialog = new FlowDialog(this, new FlowDialog.OnDialogSureListener() {
                    @Override
                    public void onDialogSure(Dialog mDialog) {
                        next();
                    }

                    @Override
                    public void onDialogCancel(Dialog mDialog) {
                        onBackPressed();
                    }
                });
                mFlowDialog.show();
            } else {
                next();
            }
        }
    }

    private void next() {
        // Checked in priority order: a network error wins over a login requirement, which wins
        // over the step count. If fewer than four steps have returned, nothing happens here; the
        // next returning callback calls finalTest() again. After the error dialog or the login
        // screen, the requests that return later do not open them again.
        if (mIsNetworkError.get()) {
            mLeftAtomicBoolean.set(true);
            try {
                // 联网异常
                Dialog dialog = confirm("网络信号不好哟~宝宝卡得要哭了~");
                // Dismissing the network-error dialog backs out of the splash.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onBackPressed();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mNeedLogin.get()) {
            // 需要登录
            mLeftAtomicBoolean.set(true);
            LoginActivity.enterLogin(PictureActivity.this);
        } else {
            // With four steps returned, version and login success together open the main screen or
            // route the link. Otherwise the login screen opens.
            if (mStepsAtomicInteger.intValue() >= 4) {
                // 所有预加载请求都已返回
                if (isCheckVersionSuccess && isLoginByTokenSuccess) {
                    enterMainActivity();
                } else {
                    LoginActivity.enterLogin(PictureActivity.this);
                }
            }
        }
    }

    @DebugLog
    private boolean isMustUpdate(Version version) {
        boolean result = true;
        String localVersion = PackageUtils.getAppVersionName(this);
        String minVersion = version.getMinVO();
        if (version.getAndroidUpdateVersions() != null && version.getAndroidUpdateVersions().contains(localVersion)) {
            // 本地版本在强制更新列表中
            result = true;
        } else {
            String[] locals = localVersion.split("\\.");
            String[] mins = minVersion.split("\\.");
            for (int i = 0; i < locals.length && i < mins.length; i++) {
                int local = Integer.parseInt(locals[i]);
                int min = Integer.parseInt(mins[i]);
                if (local < min) {
                    // result is still true at this point, so this return reports a forced update.
                    return result;
                } else if (local == min) {
                    continue;
                } else {
                    result = false;
                    break;
                }
            }
            // Reached either after a higher part or after all compared parts are equal, and both
            // mean no forced update.
            result = false;
        }
        return result;
    }
}
