/*
 * Serializable profile snapshot that nests a SelectUser, a list of Follower entries and a list of
 * Works alongside count, level and text fields. Counts such as attentionNums, followerNums and
 * projectNums are Strings and are not tied to the list sizes. A follower list of three can
 * therefore sit beside followerNums of "120"; keeping them in step is up to whoever sets them.
 * Getters hand back the stored objects and lists themselves, so changes made through them alter
 * this UserInfo. The only primitive is isAttention, an int that reads 0 until set.
 */
package com.ixtetor.jnwtv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信息
 */

public class UserInfo implements Serializable {

    /**
     * Null until setSelectedUser runs; serializing a UserInfo also writes this SelectUser, which
     * SelectUser allows by implementing Serializable.
     */
    private SelectUser selectedUser;

    /**
     * Despite the name, each element is a whole Follower with its account and nickname, not just a
     * URL string.
     */
    private ArrayList<Follower> followersHeadImgUrlList; // 粉丝 头像 list::
    // headImgUrl,userNick,account

    private String attentionNums;// 关注数
    private String followerNums;// 粉丝数
    private String projectNums; // 作品的数目

    private String rewardNums; // 收到点赞的数目
    private String likingVol;
    private String realLoverCount; // 动漫恋人数量

    private String exeAmount;// 个人功勋
    private String  lvNo;// 等级

    private String userNick; // 用户昵称

    /**
     * Stored and returned as a concrete ArrayList; setProjectList keeps the caller's list without
     * copying it.
     */
    private ArrayList<Works> projectList; // 作品集
    private String headImgUrl; //  headImgUrl

    private String userDesc;//个人自我介绍
    /**
     * An int, unlike the "Y"/"N" string flag of the same name in ProjectLog, so a value cannot
     * pass between the two without conversion.
     */
    private int isAttention; //判断是否放回CODE关注

    private String oprAccount; // 粉丝的 account

    private String photoNums; // 照片数
    private String coverImgUrl;

    public SelectUser getSelectedUser() {
        return selectedUser;
    }

    public void setSelectedUser(SelectUser selectedUser) {
        this.selectedUser = selectedUser;
    }

    public String getRealLoverCount() {
        return realLoverCount;
    }

    public void setRealLoverCount(String realLoverCount) {
        this.realLoverCount = realLoverCount;
    }

    public String getAttentionNums() {
        return attentionNums;
    }

    public void setAttentionNums(String attentionNums) {
        this.attentionNums = attentionNums;
    }

    public String getExeAmount() {
        return exeAmount;
    }

    public void setExeAmount(String exeAmount) {
        this.exeAmount = exeAmount;
    }

    public String getFollowerNums() {
        return followerNums;
    }

    public void setFollowerNums(String followerNums) {
        this.followerNums = followerNums;
    }

    /**
     * Returns the list itself, so adding a Follower through it changes this object's list.
     */
    public ArrayList<Follower> getFollowersHeadImgUrlList() {
        return followersHeadImgUrlList;
    }

    public void setFollowersHeadImgUrlList(ArrayList<Follower> followersHeadImgUrlList) {
        this.followersHeadImgUrlList = followersHeadImgUrlList;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getLvNo() {
        return lvNo;
    }

    public void setLvNo(String lvNo) {
        this.lvNo = lvNo;
    }

    public String getOprAccount() {
        return oprAccount;
    }

    public void setOprAccount(String oprAccount) {
        this.oprAccount = oprAccount;
    }

    public String getPhotoNums() {
        return photoNums;
    }

    public void setPhotoNums(String photoNums) {
        this.photoNums = photoNums;
    }

    public ArrayList<Works> getProjectList() {
        return projectList;
    }

    public void setProjectList(ArrayList<Works> projectList) {
        this.projectList = projectList;
    }

    public String getProjectNums() {
        return projectNums;
    }

    public void setProjectNums(String projectNums) {
        this.projectNums = projectNums;
    }

    public String getRewardNums() {
        return rewardNums;
    }

    public void setRewardNums(String rewardNums) {
        this.rewardNums = rewardNums;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getLikingVol() {
        return likingVol;
    }

    public void setLikingVol(String likingVol) {
        this.likingVol = likingVol;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

}
