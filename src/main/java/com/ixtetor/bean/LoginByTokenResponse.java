package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 使用token登录返回对象
 * 
 */
public class LoginByTokenResponse extends BaseResponse {

	@SerializedName("Data")
	public Data data;

	/**
	 * This is a non-static inner class; Gson can still fill it through the data field.
	 */
	public class Data {
		public boolean flag;
		public String token; // token
		public String account; // 账户号
		public String sex; // 性别
		public String userSn; // 序列号
		public String cartoonTitle; // 动画标题
		public String cartoonDesc; // 动画描述
		public String cartoonCoverUrl; // 动画封面地址
		/**
		 * isManager is three-valued, with F as a third value besides Y and N, so a check only for
		 * "Y" does not set F apart from N.
		 */
		public String isManager; // 是否是帕帕:Y是,N否,F屏蔽
		public int coupon; // 点券
		public String shareUrl; // 分享地址
		public String haveCopy; // 是否有复制过信息
		public int addJpoint; // 新增奖励J点
		public String isVip; // 是否为VIP:Y是,N否
		public String vipOutDt; // VIP到期日
		public String haveVote; // 是否有投票
		public String voteImgUrl; // 投票图片
		public String voteMsg; // 投票悄悄话
		public MsgInfo msgInfo; // 引导提示
		public String needGuide; // 是否需引导
		public String guideQuestionNo; // 入门问题编号
	}
}
