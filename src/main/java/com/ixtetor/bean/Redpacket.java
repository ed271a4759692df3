/*
 * Serializable red-packet record that mixes boxed Integer fields, which can be null, with int
 * counters that default to 0.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class Redpacket implements Serializable {

	public Integer cashAmt;
	public String openStartDt;
	public String openEndDt;
	public int inviteNum;
	public String usedState;
	public String way;
	public int remainInviteNum;
	public int limitNum;
	public int redPacketNum;
	public Integer ureId;
}
