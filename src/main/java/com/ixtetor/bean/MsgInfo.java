/*
 * Holds message texts, a button count and a target type as open public fields.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 消息封装
 * 
 */
public class MsgInfo implements Serializable {

	public String noMsg;
	public String yesMsg;
	public String showMsg;
	public int buttonNum;
	public String targetType;

}
