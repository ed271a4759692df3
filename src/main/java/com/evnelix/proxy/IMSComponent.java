package com.evnelix.proxy;

import android.content.Context;

/**
 * 所有组件都需要实现的接口
 */
public interface IMSComponent {
	
	/**
	 * 组件的初始化函数，需要在一开始就立即初始化
	 */
	public void init(Context context);
}
