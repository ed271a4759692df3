/*
 * Application lifecycle hooks that MSApplication forwards to a proxy.
 */
package com.evnelix.proxy;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 所有代理类均实现此接口
 */
public interface IMSApplication {
	//需要Application生命周期回调的Proxy须实现!
	public void onProxyCreate(Context ctx);
	/**
	 * Runs before onProxyCreate.
	 */
	public void onProxyAttachBaseContext(Context ctx);
	public void onProxyConfigurationChanged(Configuration newConfig);
}
