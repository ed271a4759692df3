package com.evnelix.proxy;

import android.os.Bundle;

/**
 * 这个接口定义主要是用于获取SDK
 * 的伪造参数，之所以伪造，是因为可能需要适用于
 * "方舟游戏"
 */
public interface IMSSdkParams {
    
	//方舟游戏自创
    public Bundle getSdkParams();
}
