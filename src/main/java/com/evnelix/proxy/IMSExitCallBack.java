package com.evnelix.proxy;

/**
 * 退出SDK的回调接口声明
 */
public interface IMSExitCallBack {
	//在应该调用退出的时候触发
	public void onExit();
}
