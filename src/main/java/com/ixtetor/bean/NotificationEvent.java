package com.ixtetor.bean;

public class NotificationEvent {
	/** 当前未读消息数 */
	private int notificationNum;

	/** 当前未读消息类型 */
	private int eventType;

	/** 新回复消息 */
	public static final int EVENT_TYPE_NORMAL = 0x01;

	/** 新礼物消息 */
	public static final int EVENT_TYPE_GIFT = 0x03;

	/** 点击新回复消息 */
	public static final int EVENT_TYPE_NORMAL_ITEM_CLICKED = 0x02;

	/** 点击新礼物消息 */
	public static final int EVENT_TYPE_GIFT_ITEM_CLICKED = 0x04;
	//收到新的点赞消息
	public static final int EVENT_TYPE_PRIASE_ITEM_CLICKED = 0x05;
	// 获得j点收益
	public static final int EVENT_TYPE_EARNINGS = 10;

	/**
	 * EVENT_TYPE_TOTAL has the same value as EVENT_TYPE_PRIASE_ITEM_CLICKED (0x05), so a check on
	 * the value alone cannot tell them apart. The update types derived from it come to 6 and 7.
	 */
	public static final int EVENT_TYPE_TOTAL = 0x05;
	//任务消息
	public static final int EVENT_TYPE_TASKMSG = 9;
	//日志消息
	public static final int EVENT_TYPE_LOGMSG = 8;


	/** 主页回复收到回复，改变红点计数 */
	public static final int EVENT_TYPE_UPDATE_NORMAL = EVENT_TYPE_TOTAL + 1;

	/** 主页回复收到礼物，改变红点计数 */
	public static final int EVENT_TYPE_UPDATE_GIFT = EVENT_TYPE_TOTAL + 2;

	/**
	 * @param notificationNum
	 *            the notificationNum to set
	 */
	public void setNotificationNum(int notificationNum) {
		this.notificationNum = notificationNum;
	}

	/**
	 * @return the eventType
	 */
	public int getEventType() {
		return eventType;
	}

	/**
	 * @param eventType
	 *            the eventType to set
	 */
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	/**
	 * @return the notificationNum
	 */
	public int getNotificationNum() {
		return notificationNum;
	}

}
