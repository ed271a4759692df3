/*
 * Builds the signed-in user's own profile screen. Each onResume posts the account and token to
 * user/getuserinfo. A reply with result "0" is kept in mGetUserInfoResponse, and loadData pushes
 * it into the header, level bar, count tiles, photo grid and the app-wide user record. Clicks open
 * other screens or run in-place flows for clearing the cache, loading the product list, checking
 * the version and logging out. The version check compares dotted version strings and shows a
 * forced or an optional update dialog, which follows UpdateService through local broadcasts. Badge
 * dots come from user/getmsgscount and from EventBus NotificationEvent posts, received from
 * onCreate until onDestroy.
 */
package com.ixtetor.jnwtv.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.FeedbackActivity;
import com.ixtetor.activity.JpointTaskActivity;
import com.ixtetor.activity.MyTreasureActivity;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.activity.SubmissionActivity;
import com.ixtetor.activity.SummonFriendsActivity;
import com.ixtetor.activity.detail.MyMessageActivity;
import com.ixtetor.activity.detail.PlayRecordActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.detail.UserAcdseeActivity;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.activity.user.AboutJnwtvActivity;
import com.ixtetor.activity.user.AmendUserInfoActivity;
import com.ixtetor.activity.user.CollectionActivity;
import com.ixtetor.activity.user.DramaPointActivity;
import com.ixtetor.activity.user.FansActivity;
import com.ixtetor.activity.user.JnwtvVipActivity;
import com.ixtetor.activity.user.MyAlbumsActivity;
import com.ixtetor.activity.user.MyWalletActivity;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.activity.user.UploadAlbumsActivity;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.view.dialog.ReLoginDialog;
import com.ixtetor.cache.DataCleanManager;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.dao.UserDao;
import com.ixtetor.home.MessagesActivity;
import com.ixtetor.home.TabEntity;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.GetUserInfoResponse;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.bean.Version;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.dialog.TerribleDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.jnwtv.version.UpdateService;
import com.ixtetor.jnwtv.version.model.VersionModel;
import com.ixtetor.jnwtv.version.model.VersionModelImpl;
import com.ixtetor.jnwxv.controller.focuson.FocusOnRefactoringActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.AccessTokenKeeper;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.LogoutAPI;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.VerticalImageSpan;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three listener roles. View clicks go through onClick(View) and tab picks through
 * onTabSelect. The logout confirm dialog's buttons go through onClick(DialogInterface, int),
 * because logout() passes this activity as that dialog's listener.
 */
public class UserActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener, DialogInterface.OnClickListener {
    static final String TAG = UserActivity.class.getSimpleName();

    /**
     * Serves as the request code of the camera permission request made from onCameraClick, so
     * onRequestPermissionsResult can recognize the answer and retry the camera flow on grant.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    /**
     * Request code for the task list screen, which is started both from the task row and from the
     * coupon tile; a RESULT_OK return refreshes the badge dots through getRedDot.
     */
    private static final int REQUEST_TASK = 201;
    /**
     * Read again from AccessTokenKeeper each time logout is confirmed; a missing token or a
     * session that is not valid skips the remote logout call.
     */
    private Oauth2AccessToken mAccessToken;
    private LinearLayout record;
    /**
     * Photo path generated just before the picture source dialog opens. It is saved in
     * onSaveInstanceState and restored in onCreate, so the capture result can still find the file
     * after the activity is recreated.
     */
    private String mCameraOutputPath;
    private TextView mTextViewCacheSize;
    /**
     * One instance handles the reply of every remote logout call; it clears the stored token only
     * when the server confirms.
     */
    private WeiboListener mWeiboListener = new WeiboListener();
    private ProgressBar mIvProgress;
    /**
     * Holds whichever update dialog is showing; both the forced and the optional flow assign it,
     * and their button handlers dismiss it through this field.
     */
    private TerribleDialog mUpdateDialog;
    /**
     * Badge dot for notification and gift messages, set both by the message count reply and by
     * NotificationEvent posts.
     */
    ImageView redTips;
    private LinearLayout mLlTask;
    /**
     * Badge dot for pending tasks, shown only when the message count reply has haveTaskMsg equal
     * to "Y".
     */
    ImageView mTaskTips;
    private TextView mLevel;
    /**
     * Download progress dialog created when an update starts; the broadcast receiver reads this
     * field to change its text and to dismiss it.
     */
    private TerribleDialog mProgressDialog;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Receiver for UpdateService broadcasts, registered when a download starts and unregistered
     * when the progress dialog is dismissed, so broadcasts stop reaching a closed dialog.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Version check row, hidden together with its divider in onCreate for two distribution
     * channels.
     */
    private LinearLayout checkVersion;
    private View line;

    /**
     * Handles the reply of the remote logout call. The stored token is cleared only when the reply
     * is JSON whose result field equals "true", ignoring case. An empty reply is ignored. A reply
     * that is not JSON, or has no result field, makes getString throw; the exception is logged and
     * the token stays.
     */
    private class WeiboListener implements RequestListener {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String value = obj.getString("result");
                    if ("true".equalsIgnoreCase(value)) {
                        AccessTokenKeeper.clear(UserActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }
    }

    private CircleImageView mImageViewAvatar;
    private TextView mTextViewNickName;
    private TextView mTextViewDesc;
    /**
     * Row of count tiles. initSundry binds the children at indexes 0, 2, 4, 6 and 8 by position,
     * so the layout order decides which tile shows which count.
     */
    private LinearLayout mLayoutSundryContainer;
    /**
     * Its five children are looked up by index in onCreate and cast to specific view types, so
     * their order in the layout must match those indexes or the casts fail.
     */
    private LinearLayout mLayoutDynamicContainer;

    /**
     * Looks up the amount and label views of one count tile. A new holder is made on every bind,
     * so nothing is kept across refreshes.
     */
    private class SundryHolder {
        private TextView tv_amount;
        private TextView tv_item_name;

        public SundryHolder(View item) {
            tv_amount = (TextView) item.findViewById(R.id.tv_amount);
            tv_item_name = (TextView) item.findViewById(R.id.tv_item_name);
        }
    }

    private CommonTabLayout mTabLayout;
    /**
     * The titles and the two icon arrays are parallel and have one entry each. loadData reads them
     * at the same index, so a new tab needs an entry in all three and a larger loop bound there.
     */
    private String[] mTitles = {"我的相册"};
    private int[] mIconUnselectIds = {R.drawable.jnwtv_icon_album_pressed};
    private int[] mIconSelectIds = {R.drawable.jnwtv_icon_album_pressed};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Null until the first successful user info reply, and replaced by each later one. Click
     * handlers that read it check for null first.
     */
    private GetUserInfoResponse mGetUserInfoResponse;
    /**
     * Parses the user info reply with GsonUtils. loadData runs inside this try, so an exception
     * there, such as a non-numeric amount, stops the rest of loadData and is only logged.
     */
    private INetworkListener mGetUserInfoListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "getUserInfo()::::response=" + response);
                GetUserInfoResponse userInfoResponse = GsonUtils.fromJson(response, GetUserInfoResponse.class);
                // The stored response is replaced before loadData runs, so loadData and later
                // click handlers read the same reply.
                if ("0".equals(userInfoResponse.getResult())) {
                    mGetUserInfoResponse = userInfoResponse;
                    loadData();
                } else {
                    // Any other result shows the server's desc after unicode decoding and leaves
                    // the previous data on screen.
                    toast(Util.unicode2String(userInfoResponse.getDesc()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Exception exception) {
            // A failed request is only logged, so the screen keeps whatever it showed before.
            exception.printStackTrace();
        }
    };
    private ViewGroup mAlbumEmptyView;
    private LinearLayout mAlbumView;
    private LinearLayout mCollectionView;
    /**
     * Set by initAlbum when the reply has at least one photo, and read by toggleAlbum to choose
     * between the grid and the empty view; onResume clears it before each refetch.
     */
    private boolean hasAlbum = false;
    private boolean hasCollection = false;
    private View mCollecttionEmptyView;
    /**
     * First child of the dynamic container; it is hidden at creation and again on every tab
     * selection.
     */
    private View mProgressView;
    private TextView mLvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path that onSaveInstanceState saved, so a capture result delivered
        // after recreation still points at the right file.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_user);
        mImageViewAvatar = (CircleImageView) findView(R.id.iv_avatar);
        mTextViewNickName = (TextView) findView(R.id.tv_nick_name);
        mTextViewDesc = (TextView) findView(R.id.tv_desc);
        mLayoutSundryContainer = (LinearLayout) findView(R.id.layout_sundry_container);
        record = (LinearLayout) findView(R.id.record);
        mTabLayout = (CommonTabLayout) findView(R.id.tab_layout);
        mTextViewCacheSize = (TextView) findView(R.id.tv_cache_size);
        mLayoutDynamicContainer = (LinearLayout) findView(R.id.dynamic_layout_container);
        mLlTask = (LinearLayout) findView(R.id.layout_tasklist);
        mIvProgress = (ProgressBar) findView(R.id.iv_clip_progress);
        mLvNum = (TextView) findView(R.id.tv_lvnum);

        // The dynamic container's children are taken by position: 0 progress, 1 collection empty
        // view, 2 collection list, 3 album empty view, 4 album grid.
        mProgressView = mLayoutDynamicContainer.getChildAt(0);
        mProgressView.setVisibility(View.GONE);
        mCollecttionEmptyView = mLayoutDynamicContainer.getChildAt(1);
        mCollectionView = (LinearLayout) mLayoutDynamicContainer.getChildAt(2);
        mAlbumEmptyView = (ViewGroup) mLayoutDynamicContainer.getChildAt(3);
        mAlbumView = (LinearLayout) mLayoutDynamicContainer.getChildAt(4);
        mLevel = (TextView) findViewById(R.id.tv_nick_level);
        redTips = (ImageView) findViewById(R.id.iv_redtips);
        mTaskTips = (ImageView) findViewById(R.id.iv_task_redtips);
        record.setOnClickListener(this);
        mLlTask.setOnClickListener(this);
        checkVersion = (LinearLayout) findViewById(R.id.check_version);
        line = (View) findViewById(R.id.check_line);
        // When the UMENG_CHANNEL meta-data equals either listed channel, the version check row and
        // its divider are hidden; the meta-data is read once for each comparison.
        if ("GOOGLE".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL")) || "HUAWEI".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL"))) {
            checkVersion.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // The cache size label is filled once here and again after a clear; if sizing fails, the
        // label stays as it was and the error is only logged.
        try {
            mTextViewCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Badge dots are fetched once at creation. Later refreshes come from task list results and
        // NotificationEvent posts, not from onResume.
        getRedDot();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before dispatching by view id; the other click
        // listeners in this class make the same call first.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.layout_vip:
                Intent vipIntent = new Intent(this, JnwtvVipActivity.class);
                // The avatar URL is passed only once user info has loaded; before that the VIP
                // screen opens without it.
                if (null != mGetUserInfoResponse) {
                    vipIntent.putExtra("headImgUrl", mGetUserInfoResponse.getData().getHeadImgUrl());
                }
                startActivity(vipIntent);
                break;
            case R.id.record:
                Intent playRecordIntent = new Intent(this, PlayRecordActivity.class);
                startActivity(playRecordIntent);
                break;
            // Nothing happens on this row until user info has loaded. After that, the current
            // description, nickname, level and level amounts are passed to the edit screen as
            // extras.
            case R.id.layout_personal:
                // 修改个人信息
                if (null != mGetUserInfoResponse) {
                    Intent amendUserInfoIntent = new Intent(this, AmendUserInfoActivity.class);
                    amendUserInfoIntent.putExtra("desc", mGetUserInfoResponse.getData().getUserDesc());
                    amendUserInfoIntent.putExtra("name", mGetUserInfoResponse.getData().getUserNick());
                    amendUserInfoIntent.putExtra("nextLvAmount", mGetUserInfoResponse.getData().getNextLvAmount());
                    amendUserInfoIntent.putExtra("overAmount", mGetUserInfoResponse.getData().getOverAmount());
                    amendUserInfoIntent.putExtra("lv", mGetUserInfoResponse.getData().getLvNo());
                    startActivity(amendUserInfoIntent);
                }
                break;
            case R.id.layout_charge:
                // 充值订阅
                MobclickAgent.onEvent(this, "recharge");
                // The payment screen is opened later, from the product list reply; without a
                // network connection getProductList sends nothing and nothing opens.
                getProductList();
                break;
            case R.id.layout_wallet:
                // 我的钱包
                Intent blanceIntent = new Intent(this, MyWalletActivity.class);
                startActivity(blanceIntent);
                break;
            case R.id.layout_task:
                // 剧点任务
                Intent jpointTaskIntent = new Intent(this, JpointTaskActivity.class);
                startActivity(jpointTaskIntent);
                break;
            case R.id.layout_summon:
                // 召唤有礼
                Intent summonFriendsIntent = new Intent(this, SummonFriendsActivity.class);
                startActivity(summonFriendsIntent);
                break;
            case R.id.layout_tasklist:
                // 任务列表
                startActivityForResult(new Intent(this, TaskListActivity.class), REQUEST_TASK);
                break;
            case R.id.layout_my_chase:
                // 我的追剧
                Intent myChaseIntent = new Intent(this, MyMessageActivity.class);
                startActivity(myChaseIntent);
                break;
            case R.id.layout_log_record:
                // 登录记录
                UserInfoActivity.startSelf(this, App.getUserInfo().getAccount());
                break;
            case R.id.layout_my_treasure:
                // 我的珍藏
                Intent jnwxvCollectionIntent = new Intent(this, MyTreasureActivity.class);
                startActivity(jnwxvCollectionIntent);
                break;
            case R.id.layout_submission:
                Intent intent = new Intent(this, SubmissionActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_clear_cache:
                clearCache();
                break;
            case R.id.layout_about_jnwtv:
                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.check_version:
                checkVersion();
                break;
            case R.id.about_jnwtv:
                Intent aboutJnwtvIntent = new Intent(this, AboutJnwtvActivity.class);
                startActivity(aboutJnwtvIntent);
                break;
            case R.id.layout_exit:
                logout();
                break;
        }
    }

    /**
     * Asks for confirmation before clearing. The negative button only dismisses the dialog. The
     * positive one clears all cache and then reads the size again, so the label shows what is
     * left. If either step throws, the error is logged and the label keeps its old text.
     */
    private void clearCache() {
        confirm("清除缓存", "亲 .你要清除缓存？？？？",
                "取消", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                try {
                                    DataCleanManager.clearAllCache(UserActivity.this);
                                    mTextViewCacheSize.setText(DataCleanManager.getTotalCacheSize(UserActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
        // Both flags are cleared before the refetch so that a reply without photos shows the empty
        // view; initAlbum sets hasAlbum again when photos remain.
        hasAlbum = false;
        hasCollection = false;
        // User info is fetched on every resume, so changes made on screens opened from here appear
        // on return.
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no further event is delivered to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posts the stored account and token; the reply arrives later at mGetUserInfoListener, which
     * calls loadData on success.
     */
    private void getUserInfo() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/getuserinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(mGetUserInfoListener)
                .build()
                .execute();
    }

    /**
     * Pushes the latest reply into the views and local stores. It expects mGetUserInfoResponse to
     * be set, and it is run only from the user info listener, whose catch receives anything thrown
     * here. Order matters: the VIP expiry date is saved before the nickname badge is chosen, and
     * the tab data is set before initDynamicLayout reads the current tab.
     */
    private void loadData() {
        AppContext.setVipValidateDate(UserActivity.this,
                Util.formatDateToTimeStamp("yyyy-MM-dd", mGetUserInfoResponse.getData().vipOutDt));
        // Actors get the actor badge. Others get the enabled or disabled VIP badge, depending on
        // AppContext.validateVipAuth. The trailing space separates the badge from the nickname,
        // and 13 is the badge width in dp.
        if ("Y".equals(mGetUserInfoResponse.getData().getIsActor())) {
            assembleIcon(mTextViewNickName, mGetUserInfoResponse.getData().getUserNick() + " ", R.drawable.jnwtv_icon_v_actor, 13);
        } else {
            assembleIcon(mTextViewNickName, mGetUserInfoResponse.getData().getUserNick() + " ", AppContext.validateVipAuth(this) ? R.drawable.jnwtv_vip_enable : R.drawable.jnwtv_vip_disable, 13);
        }
        if ("Y".equals(mGetUserInfoResponse.getData().getIsActor())) {

        }
        // Cleared first because loadData runs on every successful refresh; without it each resume
        // would append another tab.
        mTabEntities.clear();
        mLevel.setText("Lv." + mGetUserInfoResponse.getData().getLvNo());
        for (int i = 0; i < 1; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i], false));
        }
        // Tab data and the select listener are set again on each refresh with the one rebuilt
        // entry.
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(this);

        GlideUtil.setAvatar(mGetUserInfoResponse.getData().getHeadImgUrl(), mImageViewAvatar);
        mTextViewDesc.setText(mGetUserInfoResponse.getData().getUserDesc());
        String nextLvAmount = mGetUserInfoResponse.getData().getNextLvAmount();
        String overAmount = mGetUserInfoResponse.getData().getOverAmount();
        // The bar is updated only when both amounts are present. The current amount is capped at
        // the next level amount, so overAmount 150 with nextLvAmount 100 gives a full bar and the
        // label 100/100. A non-numeric value throws NumberFormatException into the listener's
        // catch, after the views above were already set.
        if (!TextUtils.isEmpty(nextLvAmount) && !TextUtils.isEmpty(overAmount)) {
            if (Integer.valueOf(overAmount) > Integer.valueOf(nextLvAmount)) {
                overAmount = nextLvAmount;
            }
            mIvProgress.setMax(Integer.valueOf(nextLvAmount));
            mIvProgress.setProgress(Integer.valueOf(overAmount));
            mLvNum.setText(overAmount + "/" + nextLvAmount);
        }
        initSundry();
        initDynamicLayout();
        // Stores the jpoint count for the current account in the local user table and the coupon
        // count in AppContext; both are parsed as int and throw when not numeric.
        UserDao userDao = new DaoManager(this).getUserDao();
        userDao.updateJPoint(Integer.parseInt(mGetUserInfoResponse.getData().getJPoint()),
                App.getUserInfo().getAccount());
        AppContext.setCoupon(App.context, Integer.parseInt(mGetUserInfoResponse.getData().getCoupon()));
        // The setters run after App.reloadUserInfo, so they apply to whatever object
        // App.getUserInfo returns after the reload.
        App.reloadUserInfo();
        App.getUserInfo().setImgurl(mGetUserInfoResponse.getData().getHeadImgUrl());
        App.getUserInfo().setMobile(mGetUserInfoResponse.getData().getBindMobile());
        App.getUserInfo().setIsActor(mGetUserInfoResponse.getData().getIsActor());
        App.getUserInfo().setBirthday(mGetUserInfoResponse.getData().getBirthday());
    }

    /**
     * Binds the five count tiles with labels and amounts from the reply and gives each a click
     * target. It runs on every refresh, and each setOnClickListener call replaces the previous
     * listener, so listeners do not pile up.
     */
    private void initSundry() {
        // 关注
        View attentionView = mLayoutSundryContainer.getChildAt(0);
        SundryHolder attentionHolder = new SundryHolder(attentionView);
        attentionHolder.tv_item_name.setText("关注");
        attentionHolder.tv_amount.setText(mGetUserInfoResponse.getData().getAttentionNums());
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent attentionIntent = new Intent(UserActivity.this, FocusOnRefactoringActivity.class);
                startActivity(attentionIntent);
            }
        });
        // 粉丝
        View fansView = mLayoutSundryContainer.getChildAt(2);
        SundryHolder fansHolder = new SundryHolder(fansView);
        fansHolder.tv_item_name.setText("粉丝");
        fansHolder.tv_amount.setText(mGetUserInfoResponse.getData().getFollowerNums());
        fansView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent fansIntent = new Intent(UserActivity.this, FansActivity.class);
                startActivity(fansIntent);
            }
        });
        // 剧点
        View dramaPointView = mLayoutSundryContainer.getChildAt(4);
        SundryHolder dramaPointHolder = new SundryHolder(dramaPointView);
        dramaPointHolder.tv_item_name.setText("剧点");
        dramaPointHolder.tv_amount.setText(mGetUserInfoResponse.getData().getJPoint());
        dramaPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent dramaPointIntent = new Intent(UserActivity.this, DramaPointActivity.class);
                startActivity(dramaPointIntent);
            }
        });
        // 代金券
        View couponView = mLayoutSundryContainer.getChildAt(6);
        // The coupon tile opens the task list for a result, like the task row, so a RESULT_OK
        // return from here also refreshes the badges.
        SundryHolder couponHolder = new SundryHolder(couponView);
        couponHolder.tv_item_name.setText("代金券");
        couponHolder.tv_amount.setText(mGetUserInfoResponse.getData().getCoupon());
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startActivityForResult(new Intent(UserActivity.this, TaskListActivity.class), REQUEST_TASK);
            }
        });
        // 魅力
        View charmView = mLayoutSundryContainer.getChildAt(8);
        SundryHolder charmHolder = new SundryHolder(charmView);
        charmHolder.tv_item_name.setText("魅力");
        charmHolder.tv_amount.setText(mGetUserInfoResponse.getData().getRewardMount());
        charmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent charmIntent = new Intent(UserActivity.this, MessagesActivity.class);
                startActivity(charmIntent);
            }
        });
    }

    /**
     * Rebuilds the album grid, then replays the current tab selection so that the grid or its
     * empty view is shown. initAlbum must run first, because toggleAlbum reads the hasAlbum flag
     * it sets.
     */
    private void initDynamicLayout() {
        initAlbum();
        onTabSelect(mTabLayout.getCurrentTab());
    }

    /**
     * Lays photos out three per row, with an add-photo cell in front. With n photos there are n +
     * 1 cells and ceil((n + 1) / 3) rows: n = 5 gives 6 cells in 2 rows, and n = 4 gives 5 cells,
     * also in 2 rows. Cell (i, j) shows photo i*3 + j - 1. A null or empty list leaves the grid
     * cleared and hasAlbum false.
     */
    private void initAlbum() {
        // The empty view's first child opens the camera flow, so a user with no photos can still
        // add one.
        ImageView iv = (ImageView) mAlbumEmptyView.getChildAt(0);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onCameraClick();
            }
        });
        List<UserPhoto> datas = mGetUserInfoResponse.getData().getUserPhotoList();
        // Old rows are removed first, since this runs on every refresh.
        mAlbumView.removeAllViews();
        if (null != datas && datas.size() > 0) {
            hasAlbum = true;
            int row = 0;
            if ((datas.size() + 1) % 3 == 0) {
                row = (datas.size() + 1) / 3;
            } else {
                row = (datas.size() + 1) / 3 + 1;
            }
            for (int i = 0; i < row; i++) {
                // Each row is inflated with three cells and is attached to the grid only after its
                // cells are filled.
                LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_me_album, mAlbumView, false);
                for (int j = 0; j < 3; j++) {
                    // Stops filling a row once the photo index passes the end of the list. For n =
                    // 4, the second row binds photos 2 and 3 and breaks at j = 2, which leaves
                    // that cell as inflated.
                    if (i * 3 + j - 1 >= datas.size())
                        break;
                    RelativeLayout album = (RelativeLayout) item.getChildAt(j);
                    Log.d(TAG, "i=" + i + "   j=" + j);
                    // Cell (0, 0) maps to index -1 and becomes the add button, sharing
                    // onCameraClick with the empty view.
                    if (i == 0 && j == 0) {
                        album.setVisibility(View.VISIBLE);
                        ((ImageView) album.getChildAt(0)).setImageResource(R.drawable.add_user_photo);
                        album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                onCameraClick();
                            }
                        });
                    } else {
                        // Each cell that holds a photo gets a new holder, which makes the cell
                        // visible and binds the photo to it.
                        AlbumViewHolder holder = new AlbumViewHolder(album);
                        holder.bindData(datas.get(i * 3 + j - 1));
                    }
                }
                mAlbumView.addView(item);
            }
            // A more-photos link is appended only when the reply holds exactly five photos and
            // photoNums reports more than five; photoNums must be numeric or parseInt throws.
            boolean flag = datas.size() == 5 && Integer.parseInt(mGetUserInfoResponse.getData().getPhotoNums()) > 5;
            if (flag) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_me_album_more, mAlbumView, false);
                TextView btn_more = (TextView) layout.getChildAt(1);
                btn_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent myAlbumsIntent = new Intent(UserActivity.this, MyAlbumsActivity.class);
                        startActivity(myAlbumsIntent);
                    }
                });
                mAlbumView.addView(layout);
            }
        }
    }

    /**
     * Goes on only when PermissionUtil reports the camera permission as granted; otherwise the
     * answer to the request with REQUEST_CODE_INVOKE_CAMERA arrives in onRequestPermissionsResult,
     * which calls this method again on grant. Each attempt generates a new output path before the
     * dialog opens, because the capture result reads it from mCameraOutputPath.
     */
    private void onCameraClick() {
        // 动态申请调用摄像头权限
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, null, 9);
        }
    }

    /**
     * Saves the pending camera path under the key that onCreate reads, since the activity can be
     * destroyed and recreated while another app has the screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // This assumes a single requested permission at index 0. An empty grantResults
                // array, as on a cancelled request, counts as refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraClick();
                } else {
                    // On refusal the user is told to enable the permission in settings, and no new
                    // request is made.
                    toast("调用摄像头权限被禁\n请进入设置界面开启");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initCollection() {
        List<GetUserInfoResponse.DataBean.CollectionListBean> datas = mGetUserInfoResponse.getData().getCollectionList();
        if (null != datas && datas.size() > 0) {
            hasCollection = true;
            for (int i = 0; i < datas.size(); i++) {
                if (i >= 4)
                    break;
                GetUserInfoResponse.DataBean.CollectionListBean data = datas.get(i);
                CollectionViewHolder holder = new CollectionViewHolder(mCollectionView.getChildAt(i));
                holder.bindData(data);
            }
            boolean flag = "0".equals(mGetUserInfoResponse.getData().getUnreadCollectionNum()) ? false : true;
            mCollectionView.getChildAt(3).setVisibility(flag ? View.VISIBLE : View.GONE);
            mCollectionView.getChildAt(4).setVisibility(!flag ? View.GONE : View.VISIBLE);
            if (flag) {
                mCollectionView.getChildAt(4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent collectionIntent = new Intent(UserActivity.this, CollectionActivity.class);
                        startActivity(collectionIntent);
                    }
                });
            }
        }
    }

    private void toggleCollection(boolean show) {
        if (show) {
            if (hasCollection) {
                mCollecttionEmptyView.setVisibility(View.GONE);
                mCollectionView.setVisibility(View.VISIBLE);
            } else {
                mCollectionView.setVisibility(View.GONE);
                mCollecttionEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mCollecttionEmptyView.setVisibility(View.GONE);
            mCollectionView.setVisibility(View.GONE);
        }
    }

    /**
     * With show true, exactly one of the grid and the empty view is visible, chosen by hasAlbum;
     * with false both are hidden.
     */
    private void toggleAlbum(boolean show) {
        if (show) {
            if (hasAlbum) {
                mAlbumEmptyView.setVisibility(View.GONE);
                mAlbumView.setVisibility(View.VISIBLE);
            } else {
                mAlbumView.setVisibility(View.GONE);
                mAlbumEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mAlbumEmptyView.setVisibility(View.GONE);
            mAlbumView.setVisibility(View.GONE);
        }
    }

    /**
     * Position 0, the one tab, shows the album grid or its empty view, and the progress view is
     * hidden on every selection.
     */
    @Override
    public void onTabSelect(int position) {
        mProgressView.setVisibility(View.GONE);
        switch (position) {
            case 0:
                // 相册
                toggleAlbum(true);
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Asks VersionModel for the latest release and picks one of three outcomes. The installed
     * version below the minimum gives a forced update; below only the latest gives an optional
     * update; otherwise a toast says the app is current. The forced check comes first, so a
     * version below both still gets the forced dialog. A parse or comparison exception is logged
     * and nothing is shown, and a failed request is only logged.
     */
    private void checkVersion() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // Today's date as yyyyMMdd, taken when the check starts and written to last_update_time
        // when the optional dialog is dismissed.
        final String now = dateFormat.format(Calendar.getInstance().getTime());
        getSharedPreferences("com.ixtetor", MODE_PRIVATE).getString("last_update_time", "");
        VersionModelImpl.CheckVersionListener checkVersionListener = new VersionModelImpl.CheckVersionListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Version version = new Gson().fromJson(response.toString(), Version.class);
                    boolean hasNewVersion = hasNewVersion(version);
                    boolean isMustUpdate = isMustUpdate(version);
                    if (isMustUpdate) {
                        onMustUpdate(version);
                    } else if (hasNewVersion) {
                        onNotMustUpdate(version, now);
                    } else {
                        toast("已经是最新版本了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result, String message) {
                Log.d(TAG, "message=" + Util.unicode2String(message));
            }
        };
        VersionModel versionModel = new VersionModelImpl();
        versionModel.checkVersion(checkVersionListener);
    }

    private boolean hasNewVersion(Version version) {
        boolean hasNewVersion = false;
        String localVersion = PackageUtils.getAppVersionName(this);
        String lastestVersion = version.getVersionNo();
        String[] locals = localVersion.split("\\.");
        String[] lastests = lastestVersion.split("\\.");
        // The version parts are compared as integers from the left, so "1.10" is newer than "1.9".
        // When the shared parts are equal, any non-zero extra part of the latest version makes it
        // newer, so "1.2.1" is newer than "1.2".
        // A part that is not numeric throws, and the caller's catch swallows it.
        for (int i = 0; i < locals.length && i < lastests.length; i++) {
            int local = Integer.parseInt(locals[i]);
            int lastest = Integer.parseInt(lastests[i]);
            if (local < lastest) {
                hasNewVersion = true;
                break;
            } else if (local == lastest) {
                continue;
            } else {
                // A larger installed part decides at once, so local 2.0 against latest 1.9.9
                // returns false without looking at the extra part.
                return false;
            }
        }
        if (!hasNewVersion) {
            // This tail loop runs only when the latest string has more parts; for local 1.2.0
            // against latest 1.2 nothing runs and the result is false.
            for (int i = locals.length; i < lastests.length; i++) {
                if (Integer.parseInt(lastests[i]) > 0) {
                    hasNewVersion = true;
                    break;
                }
            }
        }
        return hasNewVersion;
    }

    /**
     * Returns true when the installed version is below the minimum version minVO. Parts are
     * compared as integers from the left and the first unequal part decides: local 1.3.0 against
     * minimum 1.4 gives true at the second part, and local 1.5 against 1.4.9 gives false. Extra
     * parts of the minimum are not examined, so local 1.2 against minimum 1.2.1 gives false. A
     * non-numeric part throws into the caller's catch.
     */
    private boolean isMustUpdate(Version version) {
        boolean isMustUpdate = false;
        String localVersion = PackageUtils.getAppVersionName(this);
        String minVersion = version.getMinVO();
        String[] locals = localVersion.split("\\.");
        String[] mins = minVersion.split("\\.");
        for (int i = 0; i < locals.length && i < mins.length; i++) {
            int local = Integer.parseInt(locals[i]);
            int min = Integer.parseInt(mins[i]);
            if (local < min) {
                isMustUpdate = true;
                break;
            } else if (local == min) {
                continue;
            } else {
                break;
            }
        }
        return isMustUpdate;
    }

    /**
     * Runs the logout that was confirmed in the dialog opened by logout(); only the positive
     * button acts. It revokes the remote token when a valid one exists, clears the saved update
     * reminder time, deletes the local user rows, clears the account held by App and opens the
     * login screen.
     */
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                // 注销新浪微博授权
                mAccessToken = AccessTokenKeeper.readAccessToken(this);
                if (null != mAccessToken && mAccessToken.isSessionValid()) {
                    new LogoutAPI(this, "YOUR_WEIBO_APP_KEY", AccessTokenKeeper.readAccessToken(this)).logout(mWeiboListener);
                }
                // 清除更新提示时间
                SharedPreferences sp = getSharedPreferences("com.ixtetor", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // commit writes synchronously, so the cleared value is stored before the login
                // screen starts.
                editor.putString("last_update_time", "");
                editor.commit();
                UserDao dao = new UserDao(this);
                dao.delete();
                App.getUserInfo().setAccount(null);
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP removes the activities that sit above an existing login screen in the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                App.onlyLogin();
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, and every result, handled or not, is passed on to the
     * base class afterwards. The camera and edited-image branches build a one-item selected_images
     * list, while the pick branch forwards the returned intent; all three start
     * UploadAlbumsActivity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_TASK:
                    getRedDot();
                    break;
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    // The picker's own intent is reused with a new target class, so the extras it
                    // returned reach the upload screen unchanged.
                    data.setClass(UserActivity.this, UploadAlbumsActivity.class);
                    startActivityForResult(data, AppContext.REQUEST_CODE_UPLOAD_IMAGES);
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    // The camera result carries no data. Instead, the path generated in
                    // onCameraClick is used, kept in the saved state if the activity is recreated
                    // in between.
                    data = new Intent(UserActivity.this, UploadAlbumsActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mCameraOutputPath);
                    data.putExtra("selected_images", list);
                    startActivityForResult(data, AppContext.REQUEST_CODE_UPLOAD_IMAGES);
                    break;
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    // A null result intent is skipped. Otherwise the edited image path from
                    // target_image is wrapped in a one-item list under the same key the camera
                    // branch uses.
                    if (null != data) {
                        String path = data.getStringExtra("target_image");
                        data = new Intent(UserActivity.this, UploadAlbumsActivity.class);
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add(path);
                        data.putExtra("selected_images", datas);
                        startActivityForResult(data, AppContext.REQUEST_CODE_UPLOAD_IMAGES);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the photo's index in the current reply's list by reference, not with equals, so it
     * matches only the object that was bound; the third photo in the list gives 2. When nothing
     * matches it returns 0.
     */
    private int calculatePosition(UserPhoto photo) {
        for (int i = 0; i < mGetUserInfoResponse.getData().getUserPhotoList().size(); i++) {
            if (photo == mGetUserInfoResponse.getData().getUserPhotoList().get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only opens the confirmation. This activity is the button listener, so the positive choice
     * lands in onClick(DialogInterface, int).
     */
    private void logout() {
        confirm("退出登录", "你确定是要退出登录？？",
                "取消", "确定", this, true);
    }

    // 获取产品列表
    public void getProductList() {
        // Without a network connection nothing is sent and no message is shown; otherwise the
        // reply goes to mGetProductListListener, which opens the payment screen.
        if (Util.isNetworkConnected(this)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener)
                    .build()
                    .execute();
        }
    }

    /**
     * This reply is read with capitalized Result, Data and Desc keys through optString, so a
     * missing key yields an empty string, and a result other than "0" shows the decoded Desc. A
     * missing Data object or malformed product JSON throws into the catch, which shows the same
     * unavailable toast as an empty product list or a failed request.
     */
    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    ArrayList<Product> products = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    ArrayList<ProductTip> tips = GsonUtils.instance().fromJson(data.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {
                    }.getType());
                    if (null == products || products.size() <= 0) {
                        toast("服务器暂不可用");
                    } else {
                        Intent intent = new Intent(UserActivity.this, PayActivity.class);
                        intent.putExtra("products", products);
                        intent.putExtra("tips", tips);
                        startActivity(intent);
                    }
                } else {
                    toast(Util.unicode2String(json.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception exception) {
            exception.printStackTrace();
            toast("服务器暂不可用");
        }
    };

    /**
     * Shows the forced update dialog. It cannot be cancelled and the later button and divider are
     * hidden. The close icon dismisses it and finishes all activities, so closing it leaves the
     * app.
     */
    private void onMustUpdate(final Version version) {
        Log.d(TAG, "localVersion=" + PackageUtils.getAppVersionName(UserActivity.this)
                + "  lastestVersion=" + version.getVersionNo()
                + "    minVersion=" + version.getMinVO());
        mUpdateDialog = new TerribleDialog(UserActivity.this);
        mUpdateDialog.setContentView(R.layout.dialog_update_version);
        mUpdateDialog.show();
        // At most one analytics tracking call runs: each later check requires the earlier ones to
        // have failed, and the casts through Object execute only in the branch whose type matches
        // the dialog.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mUpdateDialog);
        }
        ImageView ivClose = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
        TextView tvLastestVersion = (TextView) mUpdateDialog.findViewById(R.id.tv_lastest_version);
        TextView tvPackageSize = (TextView) mUpdateDialog.findViewById(R.id.tv_package_size);
        final TextView tvContent = (TextView) mUpdateDialog.findViewById(R.id.content);
        Button btnUpdateNow = (Button) mUpdateDialog.findViewById(R.id.btn_update_now);
        View verticalDivider = (View) mUpdateDialog.findViewById(R.id.vertical_divider);
        Button btnUpdateLater = (Button) mUpdateDialog.findViewById(R.id.btn_update_later);
        // Lets long release notes scroll inside the text view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mUpdateDialog.dismiss();
                App.finishAllActivities();
            }
        });
        btnUpdateLater.setVisibility(View.GONE);
        verticalDivider.setVisibility(View.GONE);
        // A missing version number, package size or description shows as empty text.
        tvLastestVersion.setText(TextUtils.isEmpty(version.getVersionNo()) ? "" : version.getVersionNo());
        tvPackageSize.setText(TextUtils.isEmpty(version.getPackageSize()) ? "" : version.getPackageSize());
        tvContent.setText(TextUtils.isEmpty(version.getVersionDesc()) ? "" : version.getVersionDesc());
        // Starts UpdateService with the download URL, replaces the update dialog with a progress
        // dialog, and listens for the service's progress, complete and exception broadcasts.
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent updateVersionIntent = new Intent(UserActivity.this, UpdateService.class);
                Log.d(TAG, "version.getAndroidUrl()=" + version.getAndroidUrl());
                updateVersionIntent.putExtra("fileUrl", version.getAndroidUrl());
                updateVersionIntent.setAction("com.ixtetor.update_version");
                startService(updateVersionIntent);
                mUpdateDialog.dismiss();
                mProgressDialog = new TerribleDialog(UserActivity.this);
                mProgressDialog.setContentView(R.layout.dialog_update_progress);
                mProgressDialog.show();
                boolean progressTracked = false;
                if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) mProgressDialog);
                    progressTracked = true;
                }
                if (!progressTracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) mProgressDialog);
                    progressTracked = true;
                }
                if (!progressTracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) mProgressDialog);
                    progressTracked = true;
                }
                if (!progressTracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressDialog);
                }
                // The progress dialog cannot be cancelled either, so it stays until a complete or
                // exception broadcast dismisses it and finishes all activities.
                mProgressDialog.setCancelable(false);
                final TextView tvProgressContent = (TextView) mProgressDialog.findViewById(R.id.content);
                tvProgressContent.setText("正在下载新版本。。。");
                // The receiver goes through the local broadcast manager, so only broadcasts sent
                // through that manager in this process reach it.
                mLocalBroadcastManager = LocalBroadcastManager.getInstance(UserActivity.this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.ixtetor.update_progress");
                filter.addAction("com.ixtetor.update_complete");
                filter.addAction("com.ixtetor.update_exception");
                // A progress broadcast updates the percent text, so progress 42 ends the text with
                // 42%, and a missing extra shows 0. Complete and exception broadcasts both dismiss
                // the dialog and finish all activities.
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.ixtetor.update_progress".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing())
                                tvProgressContent.setText("正在下载新版本：" + intent.getIntExtra("progress", 0) + "%");
                        } else if ("com.ixtetor.update_complete".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("下载完成,开始安装。。。");
                            }
                            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            App.finishAllActivities();
                        } else {
                            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            App.finishAllActivities();
                        }
                    }
                };
                mLocalBroadcastManager.registerReceiver(mReceiver, filter);
                // Unregistering on dismiss matches the registration above; each new download
                // stores a new receiver in mReceiver.
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mLocalBroadcastManager.unregisterReceiver(mReceiver);
                    }
                });
            }
        });
        mUpdateDialog.setCancelable(false);
    }

    /**
     * Shows the optional update dialog. It can be cancelled, the close icon is hidden and the
     * later button and divider are shown. However it is dismissed, by later, by update now or by
     * back, the date passed in as now is written to last_update_time.
     */
    private void onNotMustUpdate(final Version version, final String now) {
        mUpdateDialog = new TerribleDialog(UserActivity.this, false);
        mUpdateDialog.setContentView(R.layout.dialog_update_version);
        mUpdateDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mUpdateDialog);
        }
        ImageView ivClose = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
        TextView tvLastestVersion = (TextView) mUpdateDialog.findViewById(R.id.tv_lastest_version);
        TextView tvPackageSize = (TextView) mUpdateDialog.findViewById(R.id.tv_package_size);
        TextView tvContent = (TextView) mUpdateDialog.findViewById(R.id.content);
        Button btnUpdateNow = (Button) mUpdateDialog.findViewById(R.id.btn_update_now);
        View verticalDivider = (View) mUpdateDialog.findViewById(R.id.vertical_divider);
        Button btnUpdateLater = (Button) mUpdateDialog.findViewById(R.id.btn_update_later);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ivClose.setVisibility(View.GONE);
        btnUpdateLater.setVisibility(View.VISIBLE);
        verticalDivider.setVisibility(View.VISIBLE);
        tvLastestVersion.setText(TextUtils.isEmpty(version.getVersionNo()) ? "" : version.getVersionNo());
        tvPackageSize.setText(TextUtils.isEmpty(version.getPackageSize()) ? "" : version.getPackageSize());
        tvContent.setText(TextUtils.isEmpty(version.getVersionDesc()) ? "" : version.getVersionDesc());
        btnUpdateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mUpdateDialog.dismiss();
            }
        });
        // Same download flow as the forced dialog, except that the progress dialog can be
        // cancelled, and a finished or failed download only dismisses it, so the app stays open.
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent updateVersionIntent = new Intent(UserActivity.this, UpdateService.class);
                Log.d(TAG, "version.getAndroidUrl()=" + version.getAndroidUrl());
                updateVersionIntent.putExtra("fileUrl", version.getAndroidUrl());
                updateVersionIntent.setAction("com.ixtetor.update_version");
                startService(updateVersionIntent);
                mUpdateDialog.dismiss();
                mProgressDialog = new TerribleDialog(UserActivity.this);
                mProgressDialog.setContentView(R.layout.dialog_update_progress);
                mProgressDialog.show();
                boolean progressTracked = false;
                if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) mProgressDialog);
                    progressTracked = true;
                }
                if (!progressTracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) mProgressDialog);
                    progressTracked = true;
                }
                if (!progressTracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) mProgressDialog);
                    progressTracked = true;
                }
                if (!progressTracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressDialog);
                }
                mProgressDialog.setCancelable(true);
                final TextView tvProgressContent = (TextView) mProgressDialog.findViewById(R.id.content);
                tvProgressContent.setText("正在下载新版本。。。");
                mLocalBroadcastManager = LocalBroadcastManager.getInstance(UserActivity.this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.ixtetor.update_progress");
                filter.addAction("com.ixtetor.update_complete");
                filter.addAction("com.ixtetor.update_exception");
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Log.d(TAG, "action=" + intent.getAction());
                        if ("com.ixtetor.update_progress".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing())
                                tvProgressContent.setText("正在下载新版本：" + intent.getIntExtra("progress", 0) + "%");
                        } else if ("com.ixtetor.update_complete".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("下载完成,开始安装。。。");
                            }
                            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        } else {
                            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }
                };
                mLocalBroadcastManager.registerReceiver(mReceiver, filter);
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mLocalBroadcastManager.unregisterReceiver(mReceiver);
                    }
                });
            }
        });
        mUpdateDialog.setCancelable(true);
        // Also runs when update now dismisses the dialog, so starting a download records the date
        // too.
        mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferences sp = getSharedPreferences("com.ixtetor", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("last_update_time", now);
                editor.commit();
            }
        });
    }

    /**
     * Appends a scaled drawable after the message text. The bitmap is scaled on both axes by
     * target width over source width, which keeps its aspect ratio; a 78 px wide source with a 39
     * px target gives scale 0.5. The four-character placeholder after the message is covered by
     * the span from message.length() to the end, so for the message "ab " the span covers indexes
     * 3 to 7.
     */
    private void assembleIcon(TextView tv, String message, int icon, float iconSizeInDp) {
        String hint = "icon";
        // 加图片
        Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        // 设置图片的大小
        int target = DensityUtil.dip2px(tv.getContext(), iconSizeInDp);
        float scale = (target * 1.0f) / src.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        SpannableString spannableString = new SpannableString(message + hint);
        // 新建一个可以添加tv的drawable
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // Bounds match the scaled bitmap, so the span takes the scaled size.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 新建一个 可以垂直居中的 imageSpan
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        // 用这个drawable对象代替字符串
        spannableString.setSpan(span, message.length(), (message + hint).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);
    }

    /**
     * Binds one photo cell: child 0 shows the image and child 1 is the GIF badge. The holder is
     * stored as the cell's tag, so the click handler can read back which photo was bound.
     */
    private class AlbumViewHolder {
        private ImageView mGif;

        public AlbumViewHolder(View item) {
            this.item = (ViewGroup) item;
            item.setVisibility(View.VISIBLE);
            iv = (ImageView) ((ViewGroup) item).getChildAt(0);
            mGif = (ImageView) ((ViewGroup) item).getChildAt(1);
        }

        public ViewGroup item;
        public ImageView iv;
        public UserPhoto data;

        public void bindData(UserPhoto data) {
            this.data = data;
            // The badge is visible only when the photo key is a GIF; its image resource is set
            // either way.
            if (ImageUtil.isGif(data.getImgQiniukey())) {
                mGif.setVisibility(View.VISIBLE);
            } else {
                mGif.setVisibility(View.GONE);
            }
            mGif.setImageResource(R.drawable.gif_tag);
            GlideUtil.setImage(UserActivity.this, data.getImgQiniukey(), iv, R.drawable.failedtoload);
            item.setTag(this);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Opens the viewer with the full photo list and the index of the clicked
                    // photo, found by calculatePosition.
                    UserAcdseeActivity.startSelf(UserActivity.this, mGetUserInfoResponse.getData().getUserPhotoList(),
                            calculatePosition(((AlbumViewHolder) view.getTag()).data), true);
                }
            });
        }
    }

    private class CollectionViewHolder {
        public ImageView iv_preview;
        public TextView tv_title;
        public TextView tv_episode;
        public TextView tv_play_amount;
        public TextView tv_praise_amount;
        public View item;
        public GetUserInfoResponse.DataBean.CollectionListBean data;

        public CollectionViewHolder(View item) {
            this.item = item;
            item.setVisibility(View.VISIBLE);
            iv_preview = (ImageView) item.findViewById(R.id.iv_preview);
            tv_title = (TextView) item.findViewById(R.id.tv_title);
            tv_episode = (TextView) item.findViewById(R.id.tv_episode);
            tv_play_amount = (TextView) item.findViewById(R.id.tv_play_amount);
            tv_praise_amount = (TextView) item.findViewById(R.id.tv_praise_amount);
        }

        public void bindData(GetUserInfoResponse.DataBean.CollectionListBean data) {
            this.data = data;
            tv_title.setText(data.getTitle());
            tv_episode.setText("第" + data.getEpisodeNo() + "集");
            tv_play_amount.setText(data.getPlayNums());
            tv_praise_amount.setText(data.getLikeNums());
            GlideUtil.setImage(UserActivity.this, data.getCoverUrl(), iv_preview, R.drawable.jnw_default_cover_home_recommend);
            item.setTag(this);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    CollectionViewHolder holder = (CollectionViewHolder) view.getTag();
                    GetUserInfoResponse.DataBean.CollectionListBean data = holder.data;
                    Intent intent = new Intent(UserActivity.this, ProjectDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("miId", data.getMId());
                    intent.putExtra("piId", data.getPiId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fetches message counts for the badges only while a network is connected; the reply is
     * handled by mGetRedDotListener.
     */
    public void getRedDot() {
        if (Util.isNetworkConnected(this)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getmsgscount")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetRedDotListener)
                    .build()
                    .execute();
        }
    }

    /**
     * On result "0", the notify and gift counts decide the message dot, and haveTaskMsg equal to
     * "Y" shows the task dot; a missing haveTaskMsg reads as an empty string and hides it. The
     * three counts are stored in AppContext, and onEventMainThread later reads the notify and gift
     * ones. Result "8" asks the user to log in again, any other result is ignored, and a missing
     * Data object throws into the catch.
     */
    private INetworkListener mGetRedDotListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                String desc = json.optString("Desc");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    int normal = data.optInt("notifyMsgCount", 0);
                    int gift = data.optInt("giftMsgCount", 0);
                    int logmsg = data.optInt("logMsgCount", 0);
                    String haveTaskMsg = data.optString("haveTaskMsg");
                    int totalnumber = normal + gift;
                    // The log message count is stored but does not light the dot; notify 0 with
                    // gift 3 shows it.
                    if (normal > 0 || gift > 0) {
                        redTips.setVisibility(View.VISIBLE);
                    } else {
                        redTips.setVisibility(View.GONE);
                    }
                    if (haveTaskMsg.equals("Y")) {
                        mTaskTips.setVisibility(View.VISIBLE);
                    } else {
                        mTaskTips.setVisibility(View.GONE);
                    }
                    AppContext.setNormalNotificationNum(App.context, normal);
                    AppContext.setGiftNotificationNum(App.context, gift);
                    AppContext.setLogmsgNotificationNum(App.context, logmsg);
                } else if ("8".equals(result)) {
                    // The re-login dialog shows the decoded Desc text. Confirming opens the login
                    // screen with CLEAR_TOP, as logout does, but no local user data is deleted
                    // here.
                    ReLoginDialog dialog = new ReLoginDialog(UserActivity.this,
                            StringUtils.getInstance().setText(Util.unicode2String(desc)),
                            new ReLoginDialog.OnDialogSureListener() {
                                @Override
                                public void onDialogSure() {
                                    Intent intent = new Intent(UserActivity.this, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    App.onlyLogin();
                                }
                            });
                    dialog.show();
                    // Same single tracking call as for the update dialogs.
                    boolean tracked = false;
                    if (VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/ReLoginDialog", "show", "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) dialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/ReLoginDialog", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) dialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/ReLoginDialog", "show", "()V", "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/ixtetor/boson/common/view/dialog/ReLoginDialog", "show", "()V", "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                    }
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
     * EventBus calls this on the main thread for NotificationEvent posts, so it can touch views
     * directly. Type 5 carries its own count. Types 4 and 2 recompute from the notify and gift
     * counts last saved in AppContext, and other types are ignored. For example, type 4 with
     * notify 0 and gift 2 stored shows the dot.
     */
    public void onEventMainThread(NotificationEvent event) {
        if (5 == event.getEventType()) {
            int notificationNum = event.getNotificationNum();
            if (notificationNum > 0) {
                redTips.setVisibility(View.VISIBLE);
            } else {
                redTips.setVisibility(View.GONE);
            }
        } else if (4 == event.getEventType() || 2 == event.getEventType()) {
            int normalNum = AppContext.getNormalNotificationNum(UserActivity.this);
            int giftNum = AppContext.getGiftNotificationNum(UserActivity.this);
            int totalnumber = normalNum + giftNum;
            if (totalnumber > 0) {
                redTips.setVisibility(View.VISIBLE);
            } else {
                redTips.setVisibility(View.GONE);
            }
        }
    }
}
