package com.evnelix.config;

/**
 * 配置信息接口类
 * @ClassName: MSConfig
 * @Description: 配置信息的一些公有数据接口
 *
 */
public interface MSConfig {
	/**
	 * Version string of the SDK.
	 */
	String Sdk_Version = "1.0.000";	//sdk版本号
	boolean Debug = true;
}
