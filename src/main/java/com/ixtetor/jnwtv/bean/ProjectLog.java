/*
 * Serializable record of one project log entry, exposed as public fields: author details, text,
 * media links, like and comment counters, image lists and a reply list. Its single method turns
 * the string attention flag into a boolean.
 */
package com.ixtetor.jnwtv.bean;

import android.text.SpannableStringBuilder;

import com.ixtetor.bean.LogReply;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectLog implements Serializable {

    public String piId; //项目id
    public String pliId; //项目日志id

    public String isAttention; //是否关注此人

    public String account; //项目日志用户
    public String headImgUrl; //项目日志用户头像
    public String lvNo; //项目日志用户等级
    public String userNick; //项目日志用户昵称
    public String userRole; //项目日志用户角色
    public String projectName;


    public String createDate;
    public String content;
    public String mediaType;//类型，图片，音频，视频
    public String videoUrl; //视频链接
    public String videoCoverUrl; //视频截图
    public String isLike;//是否点赞过，Y是，N不是
    public String praiseNums;
    public String commentNums;

    public ArrayList<String> imgUrlList;
    public ArrayList<String> thumbImgUrlList;
    public ArrayList<LogReply> replyList;

    //未显示的回复数 值为 -1 则不显示回复
    public String unShowReplyNums;

    /**
     * True only for the exact string "Y"; null, "N" or "y" all give false.
     */
    public boolean isAttention() {
        return "Y".equals(isAttention);
    }

    //"C"=漫画台的图文,"R"=漫画台答题,"S"=漫画台视频,"Q"=动态壁纸吐槽,"P"=动态封面吐槽
    public String questionType;

    public String isRecommended;// 是否是橱窗精品，"Y"是“橱窗精品”，"N"不是"橱窗精品"

    /**
     * Marked transient, so Java serialization skips it; after an entry is deserialized this is
     * null and must be rebuilt from content.
     */
    public transient SpannableStringBuilder contentSpannable;

}
