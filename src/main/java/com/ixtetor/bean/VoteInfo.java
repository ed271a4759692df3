/*
 * Serializable vote option with a name, description, images, type and cost; voteNum is an int
 * while voteJpoint is a string to parse.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class VoteInfo implements Serializable {

	public String voteName;
	/**
	 * 投票次数
	 */
	public int voteNum;
	
	public String voteDesc;
	
	public String voteImgUrl;
	
	/**
	 * 首页小图
	 */
	public String voteThumbImgUrl;
	
	/**
	 * 消费数量
	 */
	public String voteJpoint;
	
	/**
	 * 投票类型
	 */
	public String voteType;
	
}
