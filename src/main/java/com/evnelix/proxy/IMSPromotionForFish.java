package com.evnelix.proxy;

import android.app.Activity;
import android.content.Context;

/**
 * 推广相关的接口
 */
public interface IMSPromotionForFish {
	
	//取得可用计费点的回调函数
	public interface getAvailableFeeListCallback{
		//渠道给的信息为JSON格式的
		void callback(String jsonUserInfo);
	} 

    /**
     * 游戏内推广计费
     * @param activity
     * @param payInfo
     * @param callBack
     */
	public void PromotionPay(Activity activity, MSPayInfo payInfo, IMSPayCallBack callBack);
	
	/**
     * 游戏内推广计费,如果点击推广条目成功，则不显示计费界面直接退回游戏
     * @param activity
     * @param payInfo
     * @param callBack
     */
	public void PromotionShortcutPay(Activity activity, MSPayInfo payInfo, IMSPayCallBack callBack);
	
	/**
	 * 取得可购买的计费点，必须在初始化后才能调用
	 * @param context
	 * @param callBack
	 */
    public void getAvailableFeeList(Context context,getAvailableFeeListCallback callBack);
}
