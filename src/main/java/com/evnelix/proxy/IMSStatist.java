/*
 * Contract for connecting a third-party statistics SDK. It has app-level setup and teardown,
 * per-activity lifecycle callbacks, and custom events sent through onEvent.
 */
package com.evnelix.proxy;

import android.app.Activity;
import android.content.Intent;

import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * SDK用于统计数据定义的接口，或者说是用户接入第三方统计SDK需要实现的一个接口
 */
public interface IMSStatist {

	public static String EVENT_CREATE_ROLE = "";
	public static String EVENT_ENTER_GAME = "";
	public static String EVENT_STAGE_CLEAR = "";
	public static String EVENT_LEVEL_UP = "";
	
	/**
	 * Paired with destroyApplication for app-wide setup and teardown around the per-activity
	 * callbacks.
	 */
	public void initApplication(Activity activity);
	
	public void destroyApplication(Activity activity);
	
	public void onCreate(Activity activity);
	
	@Instrumented
	public void onNewIntent(Intent newIntent);
	
	public void onDestroy(Activity activity);
	
	public void onResume(Activity activity);
	
	public void onPause(Activity activity);
	
	public void onStop(Activity activity);
	
	public void onRestart(Activity activity);
	
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data);
	
	/**
	 * eventID names the event; content carries its text.
	 */
	public void onEvent(Activity activity, String eventID, String content);

}
