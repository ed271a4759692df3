package com.evnelix.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Map;

/**
 * Activity之间是独立的，所以代理类实际上就是实现此Activity的生命周期即可。
 * 所有的接口，包括支付的接口的实现类，都需要实现这个接口。
 */
public interface IMSProxy {
	/**
	 * Mirrors the Activity lifecycle; the host forwards each callback from the matching Activity
	 * method.
	 */
	public void onCreate(Activity activity);
	/**
	 * The annotation is from the GrowingIO SDK, so that library must be on the classpath to
	 * compile.
	 */
	@Instrumented
	public void onNewIntent(Intent newIntent);
	public void onDestroy(Activity activity);
	public void onResume(Activity activity);
	public void onPause(Activity activity);
	public void onStop(Activity activity);
	public void onRestart(Activity activity);
	/**
	 * Arguments follow Activity.onActivityResult in the same order.
	 */
	public void onActivityResult(Activity activity,int requestCode,	int resultCode, Intent intent);
	//方舟游戏给渠道创造的参数
    public Bundle getSdkParams();
	//---------------------自定义的回调开始------------------
	//初始化
    public void initSdk(Activity activity);
    
    //注销，一般在退出登陆后调用。然后就资源销毁吧，如果下次需要就重新初始化
    public void destroySdk(Activity activity);

    /**
    * 登陆游戏,如果渠道有第三方窗体就执行其窗体登陆
    * object，一般是本代框架的登陆界面，用于方便对登陆状态以及登陆后执行的各种操作来控制。
    */
    public void login(Activity activity, Object object);

    /**
     * 注销账号，返回到登陆界面
     */
    public void logout(Activity activity, Object object);
    
    /**
     * 快速登陆,这个接口的调用非常重要，通常会根据是否存在赋值检测非游客自动登陆来判断是否要快速登陆。
     * @param context
     * @return
     */
    public MSUserInfo fastLoginCheck(Context context);
    
    /**
     * 提交角色相关的额外数据
     * @param activity
     * @param datas 数据内容，获取key，可以参见IMSExtraData中的字段定义
     */
    public void setExtraData(Activity activity,Map<String,String> datas);
    
    /**
	 * 用户管理
	 * @param activity
	 */
	public void setUserListener(Activity activity,IMSUserListener userListener);
    
    /**
     * 退出，在退出完成时通过exitCallBack通知调用者。
     * 第三方如果提供退出窗口，相关的窗口参数应该由渠道层进行处理。
     * 
     * 将退出功能相关内容放到exit中！
     */
    public void exit(Activity activity, IMSExitCallBack exitCallBack);
    
    /**
	 * 销管支付
	 * @param activity
	 * @param payInfo 计费点信息
	 * @param callBack
	 */
	public void sendPay(Activity activity, MSPayInfo payInfo, IMSPayCallBack callBack);
    
    /**
	 * 是否启用了背景音乐
	 */
	public boolean isMusicEnabled(Activity activity);
	
	/**
	 * 查看更多游戏
	 */
	public void viewMoreGames(Activity activity);
	
	/**
	 * 游戏内推广计费
	 * @param activity
	 * @param payinfo
	 * @param callBack
	 */
	public void PromotionPay(Activity activity, MSPayInfo payinfo, IMSPayCallBack callBack);
	 
	/**
     * 游戏内推广计费
     * @param activity
     * @param payinfo
     * @param callBack
     */
	public void PromotionShortcutPay(Activity activity, MSPayInfo payinfo, IMSPayCallBack callBack);
	
	/**
	 * 取得可购买的计费点，必须在初始化后才能调用
	 * @param context
	 * @param callBack
	 */
    public void getAvailableFeeList(Context context,IMSPromotionForFish.getAvailableFeeListCallback callBack); 
    
    //---------------------自定义的回调结束------------------
    
}
