/*
 * Presents the sign-in screen and turns each sign-in route into one server login that ends in
 * MainActivity: account and register screens, WeChat, QQ, Weibo, Huawei ID, and an anonymous
 * tourist login. Each third-party route collects a nickname, avatar, gender, open id and access
 * token from its SDK or web API and hands them to loginByThirdPart. loginByThirdPart stores the
 * returned user through DaoManager and calls login, which forwards response fields as intent
 * extras. The routes share activity state: openID and accessToken for QQ, mAccessToken for Weibo,
 * and loaidngDialog, which the failure handlers dismiss when it is showing. onCreate runs initView
 * before initData and registers the WeChat local receiver that onDestroy unregisters; initData may
 * also start a version check whose result can block the screen with a forced-update dialog.
 */
package com.ixtetor.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.evnelix.logincallback.MSLoginCallback;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.MsgInfo;
import com.ixtetor.bean.ThreePartiesLogin;
import com.ixtetor.bean.VipSwitch;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.receive.WxBindBroadcastReceiver;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.dao.UserDao;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Version;
import com.ixtetor.jnwtv.dialog.TerribleDialog;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.jnwtv.version.UpdateService;
import com.ixtetor.jnwtv.version.model.VersionModel;
import com.ixtetor.jnwtv.version.model.VersionModelImpl;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.AccessTokenKeeper;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.UsersAPI;
import com.ixtetor.util.Util;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.UIUtils;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Description:登陆
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Action the local receiver registered in onCreate listens for; a broadcast with this action
	 * is decoded by WxBindBroadcastReceiver, which either calls getToken with an app id, secret
	 * and code or reports failure.
	 */
	public static final String ACTION_WX_LOGIN = "com.ixtetor.action.WX_LOGIN";
	private static final String NONE = "";
	private Button casually;
	private ImageView wechatLogin;
	private UserDao userDao;
	private IWXAPI wxapi;
	private TextView confirm;
	private TextView register;
	private ImageView sinaLogin;
	/**
	 * Loading dialog shown only by loginWithWeixin; the WeChat callbacks, loginByThirdPart
	 * failures and login all dismiss it, so it must exist before any of those run, which onCreate
	 * ensures.
	 */
	private TerribleDialog loaidngDialog;
	/**
	 * QQ SDK instance created once in onCreate with APP_ID; it holds the open id and token that
	 * BaseUiListener and the reauth path set before user info is requested.
	 */
	public Tencent mTencent;
	private ImageView qqlogin;
	private SharedPreferences sharepre;
	private AuthInfo mAuthInfo;
	/**
	 * Weibo token parsed in AuthListener.onComplete; mListener later reads its uid and token, so
	 * it must be set before the user-info response arrives.
	 */
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	//调用的JavaBean类
	public String shareUrl;
	public String cartoonCoverUrl;
	public String cartoonTitle;
	public String cartoonDesc;
	public String needGuide;
	public String guideQuestionNo;
	/**
	 * These vote and message fields, like the public share and cartoon fields above, are copied
	 * from a successful third-party login response and forwarded by login as MainActivity extras;
	 * a tourist login sets only needGuide and guideQuestionNo.
	 */
	private String haveVote;
	private  String voteMsg;
	private String voteImgUrl;
	private MsgInfo msgInfo;
	private ImageView mHwLogin;

	/**
	 * 退出提示
	 */
	private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int id) {
			// The negative button only closes the dialog; the positive one finishes every
			// activity, so confirming from this screen leaves the app.
			switch (id) {
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				case DialogInterface.BUTTON_POSITIVE:

					App.finishAllActivities();

					break;
			}

		}
	};
	private TerribleDialog mUpdateDialog;
	/**
	 * Progress dialog created when an update download starts; its dismiss listener unregisters
	 * mReceiver, so dismissing it is what stops progress broadcasts from reaching this activity.
	 */
	TerribleDialog mProgressDialog;
	LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Receiver for update progress, completion and failure broadcasts; it is replaced each time
	 * "update now" is pressed.
	 */
	BroadcastReceiver mReceiver;
	private BroadcastReceiver mWeiXinLoginReceiver;

	/**
	 * The static block below overwrites this initial value with the channel-specific QQ app id
	 * when the class loads, before any instance can pass it to Tencent.createInstance.
	 */
	static String APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Static, so it is shared by every instance of this activity; onClickLogin reads it and resets
	 * it to false after each login call.
	 */
	private static boolean isServerSideLogin = false;

	static {
		// QQ AppId 按渠道获取
		APP_ID = ChannelUtil.getQQAppId();
	}

	private final String TAG = "LoginActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// The user DAO is taken from the application's DaoManager here; the login callbacks below
		// instead build a new DaoManager to save the user.
		userDao = App.daoManager.getUserDao();

		// On KitKat and later the status bar is made translucent by OR-ing the flag into the
		// existing window flags, so other flags already set are kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
		}
		// The null checks leave an existing SDK object in place, so each instance creates the QQ
		// and Weibo auth objects at most once in onCreate.
		if (mTencent == null)
			mTencent = Tencent.createInstance(APP_ID, this);
		// AuthInfo carries the Weibo app key, redirect URL and the comma-separated permission
		// scope list used later by initSinaData.
		if (mAuthInfo == null) {

			mAuthInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY", "http://www.app.example",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
			);
			mauthListener = new AuthListener();
		}

		// initView must run first: it wires click listeners, and initData then builds
		// userInfoListener, which QQ login needs before any click can complete.
		initView();
		initData();
		loaidngDialog = new TerribleDialog(this);
		loaidngDialog.setContentView(R.layout.activity_auth);

		// The WeChat receiver is registered on the local broadcast manager, so only broadcasts
		// sent inside this app process reach it; onDestroy unregisters the same instance.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_WX_LOGIN);
		mWeiXinLoginReceiver = new WxBindBroadcastReceiver(new WxBindBroadcastReceiver.CallBack() {
			@Override
			public void onNext(String wxAppid, String secret, String code) {
				// A successful WeChat authorization continues the chain getToken, then getUser,
				// then loginByThirdPart.
				LoginActivity.this.getToken(wxAppid, secret, code);
			}


			@Override
			public void onFailure(String authResult) {
				// On a failed WeChat authorization the only recovery is hiding the loading dialog,
				// which leaves the user on this screen to try again.
				if (loaidngDialog != null && loaidngDialog.isShowing()) {
					loaidngDialog.dismiss();
				}
			}
		});
		mLocalBroadcastManager.registerReceiver(mWeiXinLoginReceiver, filter);

	}

	//初始化控件
	public void initView() {
		casually = (Button) findViewById(R.id.casually);
		confirm = (TextView) findViewById(R.id.confirm);
		register = (TextView) findViewById(R.id.register);
		wechatLogin = (ImageView) findViewById(R.id.wechat_login);
		qqlogin = (ImageView) findViewById(R.id.qq_login);
		sinaLogin = (ImageView) findViewById(R.id.sina_login);
		// The Huawei button is only made visible for the HUAWEI channel; its click listener is set
		// for every channel.
		mHwLogin = (ImageView) findViewById(R.id.hw_login);
		ImageButton button = (ImageButton) findViewById(R.id.ib);
		confirm.setOnClickListener(this);
		register.setOnClickListener(this);
		wechatLogin.setOnClickListener(this);
		qqlogin.setOnClickListener(this);
		sinaLogin.setOnClickListener(this);
		casually.setOnClickListener(this);
		mHwLogin.setOnClickListener(this);
		if("HUAWEI".equals(PackageUtils.getMetaData(this,"UMENG_CHANNEL"))){
			mHwLogin.setVisibility(View.VISIBLE);
		}
		// SHOWCASUALLOOK is written by setEntryPageAndCasual after a version check, and that check
		// returns asynchronously after this point, so the tourist button reflects the value saved
		// by an earlier check. With no saved value the default empty string hides it.
		String showCasualLook = PreferencesUtil.getInstance(this).getString("SHOWCASUALLOOK", "");
		if ("Y".equals(showCasualLook)) {
			casually.setVisibility(View.VISIBLE);
		} else {
			casually.setVisibility(View.GONE);
		}
	}

	//初始化数据与回调
	public void initData() {
		// The version check needs a network connection and is skipped for the GOOGLE and HUAWEI
		// channels; the update helpers below repeat that channel test.
		if(Util.isNetworkConnected(this)) {
			if(!"GOOGLE".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL"))&&!"HUAWEI".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL"))) {
				checkVersion();
			}
		}
		// The "ifFirst" preferences are only written by loginByThirdPart, which sets the first
		// flag to false.
		sharepre = getSharedPreferences("ifFirst", Context.MODE_PRIVATE);
		// Receives QQ user info after BaseUiListener or the reauth branch has set openID and
		// accessToken, and turns it into a loginByThirdPart call.
		userInfoListener = new IUiListener() {


			@Override
			public void onError(UiError uiError) {
				toast("授权出错");
			}

			@Override
			public void onComplete(Object arg0) {
				if (arg0 != null) {
					try {
						JSONObject jo = (JSONObject) arg0;
						// A ret of 100030 switches to a reauthorization with scope "all" on the UI
						// thread instead of logging in; that reauth succeeds by requesting user
						// info again with this same listener.
						if (jo.getInt("ret") == 100030) {
							Runnable r = new Runnable() {

								@Override
								public void run() {
									mTencent.reAuth(LoginActivity.this, "all", new IUiListener() {

										@Override
										public void onError(UiError arg0) {
											toast("授权出错");
										}

										@Override
										public void onComplete(Object arg0) {
											try {
												JSONObject json = (JSONObject) arg0;
												// The reauth result replaces the shared openID and
												// accessToken fields, which the later user-info
												// callback passes to loginByThirdPart.
												openID = json
														.getString("openid");
												accessToken = json
														.getString("access_token");
												String expires = json
														.getString("expires_in");
												mTencent.setOpenId(openID);
												mTencent.setAccessToken(
														accessToken, expires);
												if (mTencent.getQQToken() != null) {
													userInfo = new UserInfo(LoginActivity.this,
															mTencent.getQQToken());
													userInfo.getUserInfo(userInfoListener);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onCancel() {
											toast("取消授权");
										}
									});
								}
							};
							runOnUiThread(r);
						} else {

							// getString throws JSONException when a key is missing; the outer
							// catch then only prints the trace, so no login happens and no dialog
							// is dismissed.
							String nickName = jo.getString("nickname");
							String headImgUrl = jo.getString("figureurl_qq_1");
							String gender = jo.getString("gender");
							if (jo != null) {
								// Gender is normalised to "0", "1" or "2"; for example a value "男"
								// is neither "0" nor "1" and becomes "2".
								if ("0".equals(gender)) {
									gender = "0";
								} else if ("1".equals(gender)) {
									gender = "1";
								} else {
									gender = "2";
								}
								// QQ logins send way "1", third-party type "3", the shared token
								// and APP_ID as the consumer key, with an empty union id.
								loginByThirdPart(nickName, headImgUrl, gender, openID, "1", "3", accessToken, APP_ID, "");

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onCancel() {
				toast("取消授权");
			}


		};
	}

	/**
	 * Starts a Huawei ID sign-in; on success it logs in through loginByThirdPart with type "4", a
	 * fixed sex of "1" and an empty consumer key and union id.
	 */
	private void hwLogin(){
		HMSAgent.Hwid.signIn(true, new SignInHandler() {
			@Override
			public void onResult(int rtnCode, SignInHuaweiId signInResult) {
				// Only return code 0 with a non-null result counts as signed in; any other outcome
				// triggers a sign-out whose status is just logged.
				if (rtnCode == 0 && signInResult != null) {
					Log.e(TAG, "登录成功=========");
					Log.e(TAG, "昵称:" + signInResult.getDisplayName());
					Log.e(TAG, "openid:" + signInResult.getOpenId());
					Log.e(TAG, "头像url:" + signInResult.getPhotoUrl());
					loginByThirdPart(signInResult.getDisplayName(), signInResult.getPhotoUrl(),
							"1", signInResult.getOpenId(),
							"1","4", signInResult.getAccessToken(), "","");
				} else {
					HMSAgent.Hwid.signOut(new SignOutHandler() {
						@Override
						public void onResult(int rtnCode, SignOutResult signOutResult) {
							//未登录
							Log.e(TAG, String.valueOf(signOutResult.getStatus()));

						}
					});
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each third-party button is disabled for two seconds by unClickable before its auth flow
		// starts, so a quick double tap cannot launch two authorizations.
		switch (v.getId()) {

			case R.id.confirm://登陆
				register(0);

				break;
			case R.id.hw_login:
				hwLogin();
				break;
			case R.id.wechat_login:// 微信登陆
				// WeChat login needs the client to be installed; otherwise only a toast is shown
				// and the button stays clickable.
				if (Util.isWeixinAvilible(this)) {
					unClickable(wechatLogin);
					loginWithWeixin();
				} else {
					toast("请安装微信客户端");
				}
				break;

			case R.id.sina_login:// 新浪登陆
				unClickable(sinaLogin);
				initSinaData();
				break;
			case R.id.qq_login:// QQ登陆
				// On the GOOGLE channel QQ login is refused with a toast before the button is
				// disabled.
				if("GOOGLE".equals(PackageUtils.getMetaData(LoginActivity.this,"UMENG_CHANNEL"))){
					toast("海外包不支持qq登录");
				}else {
					unClickable(qqlogin);
					onClickLogin();
				}
				break;


			case R.id.register:

				register(1);


				break;

			case R.id.casually://随便看看

				// The tourist login uses the app's unique device id as its deviceType parameter.
				loginByTourist(Util.appUniqueID(this));
				break;

		}
	}

	/**
	 * Opens RegisterActivity with flag 0 for the confirm button and 1 for the register button;
	 * this activity stays on the back stack.
	 */
	private void register(int flag) {
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("flag", flag);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
		// QQ 登录的请求码
		if (requestCode == 11101 ||
				requestCode == 10102) {
			// Results for these two QQ request codes go to the SDK with loginListener, which is
			// how BaseUiListener.onComplete gets called.
			Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		} else {

			// SSO 授权回调
			// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
			if (mSsoHandler != null) {
				// Weibo SSO only delivers its result to AuthListener through this call, and
				// mSsoHandler stays null until initSinaData has run once.
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loginWithWeixin() {
		if (loaidngDialog != null && !loaidngDialog.isShowing()) {
			// The dialog is only shown if not already showing, so repeated taps do not stack it;
			// it stays up until a WeChat callback or login dismisses it.
			loaidngDialog.show();
		}
		// oauth获取code
		Intent intent = ShareStartUtil.getIntent(this);
		// The "auth" user_action asks the started screen for an OAuth code; the result returns
		// through the ACTION_WX_LOGIN local broadcast handled in onCreate.
		intent.putExtra("user_action", "auth");
		startActivity(intent);
	}

	/**
	 * Disables the view and re-enables it 2000 ms later on the view's message queue, whatever the
	 * outcome of the flow it started.
	 */
	private void unClickable(final View v) {
		v.setClickable(false);
		v.postDelayed(new Runnable() {

			@Override
			public void run() {
				v.setClickable(true);
			}
		}, 2000);
	}

	/**
	 * 登录按钮事件监听器
	 */
	IUiListener loginListener = new BaseUiListener();

	/**
	 * 当自定义的监听器实现IUiListener接口后， 必须要实现接口的三个方法onComplete onCancel onError 分别表示第三方登录成功，取消 ，错误。
	 */
	private class BaseUiListener implements IUiListener {

		/**
		 * A null response is ignored. Any ret other than 0 is shown as cancelled, and a missing
		 * key throws into the catch, which only prints the trace.
		 */
		@Override
		public void onComplete(Object response) {
			if (response == null) {
				return;
			}
			try {
				JSONObject jsonResponse = (JSONObject) response;
				int ret = jsonResponse.getInt("ret");
				if (ret == 0) {
					ToastUtil.show("授权成功");
					openID = jsonResponse.getString("openid");
					accessToken = jsonResponse.getString("access_token");
					String expires = jsonResponse.getString("expires_in");

					mTencent.setOpenId(openID);
					mTencent.setAccessToken(accessToken, expires);
					// 获取用户个人信息
					if (mTencent.getQQToken() != null) {
						// The SDK's user-info call reports back to userInfoListener, which
						// performs the server login.
						userInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
						userInfo.getUserInfo(userInfoListener);
					}
				} else {
					ToastUtil.show("取消授权");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
			Log.e("onError:", "code:" + e.errorCode + ", msg======:"
					+ e.errorMessage + ", detail:" + e.errorDetail);

		}

		@Override
		public void onCancel() {
			ToastUtil.show("取消授权");

		}

	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; listener finishes every activity only if the
		// positive button is chosen.
		confirm("确认", "你确定是要退出？", "取消", "确认", listener, true);
	}

	private void checkVersion() {
		// now is today's date as a yyyyMMdd string. Comparing it with last_update_time makes the
		// optional update prompt appear at most once per day, while a forced update ignores the
		// date.
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		final String now = dateFormat.format(Calendar.getInstance().getTime());
		SharedPreferences sp = getSharedPreferences("com.ixtetor", Context.MODE_PRIVATE);
		final String last = sp.getString("last_update_time", "");
		if (now.equals(last)) {
		}
		// The check runs asynchronously; the listener below handles the parsed response whenever
		// it arrives.
		VersionModel versionModel = new VersionModelImpl();
		VersionModelImpl.CheckVersionListener listener = new VersionModelImpl.CheckVersionListener() {

			@Override
			public void onSuccess(JSONObject data) {
				try {
					// Every successful response stores the VIP switches and entry-page settings
					// before any update decision, even when no dialog is shown.
					Version version = new Gson().fromJson(data.toString(), Version.class);
					//设置会员开关相关参数
					setVipSwitch(version.getVipBuySwitchVO());
					//设置首页显示内容
					setEntryPageAndCasual(version.getEntryPage(), version.getIsShowLookAround());
					// A forced update wins over an optional one. The optional dialog also needs a
					// newer version and a last prompt date that differs from today.
					if (isMustUpdate(version)) {
						onMustUpdate(version);
					} else if (hasNewVersion(version) && !now.equals(last)) {
						onNotMustUpdate(version, now);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String code, String message) {
				Log.d(TAG, "message=" + Util.unicode2String(message));
			}
		};
		versionModel.checkVersion(listener);
	}

	/**
	 * Persists the home entry page and the tourist-button flag; initView reads SHOWCASUALLOOK on
	 * the next creation of this screen.
	 */
	private void setEntryPageAndCasual(String entryPage, String isShowLookAround) {
		PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(this);
		mPreferencesUtil.putString("HOMEENTRYPAGE", entryPage);
		mPreferencesUtil.putString("SHOWCASUALLOOK", isShowLookAround);
	}

	/**
	 * 会员开关
	 * @param vipSwitch
	 */
	private void setVipSwitch(VipSwitch vipSwitch) {
		// Stores the three switch strings from the version response under fixed keys; a null
		// vipSwitch throws, which checkVersion's catch absorbs before any update dialog.
		PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(this);
		mPreferencesUtil.putString("CARTOONSWITCH", vipSwitch.getCartoonSwitch());//会员动漫开关
		mPreferencesUtil.putString("USERSWITCH", vipSwitch.getUserSwitch());//用户会员开关
		mPreferencesUtil.putString("PAYSWITCH", vipSwitch.getPaySwitch());//Android是否显示支付方式
	}

	private void onMustUpdate(final Version version) {
		Log.d(TAG, "localVersion=" + PackageUtils.getAppVersionName(LoginActivity.this) + "  lastestVersion=" + version.getVersionNo() + "    minVersion=" + version.getMinVO());
		// The forced-update dialog is made non-cancellable at the end of this method, so the user
		// can only update or leave the app.
		mUpdateDialog = new TerribleDialog(this);
		mUpdateDialog.setContentView(R.layout.dialog_update_version);
		mUpdateDialog.show();
		ImageView ivClose = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
		TextView tvLastestVersion = (TextView) mUpdateDialog.findViewById(R.id.tv_lastest_version);
		TextView tvPackageSize = (TextView) mUpdateDialog.findViewById(R.id.tv_package_size);
		TextView tvContent = (TextView) mUpdateDialog.findViewById(R.id.content);
		Button btnUpdateNow = (Button) mUpdateDialog.findViewById(R.id.btn_update_now);
		View verticalDivider = mUpdateDialog.findViewById(R.id.vertical_divider);
		Button btnUpdateLater = (Button) mUpdateDialog.findViewById(R.id.btn_update_later);
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Closing the forced dialog exits the whole app instead of returning to login.
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				App.finishAllActivities();
			}
		});
		// The "later" button and its divider are hidden, leaving "update now" as the only way
		// forward.
		btnUpdateLater.setVisibility(View.GONE);
		verticalDivider.setVisibility(View.GONE);
		tvLastestVersion.setText(TextUtils.isEmpty(version.getVersionNo()) ? "" : version.getVersionNo());
		tvPackageSize.setText(TextUtils.isEmpty(version.getPackageSize()) ? "" : version.getPackageSize());
		tvContent.setText(TextUtils.isEmpty(version.getVersionDesc()) ? "" : version.getVersionDesc());
		btnUpdateNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// UpdateService receives the download URL under "fileUrl" and the update action;
				// its progress comes back as local broadcasts on the three actions registered
				// below.
				Intent intent = new Intent(LoginActivity.this, UpdateService.class);
				Log.d(TAG, "version.getAndroidUrl()=" + version.getAndroidUrl());
				intent.putExtra("fileUrl", version.getAndroidUrl());
				intent.setAction("com.ixtetor.update_version");
				startService(intent);
				mUpdateDialog.dismiss();
				mProgressDialog = new TerribleDialog(LoginActivity.this);
				mProgressDialog.setContentView(R.layout.dialog_update_progress);
				mProgressDialog.show();
				// The progress dialog cannot be cancelled, so it stays until the download
				// completes or fails.
				mProgressDialog.setCancelable(false);
				final TextView tvProgressContent = (TextView) mProgressDialog.findViewById(R.id.content);
				tvProgressContent.setText("正在下载新版本。。。");
				mLocalBroadcastManager = LocalBroadcastManager.getInstance(LoginActivity.this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.ixtetor.update_progress");
				filter.addAction("com.ixtetor.update_complete");
				filter.addAction("com.ixtetor.update_exception");
				// Progress updates show the integer "progress" extra as a percentage, default 0.
				// Completion and failure both dismiss the dialog and finish every activity.
				mReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						Log.d(TAG, "action=" + intent.getAction());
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
						} else { //失败
							if (mProgressDialog != null && mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							App.finishAllActivities();
						}

					}
				};
				mLocalBroadcastManager.registerReceiver(mReceiver, filter);
				// Dismissing the progress dialog unregisters the receiver, so later broadcasts are
				// not delivered here.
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
		Log.d(TAG, "localVersion=" + PackageUtils.getAppVersionName(LoginActivity.this) + "  lastestVersion=" + version.getVersionNo() + "    minVersion=" + version.getMinVO());
		// Unlike the forced case, this dialog is cancellable and offers a "later" button instead
		// of the close icon.
		mUpdateDialog = new TerribleDialog(this, false);
		mUpdateDialog.setContentView(R.layout.dialog_update_version);
		mUpdateDialog.show();
		ImageView ivClose = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
		TextView tvLastestVersion = (TextView) mUpdateDialog.findViewById(R.id.tv_lastest_version);
		TextView tvPackageSize = (TextView) mUpdateDialog.findViewById(R.id.tv_package_size);
		TextView tvContent = (TextView) mUpdateDialog.findViewById(R.id.content);
		Button btnUpdateNow = (Button) mUpdateDialog.findViewById(R.id.btn_update_now);
		View verticalDivider = mUpdateDialog.findViewById(R.id.vertical_divider);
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
				Intent intent = new Intent(LoginActivity.this, UpdateService.class);
				Log.d(TAG, "version.getAndroidUrl()=" + version.getAndroidUrl());
				intent.putExtra("fileUrl", version.getAndroidUrl());
				intent.setAction("com.ixtetor.update_version");
				startService(intent);
				mUpdateDialog.dismiss();
				mProgressDialog = new TerribleDialog(LoginActivity.this);
				mProgressDialog.setContentView(R.layout.dialog_update_progress);
				mProgressDialog.show();
				// The optional download's progress dialog can be cancelled; cancelling dismisses
				// it and so unregisters the receiver.
				mProgressDialog.setCancelable(true);
				final TextView tvProgressContent = (TextView) mProgressDialog.findViewById(R.id.content);
				tvProgressContent.setText("正在下载新版本。。。");
				mLocalBroadcastManager = LocalBroadcastManager.getInstance(LoginActivity.this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.ixtetor.update_progress");
				filter.addAction("com.ixtetor.update_complete");
				filter.addAction("com.ixtetor.update_exception");
				mReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						Log.d(TAG, "action=" + intent.getAction());
						if ("com.ixtetor.update_progress".equals(intent.getAction())) {
							if (mProgressDialog.isShowing()) {
								tvProgressContent.setText("正在下载新版本：" + intent.getIntExtra("progress", 0) + "%");
							}
						} else if ("com.ixtetor.update_complete".equals(intent.getAction())) {
							if (mProgressDialog.isShowing()) {
								tvProgressContent.setText("下载完成,开始安装。。。");
							}
							// For an optional update, completion and failure only close the
							// progress dialog; the app keeps running.
							if (mProgressDialog != null && mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
						} else { //失败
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
		// Every dismissal of this dialog records today as last_update_time, including "later",
		// cancel and "update now", so checkVersion will not offer it again the same day.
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
	 * Compares dotted version names numerically, part by part, and reports whether the server's
	 * version is newer than the installed one.
	 */
	private boolean hasNewVersion(Version version) {
		String localVersion = PackageUtils.getAppVersionName(this);
		String lastestVersion = version.getVersionNo();
		// GOOGLE and HUAWEI channel builds never report a new version.
		if("GOOGLE".equals(PackageUtils.getMetaData(LoginActivity.this,"UMENG_CHANNEL"))||"HUAWEI".equals(PackageUtils.getMetaData(LoginActivity.this,"UMENG_CHANNEL"))) {
			return false;
		}
		// split takes a regex, so the dot is escaped; a non-numeric part makes parseInt throw into
		// checkVersion's catch, and no dialog is shown.
		String[] locals = localVersion.split("\\.");
		String[] lastests = lastestVersion.split("\\.");
		// The first differing part decides. For example 1.3 against 1.2.9 stops at 3 > 2 and
		// returns false, while 1.2.0 against 1.3 returns true at 2 < 3.
		for (int i = 0; i < locals.length && i < lastests.length; i++) {
			int local = Integer.parseInt(locals[i]);
			int lastest = Integer.parseInt(lastests[i]);
			if (local < lastest) {
				return true;
			} else if (local == lastest) {
				continue;
			} else {
				return false;
			}
		}
		// When all shared parts are equal, extra server parts decide. For example 1.2 against
		// 1.2.1 returns true, but 1.2 against 1.2.0 returns false because the extra part is 0.
		for (int i = locals.length; i < lastests.length; i++) {
			if (Integer.parseInt(lastests[i]) > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reports whether the installed version is below the server's minimum version, which makes the
	 * update forced.
	 */
	private boolean isMustUpdate(Version version) {
		String localVersion = PackageUtils.getAppVersionName(this);
		String minVersion = version.getMinVO();
		if("GOOGLE".equals(PackageUtils.getMetaData(LoginActivity.this,"UMENG_CHANNEL"))||"HUAWEI".equals(PackageUtils.getMetaData(LoginActivity.this,"UMENG_CHANNEL"))) {
			return false;
		}
		// A local version listed in the server's androidUpdateVersions is exempt from forced
		// updates.
		if (version.getAndroidUpdateVersions() != null && version.getAndroidUpdateVersions().contains(localVersion)) {
			return false;
		}
		String[] locals = localVersion.split("\\.");
		String[] mins = minVersion.split("\\.");
		// Same part-by-part comparison as hasNewVersion. For example 2.0.1 against a minimum of
		// 2.1 returns true at 0 < 1.
		for (int i = 0; i < locals.length && i < mins.length; i++) {
			int local = Integer.parseInt(locals[i]);
			int min = Integer.parseInt(mins[i]);
			if (local < min) {
				return true;
			} else if (local == min) {
				continue;
			} else {
				return false;
			}
		}
		// Equal shared parts never force an update, so 2.1.5 against a minimum of 2.1 returns
		// false, and 2.1 against 2.1.3 also returns false because extra minimum parts are not
		// examined.
		return false;
	}

	/**
	 * 得到微信的token
	 *
	 * @param appId
	 * @param secret
	 * @param code
	 */

	public void getToken(String appId, String secret, String code) {
		// Exchanges the WeChat authorization code for an access token using the authorization_code
		// grant.
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
		new NetworkTask.Builder().direct(url)
				.addParam("appid", appId)
				.addParam("secret", secret)
				.addParam("code", code)
				.addParam("grant_type", "authorization_code").listen(new INetworkListener() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String access_token = jsonObject.getString("access_token");
					String openid = jsonObject.getString("openid");
					String unionid = jsonObject.getString("unionid");
					// The token, open id and union id move on to getUser; a missing key throws and
					// the catch closes the loading dialog.
					getUser(access_token, openid, unionid);
				} catch (Exception e) {
					e.printStackTrace();
					if (loaidngDialog != null && loaidngDialog.isShowing()) {
						loaidngDialog.dismiss();
					}
				}
			}

			@Override
			public void onFailure(Exception e) {
				e.printStackTrace();
				if (loaidngDialog != null && loaidngDialog.isShowing()) {
					loaidngDialog.dismiss();
				}
			}
		}).build().execute();
	}

	/**
	 * 获取用户的信息
	 *
	 * @param access_token
	 * @param openid
	 */

	private void getUser(final String access_token, final String openid, final String unionid) {
		String url = "https://api.weixin.qq.com/sns/userinfo";
		new NetworkTask.Builder().direct(url).addParam("access_token", access_token).addParam("openid", openid)
				.listen(new INetworkListener() {
					@Override
					public void onSuccess(String response) {
						try {
							// The nickname is turned back into its ISO-8859-1 bytes and decoded as
							// UTF-8, so a UTF-8 name that was read one byte per character is
							// restored.
							JSONObject jsonObject = new JSONObject(response);
							//获取到实际的用户名称
							String name = new String(jsonObject.getString("nickname").getBytes("ISO-8859-1"), "UTF-8");
							String headimgurl = jsonObject.getString("headimgurl");
							String sex = jsonObject.getString("sex");
							// WeChat logins send way "1", type "1", the fixed consumer key "123"
							// and the union id obtained with the token.
							loginByThirdPart(name, headimgurl, sex, openid, "1", "1", access_token, "123", unionid);
						} catch (Exception e) {
							e.printStackTrace();
							if (loaidngDialog != null && loaidngDialog.isShowing()) {
								loaidngDialog.dismiss();
							}
						}
					}

					@Override
					public void onFailure(Exception e) {
						e.printStackTrace();
						if (loaidngDialog != null && loaidngDialog.isShowing()) {
							loaidngDialog.dismiss();
						}
					}
				}).build().execute();
	}


	private void onClickLogin() {
		// With no valid session, login starts. With a valid session and the static flag false, the
		// tap only logs out, and a later tap starts a fresh login.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "get_user_info", loginListener);
			isServerSideLogin = false;
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
		} else {
			// When the flag is set, the session is dropped and a new login starts right away.
			if (isServerSideLogin) {
				mTencent.logout(this);
				mTencent.login(this, "get_user_info", loginListener);
				isServerSideLogin = false;
				Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
				return;
			}
			mTencent.logout(this);
		}
	}

	/**
	 * Built in initData; QQ's user-info requests report here, so it must exist before any QQ login
	 * completes.
	 */
	IUiListener userInfoListener;

	UserInfo userInfo;
	/**
	 * QQ open id and token written by BaseUiListener or the reauth branch and read by
	 * userInfoListener when it calls loginByThirdPart.
	 */
	String openID;
	String accessToken;

	/**
	 * 第三方登录
	 */
	public void loginByThirdPart(String userNick, String headImgUrl,
								 String sex, String openId, String way,
								 String userThirdType, String accessToken,
								 String oauthConsumerKey, String unionId) {
		// Common server login for all third-party routes, identified by userThirdType: "1" WeChat,
		// "2" Weibo, "3" QQ, "4" Huawei, per the callers here.
		String url = App.SERVER_URL + "user/loginbythirdpart";
		// Any stored tourist account is sent along with the third-party identity; a haveCopy of
		// "Y" in the response clears it below.
		String touristAccount = PreferencesUtil.getInstance(App.context).getString("TOURISTACCOUNT");
		// retry(0) sends the login request once, with no retries.
		new NetworkTask.Builder().direct(url)
				.retry(0)
				.addParam("userNick", userNick).addParam("headImgUrl", headImgUrl)
				.addParam("sex", sex).addParam("openId", openId)
				.addParam("unionId", unionId)
				.addParam("way", way).addParam("userThirdType", userThirdType)
				.addParam("touristAccount", touristAccount)
				.addParam("accessToken", accessToken).addParam("oauthConsumerKey", oauthConsumerKey)
				.addParam("deviceNo", Util.appUniqueID(this))
				.addParam("registerChannel", PackageUtils.getMetaData(this,"UMENG_CHANNEL"))
				.listen(new INetworkListener() {
					@Override
					public void onSuccess(String response) {
						Log.e("===========", "=======response====" + response);
						try {
							JSONObject jsons = new JSONObject(response);
							Log.e("==============login", jsons.toString());
							String Result = jsons.optString("Result");
							String data = jsons.optString("Data");
							String desc = jsons.optString("Desc");
							// The first flag is cleared on any parseable response, before Result
							// is checked, so a rejected login clears it too.
							sharepre.edit().putBoolean("first", false).commit();
							// Result "0" is success; any other value shows Desc as a toast after
							// unicode2String and hides the loading dialog.
							if ("0".equals(Result)) {
								ThreePartiesLogin userinfo = JsonUtil.Json2T(data, ThreePartiesLogin.class);
								JnwUserInfo user = new JnwUserInfo();
								user.setToken(userinfo.userToken);
								user.setAccount(userinfo.account);
								user.setUsernick(userinfo.userNick);
								user.setMobile(userinfo.mobile);
								user.setU_desc(userinfo.u_desc);
								user.setImgurl(userinfo.imgurl);
								user.setWay(userinfo.way);
								user.setJpoint(userinfo.jpoint);
								user.setReward_mount(userinfo.rewardMount);
								user.setAttention_nums(userinfo.attention_nums);
								user.setFavouite_nums(userinfo.favouite_nums);
								user.setAddress(userinfo.address);
								// sex must parse as an integer; null or non-numeric text throws
								// into the catch below, which hides the dialog without saving the
								// user.
								user.setSex(Integer.parseInt(userinfo.sex));
								user.setShareUrl(userinfo.shareUrl);
								user.setCartoonCoverUrl(userinfo.cartoonCoverUrl);
								user.setCartoonDesc(userinfo.cartoonDesc);
								user.setCartoonTitle(userinfo.cartoonTitle);
								DaoManager manager = new DaoManager(LoginActivity.this);
								String flag = userinfo.flag;
								String addJpoint = userinfo.addJpoint;
								AppContext.setCoupon(App.context, userinfo.coupon);
								// When flag is "true", addJpoint is added to the stored points.
								// For example jpoint 10 and addJpoint "5" save 15, and a
								// non-numeric addJpoint throws before anything is saved.
								if ("true".equals(flag)) {
									int jpoint = Integer.parseInt(addJpoint);
									user.setJpoint(user.getJpoint() + jpoint);
								}
								// The user is saved before App.reloadUserInfo, so the reload sees
								// the new login.
								manager.getUserDao().save(user);

								App.reloadUserInfo();

								// These fields must be set before login() runs, because login
								// copies them into the MainActivity intent.
								haveVote = userinfo.haveVote;
								voteMsg = userinfo.voteMsg;
								voteImgUrl = userinfo.voteImgUrl;
								msgInfo = userinfo.msgInfo;
								shareUrl = userinfo.shareUrl;
								cartoonTitle = userinfo.cartoonTitle;
								cartoonDesc = userinfo.cartoonDesc;
								cartoonCoverUrl = userinfo.cartoonCoverUrl;
								needGuide = userinfo.needGuide;
								guideQuestionNo = userinfo.guideQuestionNo;

								// When haveCopy is "Y" the stored tourist account is cleared, so
								// later third-party logins stop sending it.
								if ("Y".equals(userinfo.haveCopy)) {
									PreferencesUtil.getInstance(App.context).putString("TOURISTACCOUNT", "");
								}

								// login calls finish(), which does not stop this method, so the
								// VIP date and manager flag below are still stored after
								// MainActivity is started.
								login("true".equals(flag), addJpoint, userinfo.account);
								AppContext.setVipValidateDate(LoginActivity.this, Util.formatDateToTimeStamp("yyyy-MM-dd", userinfo.vipOutDt));
								AppContext.setAdministrator(LoginActivity.this, userinfo.isManager);
							} else {

								// A failed login keeps the user on this screen with the loading
								// dialog closed.
								if (loaidngDialog != null &&
										loaidngDialog.isShowing()) {
									loaidngDialog.dismiss();
								}
								toast(Util.unicode2String(desc));
							}


						} catch (Exception e) {
							e.printStackTrace();
							if (loaidngDialog != null &&
									loaidngDialog.isShowing()) {
								loaidngDialog.dismiss();
							}
						}
					}

					@Override
					public void onFailure(Exception e) {
						e.printStackTrace();
						if (loaidngDialog != null && loaidngDialog.isShowing()) {
							loaidngDialog.dismiss();
						}

					}
				}).build().execute();
	}

	private void login(boolean showRewardMsg, String addJpoint, String account) {
		// The account is reported through MSLoginCallback only when the channel enables it and the
		// account is non-empty; tourist logins pass null and skip it.
		if (ChannelUtil.isUploadAccount()) {
			if (!TextUtils.isEmpty(account)) {
				MSLoginCallback.LoginCallback(LoginActivity.this, account);
			}
		}
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and clears
		// activities above it. The extras carry the reward flag, points and the fields copied from
		// the login response.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("showRewardMsg", showRewardMsg);
		intent.putExtra("addJpoint", addJpoint);
		intent.putExtra("haveVote", haveVote);
		intent.putExtra("voteMsg", voteMsg);
		intent.putExtra("voteImgUrl", voteImgUrl);
		intent.putExtra("msgInfo", msgInfo);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("cartoonCoverUrl", cartoonCoverUrl);
		intent.putExtra("cartoonTitle", cartoonTitle);
		intent.putExtra("cartoonDesc", cartoonDesc);
		intent.putExtra("needGuide", needGuide);
		intent.putExtra("guideQuestionNo", guideQuestionNo);
		startActivity(intent);
		// The dialog is dismissed before finish(), which matters for the WeChat route, the only
		// one that shows it.
		if (loaidngDialog != null) {
			loaidngDialog.dismiss();
		}
		finish();
	}

	/**
	 * 游客登录
	 */
	public void loginByTourist(String deviceType) {
		String url = App.SERVER_URL + "user/loginbytourist";

		// Tourist login sends only the device id; both the rejection and network failure paths
		// show a toast without touching the loading dialog.
		new NetworkTask.Builder().direct(url)
				.addParam("deviceType", deviceType)
				.listen(new INetworkListener() {
					@Override
					public void onSuccess(String response) {
						try {

							Log.d(TAG, "loginByTourist():::" + response);
							JSONObject jsons = new JSONObject(response);
							String Result = jsons.optString("Result");
							String data = jsons.optString("Data");
							if ("0".equals(Result)) {
								ThreePartiesLogin userinfo = JsonUtil.Json2T(data, ThreePartiesLogin.class);
								JnwUserInfo user = new JnwUserInfo();
								user.setToken(userinfo.userToken);
								user.setAccount(userinfo.account);
								user.setUsernick(userinfo.userNick);
								user.setImgurl(userinfo.imgurl);
								user.setWay(userinfo.way);
								// A tourist is stored as non-VIP, with a zero VIP validity date,
								// zero points and zero coupons, replacing whatever the previous
								// user had.
								user.setIsVip("N");
								AppContext.setVipValidateDate(LoginActivity.this, 0l);
								App.getUserInfo().setJpoint(0);

								AppContext.setCoupon(LoginActivity.this, 0);

								DaoManager managers = new DaoManager(LoginActivity.this);
								managers.getUserDao().save(user);
								App.reloadUserInfo();
								PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
								mPreferencesUtil.putString("USERSN", userinfo.getUsersn());
								// The tourist account is stored so a later third-party login can
								// send it as touristAccount.
								mPreferencesUtil.putString("TOURISTACCOUNT", userinfo.account);
								needGuide = userinfo.needGuide;
								guideQuestionNo = userinfo.guideQuestionNo;
								// No reward message and "0" points are passed, with a null account
								// so the account upload is skipped.
								login(false, "0", null);
							} else {
								String desc = jsons.optString("Desc");
								toast(TextUtils.isEmpty(desc) ? "登录失败" : Util.unicode2String(desc));
							}
						} catch (Exception e) {
							e.printStackTrace();
							toast("登录失败");
						}
					}

					@Override
					public void onFailure(Exception e) {
						e.printStackTrace();
						toast("登录失败");
					}
				}).build().execute();
	}

	/**
	 * Opens this screen from any context; CLEAR_TOP reuses an existing LoginActivity in the task
	 * and closes the activities above it.
	 */
	public static void enterLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mobResume("LoginActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		mobPause();
	}

	@Override
	protected void onDestroy() {
		// Logs out of QQ and unregisters the WeChat receiver registered in onCreate; an update
		// receiver is only unregistered when its progress dialog is dismissed.
		if (mTencent != null) {
			mTencent.logout(this);
		}
		mLocalBroadcastManager.unregisterReceiver(mWeiXinLoginReceiver);
		super.onDestroy();
	}

	//授权的回调
	AuthListener mauthListener;

	/**
	 * Each tap creates a new SsoHandler; onActivityResult forwards results to the most recent one,
	 * which then calls the AuthListener passed here.
	 */
	private void initSinaData() {//微博授权
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		mSsoHandler.authorize(new AuthListener());
	}


	/**
	 * 微博认证授权回调类。
	 * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
	 * 该回调才会被执行。
	 * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
	 */
	class AuthListener implements WeiboAuthListener {

		/**
		 * A null bundle shows a toast and stops. Otherwise the token is parsed and, if valid,
		 * saved before the user's profile is requested.
		 */
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			if (values == null) {
				Toast toast = Toast.makeText(LoginActivity.this,
						"获取 Code 失败", Toast.LENGTH_SHORT);
				toast.show();
				if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
					VdsAgent.showToast((Toast) toast);
				}
				return;
			}

			// mAccessToken is assigned even when invalid; mListener reads it only after a valid
			// token led to the profile request.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				//保存认证信息
				try {
					AccessTokenKeeper.writeAccessToken(getApplicationContext(), mAccessToken);
					// The uid must parse as a long; a non-numeric uid throws into the catch, which
					// only prints the trace.
					UsersAPI mUsersAPI = new UsersAPI(LoginActivity.this, "YOUR_SINA_APP_KEY", mAccessToken);
					//调用获取用户信息，json格式
					long uid = Long.parseLong(mAccessToken.getUid());
					mUsersAPI.show(uid, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// 以下几种情况，您会收到 Code：
				// 1. 当您未在平台上注册的应用程序的包名与签名时；
				// 2. 当您注册的应用程序包名与签名不正确时；
				// 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
				String code = values.getString("code");
				// Without a valid session the toast shows the failure text, plus the returned code
				// when one is present.
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast toast = Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG);
				toast.show();
				if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
					VdsAgent.showToast((Toast) toast);
				}
			}
		}

		@Override
		public void onCancel() {
			Toast toast = Toast.makeText(LoginActivity.this,
					R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG);
			toast.show();
			if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
				VdsAgent.showToast((Toast) toast);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			UIUtils.showToast(LoginActivity.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG);

		}

	}

	/**

	 * 微博 OpenAPI 回调接口。

	 */

	RequestListener mListener = new RequestListener() {

		@Override

		public void onComplete(String response) {


			// An empty response is ignored. Otherwise the name, gender and avatar URL are read
			// with optString, which yields empty strings for missing keys instead of throwing.
			if (!TextUtils.isEmpty(response)) {

				try {

					JSONObject sinaData = new JSONObject(response);

					String screen_name = sinaData.optString("name") ;
					String gender = sinaData.optString("gender");
					String url = sinaData.optString("profile_image_url");

					if (sinaData != null) {
						// Only "m" maps to "1"; every other gender value, including an empty one,
						// maps to "0".
						if ("m".equals(gender)) {
							gender = "1";
						} else {
							gender = "0";

						}
						// Weibo logins use the token's uid as open id, type "2", the fixed
						// consumer key "123" and an empty union id.
						loginByThirdPart(screen_name, url, gender, mAccessToken.getUid(), "1", "2", mAccessToken.getToken(), "123", "");

					}

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		}

		@Override

		public void onWeiboException(WeiboException e) {

			e.printStackTrace();

		}

	};
}
