/*
 * Serializable model of one reply under a comment, of the kind held in Comment's replyList. Ids
 * and the level number are ints, while counts, dates, text and yes/no flags are strings. Every
 * field is private and reached only through a plain getter and setter pair, with no conversion or
 * checking in between.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class CommentReply implements Serializable{
    /**
     * Kept as a String, unlike the int id fields below, so the two kinds of id are not directly
     * comparable.
     */
    private String pcrId;
    private String applyAccount, applyNick, replyAccount, replyUserNick, content, createDate, isOwner,isProjectCrew,isPapa,isBigPapa,isFirstBlood;
    private String oprAccount, oprNick, oprHeadImgUrl, isReplyFloor,likeNums;
    /**
     * Primitive ints default to 0, so an instance where one of these was never set reads 0 rather
     * than null, and that cannot be told apart from a real value of 0.
     */
    private int fccrId,fccId,reFccrId,lvNo;
    /**
     * oprUserNick is a separate field from oprNick above: each has its own accessors and neither
     * is copied into the other.
     */
    private String oprUserNick,userType,isVip;

    /**
     * Returned as the raw string, so a count must be parsed before any arithmetic and may be null.
     */
    public String getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(String likeNums) {
        this.likeNums = likeNums;
    }

    /**
     * An int here, whereas Comment stores its lvNo as a String.
     */
    public int getLvNo() {
        return lvNo;
    }

    public void setLvNo(int lvNo) {
        this.lvNo = lvNo;
    }

    public String getOprNick() {
        return oprNick;
    }

    public void setOprNick(String oprNick) {
        this.oprNick = oprNick;
    }

    public String getOprHeadImgUrl() {
        return oprHeadImgUrl;
    }

    public void setOprHeadImgUrl(String oprHeadImgUrl) {
        this.oprHeadImgUrl = oprHeadImgUrl;
    }

    public String getPcrId() {
        return pcrId;
    }

    public void setPcrId(String pcrId) {
        this.pcrId = pcrId;
    }

    public String getOprAccount() {
        return oprAccount;
    }

    public void setOprAccount(String oprAccount) {
        this.oprAccount = oprAccount;
    }

    public String getApplyAccount() {
        return applyAccount;
    }

    public void setApplyAccount(String applyAccount) {
        this.applyAccount = applyAccount;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getIsProjectCrew() {
        return isProjectCrew;
    }

    public void setIsProjectCrew(String isProjectCrew) {
        this.isProjectCrew = isProjectCrew;
    }

    public String getIsBigPapa() {
        return isBigPapa;
    }

    public void setIsBigPapa(String isBigPapa) {
        this.isBigPapa = isBigPapa;
    }

    public String getIsPapa() {
        return isPapa;
    }

    public void setIsPapa(String isPapa) {
        this.isPapa = isPapa;
    }

    public String getIsFirstBlood() {
        return isFirstBlood;
    }

    public void setIsFirstBlood(String isFirstBlood) {
        this.isFirstBlood = isFirstBlood;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApplyNick() {
        return applyNick;
    }

    public void setApplyNick(String applyNick) {
        this.applyNick = applyNick;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returned as stored: it is a string flag rather than a boolean, so null and unexpected values
     * reach the caller unchanged.
     */
    public String getIsReplyFloor() {
        return isReplyFloor;
    }

    public void setIsReplyFloor(String isReplyFloor) {
        this.isReplyFloor = isReplyFloor;
    }

    public int getFccrId() {
        return fccrId;
    }

    public void setFccrId(int fccrId) {
        this.fccrId = fccrId;
    }

    public int getFccId() {
        return fccId;
    }

    public void setFccId(int fccId) {
        this.fccId = fccId;
    }

    /**
     * Plain int accessor; like the other ids, it returns 0 when never set.
     */
    public int getReFccrId() {
        return reFccrId;
    }

    public void setReFccrId(int reFccrId) {
        this.reFccrId = reFccrId;
    }

    public String getOprUserNick() {
        return oprUserNick;
    }

    public void setOprUserNick(String oprUserNick) {
        this.oprUserNick = oprUserNick;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getReplyAccount() {
        return replyAccount;
    }

    public void setReplyAccount(String replyAccount) {
        this.replyAccount = replyAccount;
    }

    public String getReplyUserNick() {
        return replyUserNick;
    }

    public void setReplyUserNick(String replyUserNick) {
        this.replyUserNick = replyUserNick;
    }

    /**
     * Raw flag string with no boolean helper, so callers compare the value themselves.
     */
    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
