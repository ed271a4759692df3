package com.evnelix.proxy;

import android.app.Activity;
import android.content.Context;

/**
 * 接口用于管理用户
 */

public interface IMSUserManager {

	//登陆
	public void login(Activity activity,Object object);
	//注销
	public void logout(Activity activity,Object object);
	//快速登陆
	public MSUserInfo fastLoginCheck(Context context);
	//用户管理
	public void setUserListener(Activity activity,IMSUserListener listener);
}
