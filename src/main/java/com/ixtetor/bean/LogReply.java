package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 日志回复/吐槽
 * 
 */
public class LogReply implements Serializable {

	public String oprAccount; // 操作账户
	public String oprHeadImgUrl; // 操作账户头像
	public String oprNick; // 操作账户昵称
	public String plcId;
	public String replyAccount; // 回复账户
	public String replyNick; // 回复账户昵称
	/**
	 * isReply uses 0 and 1, while haveReply uses N and Y; the two flags have different encodings.
	 */
	public String isReply;//是否有回复 0无 1有
	public String replyMsg; // 回复信息

	public String lvNo;
	public String floor; // 楼层
	public String userRole; // 角色
	public String content; // 内容
	public String createDate; // 创建时间
	public int coupon;
	public int jPoint;
	public String haveReply; // 是否有回复:N无 Y有
	public String isOwner; // 是否自己:N否 Y是
	public String isPapa; // 是否帕帕:N否 Y是
	public String isBigPapa; // 是否大帕帕:N否 Y是
	public String isFirstBlood; // 是否首评
	public String isProjectCrew;//是否是企划组人员:N否 Y是
	public long sysTimestmp; // 系统时间戳
	public List<String> imgUrlList; // 图片URL列表
	public List<ThumbImgWH> thumbImgUrlList;

	public String haveGift;//是否有礼物:N否 Y是
	public String giftImg;//礼物图片
	public String giftThumbImg;//礼物缩略图
	public String giftMsg;//礼物说明
	private int intimacyCnt;//亲密度

	public int getIntimacyCnt() {
		return intimacyCnt;
	}

	public void setIntimacyCnt(int intimacyCnt) {
		this.intimacyCnt = intimacyCnt;
	}

	/**
	 * The status codes are Strings "0" to "3", with meanings as listed in the field comment.
	 */
	public String plcStatus;//0： 普通   1：通过 2：被顶上去的情况   3：被delete掉;

	public String getPlcStatus() {
		return plcStatus;
	}

	public void setPlcStatus(String plcStatus) {
		this.plcStatus = plcStatus;
	}

	/**
	 * This is a non-static inner class, so a LogReply instance must exist before one can be
	 * created.
	 */
	public class ThumbImgWH {
		public String thumbUrl;
		public String imgWidth;
		public String imgHeight;
	}

}
