package com.evnelix.mdo.factory;

import com.evnelix.proxy.IMSMdoProxy;
import com.evnelix.sms.MSSmsPay;

/**
 * 销管代理工厂类
 */
public final class EvneLixMdoFactory {
	
	//代理对象
	private static IMSMdoProxy instance = null;
	
	/**
	 * 获取代理对象实例
	 * @return 代理对象实例
	 */
	public static final IMSMdoProxy getInstance() {
		//同步操作
		synchronized (EvneLixMdoFactory.class) {
			//如果代理对象实例为null，则创建相应的实例
			if(instance == null) {
				//创建相应的实例
				instance = new MSSmsPay();
			}
			//返回代理对象实例
			return instance;
		}
	}
	
	/**
	 * 构造方法,禁止外部调用
	 */
	private EvneLixMdoFactory() {
		
	}
}
