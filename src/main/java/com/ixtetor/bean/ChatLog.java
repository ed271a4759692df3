/*
 * Serializable record for one feed entry: a chat log, a post, a draft or a joined project, set
 * field by field by its callers. Most fields are public and read directly, while the later blocks
 * are private and reached only through plain getter and setter pairs. The two boolean helpers turn
 * the "Y" flag strings into booleans, and the styled content is kept out of serialization.
 */
package com.ixtetor.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 聊天记录数据结构
public class ChatLog implements Serializable {

    public String account;
    public String userNick;
    public int praiseNums;
    public int commentNums;
    public String headImgUrl;
    public String lvNo;
    public String lvRank;
    public String isAttention;
    public String isLike;
    public String content;
    /**
     * Marked transient because SpannableStringBuilder does not implement Serializable. After an
     * instance is deserialized this is null and must be rebuilt from content; Gson also skips
     * transient fields by default.
     */
    public transient SpannableStringBuilder contentSpannable;
    // 待审核:"W" 审核通过:"Y" 审核没通过:"N"(草稿也是,看业务需求)
    public String questionType;
    // IMAGE,项目评论放图片url集合,写回复其余评论放的是图片和文本混合的字符串，用标签"#!#"隔开
    public String mediaType;
    /**
     * Both image lists are null until assigned, so check them before iterating.
     */
    public List<String> imgUrlList;
    public List<String> thumbImgUrlList;
    public String videoUrl;
    public String videoCoverUrl;
    public String permissionType;
    public String havePermission;
    public String userRole;// ("PCP": PCP角色)
    public String sex;

    // 项目封面链接
    public ArrayList<String> resLinks;
    // 项目名称
    public String resTitle;
    // 更新话数
    public String resNum;

    public String logType; // 本地生成的用来区分类型
    public String logSubType; //主要用来区分草稿。（1为草稿，0为正常记录）

    // 以下字段主要用来展示帖子
    public String pliId;
    public String createDate;
    public String isStickied;
    public String isBoutique;
    public MsgInfo msgInfo;
    /**
     * Fields from here down are private, so they are read and written only through the accessor
     * pairs below, unlike the public fields above.
     */
    private String fId;
    private String fanName;
    private String fanDesc;
    private String coverUrl;
    private String viewChapterCnt;

    // 以下字段主要用来展示本人参与的项目
    private String fcId;
    private String relId;
    private String relAccount;
    private String relImgUrl;
    private String relContent;
    private String relTitle;

    // 主要用于论坛
    private String selAccount;
    private String selUserNick;

    /**
     * Returns true only when the flag string is exactly "Y"; null, "N" or any other value gives
     * false. Calling equals on the literal avoids a NullPointerException when the field is unset.
     */
    public boolean isLike(){
        return "Y".equals(isLike);
    }

    /**
     * Same rule as isLike(): only "Y" counts as true, so a missing flag reads as false.
     */
    public boolean isAttention(){
        return "Y".equals(isAttention);
    }

    public String getSelAccount() {
        return selAccount;
    }

    public void setSelAccount(String selAccount) {
        this.selAccount = selAccount;
    }

    public String getSelUserNick() {
        return selUserNick;
    }

    public void setSelUserNick(String selUserNick) {
        this.selUserNick = selUserNick;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getFanName() {
        return fanName;
    }

    public void setFanName(String fanName) {
        this.fanName = fanName;
    }

    public String getFanDesc() {
        return fanDesc;
    }

    public void setFanDesc(String fanDesc) {
        this.fanDesc = fanDesc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getViewChapterCnt() {
        return viewChapterCnt;
    }

    public void setViewChapterCnt(String viewChapterCnt) {
        this.viewChapterCnt = viewChapterCnt;
    }

    public String getFcId() {
        return fcId;
    }

    public void setFcId(String fcId) {
        this.fcId = fcId;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getRelAccount() {
        return relAccount;
    }

    public void setRelAccount(String relAccount) {
        this.relAccount = relAccount;
    }

    public String getRelImgUrl() {
        return relImgUrl;
    }

    public void setRelImgUrl(String relImgUrl) {
        this.relImgUrl = relImgUrl;
    }

    public String getRelContent() {
        return relContent;
    }

    public void setRelContent(String relContent) {
        this.relContent = relContent;
    }

    public String getRelTitle() {
        return relTitle;
    }

    public void setRelTitle(String relTitle) {
        this.relTitle = relTitle;
    }
}
