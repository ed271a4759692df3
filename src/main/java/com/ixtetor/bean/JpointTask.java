package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 任务
 *
 */
public class JpointTask implements Serializable{

	//任务唯一标识
	public String tiId;
	//任务类型
	public String taskType;
	//任务说明
	public String taskDesc;
	//任务规则
	public String taskDemand;
	/**
	 * No comment in the file describes taskReward; like the other fields it is a String that
	 * callers interpret.
	 */
	public String taskReward;
	//任务进度
	public String taskSchedule;
	//标识是否"领取"任务
	public String receiveState;
	//业务类型
	public String busiType;
	//业务id
	public String busiId;

}
