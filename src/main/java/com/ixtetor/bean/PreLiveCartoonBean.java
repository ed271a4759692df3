/*
 * Serializable record of one cartoon project with every value, dates and counts included, kept as
 * a String behind a plain getter and setter. Setters store without checks and getters return the
 * stored reference, so null means the value was never set.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class PreLiveCartoonBean implements Serializable {
    private String plcrId;
    private String cartoonTitle;
    private String editorNick;
    private String editorAccount;
    private String cartoonCoverImgUrl;
    private String cartoonDesc;// 卡通简介
    /**
     * Date as text; any parsing or comparison with registEndDate is up to the caller, and no
     * format is enforced here.
     */
    private String startDate;// 开机日期
    private String startAddress;// 开机地点
    private String registEndDate;// 报名截止日期
    /**
     * A count held as text, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric input.
     */
    private String roleNum;// 征集角色数量
    /**
     * Stage held as free text; no enum limits which values can be set.
     */
    private String schedule;// 活动进度  角色征集阶段、开机阶段、后期制作、完本
    private String fId;//映迹id
    private String haveApply;//是否报过名，Y：报过名，N：没有
    /**
     * Tags are one String, not a list; fanTags below is held the same way.
     */
    private String cartoonTags;
    private String applyActorState;//Y：可申请，N：不可申请
    private String fanTags;
    private String status;

    public String getPlcrId() {
        return plcrId;
    }

    public void setPlcrId(String plcrId) {
        this.plcrId = plcrId;
    }

    public String getCartoonTitle() {
        return cartoonTitle;
    }

    public void setCartoonTitle(String cartoonTitle) {
        this.cartoonTitle = cartoonTitle;
    }

    public String getEditorNick() {
        return editorNick;
    }

    public void setEditorNick(String editorNick) {
        this.editorNick = editorNick;
    }

    public String getEditorAccount() {
        return editorAccount;
    }

    public void setEditorAccount(String editorAccount) {
        this.editorAccount = editorAccount;
    }

    public String getCartoonCoverImgUrl() {
        return cartoonCoverImgUrl;
    }

    public void setCartoonCoverImgUrl(String cartoonCoverImgUrl) {
        this.cartoonCoverImgUrl = cartoonCoverImgUrl;
    }

    public String getCartoonDesc() {
        return cartoonDesc;
    }

    public void setCartoonDesc(String cartoonDesc) {
        this.cartoonDesc = cartoonDesc;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getRegistEndDate() {
        return registEndDate;
    }

    public void setRegistEndDate(String registEndDate) {
        this.registEndDate = registEndDate;
    }

    public String getRoleNum() {
        return roleNum;
    }

    public void setRoleNum(String roleNum) {
        this.roleNum = roleNum;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    /**
     * The accessor keeps the field's lowercase f after get, as in getfId, so callers must use this
     * exact casing.
     */
    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    /**
     * Returns the raw flag, so test it with "Y".equals(...), which is also false for null.
     */
    public String getHaveApply() {
        return haveApply;
    }

    public void setHaveApply(String haveApply) {
        this.haveApply = haveApply;
    }

    public String getCartoonTags() {
        return cartoonTags;
    }

    public void setCartoonTags(String cartoonTags) {
        this.cartoonTags = cartoonTags;
    }

    /**
     * Same Y/N convention as haveApply; the getter does not normalise case or null.
     */
    public String getApplyActorState() {
        return applyActorState;
    }

    public void setApplyActorState(String applyActorState) {
        this.applyActorState = applyActorState;
    }

    public String getFanTags() {
        return fanTags;
    }

    public void setFanTags(String fanTags) {
        this.fanTags = fanTags;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
