/*
 * Routes login, logout and listener registration to a user component fetched in init, calling its
 * methods by name through MSReflectUtils. init must run before the other calls, since they all act
 * on the component it stores. setUserListener keeps the caller's listener and registers the
 * internal forwarder compUserLister with the component, so component callbacks pass through the
 * forwarder to the caller. Reflection failures are logged, not thrown. A failed login call is also
 * reported to the caller's listener when one is set. fastLoginCheck returns the component's
 * MSUserInfo and publishes its channel uid through MSLoginChecker.
 */
package com.evnelix.user;

import android.app.Activity;
import android.content.Context;

import com.landalia.statisticmob.StatMob;
import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSUserListener;
import com.evnelix.proxy.IMSUserManager;
import com.evnelix.proxy.MSLoginChecker;
import com.evnelix.proxy.MSUserInfo;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

/** 用户管理 */
public class MSUserManager implements IMSUserManager,IMSComponent{
	private static String Tag = "MSUserManager";
	
	/**
	 * Set in init from MSComponentMananger and reached only by reflection, matching each method by
	 * name and parameter types.
	 */
	private Object component;
	/** 组件注册的登录监听 */
	private IMSUserListener compUserLister = new IMSUserListener() {
		@Override
		public void onLoginFailed(String msg, Object custom) {
			userListener.onLoginFailed(msg, custom); // 转发到用户设置的监听器上
		}
		
		@Override
		public void onLoginSuccess(Object userInfo, Object custom) {
			userListener.onLoginSuccess(userInfo, custom); // 转发到用户设置的监听器上
		}
		
		@Override
		public void onLogout(Object custom) {
			userListener.onLogout(custom); // 转发到用户设置的监听器上
		}
	}; 

	/**
	 * Replacing this in a later setUserListener call redirects callbacks from the forwarder
	 * already registered, because the forwarder reads this field each time.
	 */
	private IMSUserListener userListener;
	
	/**
	 * 用户登录
	 * 
	 * @param activity
	 *            : 登录的activity
	 * @param custom
	 *            : 自定义参数
	 */
	public void login(Activity activity, Object custom){
		MSLog.d("login");
		try{
			// The component must expose login(Activity, Object). Any exception from lookup or
			// invocation lands in the catch.
			MSReflectUtils.invoke(component, "login", new Class[]{Activity.class,Object.class}, activity,custom);
		}catch(Exception e){
			MSLog.w(Tag, "login err="+StatMob.getTrace(e));
			if(userListener != null){
				// The failure goes through the forwarder with an empty message and an empty custom
				// value, so the caller sees it as an ordinary login failure.
				compUserLister.onLoginFailed("", "");
			}
		}
	}
	
	
	/**
	 * 用户注销
	 * 
	 * @param activity
	 *            : 注销的activity
	 * @param custom
	 *            : 自定义参数
	 */
	public void logout(Activity activity, Object custom){
		MSLog.d("logout");
		try{
			MSReflectUtils.invoke(component, "logout", new Class[]{Activity.class,Object.class}, activity,custom);
		}catch(Exception e){
			MSLog.w(Tag, "logout err="+StatMob.getTrace(e));
		}
	}
	
	
	/**
	 * 设置用户登录监听器
	 * 
	 * @param listener
	 *            : 参数登录监听器
	 */
	public void setUserListener(Activity activity, IMSUserListener listener){
		MSLog.d("setUserListener");
		// Stored before registering, so a callback the component fires during registration already
		// finds a target.
		this.userListener = listener;// 需要记录
		try{
			// The component receives compUserLister, not the caller's listener, so every callback
			// goes through the forwarder.
			MSReflectUtils.invoke(component, "setUserListener", new Class[]{Activity.class,IMSUserListener.class}, activity,compUserLister);
		}catch(Exception e){
			MSLog.w(Tag, "logout err="+StatMob.getTrace(e));
		}
	}
	
	// ----------- not for user---------------------------------
	@Override
	public void init(Context context) {
		try {
			// A failure here is only logged, and the field keeps its earlier value.
			component = MSComponentMananger.getInstance().getUserComponent();
		} catch (Exception e) {
			MSLog.w(Tag, "init err="+StatMob.getTrace(e));
		}
	}
	
	@Override
	public MSUserInfo fastLoginCheck(Context context) {
		MSLog.d(Tag, "fastLoginCheck");
		MSUserInfo ret = null;
		try{
			// A non-null result is cast to MSUserInfo. A null result or any exception leaves ret
			// null, and null is returned.
			Object o = MSReflectUtils.invoke(component, "fastLoginCheck", new Class[]{Context.class}, context);
			if(o != null){
				ret = (MSUserInfo)o;
			}
		}catch(Exception e){
			MSLog.w(Tag, "fastLoginCheck err="+StatMob.getTrace(e));
		}
		
		if(ret !=null){
			// 用户返回了渠道自己的用户ID, 把它设到公共区域，方便MS使用
			try{
				// Concatenating with "" turns the uid into text whatever its type, so a uid of
				// 12345 is stored as "12345". A failure here is logged and does not change the
				// returned ret.
				MSLoginChecker.setLoginUserID(context, ""+ret.getChannelUid());
			}catch(Exception e){
				MSLog.e(Tag, StatMob.getTrace(e));
			}
		}
		
		return ret;
	}


}
