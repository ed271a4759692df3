/*
 * Serializable intro data for a comic series: cover, title, description, editors, owner, follow
 * and sort flags, episode counts, movie-conversion status, grades and share fields. Most fields
 * are public. totalGrade and gradeUserCnt are private behind accessors, and only these totals are
 * stored, so any average must be worked out from them. gradeUserCnt defaults to 0, so a division
 * must check for zero first.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

public class CartoonIntroduce implements Serializable {
    public String historyEpisodeNo;
    public String cartoonCoverUrl;
    public String cartoonTitle;
    public String cartoonDesc;
    public String lcId;
    public List<EditorList> cartoonEditorList;
    public String editorAccount;//主编账号
    public String editorHeadImgUrl;//主编头像地址
    public String projectOwnerAccount;//站长账号
    public String projectOwnerHeadImgUrl;  // 站长头像信息
    public String isChased;//是否追连载 0-否 1-是
    public String plcId;//连载Id  追连载必填
    public String sortOrder;//排序方式 0-顺序 1-倒序，
    public String piId;//作品ID
    public int totalEpisode;//总集数
    public int intervalSize; //加载间隔集数
    public int freeEpisode; //免费试读集数
    public int currentEpisode;//当前话

    public String toMovieMsg;//提示语
    public String toMovieSwitch;//是否可转电影 1可转,0不可转,2转中,3转失败

    private int totalGrade;  //总评分
    private int gradeUserCnt; //评分用户人数
    public String shareUrl;//分享链接
    public String shareCartoonTitle;//分享标题
    public String getShareCartoonTitle() {
        return shareCartoonTitle;
    }

    public void setShareCartoonTitle(String aShareCartoonTitle) {
        shareCartoonTitle = aShareCartoonTitle;
    }

    public int getTotalGrade() {
        return totalGrade;
    }

    public void setTotalGrade(int totalGrade) {
        this.totalGrade = totalGrade;
    }

    public int getGradeUserCnt() {
        return gradeUserCnt;
    }

    public void setGradeUserCnt(int gradeUserCnt) {
        this.gradeUserCnt = gradeUserCnt;
    }

    // 漫画编辑子类
    public class EditorList implements Serializable {
        /**
         * Belongs to cartoonEditorList. It is an inner class, so each instance is tied to an
         * enclosing CartoonIntroduce.
         */
        public String editorAccount;//主编账号
        public String editorHeadImgUrl;//头像地址
    }
}
