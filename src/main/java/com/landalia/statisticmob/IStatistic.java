package com.landalia.statisticmob;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * Statistics entry points an app calls at lifecycle, payment, login and error points; each call
 * takes the current Activity.
 */
public interface IStatistic {
	/**
	 * Result codes for the result argument of onPaymentCallback: 0 success, -1 failure, -2
	 * cancelled.
	 */
	int PAYMENT_RESULT_SUCCESS = 0;
	int PAYMENT_RESULT_FAIL = -1;
	int PAYMENT_RESULT_CANCEL = -2;

	/**
     * on activity resume
     */
	void onResume(Activity activity);

	/**
     * on activity pause
     */
	void onPause(Activity activity);

	/**
     * get the context associate to this instance
     */
	Context getContext();

	/**
	 * @param eventTag
	 *            custom event tag
	 */
	void onEvent(Activity activity, String eventTag, HashMap<String, String> userData);

	/**
	 * 
	 * 设置AppId
	 * 
	 */
	void setLandaliaAppId(String appKey);

	/**
	 * Channel id reported with the statistics; setSubChannelId sets a separate, second-level
	 * channel.
	 */
	void setLandaliaChannelId(String aChannelId);

	void setSubChannelId(String channelId);

	public String getVersion();

	/**
	 * 在支付预处理点调用
	 * @param activity
	 * @param chargeNode
	 * @param currencyAmount
	 * @param currencyType
	 * @param virtualCurrencyAmount
	 * @param paymentType
	 * @param params
	 */
	String onPaymentClick(Activity activity, String chargeNode, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType, HashMap<String, String> params);

	/**
	 * 
	 * 支付结果回调
	 * 
	 * @param activity
	 * @param StatOrderId
	 * @param CpOrderId
	 * @param chargeNode
	 * @param currencyAmount
	 * @param currencyType
	 * @param virtualCurrencyAmount
	 * @param paymentType
	 * @param userData
	 *            扩展参数
	 * @param result
	 *            参数为{@value #PAYMENT_RESULT_SUCCESS} {@value #PAYMENT_RESULT_FAIL}
	 *            {@value #PAYMENT_RESULT_CANCEL}
	 */
	void onPaymentCallback(Activity activity, String StatOrderId, String CpOrderId, String chargeNode,
			double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType,
			HashMap<String, String> userData, int result);

	/**
	 * 支付组件版本
	 */
	void setPaymentVersion(String version);

	/**
	 * 扩展接口,设置与统计点一起上报的数据
	 */
	void setUserData(HashMap<String, String> userData);

	//----------------App Statistic--------------------
	void onAppInit(Activity activity, HashMap<String, String> userData);
	void onAppExit(Activity activity, HashMap<String, String> userData);
	/**
	 * loginResult is a plain int; this interface defines no constants for it, unlike the payment
	 * result.
	 */
	void onLogin(Activity activity, int loginResult, String userId, HashMap<String, String> userData);
	void onLogout(Activity activity, String userId, HashMap<String, String> userData);
	// 统计cp提供的用户id
	void setUserId(String userId);

	/**
	 * Reports an exception caught by the app, with the activity it occurred in.
	 */
	void onException(Activity activity, Throwable aThr);

	/**
	 * get the implementation associate with this instance
	 */
	IDebug getDebuger();
}
