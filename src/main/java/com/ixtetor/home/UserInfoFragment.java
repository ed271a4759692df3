/*
 * Shows the signed-in user's profile page and keeps it in step with the server. getUserInfo posts
 * the account and token to user/getuserinfo, and a successful reply flows through
 * mGetUserInfoListener into loadData, which fills the header, level bar, counter row, album grid
 * and auto-unlock switch. loadData also copies the reply into App's shared user info, the local
 * user DAO and preferences. Requests are skipped when App.getUserInfo().getWay() is "2", and
 * loadData needs the views cached in onCreateView. The page also clears the cache, checks versions
 * and drives the update download through local broadcasts, confirms logout, and sets badges from a
 * message-count request and EventBus events.
 */
package com.ixtetor.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.ixtetor.activity.user.DramaPointActivity;
import com.ixtetor.activity.user.FansActivity;
import com.ixtetor.activity.user.JnwtvVipActivity;
import com.ixtetor.activity.user.MyAlbumsActivity;
import com.ixtetor.activity.user.MyWalletActivity;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.activity.user.UploadAlbumsActivity;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.SystemBrightManager;
import com.ixtetor.boson.common.util.VipSwitchUtil;
import com.ixtetor.boson.common.view.dialog.ReLoginDialog;
import com.ixtetor.boson.common.view.switchbutton.SwitchButton;
import com.ixtetor.boson.ui.my.activity.MyWithdrawActivity;
import com.ixtetor.cache.DataCleanManager;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.dao.UserDao;
import com.ixtetor.fragment.BaseFragment;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.GetUserInfoResponse;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.bean.Version;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.dialog.TerribleDialog;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.jnwtv.version.UpdateService;
import com.ixtetor.jnwtv.version.model.VersionModel;
import com.ixtetor.jnwtv.version.model.VersionModelImpl;
import com.ixtetor.jnwxv.controller.focuson.FocusOnRefactoringActivity;
import com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.AccessTokenKeeper;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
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

public class UserInfoFragment extends BaseFragment implements View.OnClickListener, OnTabSelectListener, DialogInterface.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private CircleImageView mImageViewAvatar;
    private TextView mTextViewNickName;
    private TextView mTextViewDesc;
    private LinearLayout mLayoutSundryContainer;
    private CommonTabLayout mTabLayout;
    private TextView mTextViewCacheSize;
    private LinearLayout mLayoutDynamicContainer;
    private TextView mLvNum;
    private View mCollecttionEmptyView;
    private LinearLayout mCollectionView;
    private ViewGroup mAlbumEmptyView;
    private LinearLayout mAlbumView;
    private View mProgressView;
    /**
     * Passed to LogoutAPI when logout is confirmed; it clears the stored Weibo token once the
     * reply reports success.
     */
    private WeiboListener mWeiboListener = new WeiboListener();
    /**
     * Holds the last parsed user info reply. It is null until the first reply parses, so the VIP
     * and personal rows check it first. It is assigned before Result is checked, so a failing
     * reply also replaces it. loadData, initSundry, initAlbum and calculatePosition read it
     * without a null check.
     */
    private GetUserInfoResponse mGetUserInfoResponse;
    /**
     * Parallel arrays indexed by tab position in loadData. Each has one entry, so tab 0, the
     * album, is the only tab built.
     */
    private String[] mTitles = {"我的相册"};
    private int[] mIconUnselectIds = {R.drawable.jnwtv_icon_album_pressed};
    private int[] mIconSelectIds = {R.drawable.jnwtv_icon_album_pressed};
    /**
     * Rebuilt from scratch on every loadData so tabs never pile up across refreshes.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Permission request code. onRequestPermissionsResult matches it and calls onCameraClick again
     * once the camera is granted.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a capture result that arrives
     * after the fragment is recreated can still name the file.
     */
    private String mCameraOutputPath;//相机图片输出路径
    /**
     * Cleared in onResume and set by initAlbum when the reply has photos; toggleAlbum reads it to
     * choose between the grid and the empty view.
     */
    private boolean hasAlbum = false;
    private boolean hasCollection = false;
    private LinearLayout mLlTask;
    ImageView redTips;
    private SwipeRefreshLayout mSwipelayout;
    private SwitchButton mSwitchButton;
    private LinearLayout mLLHeartTest;
    private LinearLayout checkVersion;
    private View line;
    /**
     * Request code used by both the task-list row and the voucher counter. onActivityResult has no
     * case for it, so the result only reaches super.
     */
    public static final int REQUEST_TASK = 201;
    private ProgressBar mIvProgress;
    /**
     * Replaced each time an update dialog is built; the close and later buttons dismiss whichever
     * one is current.
     */
    private TerribleDialog mUpdateDialog;
    private TerribleDialog mProgressDialog;
    /**
     * Set only when a download starts, and used both to register mReceiver and to unregister it
     * when the progress dialog is dismissed.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private LinearLayout record;
    private SwitchButton mUnlock;
    private LinearLayout mLlOpenVip;
    /**
     * Listens for progress, completion and failure broadcasts for as long as the progress dialog
     * is showing.
     */
    private BroadcastReceiver mReceiver;
    ImageView earningsImageView;
    ImageView mTaskTips;
    private Oauth2AccessToken mAccessToken;
    private TextView mLevel;
    private TextView mMoneyTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only on recreation, which is when the saved camera path
        // must be taken back.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the page and caches its views. Every clickable row is wired to this fragment's
        // onClick, which switches on the view id.
        View view = inflater.inflate(R.layout.activity_user, container, false);
        mImageViewAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        mTextViewNickName = (TextView) view.findViewById(R.id.tv_nick_name);
        mTextViewDesc = (TextView) view.findViewById(R.id.tv_desc);
        mLayoutSundryContainer = (LinearLayout) view.findViewById(R.id.layout_sundry_container);
        record = (LinearLayout) view.findViewById(R.id.record);
        mTabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        mTextViewCacheSize = (TextView) view.findViewById(R.id.tv_cache_size);
        mLayoutDynamicContainer = (LinearLayout) view.findViewById(R.id.dynamic_layout_container);
        mLlTask = (LinearLayout) view.findViewById(R.id.layout_tasklist);
        mLLHeartTest = (LinearLayout) view.findViewById(R.id.ll_heart_test);
		mIvProgress = (ProgressBar) view.findViewById(R.id.iv_clip_progress);
		mLvNum = (TextView) view.findViewById(R.id.tv_lvnum);
        // 初始化列表区域
        mProgressView = mLayoutDynamicContainer.getChildAt(0);
        // The dynamic container's children are read by position: 0 progress, 1 collection empty
        // view, 2 collection list, 3 album empty view, 4 album grid. The layout must keep that
        // order, or the casts fail or bind the wrong views.
        mProgressView.setVisibility(View.GONE);
        mCollecttionEmptyView = mLayoutDynamicContainer.getChildAt(1);
        mCollectionView = (LinearLayout) mLayoutDynamicContainer.getChildAt(2);
        mAlbumEmptyView = (ViewGroup) mLayoutDynamicContainer.getChildAt(3);
        mAlbumView = (LinearLayout) mLayoutDynamicContainer.getChildAt(4);
        mLevel = (TextView)view.findViewById(R.id.tv_nick_level);
        redTips = (ImageView) view.findViewById(R.id.iv_redtips);
        earningsImageView = (ImageView)view.findViewById(R.id.earnings_image);
        mTaskTips = (ImageView)view.findViewById(R.id.iv_task_redtips);
        mSwipelayout = (SwipeRefreshLayout) view.findViewById(R.id.swipelayout);
        mSwitchButton = (SwitchButton) view.findViewById(R.id.sb_ios);
        mUnlock = (SwitchButton)view.findViewById(R.id.sb_ios_automatic_unlock);
        LinearLayout personal = (LinearLayout) view.findViewById(R.id.layout_personal);
        mLlOpenVip = (LinearLayout)view.findViewById(R.id.ll_open_vip);
        mMoneyTextView = (TextView)view.findViewById(R.id.money_text);
        LinearLayout vip = (LinearLayout) view.findViewById(R.id.layout_vip);
        LinearLayout charge = (LinearLayout) view.findViewById(R.id.layout_charge);
        LinearLayout mLlWithdraw = (LinearLayout) view.findViewById(R.id.ll_withdraw);
        LinearLayout baogao = (LinearLayout) view.findViewById(R.id.layout_about_jnwtv);
        View viewSubmit = (View) view.findViewById(R.id.view_submit);
        LinearLayout submission = (LinearLayout) view.findViewById(R.id.layout_submission);
        LinearLayout cache = (LinearLayout) view.findViewById(R.id.layout_clear_cache);
        LinearLayout exit = (LinearLayout) view.findViewById(R.id.layout_exit);
        LinearLayout about = (LinearLayout) view.findViewById(R.id.about_jnwtv);
        LinearLayout message = (LinearLayout) view.findViewById(R.id.layout_my_chase);
        LinearLayout photo = (LinearLayout) view.findViewById(R.id.layout_log_record);
        LinearLayout box = (LinearLayout) view.findViewById(R.id.layout_my_treasure);
        LinearLayout wallet = (LinearLayout) view.findViewById(R.id.layout_wallet);
        LinearLayout task = (LinearLayout) view.findViewById(R.id.layout_task);
        LinearLayout summon = (LinearLayout) view.findViewById(R.id.layout_summon);
        checkVersion = (LinearLayout)view.findViewById(R.id.check_version);
        line = view.findViewById(R.id.check_line);
        record.setOnClickListener(this);
        mLlTask.setOnClickListener(this);
        mLLHeartTest.setOnClickListener(this);
        personal.setOnClickListener(this);
        vip.setOnClickListener(this);
        charge.setOnClickListener(this);
        mLlWithdraw.setOnClickListener(this);
        baogao.setOnClickListener(this);
        submission.setOnClickListener(this);
        cache.setOnClickListener(this);
        exit.setOnClickListener(this);
        about.setOnClickListener(this);
        message.setOnClickListener(this);
        photo.setOnClickListener(this);
        box.setOnClickListener(this);
        wallet.setOnClickListener(this);
        task.setOnClickListener(this);
        summon.setOnClickListener(this);
        checkVersion.setOnClickListener(this);
        mSwipelayout.setColorSchemeColors(Color.RED);
        // The spinner starts on when a user info request will be sent, and is turned off by
        // either outcome of that request.
        mSwipelayout.setRefreshing(!"2".equals(App.getUserInfo().getWay()));
        mSwipelayout.setOnRefreshListener(this);
        // On these channels the submission row and its divider view are hidden, so they can't be
        // tapped.
        if (ChannelUtil.isZhenRenManHua() || ChannelUtil.isCollection()) {
        	viewSubmit.setVisibility(View.GONE);
        	submission.setVisibility(View.GONE);
		}
        return view;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh re-fetches user info only. The spinner stops in mGetUserInfoListener on
        // success or failure, and unlike onResume this call is not gated on getWay.
        getUserInfo();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cache size, the version row and the red-dot request are set up only when getWay isn't
        // "2". Night mode and the VIP row are always set up.
        if (!"2".equals(App.getUserInfo().getWay())) {
            initView();
        }
        setNightMode();
        setVipSwitch();
        

	}

	private void setVipSwitch() {
		// The VIP row is hidden only when the user switch is exactly "N"; any other value, null
		// included, shows it.
		if ("N".equals(VipSwitchUtil.getVipSwitch().getUserSwitch())) {
            mLlOpenVip.setVisibility(View.GONE);
        } else {
            mLlOpenVip.setVisibility(View.VISIBLE);
        }
		// This listener is attached after the initial state is set. loadData detaches it around
		// its own setChecked calls, so only user toggles send an autounlock request.
		mUnlock.setOnCheckedChangeListener((buttonView, isChecked) -> autoUnlock(isChecked));
	}

	/**
	 * Sends the switch's new state to projectcartoon/autounlock as "Y" or "N" with the account and
	 * token, and covers the request with the host's loading indicator.
	 */
	private void autoUnlock(boolean action) {
		// The host must be a BaseActivity or the cast throws. The captured reference is reused by
		// both callbacks to hide the indicator.
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			
			activity.showOrHideLoading(true);
		}
		new NetworkTask.Builder()
			.direct(App.SERVER_URL + "projectcartoon/autounlock")
            .addParam("account",App.getUserInfo().getAccount())
            .addParam("token",App.getUserInfo().getToken())
            .addParam("action",action?"Y":"N")
            .listen(new INetworkListener() {
                @Override
                public void onSuccess(String response) {
                	try {
                		// The indicator is hidden before parsing so a malformed reply can't leave
                		// it showing.
                		if (activity != null) {
                			activity.showOrHideLoading(false);
                		}
						JSONObject json = new JSONObject(response);
						String result = json.optString("Result");
						String desc = json.optString("Desc");
						// Result "0" is success and shows nothing; any other result shows the
						// decoded Desc as a toast.
						if (!"0".equals(result)) {
							toast(Util.unicode2String(desc));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                }

                @Override
                public void onFailure(Exception e) {
                	e.printStackTrace();
                	if (activity != null) {
                		activity.showOrHideLoading(false);
                	}
                }
            }).build()
        .execute();
		
	}

	private void setNightMode() {
        // Reads NIGHTSETTING, default false, and sets the switch before attaching the listener, so
        // restoring the state doesn't change brightness or write the preference again.
        boolean night_mode = PreferencesUtil.getInstance(getActivity()).getBoolean("NIGHTSETTING",false);
        mSwitchButton.setChecked(night_mode);

        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Passes 1 to SystemBrightManager when checked and -1 when unchecked, then saves
                // the flag so the next setNightMode restores the same position.
                if (isChecked) {
                    SystemBrightManager.setBrightness(getActivity(), 1);
                } else {
                    SystemBrightManager.setBrightness(getActivity(), -1);
                }

                saveNightSetting(isChecked);
            }
        });

    }

    /**
     * Writes the same NIGHTSETTING key that setNightMode reads.
     */
    private void saveNightSetting(boolean isChecked){
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(getActivity());
        mPreferencesUtil.putBoolean("NIGHTSETTING",isChecked);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        // The channel comes from the UMENG_CHANNEL manifest meta-data. GOOGLE and HUAWEI builds
        // hide the check-version row and its divider.
        if ("GOOGLE".equals(PackageUtils.getMetaData(getActivity(), "UMENG_CHANNEL"))
                || "HUAWEI".equals(PackageUtils.getMetaData(getActivity(), "UMENG_CHANNEL"))) {
            checkVersion.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // If computing the cache size throws, the label keeps its layout text and setup continues.
        try {
            mTextViewCacheSize.setText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the first display this request can run alongside the one onResume makes; each reply
        // only sets badge visibility.
        getRedDot();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers so onEventMainThread receives NotificationEvent. Paired with the unregister in
        // onDetach so a detached fragment is not kept as a subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Most rows just open an activity. Clear cache, check version and exit run their own flows
        // instead.
        switch (view.getId()) {
            case R.id.layout_vip:
                Intent intent = new Intent(getActivity(), JnwtvVipActivity.class);
                // The avatar URL is passed only once a reply exists; before that the VIP page
                // opens without it.
                if (mGetUserInfoResponse != null)
                    intent.putExtra("headImgUrl", mGetUserInfoResponse.getData().getHeadImgUrl());
                startActivity(intent);
                break;
            case R.id.record:
                    Intent intent1 = new Intent(getActivity(), PlayRecordActivity.class);
                    startActivity(intent1);


                break;
            case R.id.layout_personal:
                // Taps on the personal row are ignored until a reply has loaded, because the
                // editor is given the description, nickname, level and level amounts from it.
                if (mGetUserInfoResponse != null) {
                    Intent intent2 = new Intent(getActivity(), AmendUserInfoActivity.class);
                    intent2.putExtra("desc", mGetUserInfoResponse.getData().getUserDesc());
                    intent2.putExtra("name", mGetUserInfoResponse.getData().getUserNick());
					intent2.putExtra("nextLvAmount", mGetUserInfoResponse.getData().getNextLvAmount());
					intent2.putExtra("overAmount", mGetUserInfoResponse.getData().getOverAmount());
					intent2.putExtra("lv", mGetUserInfoResponse.getData().getLvNo());
                    startActivity(intent2);
                }
                break;
            case R.id.layout_charge:
            	MobclickAgent.onEvent(getActivity(), "recharge");
                Intent payIntent= new Intent(getActivity(), PayActivity.class);
                startActivity(payIntent);
                break;
			case R.id.ll_withdraw:
				startActivity(new Intent(getActivity(), MyWithdrawActivity.class));
				break;
            case R.id.layout_wallet:
                Intent intent3 = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(intent3);
                break;
            case R.id.layout_task:
                Intent intent4 = new Intent(getActivity(), JpointTaskActivity.class);
                startActivity(intent4);
                break;
            case R.id.layout_summon:
                Intent intent5 = new Intent(getActivity(), SummonFriendsActivity.class);
                startActivity(intent5);
                break;
            case R.id.layout_tasklist:
                // Started for result with REQUEST_TASK, the same as the voucher counter in
                // initSundry.
                startActivityForResult(new Intent(getActivity(), TaskListActivity.class), REQUEST_TASK);
                break;
            case R.id.ll_heart_test:
                Intent intent6 = new Intent(getActivity(), SelectSexActivity.class);
                // The extra is keyed by SelectSexActivity's full class name plus LOAD_TAG and set
                // to true.
                intent6.putExtra("com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity.LOAD_TAG", true);
                startActivity(intent6);
                break;
            case R.id.layout_my_chase:
                Intent intent7= new Intent(getActivity(),MyMessageActivity.class);
                startActivity(intent7);
                break;
            case R.id.layout_log_record:
                // Opens the profile screen for the current account taken from App's user info.
                UserInfoActivity.startSelf(getActivity(),App.getUserInfo().getAccount());
                break;
            case R.id.layout_my_treasure:
                Intent intent8= new Intent(getActivity(),MyTreasureActivity.class);
                startActivity(intent8);
                break;
            case R.id.layout_submission:
            	Intent intent9= new Intent(getActivity(),SubmissionActivity.class);
            	startActivity(intent9);
            	break;
            case R.id.layout_clear_cache:
                clearCache();
                break;
            case R.id.layout_about_jnwtv:
                Intent intent10 = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent10);
                break;
            case R.id.check_version:
                checkVersion();
                break;
            case R.id.about_jnwtv:
                Intent intent11 = new Intent(getActivity(), AboutJnwtvActivity.class);
                startActivity(intent11);
                break;
            case R.id.layout_exit:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For pager-hosted use: becoming visible while resumed runs onResume again to refresh the
        // data; becoming hidden runs onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before the re-fetch, so hasAlbum reflects only the newest reply
        // once initAlbum runs.
        hasAlbum = false;
        hasCollection = false;
        // Fetches only when the fragment is the visible page and getWay isn't "2", so hidden pages
        // in a pager make no requests.
        if (getUserVisibleHint() && !"2".equals(App.getUserInfo().getWay())) {
            getUserInfo();
            getRedDot();
        }
    }

    private void clearCache() {
        // On confirm, clears every cache and recomputes the size label from what remains. Cancel
        // only dismisses the dialog.
        confirm("清除缓存", "亲 .你要清除缓存？？？？", "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            DataCleanManager.clearAllCache(getActivity());
                            mTextViewCacheSize.setText(DataCleanManager.getTotalCacheSize(getActivity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, true);
    }

    /**
     * Shared listener for every user info request; onSuccess hands a Result "0" reply to loadData.
     */
    private INetworkListener mGetUserInfoListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            // The spinner is stopped first on both paths, so neither a bad reply nor a parse error
            // leaves it spinning.
            mSwipelayout.setRefreshing(false);
            try {
                mGetUserInfoResponse = GsonUtils.fromJson(response, GetUserInfoResponse.class);
                // Result "0" is success. Any other result shows the decoded Desc and leaves the
                // page as it was.
                if ("0".equals(mGetUserInfoResponse.getResult())) {
                    loadData();
                } else {
                    toast(Util.unicode2String(mGetUserInfoResponse.getDesc()));
                }
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            mSwipelayout.setRefreshing(false);
        }
    };

    private void getUserInfo() {
        // Posts the account and token to user/getuserinfo; the reply is handled by
        // mGetUserInfoListener.
        new NetworkTask.Builder()
            .direct(App.SERVER_URL + "user/getuserinfo")
            .addParam("account",App.getUserInfo().getAccount())
            .addParam("token",App.getUserInfo().getToken())
            .listen(mGetUserInfoListener).build()
        .execute();
    }

    /**
     * Applies one successful reply to the page and then to app-wide state. It needs
     * mGetUserInfoResponse set and the views from onCreateView.
     */
    private void loadData() {
    	mUnlock.setOnCheckedChangeListener(null);
    	// Any AutoUnlock value other than "Y" shows the switch off.
    	if ("Y".equals(mGetUserInfoResponse.getData().getAutoUnlock())) {
    		mUnlock.setChecked(true);
    	} else {
    		mUnlock.setChecked(false);
    	}
    	mUnlock.setOnCheckedChangeListener((buttonView, isChecked) -> autoUnlock(isChecked));
        // The VIP end date vipOutDt is parsed with the pattern yyyy-MM-dd and stored in AppContext
        // before the nickname badge below calls validateVipAuth.
        AppContext.setVipValidateDate(getActivity(), Util.formatDateToTimeStamp("yyyy-MM-dd",mGetUserInfoResponse.getData().vipOutDt));
        // Actors get the actor badge. Everyone else gets the enabled or disabled VIP badge. The
        // trailing space keeps the name apart from the 13dp icon added by assembleIcon.
        if ("Y".equals(mGetUserInfoResponse.getData().getIsActor())) {
            assembleIcon(mTextViewNickName, mGetUserInfoResponse.getData().getUserNick()+" ", R.drawable.jnwtv_icon_v_actor, 13f);
        } else {
            assembleIcon(mTextViewNickName, mGetUserInfoResponse.getData().getUserNick()+" ",(AppContext.validateVipAuth(getActivity())?R.drawable.jnwtv_vip_enable: R.drawable.jnwtv_vip_disable), 13f);
        }
        // size is 1 on both branches, so exactly one tab entry is built, matching the one-element
        // title and icon arrays.
        int size = ("Y".equals(mGetUserInfoResponse.getData().getIsActor()))?1:1;
        mTabEntities.clear();
            mLevel.setText("Lv."+mGetUserInfoResponse.getData().getLvNo());
        for (int i = 0; i < size; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i], false));
            }
        mTabLayout.setTabData(mTabEntities);
        // The tab listener is attached after setTabData, so selection callbacks see the new tab
        // list.
        mTabLayout.setOnTabSelectListener(this);
        GlideUtil.setAvatar(mGetUserInfoResponse.getData().getHeadImgUrl(), mImageViewAvatar);
        mTextViewDesc.setText(mGetUserInfoResponse.getData().getUserDesc());
		// The level bar is set only when both amounts are non-empty, and overAmount is capped at
		// nextLvAmount. For example, over "150" and next "100" gives max 100, progress 100 and
		// label "100/100". A non-numeric amount throws NumberFormatException, which skips the rest
		// of loadData.
		String nextLvAmount = mGetUserInfoResponse.getData().getNextLvAmount();
		String overAmount = mGetUserInfoResponse.getData().getOverAmount();
		if (!TextUtils.isEmpty(nextLvAmount) && !TextUtils.isEmpty(overAmount)) {
			if (Integer.valueOf(overAmount) > Integer.valueOf(nextLvAmount)) {
				overAmount = nextLvAmount;
			}
			mIvProgress.setMax(Integer.valueOf(nextLvAmount));
			mIvProgress.setProgress(Integer.valueOf(overAmount));
        	mLvNum.setText(overAmount+"/"+nextLvAmount);
		}
        // Counters come first, then the album grid and tab state, which depends on hasAlbum being
        // set by initAlbum.
        initSundry();
        initDynamicLayout();
        // JPoint is parsed to an int and written to the user DAO row for the current account, and
        // Coupon is parsed and stored in AppContext. A non-numeric or null value throws and skips
        // the steps below.
        DaoManager manager = new DaoManager(getActivity());
        UserDao userDao = manager.getUserDao();
        userDao.updateJPoint(Integer.parseInt(mGetUserInfoResponse.getData().getJPoint()),App.getUserInfo().getAccount());
        AppContext.setCoupon(App.context,Integer.parseInt(mGetUserInfoResponse.getData().getCoupon()));
        // The reload runs before the setters, so they act on whatever App.getUserInfo() returns
        // after the reload.
        App.reloadUserInfo();
        App.getUserInfo().setImgurl(mGetUserInfoResponse.getData().getHeadImgUrl());
        App.getUserInfo().setMobile(mGetUserInfoResponse.getData().getBindMobile());
        App.getUserInfo().setIsActor(mGetUserInfoResponse.getData().getIsActor());
        App.getUserInfo().setBirthday(mGetUserInfoResponse.getData().getBirthday());
        App.getUserInfo().setWxNick(mGetUserInfoResponse.getData().getWxNick());
        // The WeChat avatar field is filled from the same HeadImgUrl as the main avatar.
        App.getUserInfo().setWxHeadImg(mGetUserInfoResponse.getData().getHeadImgUrl());
        // The withdrawable amount is shown only when UsableAmt is non-empty, and nothing here
        // hides it again on a later load.
        if (!TextUtils.isEmpty(mGetUserInfoResponse.getData().getUsableAmt())) {
        	mMoneyTextView.setVisibility(View.VISIBLE);
        	mMoneyTextView.setText(String.format("可提现%s元", Util.switchAward(mGetUserInfoResponse.getData().getUsableAmt())));
        }

        // USERSN and COINBANLANCE go to app-wide preferences; COINBANLANCE is written even when
        // UsableAmt is empty.
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
        mPreferencesUtil.putString("USERSN",mGetUserInfoResponse.getData().getUserSn());
        mPreferencesUtil.putString("COINBANLANCE",mGetUserInfoResponse.getData().getUsableAmt());
    }

    private void initSundry() {
        // Counter cells sit at the even child indexes 0, 2, 4, 6 and 8 of the row, and the odd
        // children are skipped. Each cell gets its label, its count from the reply and a click
        // listener, which is replaced on every load.
        View view0 = mLayoutSundryContainer.getChildAt(0);
        SundryHolder holder0 = new SundryHolder(view0);
        holder0.tv_item_name.setText("关注");
        holder0.tv_amount.setText(mGetUserInfoResponse.getData().getAttentionNums());
        view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FocusOnRefactoringActivity.class);
                startActivity(intent);
            }

        });

        View view1 = mLayoutSundryContainer.getChildAt(2);
        SundryHolder holder1 = new SundryHolder(view1);
        holder1.tv_item_name.setText("粉丝");
        holder1.tv_amount.setText(mGetUserInfoResponse.getData().getFollowerNums());
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FansActivity.class);
                startActivity(intent);
            }
        });

        View view2 = mLayoutSundryContainer.getChildAt(4);
        SundryHolder holder2 = new SundryHolder(view2);
        holder2.tv_item_name.setText("剧点");
        holder2.tv_amount.setText(mGetUserInfoResponse.getData().getJPoint());
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DramaPointActivity.class);
                startActivity(intent);
            }
        });

        View view3 = mLayoutSundryContainer.getChildAt(6);
        SundryHolder holder3 = new SundryHolder(view3);
        holder3.tv_item_name.setText("代金券");
        holder3.tv_amount.setText(mGetUserInfoResponse.getData().getCoupon());
        // The voucher counter opens the task list for result, like the task-list row.
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	startActivityForResult(new Intent(getActivity(), TaskListActivity.class), REQUEST_TASK);
            }
        });

        View view4 = mLayoutSundryContainer.getChildAt(8);
        SundryHolder holder4 = new SundryHolder(view4);
        holder4.tv_item_name.setText("魅力");
        holder4.tv_amount.setText(mGetUserInfoResponse.getData().getRewardMount());
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessagesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Finds the count and label text views inside one counter cell. A new holder is made on each
     * load rather than kept.
     */
    private class SundryHolder {
        private TextView tv_amount;
        private TextView tv_item_name;

        public SundryHolder(View item) {
            tv_amount = (TextView) item.findViewById(R.id.tv_amount);
            tv_item_name = (TextView) item.findViewById(R.id.tv_item_name);
        }
    }

    private void initDynamicLayout() {
        // Builds the album grid first, then replays the current tab so the grid or empty view is
        // shown according to the fresh hasAlbum.
        initAlbum();
        onTabSelect(mTabLayout.getCurrentTab());
    }

    private void initAlbum() {
        // The first child of the empty view opens the camera flow, so a user with no photos can
        // add one.
        ImageView iv = (ImageView) mAlbumEmptyView.getChildAt(0);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraClick();
            }
        });
        List<UserPhoto> datas = mGetUserInfoResponse.getData().getUserPhotoList();
        // Earlier rows are removed so repeated loads replace the grid instead of appending to it.
        mAlbumView.removeAllViews();
        // The first cell of the grid is the add button, so there are photos + 1 cells and
        // ceil((photos + 1) / 3) rows. For example, 5 photos make 6 cells and 2 rows; 3 photos
        // make 4 cells, and 4 % 3 = 1, so 4 / 3 + 1 = 2 rows.
        if (datas != null && datas.size() > 0) {
            hasAlbum = true;
            int row;
            if ((datas.size() + 1) % 3 == 0) {
                row = (datas.size() + 1) / 3;
            } else {
                row = (datas.size() + 1) / 3 + 1;
            }
            for (int i = 0; i < row; i++) {
                LinearLayout item = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_me_album, mAlbumView, false);
                for (int j = 0; j < 3; j++) {
                    // Cell (i, j) shows photo i*3+j-1. The row stops once that index passes the
                    // last photo, so later cells keep their inflated state. With 3 photos, row 1
                    // binds photo 2 at j=0 and breaks at j=1, where the index is 3.
                    if ((i * 3 + j - 1) >= datas.size()) {
                        break;
                    }
                    RelativeLayout album = (RelativeLayout) item.getChildAt(j);
                    // Cell (0, 0) is always the add button. It is made visible and opens the same
                    // camera flow as the empty view.
                    if (i == 0 && j == 0) {
                        album.setVisibility(View.VISIBLE);
                        ((ImageView) album.getChildAt(0)).setImageResource(R.drawable.add_user_photo);
                        album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onCameraClick();
                            }
                        });
                    } else {
                        AlbumViewHolder holder = new AlbumViewHolder(album);
                        holder.bindData(datas.get(i * 3 + j - 1));
                    }
                }
                mAlbumView.addView(item);
            }
            boolean isMore = false;
            // The more footer is added only when exactly 5 photos came back and PhotoNums is above
            // 5; for example, 5 listed out of "12". PhotoNums is parsed only when the size is 5,
            // because of short-circuit evaluation.
            if (datas.size() == 5 && Integer.parseInt(mGetUserInfoResponse.getData().getPhotoNums()) > 5) {
                isMore = true;
            }
            if (isMore) {
                LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_me_album_more, mAlbumView, false);
                // The more button is the second child of the footer layout and opens the full
                // album screen.
                TextView btn_more = (TextView) layout.getChildAt(1);
                btn_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MyAlbumsActivity.class);
                        startActivity(intent);
                    }
                });
                mAlbumView.addView(layout);
            }
        }
    }

    private class CollectionViewHolder {
        public View item;
        public ImageView iv_preview;
        public TextView tv_title;
        public TextView tv_episode;
        public TextView tv_play_amount;
        public TextView tv_praise_amount;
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
            GlideUtil.setImage(getActivity(), data.getCoverUrl(), iv_preview, R.drawable.jnw_default_cover_home_recommend);
            item.setTag(this);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CollectionViewHolder holder = (CollectionViewHolder) v.getTag();
                    final GetUserInfoResponse.DataBean.CollectionListBean data = holder.data;
                    Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("miId", data.getMId());
                    intent.putExtra("piId", data.getPiId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Wraps one album cell, whose first child is the photo and whose second is the GIF marker, and
     * makes the cell visible when created.
     */
    private class AlbumViewHolder {
        public ViewGroup item;
        public ImageView iv;
        public UserPhoto data;
        private ImageView mGif;

        public AlbumViewHolder(View item) {
            this.item = (ViewGroup) item;
            item.setVisibility(View.VISIBLE);
            iv = (ImageView) ((ViewGroup) item).getChildAt(0);
            mGif = (ImageView) ((ViewGroup) item).getChildAt(1);
        }

        public void bindData(UserPhoto data) {
            this.data = data;
            // The marker is shown only when ImageUtil.isGif reports the photo key as a GIF. Its
            // image is set either way.
            if (ImageUtil.isGif(data.getImgQiniukey())) {
                mGif.setVisibility(View.VISIBLE);
            } else {
                mGif.setVisibility(View.GONE);
            }
            mGif.setImageResource(R.drawable.gif_tag);
            GlideUtil.setImage(getActivity(), data.getImgQiniukey(), iv, R.drawable.failedtoload);
            // The holder is stored as the cell's tag so the click can recover its photo.
            // calculatePosition then finds that photo's index to open the viewer on it.
            item.setTag(this);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlbumViewHolder holder = (AlbumViewHolder) v.getTag();
                    UserAcdseeActivity.startSelf(getActivity(), mGetUserInfoResponse.getData().getUserPhotoList(), calculatePosition(holder.data), true);
                }
            });
        }
    }

    /**
     * With show true, the grid is shown if hasAlbum is set and the empty view otherwise; with show
     * false, both are hidden.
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

    private void onCameraClick() {
        // Goes on only if the camera permission is already granted; otherwise the request is made
        // and onRequestPermissionsResult calls back here. A new output file name is made on every
        // call and kept for the capture result in onActivityResult.
        if (PermissionUtil.checkAndRequestPermission(getActivity(), Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(getActivity(), true, mCameraOutputPath, null, 9);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and shows the settings hint.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraClick();

                } else {
                    toast("调用摄像头权限被禁\n请进入设置界面开启");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        // The progress view is hidden on every selection. Only position 0, the album, has content
        // to show.
        mProgressView.setVisibility(View.GONE);
        switch (position) {
            case 0:
                toggleAlbum(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void checkVersion() {
        // Today's date in yyyyMMdd form is captured now and handed to onNotMustUpdate, which saves
        // it as the last update prompt when the dialog closes.
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        final String now = dateFormat.format(Calendar.getInstance().getTime());
        SharedPreferences sp = getActivity().getSharedPreferences("com.ixtetor", Context.MODE_PRIVATE);
        String lastUpdateTimeStr = sp.getString("last_update_time", "");
        VersionModelImpl.CheckVersionListener listener = new VersionModelImpl.CheckVersionListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    final Version version = new Gson().fromJson(data.toString(), Version.class);
                    boolean hasNewVersion = hasNewVersion(version);
                    boolean isMustUpdate = isMustUpdate(version);
                    // A forced update wins over an optional one. If neither applies, a toast says
                    // the app is up to date. Parse or comparison errors fall into the catch and
                    // show nothing.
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
            public void onFailure(String code, String message) {
            }
        };
        VersionModel versionModel = new VersionModelImpl();
        versionModel.checkVersion(listener);
    }

    private boolean hasNewVersion(Version version) {
        boolean result = false;
        // The version strings are split on a literal dot; the backslashes escape it because split
        // takes a regular expression.
        String localVersion = PackageUtils.getAppVersionName(getActivity());
        String lastestVersion = version.getVersionNo();
        String[] locals = localVersion.split("\\.");
        String[] lastests = lastestVersion.split("\\.");
        // Version segments are compared numerically from the left over the shorter length, and the
        // first unequal segment decides. For example, 1.10 against 1.9 is not newer. When the
        // shared segments are equal, a non-zero extra segment of the latest version makes it
        // newer, so 2.0 against 2.0.1 reports an update. A non-numeric segment throws into the
        // listener's catch.
        for (int i = 0; i < locals.length && i < lastests.length; i++) {
            int local = Integer.parseInt(locals[i]);
            int lastest = Integer.parseInt(lastests[i]);
            if (local < lastest) {
                result = true;
                break;
            } else {
                if (local != lastest) {
                    return false;
                }
            }
        }
        if (!result) {
            for (int i = locals.length; i < lastests.length; i++) {
                if (Integer.parseInt(lastests[i]) > 0) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True only when the first unequal shared segment is lower on the local side. For example,
     * local 1.2.3 against minimum 1.3 compares 2 < 3 and returns true. Unlike hasNewVersion, extra
     * segments are ignored, so local 2.0 against minimum 2.0.1 is not forced.
     */
    private boolean isMustUpdate(Version version) {
        boolean isMustUpdate = false;
        String localVersion = PackageUtils.getAppVersionName(getActivity());
        String minVersion = version.getMinVO();
        String[] locals = localVersion.split("\\.");
        String[] mins = minVersion.split("\\.");
        for (int i = 0; i < locals.length && i < mins.length; i++) {
            int local = Integer.parseInt(locals[i]);
            int min = Integer.parseInt(mins[i]);
            if (local < min) {
                isMustUpdate = true;
                break;
            } else {
                if (local != min) {
                    break;
                }
            }
        }
        return isMustUpdate;
    }

    /**
     * Receives the logout confirmation, because logout passes this fragment as the dialog
     * listener. The negative button does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                mAccessToken = AccessTokenKeeper.readAccessToken(getActivity());
                // The Weibo logout runs only with a stored, valid session, and it runs
                // asynchronously; the local logout below goes on without waiting for it.
                if (null != mAccessToken && mAccessToken.isSessionValid()) {
                    new LogoutAPI(getActivity(), "YOUR_WEIBO_APP_KEY", AccessTokenKeeper.readAccessToken(getActivity())).logout(mWeiboListener);
                }
                //清空最后更新时间
                SharedPreferences sp = getActivity().getSharedPreferences("com.ixtetor", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("last_update_time", "");
                edit.commit();

                //清空用户信息
                UserDao dao = new UserDao(getActivity());
                // Deletes the stored user through the DAO and clears the account in memory before
                // the login screen is opened with CLEAR_TOP.
                dao.delete();
                App.getUserInfo().setAccount(null);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                App.onlyLogin();
                break;
            default:
                break;
        }
    }

    private class WeiboListener implements RequestListener {
        @Override
        public void onComplete(String response) {
            // An empty reply is ignored. The token is cleared only when result is "true" in any
            // case. A missing result key throws JSONException, which is caught and printed.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String value = obj.getString("result");

                    if ("true".equalsIgnoreCase(value)) {
                        AccessTokenKeeper.clear(getActivity());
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate to keep the pending camera file path across recreation.
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Activity activity = getActivity();
        // Only RESULT_OK results are handled. Each handled case forwards images to
        // UploadAlbumsActivity with REQUEST_CODE_UPLOAD_IMAGES, and the album is rebuilt by the
        // getUserInfo call in onResume once the fragment is visible again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    // The picker's returned intent is reused and only retargeted, so its extras,
                    // which carry the chosen images, reach the upload screen. A null intent here
                    // would throw.
                    data.setClass(activity, UploadAlbumsActivity.class);
                    startActivityForResult(data, AppContext.REQUEST_CODE_UPLOAD_IMAGES);
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    // The capture result carries no data of its own, so the path saved by
                    // onCameraClick becomes the single selected_images entry.
                    data = new Intent(getActivity(), UploadAlbumsActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mCameraOutputPath);
                    data.putExtra("selected_images", list);
                    startActivityForResult(data, AppContext.REQUEST_CODE_UPLOAD_IMAGES);
                    break;
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    // The edited image path arrives as target_image and is forwarded as a one-item
                    // selected_images list.
                    if (data != null) {
                        String path = data.getStringExtra("target_image");
                        data = new Intent(getActivity(), UploadAlbumsActivity.class);
                        ArrayList<String> datas = new ArrayList<String>();
                        datas.add(path);
                        data.putExtra("selected_images", datas);
                        startActivityForResult(data, AppContext.REQUEST_CODE_UPLOAD_IMAGES);
                    }
                    break;
                default:
                    break;
            }
        }
        // super is called for every result, with data possibly swapped for the upload intent.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Matches by reference, so the photo must come from the current list. Returns 0 when it is not
     * found, as when a later load replaced the list, and the viewer then opens at the first photo.
     */
    private int calculatePosition(UserPhoto photo) {
        for (int i = 0; i < mGetUserInfoResponse.getData().getUserPhotoList().size(); i++) {
            if (photo == mGetUserInfoResponse.getData().getUserPhotoList().get(i)) {
                return i;
            }
        }
        return 0;
    }

    private void logout() {
        // Passes this fragment as the listener, so the answer arrives in onClick(DialogInterface,
        // int).
        confirm("退出登录", "你确定是要退出登录？？", "取消", "确定", this, true);
    }

    /**
     * Requests the product list only while a network is connected, sending clientType "A"; the
     * listener opens the pay screen.
     */
    public void getProductList(){
        if (Util.isNetworkConnected(getActivity())) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener).build().execute();
        }
    }

    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                // On Result "0", productList and productTips are parsed from Data with Gson type
                // tokens. PayActivity opens only when at least one product came back. Other
                // results toast the decoded Desc, and parse errors or request failures show the
                // unavailable toast.
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    ArrayList<Product> products = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>(){}.getType());
                    ArrayList<ProductTip> tips = GsonUtils.instance().fromJson(data.optString("productTips"), new TypeToken<ArrayList<ProductTip>>(){}.getType());
                    if(products != null && products.size() > 0){
                        Intent intent = new Intent(getActivity(),PayActivity.class);
                        intent.putExtra("products", products);
                        intent.putExtra("tips", tips);
                        startActivity(intent);
                    }else{
                        toast("服务器暂不可用");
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
        public void onFailure(Exception e) {
            e.printStackTrace();
            toast("服务器暂不可用");
        }

    };

    /**
     * Forced update dialog: the later button and divider are hidden, and closing it finishes every
     * activity, so the app can't be used without updating. Cancel is turned off after the dialog
     * is shown.
     */
    private void onMustUpdate(Version version) {
        mUpdateDialog = new TerribleDialog(getActivity());
        mUpdateDialog.setContentView(R.layout.dialog_update_version);
        mUpdateDialog.show();
        ImageView ivClose = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
        final TextView tvLastestVersion = (TextView) mUpdateDialog.findViewById(R.id.tv_lastest_version);
        TextView tvPackageSize = (TextView) mUpdateDialog.findViewById(R.id.tv_package_size);
        TextView tvContent = (TextView) mUpdateDialog.findViewById(R.id.content);
        Button btnUpdateNow = (Button) mUpdateDialog.findViewById(R.id.btn_update_now);
        View verticalDivider = (View) mUpdateDialog.findViewById(R.id.vertical_divider);
        Button btnUpdateLater = (Button) mUpdateDialog.findViewById(R.id.btn_update_later);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateDialog.dismiss();
                App.finishAllActivities();
            }
        });
        btnUpdateLater.setVisibility(View.GONE);
        verticalDivider.setVisibility(View.GONE);
        // Missing version number, size or description is shown as an empty string rather than left
        // blank in the layout.
        tvLastestVersion.setText(TextUtils.isEmpty(version.getVersionNo()) ? "" : version.getVersionNo());
        tvPackageSize.setText(TextUtils.isEmpty(version.getPackageSize()) ? "" : version.getPackageSize());
        tvContent.setText(TextUtils.isEmpty(version.getVersionDesc()) ? "" : version.getVersionDesc());
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts UpdateService with the download URL and the update action, then swaps the
                // prompt for a progress dialog that can't be cancelled.
                Intent intent = new Intent(getActivity(), UpdateService.class);
                intent.putExtra("fileUrl", version.getAndroidUrl());
                intent.setAction("com.ixtetor.update_version");
                getActivity().startService(intent);
                mUpdateDialog.dismiss();
                mProgressDialog = new TerribleDialog(getActivity());
                mProgressDialog.setContentView(R.layout.dialog_update_progress);
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
                final TextView tvProgressContent = (TextView) mProgressDialog.findViewById(R.id.content);
                tvProgressContent.setText("正在下载新版本。。。");
                mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.ixtetor.update_progress");
                filter.addAction("com.ixtetor.update_complete");
                filter.addAction("com.ixtetor.update_exception");
                // Progress broadcasts update the percentage, with 0 when the extra is missing.
                // Completion and failure both dismiss the dialog and finish every activity.
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.ixtetor.update_progress".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("正在下载新版本：" + intent.getIntExtra("progress", 0) + "%");
                            }
                        } else if ("com.ixtetor.update_complete".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("下载完成,开始安装。。。");
                            }
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            App.finishAllActivities();
                        } else { // com.ixtetor.update_exception
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            App.finishAllActivities();
                        }
                    }
                };
                // The receiver is registered here and unregistered by the progress dialog's
                // dismiss listener, so it lives exactly as long as the dialog.
                mLocalBroadcastManager.registerReceiver(mReceiver, filter);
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

    private void onNotMustUpdate(final Version version, final String now) {
        // Optional update dialog: the close icon is hidden and the later button and divider shown.
        // It can be cancelled, and so can the progress dialog it opens.
        mUpdateDialog = new TerribleDialog(getActivity(), false);
        mUpdateDialog.setContentView(R.layout.dialog_update_version);
        mUpdateDialog.show();
        ImageView ivClose = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
        final TextView tvLastestVersion = (TextView) mUpdateDialog.findViewById(R.id.tv_lastest_version);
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
            public void onClick(View v) {
                mUpdateDialog.dismiss();
            }
        });
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UpdateService.class);
                intent.putExtra("fileUrl", version.getAndroidUrl());
                intent.setAction("com.ixtetor.update_version");
                getActivity().startService(intent);
                mUpdateDialog.dismiss();
                mProgressDialog = new TerribleDialog(getActivity());
                mProgressDialog.setContentView(R.layout.dialog_update_progress);
                mProgressDialog.show();
                mProgressDialog.setCancelable(true);
                final TextView tvProgressContent = (TextView) mProgressDialog.findViewById(R.id.content);
                tvProgressContent.setText("正在下载新版本。。。");
                mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.ixtetor.update_progress");
                filter.addAction("com.ixtetor.update_complete");
                filter.addAction("com.ixtetor.update_exception");
                // Unlike the forced path, completion and failure here only dismiss the progress
                // dialog and leave the app running.
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("com.ixtetor.update_progress".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("正在下载新版本：" + intent.getIntExtra("progress", 0) + "%");
                            }
                        } else if ("com.ixtetor.update_complete".equals(intent.getAction())) {
                            if (mProgressDialog.isShowing()) {
                                tvProgressContent.setText("下载完成,开始安装。。。");
                            }
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        } else { // com.ixtetor.update_exception
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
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
        // Every dismissal of the prompt, whether later, update now or back, saves today's date as
        // last_update_time. Confirmed logout clears that key.
        mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferences sp = getActivity().getSharedPreferences("com.ixtetor", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("last_update_time", now);
                editor.commit();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void assembleIcon(TextView tv, String message, int icon, float iconSizeInDp) {
        String hint = "icon";
        Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int target = DensityUtil.dip2px(tv.getContext(), iconSizeInDp);
        float scale = target * 1f / src.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        String txt = message + hint;
        SpannableString spannableString = new SpannableString(txt);
        // This BitmapDrawable constructor is deprecated, which the annotation on the method
        // allows. Setting bounds to the bitmap size is what lets the span measure the icon.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int start = message.length();
        spannableString.setSpan(new VerticalImageSpan(drawable), start, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);

    }

    /**
     * Fetches unread counts from user/getmsgscount only while a network is connected; the reply
     * sets the badges and stores the counts.
     */
    public void getRedDot(){
        if (Util.isNetworkConnected(getActivity())) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getmsgscount")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetRedDotListener).build().execute();
        }
    }

    private INetworkListener mGetRedDotListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                String desc = json.optString("Desc");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    // Each count defaults to 0 when missing from Data.
                    int normal = data.optInt("notifyMsgCount",0);
                    int gift  = data.optInt("giftMsgCount",0);
                    int logmsg = data.optInt("logMsgCount",0);
                    int coinIncrMsgCount = data.optInt("coinIncrMsgCount",0);
                    String haveTaskMsg = data.optString("haveTaskMsg");
                    int notificationNum = normal +gift +coinIncrMsgCount;
                    // The message badge reflects only normal and gift counts; the log count is
                    // stored but doesn't affect any badge.
                    if (normal > 0 || gift > 0){
                        redTips.setVisibility(View.VISIBLE);
                    }else{
                        redTips.setVisibility(View.GONE);
                    }
                    
                    // The task badge shows only for "Y"; any other value, including a missing key,
                    // hides it.
                    if (haveTaskMsg.equals("Y")) {
                    	mTaskTips.setVisibility(View.VISIBLE);
                    } else {
                    	mTaskTips.setVisibility(View.GONE);
                    }
                    if (coinIncrMsgCount > 0) {
                        earningsImageView.setVisibility(View.VISIBLE);
                    }else{
                        earningsImageView.setVisibility(View.GONE);
                    }
                    // The counts are stored in AppContext so onEventMainThread can recompute the
                    // badges later without another request.
                    AppContext.setCoinIncrMsgCount(getActivity(),coinIncrMsgCount);
                    AppContext.setNormalNotificationNum(getActivity(),normal);
                    AppContext.setGiftNotificationNum(getActivity(),gift);
                    AppContext.setLogmsgNotificationNum(getActivity(),logmsg);
                } else if ("8".equals(result)) {
                	ReLoginDialog dialog = new ReLoginDialog(getActivity(), StringUtils.getInstance().setText(Util.unicode2String(desc)), new ReLoginDialog.OnDialogSureListener() {
						
                		@Override
                		public void onDialogSure() {
                			Intent intent = new Intent(getActivity(), LoginActivity.class);
                			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                			startActivity(intent);
                			App.onlyLogin();
                		}
                	});
                	dialog.show();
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

    // event types: 5 = all notifications, 4 / 2 = gift / normal notifications, 10 = coin income
    public void onEventMainThread(NotificationEvent event){
        // EventBus delivers this method on the main thread, so views are changed directly. Type 5
        // uses the count carried by the event; types 4 and 2 ignore it and add the stored normal
        // and gift counts; type 10 reads the stored coin count.
        if (5 == event.getEventType()){
            int notificationNum = event.getNotificationNum();
            if (notificationNum > 0){
                redTips.setVisibility(View.VISIBLE);
            }else{
                redTips.setVisibility(View.GONE);
            }
        }else if(4 == event.getEventType() || 2 == event.getEventType()){
            int normal = AppContext.getNormalNotificationNum(getActivity());
            int gift = AppContext.getGiftNotificationNum(getActivity());
            int notificationNum = normal + gift;
            if (notificationNum > 0){
                redTips.setVisibility(View.VISIBLE);
            }else{
                redTips.setVisibility(View.GONE);
            }

        }else if(10 == event.getEventType()){
            int coinIncrMsgCount = AppContext.getCoinIncrMsgCount(getActivity());
            if (coinIncrMsgCount > 0){
                earningsImageView.setVisibility(View.VISIBLE);
            }else{
                earningsImageView.setVisibility(View.GONE);
            }
        }
    }

}
