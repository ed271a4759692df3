/*
 * Loads a proxy class named by the manifest meta-data key MS_APPLICATION_PROXY_NAME. It forwards
 * attachBaseContext, onCreate and configuration changes to that proxy. Android calls
 * attachBaseContext before onCreate, so the proxy exists by then. If the key is missing or empty,
 * or loading or casting fails, impl stays null and each hook runs only the superclass code.
 */
package com.evnelix.proxy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.evnelix.proxy.utils.MSManifestUtil;
import com.evnelix.proxy.utils.MSReflectUtils;

public class MSApplication extends Application{
	//Application的代理
	private IMSApplication impl;
	//manifest中meta-data的键名，其值为Application代理类的类名
	private static final String PROXY_NAME = "MS_APPLICATION_PROXY_NAME";

	@Override
	public void onCreate() {
		super.onCreate();
		if(this.impl != null) {
			this.impl.onProxyCreate(this);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Keeps the existing proxy if this runs again.
		if(this.impl == null) {
			this.impl = MSApplication.initApplication(base);
		}
		if(this.impl != null) {
			this.impl.onProxyAttachBaseContext(base);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(this.impl != null) {
			this.impl.onProxyConfigurationChanged(newConfig);
		}
	}

	protected static IMSApplication initApplication(Context context) {
		try {
			//获取渠道上的application名称
			String entry = (String)MSManifestUtil.getMetaDataVaule(context, PROXY_NAME);
			// Null and empty strings both skip reflection.
			if(!TextUtils.isEmpty(entry)) {
				return (IMSApplication)MSReflectUtils.getObject(entry);
			}
		}catch(Exception ex) {
			// Failures print a stack trace and fall through to return null.
			ex.printStackTrace();
		}		
		return null;
	}
}
