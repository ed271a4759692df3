package com.evnelix.proxy;

import android.app.Activity;

import java.util.Map;

/**
 * 用户扩展数据的接口定义
 */
public interface IMSExtraData {
	//-------------------上行数据------------------
	//创建角色
	public static String createRole = "createRole";
	//升级事件
	public static String LevelUp = "levelUp";
	//进入游戏
	public static String EnterServer = "enterServer";
	//-------------------下行数据------------------
	//游戏币数量
	public static String ED_Balance = "balance";
	//服务器分区ID
	public static String ED_ZoneId = "zoneId";
	//服务器分区名称
	public static String ED_ZoneName = "zoneName";
	//角色ID
	public static String ED_RoleId = "roleId";
	//VIP等级
	public static String ED_Vip = "vip";
	//玩家角色名
	public static String ED_RoleName = "roleName";
	//角色等级
	public static String ED_RoleLevel = "roleLevel";	
	//公会名称
	public static String ED_PartyName = "partyName";
	//玩家id
	public static String ED_Id = "_id";
	//--------------------------------------------
	/**
	 * 向服务器post的用户数据
	 */
	public void setExtraData(Activity activity, Map<String,String> datas);
}
