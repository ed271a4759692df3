/*
 * Serializable wallet snapshot: a cash amount, withdrawal switches and messages, and lists of
 * withdrawal channels and tips held in the nested types.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Querywallet implements Serializable {

	/**
	 * cashAmt is a long while lowerLimitAmt is a String, so comparing the two needs a parse first.
	 */
	public long cashAmt;
	public String beganWithdraw;
	public String lowerLimitAmt;
	public String zfbChannelSwitch;
	public String channelTips;
	public String withdrawMsg;
	public String btnMsg;
	public ArrayList<WithDrawChannel> withdrawChannel;
	public ArrayList<WalletTip> walletTips;

	public static class WithDrawChannel implements Serializable{

		public String channelType;
		public String channelName;
		public String channelAccount;
		public String channelHeadImgUrl;
	}

	public static class WalletTip implements Serializable{
		public String title;
		public String content;
	}
}
