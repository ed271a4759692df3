/*
 * Serializable model of one top-level comment and its nested replies. Nearly all values, including
 * counts and yes/no flags, are kept as strings and reached through plain getters and setters,
 * while isVip, fccId and itemType are public fields read directly. The itemType field lets one
 * list hold both ordinary comment rows and view-all rows.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment implements Serializable {

    /**
     * Counts such as replyNums and likeNums, and flags such as isLike and isOwner, are strings:
     * parse or compare them explicitly, and expect null when a value was never set.
     */
    private String pcId,userAccount, account,userNick, headImgUrl, lvNo,content, createDate,floor,replyNums, likeNums, isLike,isOwner
    ,isPapa, isBigPapa,isFirstBlood,isNotShowReply, isNotShowNum,userRole;
    //pcp
    private String isProjectCrew;

    /**
     * Null until setReplyList is called. The getter hands back this same list object, so changes
     * made through it change the comment.
     */
    private ArrayList<CommentReply> replyList;
    /**
     * Separate from replyNums above, and setting one never updates the other, so keep track of
     * which one a caller reads.
     */
    private String replyNum;

    private String userType;

    public String isVip;

    /**
     * A public String here, while CommentReply keeps its fccId as an int, so matching the two
     * needs a conversion.
     */
    public String fccId; // 记录id
    /**
     * Defaults to 1, so any instance built without setting it is treated as an ordinary comment.
     */
    public int itemType = 1; //记录item类型：itemType == 2 查看全部 itemType==1 评论

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getIsProjectCrew() {
        return isProjectCrew;
    }

    public void setIsProjectCrew(String isProjectCrew) {
        this.isProjectCrew = isProjectCrew;
    }

    public String getIsNotShowNum() {
        return isNotShowNum;
    }

    public void setIsNotShowNum(String isNotShowNum) {
        this.isNotShowNum = isNotShowNum;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPcId() {
        return pcId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getLvNo() {
        return lvNo;
    }

    public void setLvNo(String lvNo) {
        this.lvNo = lvNo;
    }

    public String getIsFirstBlood() {
        return isFirstBlood;
    }

    public void setIsFirstBlood(String isFirstBlood) {
        this.isFirstBlood = isFirstBlood;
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

    /**
     * Returns the raw flag string. There is no boolean helper like ChatLog.isLike() here, so
     * callers compare the value themselves.
     */
    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(String likeNums) {
        this.likeNums = likeNums;
    }

    public String getReplyNums() {
        return replyNums;
    }

    public void setReplyNums(String replyNums) {
        this.replyNums = replyNums;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsNotShowReply() {
        return isNotShowReply;
    }

    public void setIsNotShowReply(String isNotShowReply) {
        this.isNotShowReply = isNotShowReply;
    }

    public ArrayList<CommentReply> getReplyList() {
        return replyList;
    }

    public void setReplyList(ArrayList<CommentReply> replyList) {
        this.replyList = replyList;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

}
