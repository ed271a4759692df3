package com.landalia.statisticmob;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * singleton pattern for get implementation
 * 
 */
public final class StatMob implements IStatistic {
	/**
	 * A null context is rejected before any instance exists, so a failed getInstance call leaves
	 * no singleton behind and the next call tries again.
	 */
	private StatMob(Context c) {
		if (c == null)
			throw new IllegalArgumentException("context can not be null value.");
	}

	private final static String KEY_TIME_LAST_ONPAUSE = "TIME_LAST_ONPAUSE_TIME";
	private final static String KEY_PAGE_LAST_LOADED = "PAGE_LAST_LOADED";
	/**
	 * Value is in milliseconds: 1000 * 60 * 3 = 180000, three minutes.
	 */
	private static long pollingInterval = 1000 * 60 * 3; // minute

	private static StatMob singalInstance = null;

	public final void onResume(Activity activity) {
		Context c = getContext();
		if (c != null) {
		}
	}

	public final void onPause(Activity activity) {
		getContext();
	}

	public final String onPaymentClick(Activity activity, String chargeNode,
			double currencyAmount, String currencyType, double virtualCurrencyAmount,
			String paymentType, HashMap<String, String> params) {

		// Callers get null as the order id for the matching onPaymentCallback.
		return null;
	}

	private final synchronized void loadLastOnPauseStatus() {
		Context c = getContext();
		if (c == null)
			return;
	}

	public final void onException(Activity activity, Throwable aThrowable) {
		Context c = getContext();
		if (c != null) {
		}
	}

	@Override
	public Context getContext() {
		// Every method here that reads the context skips its work when this returns null.
		return mContext;
	}

	@Override
	public IDebug getDebuger() {
		return null;
	}

	@Override
	public void setLandaliaAppId(String appId) {
	}

	@Override
	public void setLandaliaChannelId(String aChannelId) {
	}

	@Override
	public void setSubChannelId(String subChannelId) {
	}

	public final static String getTrace(Throwable aThrowable) {
		return "";
	}

	@Override
	public void onEvent(Activity activity, String tag,
			HashMap<String, String> userData) {
		Context c = getContext();
		if (c != null) {
		}
	}

	@Override
	public String getVersion() {
		return "";
	}

	@Override
	public void onPaymentCallback(Activity activity, String StatOrderId,
			String CpOrderId, String chargeNode, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType,
			HashMap<String, String> userData, int result) {
	}

	/**
	 * 支付组件版本
	 */
	@Override
	public void setPaymentVersion(String version) {
	}

	@Override
	public void setUserData(HashMap<String, String> userData) {
	}

	private Context mContext = null;

	private static long lastOnPauseTime = 0;
	private static String lastPage = "";

	/**
	 * Only the context from the first successful call is passed to the constructor. Later calls
	 * return the same instance and ignore their argument, including a null one.
	 */
	public static IStatistic getInstance(Context aContext) {
		// The check and the creation share one lock, so concurrent first calls create exactly one
		// instance.
		synchronized (StatMob.class) {
			if (singalInstance == null) {
				singalInstance = new StatMob(aContext);
			}
		}

		return singalInstance;
	}

	@Override
	public void onLogin(Activity activity, int loginResult,
			String loginUserId, HashMap<String, String> userData) {
	}

	@Override
	public void onLogout(Activity activity, String loginUserId,
			HashMap<String, String> userData) {
	}

	@Override
	public void onAppInit(Activity activity, HashMap<String, String> userData) {
	}

	@Override
	public void onAppExit(Activity activity, HashMap<String, String> userData) {
	}

	@Override
	public void setUserId(String userId) {
	}

}
