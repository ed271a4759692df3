/*
 * Runs the app's five-tab home screen. A CommonTabLayout drives a ViewPager whose pages come from
 * the inner Adapter, and tab badges are refreshed by a message-count request whose reply
 * RedDotListener writes back into this activity's public fields. onCreate may resume the
 * onboarding guide, forward a project id to the details screen and request storage permissions.
 * Each onResume refreshes badges and runs checkVersion, whose server reply stores remote settings
 * and then shows at most one popup, in priority order: forced update, optional update, reward
 * share, system reward, generic message. Intent extras such as haveVote and msgInfo act as
 * one-shot flags that are overwritten or removed once something consumes them.
 */
package com.ixtetor.home;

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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.MyTreasureActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.bean.MsgInfo;
import com.ixtetor.bean.OscarActiveImg;
import com.ixtetor.bean.Response.LoginShareResponse;
import com.ixtetor.bean.VipSwitch;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.GuideSpUtil;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.boson.ui.create.model.ReportCreate;
import com.ixtetor.dialog.CommonDialog;
import com.ixtetor.dialog.HomeShareDialog;
import com.ixtetor.dialog.ShareDialog;
import com.ixtetor.dialog.SystemRewardDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.CollectMsgEvent;
import com.ixtetor.events.CommonFanfictionEvent;
import com.ixtetor.events.RefreshLogEvent;
import com.ixtetor.events.TaskListNotifyEvent;
import com.ixtetor.fragment.FanfictionFragment;
import com.ixtetor.fragment.MixLogFragment;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Version;
import com.ixtetor.jnwtv.dialog.TerribleDialog;
import com.ixtetor.jnwtv.listener.TriggerIndicatorListener;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.jnwtv.version.UpdateService;
import com.ixtetor.jnwtv.version.model.VersionModel;
import com.ixtetor.jnwtv.version.model.VersionModelImpl;
import com.ixtetor.jnwxv.controller.guide.GuideActivity;
import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.controller.guide.model.Question;
import com.ixtetor.jnwxv.controller.guideend.GuideendActivity;
import com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.SmallVideo;
import com.umeng.analytics.MobclickAgent;
import com.zxinsight.Session;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements TriggerIndicatorListener, OnTabSelectListener,
       View.OnClickListener {

    /**
     * Tab labels. Element i of this array, of mIconUnselectIds and of the chosen selected-icon
     * array together build tab i in onCreate, and the Adapter maps page i to the same position.
     * All five arrays must keep the same length and order, and that length must match getCount.
     */
    private String[] mTitles = {"\u9996\u9875", "\u521b\u4f5c", "\u793e\u533a", "\u6f14\u5458", "\u6211\u7684"};
    private int[] mIconUnselectIds = {
            R.drawable.ic_home_normal, R.drawable.ic_original_normal, R.drawable.jnwtv_ic_home_log_normal,
            R.drawable.ic_actor_normal, R.drawable.ic_person_normal};
    private int[] mIconSelectIds = {
            R.drawable.ic_home_pressed, R.drawable.ic_original_pressed, R.drawable.jnwtv_ic_home_log_pressed,
            R.drawable.ic_actor_pressed, R.drawable.ic_person_pressed};
    /**
     * Selected icons used in place of mIconSelectIds when ChannelUtil.isZhenRenManHua() is true;
     * the unselected icons are shared by both sets.
     */
    private int[] mIconZrmhSelectIds = {
            R.drawable.ic_home_pressed_zrmh, R.drawable.ic_original_pressed_zrmh, R.drawable.jnwtv_ic_home_log_pressed_zrmh,
            R.drawable.ic_actor_pressed_zrmh, R.drawable.ic_person_pressed_zrmh};
    /**
     * Filled once in onCreate from the label and icon arrays, then handed to setTabData.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Public because RedDotListener calls showDotAtCallForPages and hideDotAtCallForPages on it
     * directly. It is created in onCreate, before any badge request can be sent.
     */
    public FanfictionFragment mFanfictionFragment;
    private MixLogFragment mMixLogFragment;
    private FirstFragment mFirstFragment;
    /**
     * Created lazily by Adapter.getItem(4), so it stays null until the fifth page is first
     * requested; onActivityResult checks for null before forwarding to it.
     */
    private UserFragment mUserFragment;
    private ActorFargment mActorFargment;//演员

    /**
     * onRequestPermissionsResult swallows results for this code and passes every other code to the
     * superclass, including the 1001 that onCreate requests with.
     */
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE = 1000;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1001;

    /**
     * Public so RedDotListener and the EventBus handlers can move or decorate the pager and tab
     * strip.
     */
    public ViewPager mViewPager;
    public CommonTabLayout mCommonTabLayout;
    /**
     * Copied from the launch intent in onCreate. checkVersion sets it to false after the reward
     * share dialog has been shown, so later resumes fall through to the other branches.
     */
    private boolean showRewardMsg;
    /**
     * Holds whichever update dialog is currently open. The button and close listeners dismiss it
     * through this field rather than through a local variable.
     */
    private TerribleDialog mUpdateDialog;
    /**
     * Field copy read only by checkVersion. showSystemReward checks the intent extra of the same
     * name instead, so the two can differ after either one is set to "N".
     */
    private String haveVote;//是否有系统兑换消息
    /**
     * Download progress dialog created when "update now" is pressed. The update broadcast receiver
     * rewrites its text and dismisses it.
     */
    private TerribleDialog mProgressDialog;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Receiver for the update_progress, update_complete and update_exception broadcasts. It is
     * unregistered whenever the progress dialog is dismissed.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Package-private so RedDotListener logs under the same tag.
     */
    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set by RedDotListener from the server's collectionMsgCount and decremented once per
     * CollectMsgEvent; it drives the badge on tab 0.
     */
    int mCollectionMsgCount;

    /**
     * 引导
     */
    private String needGuide;
    /**
     * Read from the launch intent by guide(). When the saved answers are incomplete, onNext uses
     * it to choose which guide screen to reopen.
     */
    private String guideQuestionNo;

    /**
     * guide() runs before setContentView. Any guide screen it starts is therefore launched on top
     * while this activity is still building its tabs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否进入引导
        guide();

        setContentView(R.layout.activity_main);

        // Paints the status bar in the app's main color; the last argument is the alpha passed to
        // StatusBarUtil.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.app_main_color), 0);

        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        // Channel-specific selected-text color, matching the alternate icon set chosen in the loop
        // below.
        if (ChannelUtil.isZhenRenManHua()) {
            mCommonTabLayout.setTextSelectColor(Color.rgb(255, 135, 68));
        }
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        ImageButton button = (ImageButton) findViewById(R.id.ib);
        // When launched with a piId extra, the project details screen is opened at once,
        // forwarding piId and the optional type. This activity still finishes its setup
        // underneath, so backing out of details lands on the home tabs.
        if (getIntent().hasExtra("piId")) {
            Intent intent = new Intent(this, ProjectDetailsActivity.class);
            intent.putExtra("piId", getIntent().getStringExtra("piId"));
            if (getIntent().hasExtra("type")) {
                intent.putExtra("type", getIntent().getStringExtra("type"));
            }
            startActivity(intent);
        }

        for (int i = 0; i < mTitles.length; i++) {
            if (ChannelUtil.isZhenRenManHua()) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconZrmhSelectIds[i], mIconUnselectIds[i], false));
            } else {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i], false));

            }
        }

        FragmentManager manager = getSupportFragmentManager();

        // Four pages are created eagerly here; the user page is created by the Adapter on demand.
        mFirstFragment = new FirstFragment();
        mFanfictionFragment = new FanfictionFragment();
        mMixLogFragment = new MixLogFragment();
        mActorFargment = new ActorFargment();

        Adapter adapter = new Adapter(manager);

        mViewPager.setAdapter(adapter);
        // With five pages and a limit of five, every page stays alive once created, so switching
        // tabs does not destroy fragments or lose their state.
        mViewPager.setOffscreenPageLimit(5);
        // Must come after mTabEntities is filled, because the layout builds its tabs from the list
        // as it is at this call.
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(this);

        // Enables the onEventMainThread handlers below. It is paired with unregister in onDestroy;
        // a second register of the same instance without that unregister would be rejected by
        // EventBus.
        EventBus.getDefault().register(this);
        //读写SD卡的权限
        PermissionUtil.checkAndRequestPermission(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);

        // Cached for checkVersion's reply, which runs asynchronously after onResume and decides
        // whether the reward or system-reward dialog appears.
        showRewardMsg = getIntent().getBooleanExtra("showRewardMsg", false);
        haveVote = getIntent().getStringExtra("haveVote");

        AppContext.setThumbImageUrl(this);
        //设置华为通道
        if ("HUAWEI".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL"))) {
            //华为推送通道初始化
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    // Only logs the connect result code; no other action depends on it.
                    com.ixtetor.util.Log.d(TAG, "HMS connect end:" + rst);
                }
            });
            //检查新版本
            HMSAgent.checkUpdate(this);
        }
    }

    /**
     * 引导
     */
    private void guide() {
        // Only a needGuide value of "Y" resumes the guide. The saved answers are parsed with Gson,
        // and onNext runs inside the same try, so a corrupt saved guide or a failure while
        // starting a screen is printed and the guide is skipped.
        needGuide = getIntent().getStringExtra("needGuide");
        guideQuestionNo = getIntent().getStringExtra("guideQuestionNo");

        if (!TextUtils.isEmpty(needGuide) && "Y".equals(needGuide)) {//剩余引导
            //读取保存的引导答案
            String guide = GuideSpUtil.getInstance().getGuide(MainActivity.this);
            try {
                Guide mGuide = new Gson().fromJson(guide, Guide.class);
                onNext(mGuide);
            }catch (Exception e){
                 e.printStackTrace();
            }

        }

    }

    /**
     * 已完成引导则提交答案，否则跳转到对应的引导页
     */
    private void onNext(Guide mGuide) {
        // Complete answers are uploaded. Otherwise guideQuestionNo "0" opens sex selection, "1" to
        // "3" open GuideActivity, and "4" opens the end screen, the last three passing the user's
        // sex. A null or any other value starts nothing.
        if (completeGuide(mGuide)) {//提交引导问题答案
            commitGuide(mGuide);
        } else if (guideQuestionNo != null) {//保持最后引导问题一致
            // getSex() is turned into text with String.valueOf, so the extra is always a string,
            // for example "1".
            String sex = String.valueOf(App.getUserInfo().getSex());
            if ("0".equals(guideQuestionNo)) {
                startActivity(new Intent(this, SelectSexActivity.class));
            } else if ("1".equals(guideQuestionNo)) {
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra(SelectSexActivity.SEX_KEY, sex);
                startActivity(intent);
            } else if ("2".equals(guideQuestionNo)) {
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra(SelectSexActivity.SEX_KEY, sex);
                startActivity(intent);
            } else if ("3".equals(guideQuestionNo)) {
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra(SelectSexActivity.SEX_KEY, sex);
                startActivity(intent);
            } else if ("4".equals(guideQuestionNo)) {
                Intent intent = new Intent(this, GuideendActivity.class);
                intent.putExtra(SelectSexActivity.SEX_KEY, sex);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the answer string with GuideSpUtil.getCommit and posts it with the user's account and
     * token. The saved guide is cleared only on success, so after a failed upload the answers stay
     * stored and guide() can read them again on a later launch.
     */
    private void commitGuide(Guide mGuide) {
        String resultStr = GuideSpUtil.getInstance().getCommit(mGuide);
        new NetworkTask.Builder().direct(App.SERVER_URL + "user/guidequestionres")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("resultStr", resultStr)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        GuideSpUtil.getInstance().clearUserGuide(MainActivity.this);
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }).build().execute();
    }

    /**
     * True when any question whose type is "2" has a non-empty selected id. The loop never breaks
     * and never resets the flag, so questions after it cannot undo a match. For example, [type "1"
     * answered, type "2" unanswered] gives false, while [type "2" with id "5"] gives true. A null
     * guide gives false.
     */
    private boolean completeGuide(Guide mGuide) {
        boolean complete = false;
        if (mGuide != null) {
            List<Question> mQuestions = mGuide.getGuideQuestions();
            for (int i = 0; i < mQuestions.size(); i++) {
                Question mQuestion = mQuestions.get(i);
                if (!TextUtils.isEmpty(mQuestion.getSelGaId()) && "2".equals(mQuestion.getQuestionType())) {
                    complete = true;
                }
            }
        }
        return complete;
    }

    /**
     * Sends the alias through mHandler so the JPush call runs from the handler's message loop; the
     * same path is reused for the timeout retry in mAliasCallback.
     */
    private void setAlias() {
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "123456"));
    }

    /**
     * The only what-code mHandler acts on; any other message is only logged.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Result code 0 logs success. Code 6002 reposts the same alias to mHandler after 1000 * 60 =
     * 60000 ms, so timeouts keep retrying once a minute until another code comes back. Every other
     * code is logged as an error. All three paths also log through LogUtil.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

            LogUtil.d(logs);
        }
    };

    /**
     * Created in a field initializer, so it binds to the thread that constructs the activity. Each
     * MSG_SET_ALIAS message calls setAliasAndTags with msg.obj as the alias, null tags and
     * mAliasCallback, which closes the retry loop.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };


    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the VdsAgent analytics hook before dispatching on the view id;
        // R.id.btn1 is the only id handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            //我的宝藏
            case R.id.btn1:
                Intent intent = new Intent(this, MyTreasureActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded. Code 4 goes to the mix-log page, but only with
        // non-null data. Code 201 and the AppContext pick, capture and beauty codes go to the user
        // page if it exists. Anything else is dropped.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 4:
                    if (mMixLogFragment != null && data != null) {
                        mMixLogFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 201:
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (mUserFragment != null) {
                        mUserFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_EXTERNAL_STORAGE:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Callback from TriggerIndicatorListener; it only asks the server for fresh badge counts.
     */
    @Override
    public void trigger() {
        getRedDot();
    }

    /**
     * Returns the pre-built fragment fields by position, so a page always comes back as the same
     * instance. A position outside 0 to 4 yields null. The count is fixed at 5 to match mTitles.
     */
    private class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager f) {
            super(f);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = mFirstFragment;
                    break;
                case 1:
                    fragment = mFanfictionFragment;
                    break;
                case 2:
                    fragment = mMixLogFragment;
                    break;
                case 3:
                    fragment = mActorFargment;
                    break;
                case 4:
                    // Lazy creation here is the only place mUserFragment is assigned.
                    if (mUserFragment == null) {
                        mUserFragment = new UserFragment();
                    }
                    fragment = mUserFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 5;
        }

    }

    /**
     * Tabs 0 and 1 send analytics events. Tab 2 hides its own badge and, when the stored
     * log-message count is positive, posts RefreshLogEvent. Every selection refreshes the badges.
     */
    @Override
    public void onTabSelect(int position) {
        if (position == 0) {
            MobclickAgent.onEvent(this, "Home");
        } else if (position == 1) {
            MobclickAgent.onEvent(this, "Message");
        } else if (position == 2) {
            mCommonTabLayout.hideMsg(2);
            if (AppContext.getLogmsgNotificationNum(App.context) > 0) {
                postEvent(new RefreshLogEvent());
            }
        }
        getRedDot();
        // A user whose way is "2" gets TouristsDialog on tab 4 instead of a page switch; the pager
        // stays on its current page.
        if (position == 4 && "2".equals(App.getUserInfo().getWay())) {
            TouristsDialog.start(this);
        } else {
            mViewPager.setCurrentItem(position, false);
        }
        // Leaving for any tab other than 3 while a video is fullscreen releases all SmallVideo
        // players.
        if (position != 3 && SmallVideo.isClickFullscreen) {
            SmallVideo.releaseAllVideos();
        }

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: badges and checkVersion start their requests here, and the share flags
        // below are handled synchronously before checkVersion's reply arrives.
        mobResume(TAG);
        getRedDot();

        checkVersion();

        // App.isShareDialog is set by the share click in showRewardInfo. On the first resume after
        // returning, a reported success triggers checkShareSuccess, and both flags are reset so
        // the reward claim runs once per share.
        if (App.isShareDialog) {
            if (App.isShareSuccess) {
                checkShareSuccess();
                App.isShareSuccess = false;
            }
            App.isShareDialog = false;
        }

        // A cancelled share goes straight to the system reward dialog and drops msgInfo, so the
        // generic message dialog is not shown later.
        if (App.isShareCancel) {
            showSystemReward();
            //分享取消后不需要显示
            getIntent().removeExtra("msgInfo");
            App.isShareCancel = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mobPause();
    }

    /**
     * One listener instance is reused for every badge request, so replies from overlapping
     * requests all write the same activity fields.
     */
    private INetworkListener mGetRedDotListener = new RedDotListener(this);

    public void getRedDot() {
        // Logs whether the fanfiction fragment exists, because RedDotListener calls methods on it
        // when a reply arrives.
        if (mFanfictionFragment == null) {
            LogUtil.e("mFanfictionFragment\u4e3a\u7a7a");
        } else {
            LogUtil.e("mFanfictionFragment\u4e0d\u4e3a\u7a7a");
        }
        // No request is sent when offline, so the badges keep their last values.
        if (Util.isNetworkConnected(this)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getmsgscount")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")//clientType值为A表示安卓
                    .listen(mGetRedDotListener)
                    .build().execute();
        }
    }

    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first press
     * always toasts, because now - 0 exceeds 2000.
     */
    private long lastClickTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms toasts and stores 10000. A press at 11500 ms differs by
        // 1500, which is not above 2000, so the app exits; one at 12500 ms would toast again and
        // restart the window. Exiting ends the session, finishes all activities, then kills the
        // process.
        if (mViewPager.getCurrentItem() == 0) {
            //两秒内再次返回则退出
            long now = System.currentTimeMillis();
            if (now - lastClickTime > 2000) {
                lastClickTime = now;
                toast("\u518d\u6309\u4e00\u6b21\u5c31\u4e0d\u7406\u4f60\u4e86\u54fc");
            } else {
                Session.onKillProcess();
                App.finishAllActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        } else {
            // Off tab 0, back returns to the first tab. The tab strip and the pager are both set
            // so they stay in step.
            mCommonTabLayout.setCurrentTab(0);
            mViewPager.setCurrentItem(0, false);
        }
    }

    private void showRewardInfo() {
        // Reads the share URL, cover, title and description from the intent and shows
        // HomeShareDialog with the addJpoint text.
        if (getIntent().getBooleanExtra("showRewardMsg", false)) {
            Intent intent = getIntent();
            final String shareUrl = intent.getStringExtra("shareUrl");
            final String cartoonCoverUrl = intent.getStringExtra("cartoonCoverUrl");
            final String cartoonTitle = intent.getStringExtra("cartoonTitle");
            final String cartoonDesc = intent.getStringExtra("cartoonDesc");
            String jpoint = getIntent().getStringExtra("addJpoint");
            final HomeShareDialog loginShareDialog = new HomeShareDialog(this, jpoint);
            loginShareDialog.show();
            // After show(), VdsAgent is told about the dialog. It tests in turn whether the show()
            // call resolves to a Dialog, Toast, TimePickerDialog or PopupMenu, and the tracked
            // flag lets only the first match report. The same block follows every dialog shown in
            // this class.
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/HomeShareDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) loginShareDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/HomeShareDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) loginShareDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/HomeShareDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) loginShareDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/HomeShareDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) loginShareDialog);
            }
            //获取弹窗以外的点击事件
            loginShareDialog.setOnShareClickListener(new HomeShareDialog.ShareMoreClickListener() {
                @Override
                public void onClick() {//分享数据组装
                    App.isShareDialog = true;
                    Intent intent = ShareStartUtil.getIntent(MainActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("webpageUrl", shareUrl);
                    bundle.putString("thumbImageUrl", cartoonCoverUrl);
                    bundle.putString("title", cartoonTitle);
                    bundle.putString("description", cartoonDesc);
                    bundle.putBoolean("less", true);
                    intent.putExtras(bundle);
                    intent.putExtra("user_action", "share");
                    startActivity(intent);
                    loginShareDialog.dismiss();
                }

                @Override
                public void goToTask() {
                    startActivity(new Intent(MainActivity.this, TaskListActivity.class));
                    loginShareDialog.dismiss();
                }
            });

            //获取弹窗外内的点击事件
            loginShareDialog.setOnShareClickListener(new HomeShareDialog.ShareDissClickListener() {
                @Override
                public void onClick() {
                    loginShareDialog.dismiss();
                    showSystemReward();
                    getIntent().removeExtra("msgInfo");

                }
            });

        }

    }

    /**
     * 判断是否分享成功返回
     */
    private void checkShareSuccess() {
        // Offline, only a network-error toast appears. Otherwise the token and App.shareType are
        // posted to user/loginshare, and a Result of "0" shows ShareDialog with the
        // activeShareReward text. Any other result shows nothing, and failures are only logged.
        if (!Util.isNetworkConnected(App.context)) {
            ToastUtil.show(App.context.getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/loginshare")
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("sharetype", App.shareType + "")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            LoginShareResponse loginShareResponse = GsonUtils.fromJson(response, LoginShareResponse.class);
                            String result = loginShareResponse.Result;
                            if ("0".equals(result)) {
                                String info = loginShareResponse.Data.activeShareReward;//弹窗的积分信息
                                final ShareDialog shareDialog = new ShareDialog(MainActivity.this, info);
                                shareDialog.show();
                                boolean tracked = false;
                                if (VdsAgent.isRightClass("com/ixtetor/dialog/ShareDialog", "show", "()V", "android/app/Dialog")) {
                                    VdsAgent.showDialog((Dialog) shareDialog);
                                    tracked = true;
                                }
                                if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ShareDialog", "show", "()V",
                                        "android/widget/Toast")) {
                                    VdsAgent.showToast((Toast) (Object) shareDialog);
                                    tracked = true;
                                }
                                if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ShareDialog", "show", "()V",
                                        "android/app/TimePickerDialog")) {
                                    VdsAgent.showDialog((TimePickerDialog) (Object) shareDialog);
                                    tracked = true;
                                }
                                if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ShareDialog", "show", "()V",
                                        "android/widget/PopupMenu")) {
                                    VdsAgent.showPopupMenu((PopupMenu) (Object) shareDialog);
                                }
                                //点击分享页的关闭按钮
                                shareDialog.setOnShareClickListener(new ShareDialog.ShareBackClickListener() {
                                    @Override
                                    public void click() {
                                        shareDialog.dismiss();
                                        //兑换消息
                                        if ("Y".equals(getIntent().getStringExtra("haveVote"))) {
                                            showSystemReward();
                                            getIntent().removeExtra("msgInfo");
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            com.ixtetor.util.Log.e("=======\u5206\u4eab", e.toString());
                        }
                    })
                    .build().execute();
        }
    }

    /**
     * 首页展示兑换消息
     */
    private void showSystemReward() {
        // Sets the extra to "N" before showing. The later calls from onResume, checkShareSuccess
        // and the close listeners then do nothing, so the dialog appears at most once per intent.
        // Image URL and message text come from the voteImgUrl and voteMsg extras.
        if ("Y".equals(getIntent().getStringExtra("haveVote"))) {
            getIntent().putExtra("haveVote", "N");//保证只判断一次
            final SystemRewardDialog dialog = new SystemRewardDialog(this,
                    getIntent().getStringExtra("voteImgUrl"), getIntent().getStringExtra("voteMsg"), this);
            dialog.show();
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/SystemRewardDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked
                    && VdsAgent.isRightClass("com/ixtetor/dialog/SystemRewardDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/SystemRewardDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/SystemRewardDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }

    /**
     * 显示综合的消息
     */
    private void showCommonDialog() {
        //显示消息。
        if (getIntent().hasExtra("msgInfo")) {
            // The extra is read as a serializable MsgInfo. The other popup paths remove it when
            // they show something, so this dialog appears only when nothing else took priority.
            MsgInfo msgInfo = (MsgInfo) getIntent().getSerializableExtra("msgInfo");
            if (msgInfo != null) {
                getIntent().removeExtra("msgInfo");//只显示一次
                CommonDialog dialog = new CommonDialog(this, msgInfo);
                dialog.show();
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                }
                if (!tracked
                        && VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }
        }
    }


    /**
     * shouldCheck is true when today's yyyyMMdd date differs from the stored last_update_time.
     * That value is written only when the optional update dialog is dismissed, so the optional
     * prompt appears at most once per calendar day. A forced update ignores this check.
     */
    private void checkVersion() {
        // 检查更新
        boolean shouldCheck = false;

        //当前系统日期
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        final String now = dateFormat.format(calendar.getTime());
        SharedPreferences sp = getSharedPreferences("com.ixtetor", Context.MODE_PRIVATE);
        String lastUpdateTime = sp.getString("last_update_time", "");
        if (!now.equals(lastUpdateTime)) {
            shouldCheck = true;
        }

        final boolean shouldCheckFinal = shouldCheck;

        VersionModelImpl.CheckVersionListener listener = new VersionModelImpl.CheckVersionListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // The settings below are stored on every successful reply, before any popup is
                    // chosen. An exception anywhere in this block, for example from a missing
                    // VipSwitch object or a non-numeric version field, is printed and also skips
                    // all popups.
                    Version version = new Gson().fromJson(data.toString(), Version.class);
                    setVipSwitch(version.getVipBuySwitchVO());
                    App.setFanRoleKeyWordList(version.getFanRoleKeyWordList());
                    App.setFanThemeList(version.getFanThemeList());
                    App.setFanRoleNumLimit(version.getFanRoleNumLimit());
                    setFanInforms(version.getFanInforms());//获取关于举报信息的配置
                    setAdFrequency(version.getAdFrequency());
                    setEntryPageAndCasual(version.getEntryPage(), version.getIsShowLookAround());
                    boolean hasNewVersion = hasNewVersion(version);
                    boolean isMustUpdate = isMustUpdate(version);

                    //预加载活动背景图
                    if (version.oscarActiveImg != null) {
                        for (OscarActiveImg img : version.oscarActiveImg) {
                            Glide.with(App.context).load(DensityUtil.getWidthInPx(App.context) < 1080 ? img.activeBgi2xUrl : img.activeBgi3xUrl).into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                }
                            });
                        }
                    }
                    // Exactly one branch runs. Both update branches set the haveVote extra to "N"
                    // and remove msgInfo, so no reward or message dialog stacks on the update
                    // dialog.
                    if (isMustUpdate) {
                        onMustUpdate(version);
                        getIntent().putExtra("haveVote", "N");
                        //强制更新后不需要显示
                        getIntent().removeExtra("msgInfo");
                    } else if (shouldCheckFinal && hasNewVersion) {
                        onNotMustUpdate(version, now);
                        getIntent().putExtra("haveVote", "N");
                        //提示更新后不需要显示
                        getIntent().removeExtra("msgInfo");
                    } else if (showRewardMsg) {
                        showRewardInfo();
                        showRewardMsg = !showRewardMsg;
                        haveVote = "N";
                    } else if ("Y".equals(haveVote)) {
                        showSystemReward();
                        getIntent().removeExtra("msgInfo");
                    } else {
                        showCommonDialog();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                com.ixtetor.util.Log.d(TAG, "message=" + Util.unicode2String(message));
            }
        };

        VersionModel versionModel = new VersionModelImpl();
        versionModel.checkVersion(listener);
    }

    /**
     * Stores the entry page and the look-around switch as strings under HOMEENTRYPAGE and
     * SHOWCASUALLOOK in the app preferences.
     */
    private void setEntryPageAndCasual(String entryPage, String isShowLookAround) {
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(this);
        mPreferencesUtil.putString("HOMEENTRYPAGE", entryPage);
        mPreferencesUtil.putString("SHOWCASUALLOOK", isShowLookAround);
    }

    /**
     * Stores the ad frequency from the version reply under ADFREQUENCY.
     */
    private void setAdFrequency(int adFrequency) {
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(this);
        mPreferencesUtil.putInt("ADFREQUENCY", adFrequency);
    }

    /**
     * Stores the report options as one JSON string under FANINFORMS. Gson turns a null list into
     * the text "null".
     */
    private void setFanInforms(List<ReportCreate> fanInforms) {
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(this);
        Gson gson = new Gson();
        String json = gson.toJson(fanInforms);
        mPreferencesUtil.putString("FANINFORMS", json);
    }

    /**
     * Stores three switch strings. A null vipSwitch throws here, which checkVersion's catch turns
     * into skipping every later step.
     */
    private void setVipSwitch(VipSwitch vipSwitch) {
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(this);
        mPreferencesUtil.putString("CARTOONSWITCH", vipSwitch.getCartoonSwitch());
        mPreferencesUtil.putString("USERSWITCH", vipSwitch.getUserSwitch());
        mPreferencesUtil.putString("PAYSWITCH", vipSwitch.getPaySwitch());
    }

    // 强制更新
    private void onMustUpdate(final Version version) {
        // Forced path. The close icon finishes all activities, the "later" button is hidden and
        // the dialog is made non-cancelable at the end, so the only ways out are updating or
        // leaving the app.
        com.ixtetor.util.Log.d(TAG, "localVersion=" + PackageUtils.getAppVersionName(this) + "  lastestVersion=" + version.getVersionNo() + "    minVersion=" + version.getMinVO());
        mUpdateDialog = new TerribleDialog(this);
        mUpdateDialog.setContentView(R.layout.dialog_update_version);
        mUpdateDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mUpdateDialog);
            tracked = true;
        }
        if (!tracked
                && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mUpdateDialog);
        }
        final ImageView ivClose = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
        final TextView tvLastestVersion = (TextView) mUpdateDialog.findViewById(R.id.tv_lastest_version);
        final TextView tvPackageSize = (TextView) mUpdateDialog.findViewById(R.id.tv_package_size);
        final TextView tvContent = (TextView) mUpdateDialog.findViewById(R.id.content);
        final Button btnUpdateNow = (Button) mUpdateDialog.findViewById(R.id.btn_update_now);
        final View verticalDivider = (View) mUpdateDialog.findViewById(R.id.vertical_divider);
        final Button btnUpdateLater = (Button) mUpdateDialog.findViewById(R.id.btn_update_later);

        // Lets a long version description scroll inside its text view.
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

        // A null or empty field is shown as "", so a missing value leaves a blank rather than the
        // text "null".
        tvLastestVersion.setText(TextUtils.isEmpty(version.getVersionNo()) ? "" : version.getVersionNo());
        tvPackageSize.setText(TextUtils.isEmpty(version.getPackageSize()) ? "" : version.getPackageSize());
        tvContent.setText(TextUtils.isEmpty(version.getVersionDesc()) ? "" : version.getVersionDesc());

        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Starts UpdateService with the download URL and the update_version action, then
                // swaps the prompt for a progress dialog.
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                com.ixtetor.util.Log.d(TAG, "version.getAndroidUrl()=" + version.getAndroidUrl());
                intent.putExtra("fileUrl", version.getAndroidUrl());
                intent.setAction("com.ixtetor.update_version");
                startService(intent);
                mUpdateDialog.dismiss();

                mProgressDialog = new TerribleDialog(MainActivity.this);
                mProgressDialog.setContentView(R.layout.dialog_update_progress);
                mProgressDialog.show();
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) mProgressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) mProgressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) mProgressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressDialog);
                }
                // In the forced path the progress dialog cannot be cancelled either, so it stays
                // until a complete or exception broadcast arrives.
                mProgressDialog.setCancelable(false);
                final TextView tvProgressContent = (TextView) mProgressDialog.findViewById(R.id.content);
                tvProgressContent.setText("\u6b63\u5728\u4e0b\u8f7d\u65b0\u7248\u672c\u3002\u3002\u3002");

                mLocalBroadcastManager = LocalBroadcastManager.getInstance(MainActivity.this);
                // Drops any receiver from an earlier press, so only one receiver updates this
                // dialog.
                if (mReceiver != null) {
                    mLocalBroadcastManager.unregisterReceiver(mReceiver);
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.ixtetor.update_progress");
                intentFilter.addAction("com.ixtetor.update_complete");
                intentFilter.addAction("com.ixtetor.update_exception");

                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        com.ixtetor.util.Log.d(TAG, "action=" + intent.getAction());
                        // A progress broadcast shows its "progress" extra as a percent, defaulting
                        // to 0. Complete and every other action dismiss the dialog and finish all
                        // activities, so the forced path never returns to the app, whether the
                        // download succeeded or failed.
                        if ("com.ixtetor.update_progress".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("\u6b63\u5728\u4e0b\u8f7d\u65b0\u7248\u672c\uff1a" + intent.getIntExtra("progress", 0) + "%");
                            }
                        } else if ("com.ixtetor.update_complete".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("\u4e0b\u8f7d\u5b8c\u6210,\u5f00\u59cb\u5b89\u88c5\u3002\u3002\u3002");
                            }

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            App.finishAllActivities();
                        } else {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            App.finishAllActivities();
                        }
                    }
                };
                mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);

                // Dismissing the progress dialog unregisters the receiver, so the receiver lives
                // exactly as long as the dialog.
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mLocalBroadcastManager.unregisterReceiver(mReceiver);
                    }
                });
            }
        });

        // Set after the listeners are attached; back presses and outside touches cannot close the
        // forced dialog.
        mUpdateDialog.setCancelable(false);
    }

    // 可选更新
    private void onNotMustUpdate(final Version version, final String now) {
        // Optional path. Compared with onMustUpdate, the close icon is hidden, "later" is shown,
        // the progress dialog can be cancelled, and the receiver only dismisses the dialog,
        // leaving the app running.
        mUpdateDialog = new TerribleDialog(this, false);
        mUpdateDialog.setContentView(R.layout.dialog_update_version);
        mUpdateDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mUpdateDialog);
            tracked = true;
        }
        if (!tracked
                && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mUpdateDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mUpdateDialog);
        }
        final ImageView ivClose = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
        final TextView tvLastestVersion = (TextView) mUpdateDialog.findViewById(R.id.tv_lastest_version);
        final TextView tvPackageSize = (TextView) mUpdateDialog.findViewById(R.id.tv_package_size);
        final TextView tvContent = (TextView) mUpdateDialog.findViewById(R.id.content);
        final Button btnUpdateNow = (Button) mUpdateDialog.findViewById(R.id.btn_update_now);
        final View verticalDivider = (View) mUpdateDialog.findViewById(R.id.vertical_divider);
        final Button btnUpdateLater = (Button) mUpdateDialog.findViewById(R.id.btn_update_later);

        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        ivClose.setVisibility(View.GONE);
        btnUpdateLater.setVisibility(View.VISIBLE);
        verticalDivider.setVisibility(View.VISIBLE);
        tvLastestVersion.setText(TextUtils.isEmpty(version.getVersionNo()) ? "" : version.getVersionNo());
        tvPackageSize.setText(TextUtils.isEmpty(version.getPackageSize()) ? "" : version.getPackageSize());
        tvContent.setText(TextUtils.isEmpty(version.getVersionDesc()) ? "" : version.getVersionDesc());

        // "Later" only dismisses; the date stamp is written by the dismiss listener at the end.
        btnUpdateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mUpdateDialog.dismiss();
            }
        });
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                com.ixtetor.util.Log.d(TAG, "version.getAndroidUrl()=" + version.getAndroidUrl());
                intent.putExtra("fileUrl", version.getAndroidUrl());
                intent.setAction("com.ixtetor.update_version");
                startService(intent);
                // Dismissing here also fires the dismiss listener, so choosing "update now" stamps
                // today's date as well.
                mUpdateDialog.dismiss();

                mProgressDialog = new TerribleDialog(MainActivity.this);
                mProgressDialog.setContentView(R.layout.dialog_update_progress);
                mProgressDialog.show();
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) mProgressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) mProgressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) mProgressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressDialog);
                }
                // Cancelable, so the user can back out of the download screen. The dismiss
                // listener then unregisters the receiver and further progress broadcasts are not
                // shown.
                mProgressDialog.setCancelable(true);
                final TextView tvProgressContent = (TextView) mProgressDialog.findViewById(R.id.content);
                tvProgressContent.setText("\u6b63\u5728\u4e0b\u8f7d\u65b0\u7248\u672c\u3002\u3002\u3002");

                mLocalBroadcastManager = LocalBroadcastManager.getInstance(MainActivity.this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.ixtetor.update_progress");
                intentFilter.addAction("com.ixtetor.update_complete");
                intentFilter.addAction("com.ixtetor.update_exception");

                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        com.ixtetor.util.Log.d(TAG, "action=" + intent.getAction());
                        // Progress updates the percent text. Complete and exception only close the
                        // dialog; unlike the forced path, no activities are finished.
                        if ("com.ixtetor.update_progress".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("\u6b63\u5728\u4e0b\u8f7d\u65b0\u7248\u672c\uff1a" + intent.getIntExtra("progress", 0) + "%");
                            }
                        } else if ("com.ixtetor.update_complete".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("\u4e0b\u8f7d\u5b8c\u6210,\u5f00\u59cb\u5b89\u88c5\u3002\u3002\u3002");
                            }

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        } else {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }
                };
                mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);

                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mLocalBroadcastManager.unregisterReceiver(mReceiver);
                    }
                });
            }
        });

        mUpdateDialog.setCancelable(true);
        // Any dismissal, whether by "later", "update now" or back, stores the date computed in
        // checkVersion with a synchronous commit. The optional prompt then stays hidden until the
        // date changes.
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
     * Compares dotted versions field by field, up to the shorter length. For example, local 2.3.9
     * against server 2.4.0 gives true, and 2.10 against 2.9 gives false. When the shared fields are
     * equal, a non-zero extra field of the server version makes it newer (2.3 against 2.3.1 gives
     * true). A non-numeric field throws NumberFormatException.
     */
    private boolean hasNewVersion(Version version) {
        boolean hasNewVersion = false;
        String localVersion = "";
        String lastestVersion = "";
        String[] localVersionSplit;
        String[] lastestVersionSplit;
        // 华为,google渠道禁止升级处理
        if("GOOGLE".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL")) ||
                "HUAWEI".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL"))){
            return false;
        }
        localVersion = PackageUtils.getAppVersionName(this);
        lastestVersion = version.getVersionNo();
        localVersionSplit = localVersion.split("\\.");
        lastestVersionSplit = lastestVersion.split("\\.");
        // Only the fields both versions share are compared here, stopping at the first difference.
        for (int i = 0; i < localVersionSplit.length && i < lastestVersionSplit.length; i++) {
            int localVersionI = Integer.parseInt(localVersionSplit[i]);
            int lastestVersionI = Integer.parseInt(lastestVersionSplit[i]);
            if (localVersionI < lastestVersionI) {
                hasNewVersion = true;
                break;
            } else if (localVersionI == lastestVersionI) {
            } else {
                // A larger local field means the local build is newer, no matter what later fields
                // hold.
                return false;
            }
        }
        // Extra server fields count only if non-zero: 2.3 against 2.3.0 gives false. Extra local
        // fields are never examined, so 2.3.1 against 2.3 also gives false.
        if (!hasNewVersion) {
            for (int i = localVersionSplit.length; i < lastestVersionSplit.length; i++) {
                if (Integer.parseInt(lastestVersionSplit[i]) > 0) {
                    hasNewVersion = true;
                    break;
                }
            }
        }

        return hasNewVersion;
    }

    /**
     * Returns true when the local version name is in the server's forced list, or when it is below
     * minVO at the first differing shared field. For example, local 2.3.1 against min 2.4 gives
     * true, 2.5 against 2.4.9 gives false, and 2.4 against 2.4.1 gives false because equal shared
     * fields clear the flag and extra min fields are ignored.
     */
    private boolean isMustUpdate(Version version) {
        boolean isMustUpdate = true;
        String localVersion = "";
        String minVersion = "";
        String[] localVersionSplit;
        String[] minVersionSplit;
        // 谷歌和华为渠道不需要强更
        if ("GOOGLE".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL")) ||
                "HUAWEI".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL"))) {
            return false;
        }

        localVersion = PackageUtils.getAppVersionName(this);
        minVersion = version.getMinVO();
        // An exact string match against the listed versions forces the update even when the local
        // version is above minVO.
        if(version.getAndroidUpdateVersions() != null &&
                version.getAndroidUpdateVersions().contains(localVersion)){
            return true;
        }

        localVersionSplit = localVersion.split("\\.");
        minVersionSplit = minVersion.split("\\.");
        // A null minVO, or a non-numeric field on either side, throws here; checkVersion catches
        // it and shows no popup.
        for (int i = 0; i < localVersionSplit.length && i < minVersionSplit.length; i++) {
            int localVersionI = Integer.parseInt(localVersionSplit[i]);
            int minVersionI = Integer.parseInt(minVersionSplit[i]);
            if (localVersionI < minVersionI) {
                isMustUpdate = true;
                break;
            } else if (localVersionI == minVersionI) {
                isMustUpdate = false;
            } else {
                isMustUpdate = false;
                break;
            }
        }

        return isMustUpdate;
    }

    /**
     * Delivered on the main thread by EventBus because of the method name. It switches to the
     * mix-log tab and then selects the watershed view inside it.
     */
    public void onEventMainThread(TaskListNotifyEvent event) {
        selectMixLog();
        selectWatershed();
    }

    private void selectWatershed() {
        if (mMixLogFragment != null) {
            mMixLogFragment.selectWatershed();
        }
    }

    private void selectMixLog() {
        // Skipped while finishing, because the tab strip and pager may already be torn down. Both
        // are set so they agree.
        if (!isFinishing()) {
            mCommonTabLayout.setCurrentTab(2);
            mViewPager.setCurrentItem(2, false);
        }
    }

    /**
     * Clears the dot on tab 1. The null check covers an event arriving before the tab layout is
     * set.
     */
    public void onEventMainThread(CommonFanfictionEvent event) {
        if (!isFinishing() && mCommonTabLayout != null) {
            mCommonTabLayout.hideDot(1);
        }
    }

    /**
     * Example: a count of 3 becomes 2 and the badge shows 2, while a count of 1 becomes 0 and the
     * badge is hidden. Further events push the count below zero and keep it hidden until
     * RedDotListener writes a fresh server value.
     */
    public void onEventMainThread(CollectMsgEvent event) {
        mCollectionMsgCount--;
        if (mCollectionMsgCount > 0) {
            mCommonTabLayout.showMsg(0, mCollectionMsgCount);
            mCommonTabLayout.setMsgMargin(0, -8, 0);
        } else {
            mCommonTabLayout.hideMsg(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
