package com.ixtetor.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 消息通知消息体
 * 
 */
public class NotificationMsg implements Serializable {

	public String content; // 内容
	public String createDate; // 创建时间
	public String headImgUrl; // 用户图标
	public String userNick; // 用户昵称
	public String oprAccount; // 操作用户
	public String isReaded; // 是否已读：Y:已读 N：未读
	public String userReplyMsg; // 用户回复消息
	public String notifyType; // 消息通知类型
	public String questionType; // 问答类型
	public String notifyMsg; // 向用户发送的消息
	public String notifyAccount; // 消息通知发送账户
	public String likingVol;
	public String likingVolMsg;
	public String mnId; // 消息id
	public String fciId;
	public String notifyModuleId; // 通知模块id
	public String piId;
	public String replyMsg;//回复内容
	public String growth;
	public String key4;
	/**
	 * contentSpan is a SpannableStringBuilder inside a Serializable class; the rest of the class
	 * is plain String fields.
	 */
	public transient SpannableStringBuilder contentSpan;//回复的内容(相关用户名)
}
