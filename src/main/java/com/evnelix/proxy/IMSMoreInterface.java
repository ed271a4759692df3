package com.evnelix.proxy;

import android.app.Activity;

/**
 * 更多游戏的接口
 */
public interface IMSMoreInterface {
	
	/**
	 * 是否启用了背景音乐
	 */
	public boolean isMusicEnabled(Activity activity);
	
	/**
	 * 查看更多游戏
	 */
	public void viewMoreGames(Activity activity);
}
