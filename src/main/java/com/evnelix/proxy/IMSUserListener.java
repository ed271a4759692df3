package com.evnelix.proxy;

/**
 * 接口用于获取用户反馈触发事件
 */

public interface IMSUserListener {
	//注销
	public void onLogout(Object object);
	//登陆成功
	public void onLoginSuccess(Object userInfo,Object loginView);
	//登陆失败
	public void onLoginFailed(String msg,Object loginView);
}
