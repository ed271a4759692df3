/*
 * Passes in-game promotion billing and fee-list queries to a promotion component that init fetches
 * from MSComponentMananger. Each method is invoked reflectively by name, with explicit parameter
 * types. Until init succeeds, component is null. Every exception is caught and only logged, so
 * callers get no exception and this code does not call callBack on failure.
 */
package com.evnelix.promotionforfish;

import android.app.Activity;
import android.content.Context;

import com.landalia.statisticmob.StatMob;
import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.IMSPromotionForFish;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

/**
 * 游戏推广的代理实现类
 */
public final class MSPromotionForFish implements IMSPromotionForFish, IMSComponent{
	//Tag
	private static final String Tag = MSPromotionForFish.class.getSimpleName();
	
	//实际执行组件
	private Object component;
	
	/**
	 * 初始化方法
	 */
	@Override
	public void init(Context context){
		// If this throws on the first call, component stays null and later calls fail inside their
		// own catch blocks.
		try{			
			//获取推广组件
			component = MSComponentMananger.getInstance().getPromotionForFishComponent();
		}catch(Exception e){
			//输出日志
			MSLog.w(Tag, "init err=" + e.toString());
			return;
		}
	}
	
	/**
	 * 游戏内推广计费
	 */
	@Override
	public void PromotionPay(Activity activity, MSPayInfo payinfo, IMSPayCallBack callBack) {
		try {
			// Any return value is discarded; a result can reach the caller only through callBack.
			MSReflectUtils.invoke(component, "PromotionPay", new Class[] {
					Activity.class, MSPayInfo.class, IMSPayCallBack.class
			}, activity, payinfo, callBack);
			return;
		} catch (Exception e) {
			MSLog.w(Tag, StatMob.getTrace(e));
			return;
		}
	}
	
	/**
	 * 游戏内推广计费，点击后直接退回游戏不显示支付界面
	 */
	@Override
	public void PromotionShortcutPay(Activity activity, MSPayInfo payinfo, IMSPayCallBack callBack) {
		try {
			// Same parameter types as PromotionPay, but it targets the component's separately
			// named method.
			MSReflectUtils.invoke(component, "PromotionShortcutPay", new Class[] {
					Activity.class, MSPayInfo.class, IMSPayCallBack.class
			}, activity, payinfo, callBack);
			return;
		} catch (Exception e) {
			MSLog.w(Tag, StatMob.getTrace(e));
			return;
		}
	}
	
	/**
	 * 取得可购买的计费点，必须在初始化后才能调用
	 */
	@Override
	public void getAvailableFeeList(Context context, getAvailableFeeListCallback callBack) {
		try {
			// The fee list comes back through callBack as JSON text, since nothing is returned
			// here.
			MSReflectUtils.invoke(component, "getAvailableFeeList", new Class[] {
					Context.class, getAvailableFeeListCallback.class
			}, context, callBack);
			return;
		} catch (Exception e) {
			MSLog.w(Tag, StatMob.getTrace(e));
			return;
		}
	}
}
