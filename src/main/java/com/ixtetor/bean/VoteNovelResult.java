/*
 * Result holder built from a uuid, optionally with a success flag; the one-argument constructor
 * leaves success false.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 小说徽投票结果
 */
public class VoteNovelResult implements Serializable{
	public VoteNovelResult(String uuid) {
		this.uuid = uuid;
	}

	public VoteNovelResult(String uuid, boolean success) {
		this.uuid = uuid;
		this.success = success;
		this.amount = amount;
	}
	/**
	 * 是否点赞成功
	 */
	public boolean success;
	
	public String uuid;
	
	public int amount;
}
