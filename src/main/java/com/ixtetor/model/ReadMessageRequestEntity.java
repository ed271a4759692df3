/*
 * Holds the Result and Desc strings of a read-message reply, each exposed through a plain getter
 * and setter.
 */
package com.ixtetor.model;

/**
 * 读消息request返回实体
 */
public class ReadMessageRequestEntity {
	private String Result;
	private String Desc;

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		this.Result = result;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		this.Desc = desc;
	}

}
