package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

public class RedPacketDetails implements Serializable {

	/**
	 * Boxed Integer, so it stays null when the key is absent.
	 */
	public Integer currentSize;

	/**
	 * Both lists use the same item type, whose fields are listed in the comment on userList.
	 */
	public List<luckUserList> luckUserList;

	public Integer pageSize;

	/**
	 * 红包领取人列表
	 * 
	 * "userList" : [ { "cashAmt" : //领取金额 "headImgUrl" : //头像 "openDt" :
	 * //红包打开时间 "title" : //称号 "userNick" : //昵称 } ]
	 */
	public List<luckUserList> userList;

	public static class luckUserList implements Serializable {

		public long cashAmt;
		public String createDt;
		public String headImgUrl;
		/**
		 * openDt is a long, while createDt is a string.
		 */
		public long openDt;
		public String title;
		public String userNick;
	}
}
