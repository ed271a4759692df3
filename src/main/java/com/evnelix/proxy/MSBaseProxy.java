/*
 * Acts as the facade a game calls into. It holds one implementation each of the exit, payment,
 * statistics, user, extra-data, more-games, SDK-parameter and promotion interfaces, and forwards
 * lifecycle, login, pay and exit calls to them, some of them on the UI thread. initSdk must run
 * first. It reads the app id, key and channel from manifest meta-data, creates the statMob
 * statistics object that most other methods dereference, and initializes each collaborator that is
 * also an IMSComponent. Around the forwarding, it records app start, resume, pause, exit, login
 * and payment events in statMob, and stamps the sub-channel onto user and payment info.
 */
package com.evnelix.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.landalia.statisticmob.IStatistic;
import com.landalia.statisticmob.StatMob;
import com.landalia.statisticmob.global.DebugConfig;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.utils.MSLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MSBaseProxy implements IMSProxy {

	private IMSExiter exiter;
	private IMSPayment payment;
	private IMSStatist statist;
	private IMSUserManager manager;
	private IMSExtraData extraListener;
	private IMSMoreInterface moreInf;
	/**
	 * Set after the first successful init; it blocks repeated initialization and gates
	 * getConfigData.
	 */
	private boolean isInit = false;
	private IMSSdkParams sdkparams;
	private IMSPromotionForFish promotion;
	
	/**
	 * Stays null until initSdk runs init, so onResume, onPause, onDestroy, exit and sendPay all
	 * require initSdk to have run first.
	 */
	private IStatistic statMob = null;
	private Context mcontext=null;
	
	/**
	 * Shared by onDestroy and the exit callback, so statMob.onAppExit is sent at most once,
	 * whichever path runs first.
	 */
	private boolean isOnAppExitCalled = false;//onAppExit是否被调用过
	protected String appid="";
	protected String appkey="";
	private static final String KEY_APPID="ms_appid";
	private static final String KEY_APPKEY="ms_appkey";
	private static final String KEY_CHANNELID="ms_channelid";
	protected String channelid="";
	protected static final String KEY_SUB_CHANNEL="ms_subchannel";
	
	/**
	 * Static so that MSLoginChecker can read it when it builds its request; filled from the
	 * manifest in init.
	 */
	protected static String subChannel="";
	protected static final String KEY_SUB_DATA="mssubchannel";
	/**
	 * Also static and read by MSLoginChecker; it holds a second sub-channel value from the
	 * manifest.
	 */
	protected static String subData="";

	/**
	 * The user manager is not a constructor argument, so it must be supplied through
	 * setUserManager before init or any login call uses it.
	 */
	public MSBaseProxy(IMSExiter exiter,IMSPayment payment,IMSStatist statist,IMSExtraData extraListener,IMSMoreInterface moreInf,IMSSdkParams sdkparams,IMSPromotionForFish promotion) {
		this.exiter = exiter;
		this.payment = payment;
		this.statist = statist;
		this.extraListener = extraListener;
		this.moreInf = moreInf;
		this.sdkparams = sdkparams;
		this.promotion = promotion;
	}
	
	public Context getContext() {
		return mcontext;
	}
	
	public IStatistic getStat() {
		return statMob;
	}
	
	public void setUserManager(IMSUserManager userManager) {
		manager = userManager;
	}
	
	/**
	 * A missing key, absent meta-data or a failed lookup all yield an empty string, so callers
	 * never get null. Non-string values come back through toString, e.g. an integer 42 becomes
	 * "42".
	 */
	public static String getParamMetadata(String key,Context context) {
		Object ret=null;
		PackageManager pm=context.getPackageManager();
		try{
			ApplicationInfo appInfo=pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo!=null&&appInfo.metaData!=null){
				ret=appInfo.metaData.get(key);
			}
			
		}catch(Exception e){
			MSLog.e(StatMob.getTrace(e));
		}
		
		if(ret==null){
			MSLog.d("The name '"+key+"' is not defined in the manifest file's meta data.");
			ret="";
		}
		
		return ret.toString();
	}
	
	/**
	 * Resolves the manifest configuration, creates statMob, then initializes the component manager
	 * and each collaborator that also implements IMSComponent, and reports onAppInit only after
	 * all of them.
	 */
	private void init(Activity context) {
		
		if(context!=null){
			statMob=StatMob.getInstance(context);
			DebugConfig.setLogFileSwitch(context, true);//以文件形式添加日志
			DebugConfig.setPostLogSwitch(context, true);//发送日志到网络
			
			appid=MSBaseProxy.getParamMetadata(KEY_APPID,context);
			
			appid=MSBaseProxy.getParamMetadata(KEY_APPID,context);
			appkey=MSBaseProxy.getParamMetadata(KEY_APPKEY,context);
			String cid = MSBaseProxy.getParamMetadata(KEY_CHANNELID,context);
			cid = cid+"";
			// For this one channel id, the channel comes from the sub-channel meta-data; any other
			// id is used as is.
			if(cid.equals("600011")){
				channelid = MSBaseProxy.getParamMetadata(KEY_SUB_CHANNEL,context);
			}else{
				channelid=cid;//渠道的cid  
			}
			// Falls back to the manifest channel id, so channelid ends up empty only when that
			// meta-data entry is itself empty.
			if(channelid==null||channelid.equals("")){
				channelid = cid;
			}
			
			subChannel=MSBaseProxy.getParamMetadata(KEY_SUB_CHANNEL,context);
			subData=MSBaseProxy.getParamMetadata(KEY_SUB_DATA,context);
			mcontext=context;
			
			// Every later statMob event is tagged with this app id and the resolved channel id.
			statMob.setLandaliaAppId(appid);
			statMob.setLandaliaChannelId(channelid);

		}
		
		MSComponentMananger.getInstance().init(context);
		if(exiter instanceof IMSComponent) {
			((IMSComponent)exiter).init(context);
		}
		if(payment instanceof IMSComponent) {
			((IMSComponent)payment).init(context);
		}
		if(statist instanceof IMSComponent) {
			((IMSComponent)statist).init(context);
		}
		if(manager instanceof IMSComponent) {
			((IMSComponent)manager).init(context);
		}
		if(moreInf instanceof IMSComponent) {
			((IMSComponent)moreInf).init(context);
		}
		if(extraListener instanceof IMSComponent) {
			((IMSComponent)extraListener).init(context);
		}
		if(sdkparams instanceof IMSComponent) {
			((IMSComponent)sdkparams).init(context);
		}
		if(promotion instanceof IMSComponent) {
			((IMSComponent)promotion).init(context);
		}
		
		statMob.onAppInit(context, null);
	}
	
	/**
	 * Runs init and statist.initApplication only on the first call with a non-null activity. A
	 * null activity just logs and leaves isInit false, so a later call can still initialize.
	 */
	public void initSdk(Activity context) {
		if(context==null){
			MSLog.e("initApplication err: context is null");
		}else{
			if(!isInit) {
				init(context);
				isInit = true;
				statist.initApplication(context);
			}
		}
	}
	
	public void onEvent(final Activity activity,String eID,String label){
		statist.onEvent(activity, eID, label);
	}
	
	public void destroySdk(Activity context) {
		statist.destroyApplication(context);
	}
	
	public void onCreate(Activity context) {
		statist.onCreate(context);
	}
	
	public void onStop(Activity context) {
		statist.onStop(context);
	}
	
	/**
	 * statMob is notified before statist, both here and in onPause.
	 */
	public void onResume(Activity context) {
		statMob.onResume(context);
		statist.onResume(context);
	}
	
	public void onPause(Activity context) {
		statMob.onPause(context);
		statist.onPause(context);
	}
	
	public void onRestart(Activity context) {
		statist.onRestart(context);
	}
	
	public void onDestroy(Activity context) {
		if(!isOnAppExitCalled){//确保onAppExit只被调用一次
			statMob.onAppExit(context, null);
		}
    	// Set even when the report was skipped, so an exit callback arriving after onDestroy does
    	// not report again.
    	isOnAppExitCalled = true;
		
		statist.onDestroy(context);
	}

	public void onActivityResult(Activity context,int requestCode, int resultCode, Intent data) {
		statist.onActivityResult(context, requestCode, resultCode, data);
	}

	@Override
	@Instrumented
	public void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);

		statist.onNewIntent(intent);
	}
	
	/**
	 * Wraps cb so that after the caller's onExit runs, the app-exit statistic is sent unless
	 * onDestroy already sent it; the exiter itself is called on the UI thread.
	 */
	public void exit(final Activity activity,IMSExitCallBack cb) {

		final IMSExitCallBack ecb=new IMSExitCallBack(){

			@Override
			public void onExit() {
				cb.onExit();
				callStatMob();
			}
			
			private void callStatMob(){
				if (!isOnAppExitCalled) {
					statMob.onAppExit(activity, null);
				}
				isOnAppExitCalled = true;
			}
			
		};
		
		activity.runOnUiThread(new Runnable(
		) {
			
			@Override
			public void run() {
				exiter.exit(activity,ecb);
			}
		});
	}

	@Override
	public void login(final Activity activity,final Object customParams) {
		activity.runOnUiThread(new Runnable(
		) {
			
			@Override
			public void run() {
				manager.login(activity,customParams);
			}
		});
	}
	@Override
	public void logout(final Activity activity,final Object customParams) {
		activity.runOnUiThread(new Runnable(
		) {
			@Override
			public void run() {
				manager.logout(activity,customParams);
			}
		});
	}

	@Override
	public void setUserListener(final Activity activity,final IMSUserListener listener) {
		// Logout and login failure are recorded in statMob before the caller's listener hears of
		// them. A successful login gets subChannel set on the user object, which must be an
		// MSUserInfo for the cast to succeed.
		manager.setUserListener(activity,new IMSUserListener() {
			String uid="";
			@Override
			public void onLogout(Object params) {
				statMob.onLogout(activity,uid, null);
				listener.onLogout(params);
			}
			
			@Override
			public void onLoginSuccess(Object user,Object params) {
				MSUserInfo uinfo=(MSUserInfo)user;
				uinfo.setSubChannelId(subChannel);
				listener.onLoginSuccess(user,params);
			}
			
			@Override
			public void onLoginFailed(String reason,Object params) {
				HashMap<String,String> extra=new HashMap<String,String>();
				// The reason is attached only when non-empty; otherwise an empty extra map is
				// sent.
				if(reason!=null&&reason.length()>0){
					extra.put("reson", reason);
				}				
				// -1 marks the failed login, while setLoginUserID in MSLoginChecker records a
				// success with 0.
				statMob.onLogin(activity,-1,uid,extra);
				listener.onLoginFailed(reason,params);
			}
		});
	}
	
	/**
	 * Validates payinfo, records a payment click, and only if every blocking check passed hands
	 * the order to payment on the UI thread. A failed check only logs and never calls payCallBack.
	 */
	@Override
	public void sendPay(final Activity activity,final MSPayInfo payinfo,IMSPayCallBack payCallBack) {
		
		boolean isLogPass=true;
		// A missing callback blocks the payment, because the result handler below would have
		// nowhere to deliver to.
		if(payCallBack==null){
			MSLog.e("sendpay IMSPayCallBack is null");
			isLogPass=false;
		}
		if(payinfo==null){
			MSLog.e("sendpay MSPayInfo is null");
			return;
		}
		// Rejected only when amount and rate are both zero; for example, amount 0 with rate 5
		// still passes.
		if(payinfo.getAmount()==0&&payinfo.getRate()==0){
			MSLog.e("sendpay MSPayInfo amount or price err");
			isLogPass=false;
		}
		if(TextUtils.isEmpty(payinfo.getOrderId())){
			MSLog.e("sendpay MSPayInfo orderid err");
			isLogPass=false;
		}
		if(TextUtils.isEmpty(payinfo.getProductName())){
			MSLog.e("sendpay MSPayInfo ProductName err");
			isLogPass=false;
		}
		// An empty callback URL is only logged and does not stop the payment.
		if(TextUtils.isEmpty(payinfo.getCallBackUrl())){
			MSLog.e("sendpay MSPayInfo CallBackUrl err");
		}		
		if(TextUtils.isEmpty(payinfo.getProductDesc())){
			payinfo.setProductDesc(payinfo.getProductName());

		}
		
		if(isLogPass) {
			payinfo.setSubChannel(subChannel);
			final HashMap<String,String> map=new HashMap<String,String>();
			map.put("cporderid", payinfo.getOrderId()+"");
			map.put("amount", payinfo.getAmount()+"");
			map.put("productName", payinfo.getProductName()+"");
			map.put("count", payinfo.getCount()+"");
			map.put("subChannel", payinfo.getSubChannel()+"");		
			// The amount is divided by 100 for the CNY figure, so 600 is reported as 6.0. The
			// returned statOid ties the later callback record to this click.
			final String statOid=statMob.onPaymentClick(null, payinfo.getProductName()+"", (double)payinfo.getAmount()/100, "CNY", payinfo.getCount(), channelid, map);
			
			final IMSPayCallBack _pcb = new IMSPayCallBack(){

				@Override
				public void onPayResult(int result,HashMap<String,String> data){
					// Result data is merged into the same map that was sent with the click,
					// overwriting equal keys, so both the statistics record and the caller get
					// order fields plus result fields.
					if(data!=null&&data.size()>0){
						Set<String> keys=data.keySet();
						for(String key:keys){
							map.put(key, data.get(key));
						}
					}
					int payState=0;
					// Only result code 200 counts as success (state 0); every other code is
					// reported as -1.
					if(result==200){
						payState=0;
					}else{
						payState=-1;
					}
					statMob.onPaymentCallback(activity, statOid, payinfo.getOrderId(), payinfo.getProductName(), (double)payinfo.getAmount()/100, "CNY", payinfo.getCount(), channelid, map, payState);
					
					// The caller receives the merged map on the UI thread, whatever thread payment
					// reported from.
					activity.runOnUiThread(new Runnable() {					
						public void run() {
							payCallBack.onPayResult(result,map);
						}
					});
				}	
			};
			
			activity.runOnUiThread(new Runnable(
			) {
				
				@Override
				public void run() {
					payment.sendPay(activity, payinfo,_pcb);
				}
			});
		}
	}

	@Override
	public void setExtraData(final Activity activity,Map<String,String> extra) {
		extraListener.setExtraData(activity,extra);
	}
	
	public boolean isMusicEnabled(Activity activity) {
		return moreInf.isMusicEnabled(activity);
	}

	public void viewMoreGames(Activity activity) {
		moreInf.viewMoreGames(activity);
	}
	
	/**
	 * Returns null until initSdk has completed, even if the component manager already holds data
	 * for cid.
	 */
	public MSConfigData getConfigData(String cid) {
		MSConfigData result = null;
		if(isInit) {
			result  = MSComponentMananger.getInstance().getConfigData(cid);
		}
		return result;
	}

	@Override
	public Bundle getSdkParams() {

        Bundle ret = null;
        
        if(sdkparams!=null) {
                ret = sdkparams.getSdkParams();
        }
        
        return ret;
	}

	/**
	 * Returns null when no user manager has been set.
	 */
	@Override
	public MSUserInfo fastLoginCheck(Context context) {
		
		MSUserInfo ret = null;
		
		if(manager!=null) {
			ret = manager.fastLoginCheck(context);
		}
		
		return ret;
	}

	/**
	 * The promotion methods do nothing when no promotion implementation was supplied, and the
	 * callback is then never called.
	 */
	public void PromotionPay(final Activity activity, final MSPayInfo payInfo, final IMSPayCallBack payCallBack)
	{
		if(promotion!=null)
			promotion.PromotionPay( activity,  payInfo, payCallBack);
	}
	
	public void PromotionShortcutPay(final Activity activity, final MSPayInfo payInfo, final IMSPayCallBack payCallBack)
	{
		if(promotion!=null)
			promotion.PromotionShortcutPay( activity,  payInfo,  payCallBack);
	};
	
	public void getAvailableFeeList(final Context context, final IMSPromotionForFish.getAvailableFeeListCallback getAvailableFeeListCallback)
	{
		if(promotion!=null)
			promotion.getAvailableFeeList(context, getAvailableFeeListCallback);
	}

}
