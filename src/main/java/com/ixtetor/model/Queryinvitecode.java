/*
 * Serializable holder of an invite code, an invited flag as text, a red packet switch and message,
 * and a list of rule lines, all public fields without accessors.
 */
package com.ixtetor.model;

import java.io.Serializable;
import java.util.List;

public class Queryinvitecode implements Serializable {
    public String inviteCode;//邀请码
    public String isInvited;//是否有填写邀请码或者绑定手机  true已被填写邀请码或绑定手机  false 未被填写邀请码并且未绑定手机
     /*
     * 是否开启红包
     */
    public String  redPacketSwitch;
     /*
     * 红包提示信息
     */
    public String redPacketMsg;
    /**
     * 一行规则
     */
    public List<String> activeRule;
}
