/*
 * Records app, session, payment, login and error events in one process-wide instance, turning each
 * call into a record object that save stamps with session id, time and page and appends to an
 * in-memory body. After every append the whole body, prefixed by the records the constructor read
 * back from shared preferences, is written to KEY_DATA, so the stored data grows across runs.
 * onPause stores its time in preferences and onResume reads it back to decide whether a new
 * session starts. The context passed on the first getInstance call is the one kept.
 */
package com.landalia.statisticmob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.landalia.statisticmob.data.TagDef;
import com.landalia.statisticmob.data.bodyData;
import com.landalia.statisticmob.data.recordDataBase;
import com.landalia.statisticmob.data.recordDataOnAppExit;
import com.landalia.statisticmob.data.recordDataOnAppInit;
import com.landalia.statisticmob.data.recordDataOnEvent;
import com.landalia.statisticmob.data.recordDataOnException;
import com.landalia.statisticmob.data.recordDataOnLogin;
import com.landalia.statisticmob.data.recordDataOnLogout;
import com.landalia.statisticmob.data.recordDataOnPause;
import com.landalia.statisticmob.data.recordDataOnPaymentClicked;
import com.landalia.statisticmob.data.recordDataOnPaymentResult;
import com.landalia.statisticmob.data.recordDataOnResume;
import com.landalia.statisticmob.global.InitParams;

import java.util.HashMap;
import java.util.UUID;

/**
 * singleton pattern for get implementation
 * 
 */
public final class StatMob implements IStatistic {
	/**
	 * A null context throws IllegalArgumentException, so a failed first getInstance leaves no
	 * instance behind.
	 */
	private StatMob(Context c) {
		if (c == null)
			throw new IllegalArgumentException("context can not be null value.");
		// The application context is kept, so the singleton does not hold on to the caller's
		// activity.
		mContext = c.getApplicationContext();
		// Records stored by an earlier run are kept, so that this run's saves add to them.
		String stored = InitParams.getSharedPreferences(mContext).getString(TagDef.KEY_DATA, "");
		// The stored value is expected in the form save writes: for "<c2>AB</c2>" the text between
		// the leading "<c2>" and the last "</c2>" gives "AB", and an empty stored value gives "".
		storedRecords = stored.isEmpty() ? "" : stored.substring(BODY_OPEN.length(), stored.lastIndexOf("</" + TagDef.TAG_BODY + ">"));
	}

	private final static String KEY_TIME_LAST_ONPAUSE = "TIME_LAST_ONPAUSE_TIME";
	private final static String KEY_PAGE_LAST_LOADED = "PAGE_LAST_LOADED";
	private final static String BODY_OPEN = "<" + TagDef.TAG_BODY + ">";
	/**
	 * Three minutes in milliseconds, 180000, against which onResume measures the pause gap.
	 */
	private static long pollingInterval = 1000 * 60 * 3; // minute

	private static StatMob singalInstance = null;

	public final void onResume(Activity activity) {
		Context c = getContext();
		if (c != null) {
			// The static field is overwritten from preferences, so a pause stored by an earlier
			// process still counts, and a stored 0 never starts a session.
			loadLastOnPauseStatus();
			// a pause longer than the polling interval ends the session
			if (lastOnPauseTime > 0 && System.currentTimeMillis() - lastOnPauseTime > pollingInterval)
				InitParams.makeNewSession(c);
			// Saved after the possible new session, so the resume record carries the new id;
			// paused at 1000 ms and resumed at 200000 ms gives a gap of 199000, over 180000, so a
			// session starts first.
			save(activity, new recordDataOnResume());
		}
	}

	public final void onPause(Activity activity) {
		Context c = getContext();
		if (c != null) {
			lastOnPauseTime = System.currentTimeMillis();
			// The time is persisted, not only kept in the field, so the next onResume can read it
			// after the process ends.
			InitParams.getSharedPreferences(c).edit().putLong(KEY_TIME_LAST_ONPAUSE, lastOnPauseTime).apply();
			save(activity, new recordDataOnPause());
		}
	}

	/**
	 * Adds the record, with its session, time and page, to the body, which is kept under KEY_DATA
	 * of the data store after the records stored by earlier runs. No statistics server address is
	 * set anywhere, so nothing uploads it.
	 */
	private synchronized void save(Activity activity, recordDataBase rec) {
		// Being synchronized, concurrent calls cannot interleave one record's append with
		// another's write and store a body missing a record.
		Context c = getContext();
		if (c == null)
			return;
		rec.setSid(InitParams.getSessionID(c));
		rec.setRecTime(null);
		rec.setPage(activity == null ? "" : activity.getClass().getName());
		// Nothing here removes records from body, so it holds every record of this run and each
		// save rewrites all of them.
		body.addRecord(rec);
		// The body's own opening tag is cut off and put back before the earlier runs' records:
		// storedRecords "A" with a body of "<c2>B</c2>" gives "<c2>AB</c2>".
		InitParams.getSharedPreferences(c).edit().putString(TagDef.KEY_DATA,
				BODY_OPEN + storedRecords + body.serialize().substring(BODY_OPEN.length())).apply();
	}

	public final String onPaymentClick(Activity activity, String chargeNode,
			double currencyAmount, String currencyType, double virtualCurrencyAmount,
			String paymentType, HashMap<String, String> params) {
		recordDataOnPaymentClicked rec = new recordDataOnPaymentClicked();
		// A random UUID with its hyphens removed, 32 hex characters, names the order; returning it
		// lets the caller pass it as StatOrderId to onPaymentCallback.
		String orderId = UUID.randomUUID().toString().replace("-", "");
		rec.setOrderId(orderId);
		rec.setChargeNode(chargeNode);
		rec.setCurrencyAmount(currencyAmount);
		rec.setCurrencyType(currencyType);
		rec.setVirtualAmount(virtualCurrencyAmount);
		rec.setPaymentType(paymentType);
		rec.setParams(params);
		save(activity, rec);
		return orderId;
	}

	private final synchronized void loadLastOnPauseStatus() {
		Context c = getContext();
		if (c == null)
			return;
		lastOnPauseTime = InitParams.getSharedPreferences(c).getLong(KEY_TIME_LAST_ONPAUSE, 0);
	}

	public final void onException(Activity activity, Throwable aThrowable) {
		Context c = getContext();
		if (c != null) {
			recordDataOnException rec = new recordDataOnException();
			rec.setException(getTrace(aThrowable));
			save(activity, rec);
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public IDebug getDebuger() {
		// Always null, so callers of getDebuger must check before use.
		return null;
	}

	/**
	 * This setter and the other id, version and user-data setters below store their values in
	 * InitParams, not on this instance.
	 */
	@Override
	public void setLandaliaAppId(String appId) {
		InitParams.setLandaliaAppId(appId);
	}

	@Override
	public void setLandaliaChannelId(String aChannelId) {
		InitParams.setLandaliaChannel(aChannelId);
	}

	@Override
	public void setSubChannelId(String subChannelId) {
		InitParams.setSubChannelId(subChannelId);
	}

	public final static String getTrace(Throwable aThrowable) {
		return Log.getStackTraceString(aThrowable);
	}

	@Override
	public void onEvent(Activity activity, String tag,
			HashMap<String, String> userData) {
		Context c = getContext();
		if (c != null) {
			save(activity, new recordDataOnEvent(tag, userData));
		}
	}

	@Override
	public String getVersion() {
		return TagDef.SDK_VER;
	}

	@Override
	public void onPaymentCallback(Activity activity, String StatOrderId,
			String CpOrderId, String chargeNode, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType,
			HashMap<String, String> userData, int result) {
		recordDataOnPaymentResult rec = new recordDataOnPaymentResult();
		// Only 0 counts as success; -1, -2 and any other value get TAG_FAIL, while setResult keeps
		// the raw code, so a cancel still differs from a fail.
		rec.setTag(result == PAYMENT_RESULT_SUCCESS ? recordDataOnPaymentResult.TAG_SUCCESS : recordDataOnPaymentResult.TAG_FAIL);
		rec.setOrderId(StatOrderId);
		rec.setCPOrderId(CpOrderId);
		rec.setChargeNode(chargeNode);
		rec.setCurrencyAmount(currencyAmount);
		rec.setCurrencyType(currencyType);
		rec.setVirtualAmount(virtualCurrencyAmount);
		rec.setPaymentType(paymentType);
		rec.setParams(userData);
		rec.setResult(result);
		save(activity, rec);
	}

	/**
	 * 支付组件版本
	 */
	@Override
	public void setPaymentVersion(String version) {
		InitParams.setPaymentVer(version);
	}

	@Override
	public void setUserData(HashMap<String, String> userData) {
		InitParams.setUserData(userData);
	}

	private Context mContext = null;
	private final bodyData body = new bodyData();
	private String storedRecords;

	/**
	 * Static, so the value is shared at class level and written by both onPause and
	 * loadLastOnPauseStatus.
	 */
	private static long lastOnPauseTime = 0;
	private static String lastPage = "";

	public static IStatistic getInstance(Context aContext) {
		// Locking on the class makes concurrent first calls create a single instance; a context
		// passed on any later call is ignored.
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
		recordDataOnLogin rec = new recordDataOnLogin();
		// The int becomes its decimal text, so 1 gives "1".
		rec.setLoginResult(loginResult + "");
		rec.setUserId(loginUserId);
		rec.setParams(userData);
		save(activity, rec);
	}

	@Override
	public void onLogout(Activity activity, String loginUserId,
			HashMap<String, String> userData) {
		recordDataOnLogout rec = new recordDataOnLogout();
		rec.setUserId(loginUserId);
		rec.setParams(userData);
		save(activity, rec);
	}

	@Override
	public void onAppInit(Activity activity, HashMap<String, String> userData) {
		recordDataOnAppInit rec = new recordDataOnAppInit();
		rec.setParams(userData);
		save(activity, rec);
	}

	@Override
	public void onAppExit(Activity activity, HashMap<String, String> userData) {
		recordDataOnAppExit rec = new recordDataOnAppExit();
		rec.setParams(userData);
		save(activity, rec);
	}

	@Override
	public void setUserId(String userId) {
		InitParams.setUserId(userId);
	}

}
