/*
 * Forwards the more-games calls to a component that init fetches from MSComponentMananger. Each
 * call goes out by reflection, by method name and an Activity parameter type. Calls need init to
 * have set component first. Any failure is caught and logged as a warning, so callers never see an
 * exception.
 */
package com.evnelix.more;

import android.app.Activity;
import android.content.Context;

import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSMoreInterface;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

/**
 * 更多游戏接口的实现类
 */
public class MSMoreInterface implements IMSMoreInterface, IMSComponent {
	
	//Tag
	private static String Tag = "MSMoreInterface";
	
	//实际执行对象
	private Object component;
	
	/**
	 * 是否启用了背景音乐
	 */
	@Override
	public boolean isMusicEnabled(Activity activity) {
		MSLog.d("isMusicEnabled");
		// Defaults to true, so music counts as enabled when the call throws or returns something
		// other than a Boolean.
		boolean isMusicEnabled = true;
		try{
			//获取方法
			Object objResult = MSReflectUtils.invoke(component, "isMusicEnabled", new Class[]{Activity.class}, activity);
			if(objResult instanceof Boolean){
				//设置返回结果
				isMusicEnabled = (Boolean)objResult;  
			}
		}catch (Exception e) {
			MSLog.w(Tag, "isMusicEnabled err=" + e.toString());
		}
		return isMusicEnabled;
	}

	/**
	 * 查看更多游戏
	 */
	@Override
	public void viewMoreGames(Activity activity) {
		MSLog.d("viewMoreGames");
		try{
			//获取方法
			MSReflectUtils.invoke(component, "viewMoreGames", new Class[]{Activity.class}, activity);
		}catch (Exception e) {
			MSLog.w(Tag, "viewMoreGames err=" + e.toString());
		}
	}

	/**
	 * 初始化接口
	 */
	@Override
	public void init(Context context) {
		// If the lookup throws, component keeps its previous value, which is null before the first
		// success.
		try{	
			//获取实际执行对象
			component = MSComponentMananger.getInstance().getMoreComponent();
		}catch (Exception e) {
			MSLog.w(Tag, "init err=" + e.toString());
		}
	}


}
