package com.evnelix.proxy;

/**
 * 销管的代理接口
 */
public interface IMSMdoProxy extends IMSApplication,IMSPayment,IMSComponent{

	//取得销管渠道号
	public String getMdoChannelId();
}
