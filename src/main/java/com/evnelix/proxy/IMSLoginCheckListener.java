package com.evnelix.proxy;

/**
 * 登陆检测，通常是登陆界面，如果不需要验证，那就不会被调用他。通过该接口的实现对象来通知调用者登陆结果。
 */
public interface IMSLoginCheckListener {
	//成功登陆
	public void checkSuccess(String userName);
	//登陆失败
	public void checkFail(String msg);
}
