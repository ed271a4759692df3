/*
 * Root holder for one project's detail data: owner account, nickname and head image URL,
 * description, counts, a cast list of TheCastdata, per-episode rows of EachEpisodeinfo and a list
 * of FirstEpisodeInfo entries, each of which nests EpisodeState groups with HealState, ActorState
 * and PlayState lists. It only stores and returns values; it neither builds nor validates them.
 */
package com.ixtetor.model.projectdetails;

import java.util.List;

/**
 * 详情
 */

public class details {


    /**
     * 项目作者的关注帐号
     */
    private String projectOwnerAccount;
    /**
     * 项目作者昵称
     */
    private String projectOwnerNick;
    /**
     * 项目描述
     */
    private String projectDesc;
    /**
     * 项目主演列表
     */
    private List<TheCastdata> projectCrewList;
    /**
     * 每一集的信息
     */
    private List<EachEpisodeinfo> projectEpisodeStateLists;
    /**
     * 第一集
     */
    private List<FirstEpisodeInfo> firstEpisodeInfo;
    /**
     * 集数
     */
    private String projectTotalEpisode;

    /**
     * 项目评论数
     */
    private String projectCommNums;

    /**
     * 头像地址
     * */
    private String projectOwnerHeadImgUrl;


    /**
     * 视频日志数
     * */
    private String projectLogNums;


    public String getProjectOwnerAccount(){
        return projectOwnerAccount;
    }

    public void setProjectOwnerAccount(String projectOwnerAccount){
        this.projectOwnerAccount = projectOwnerAccount;
    }


    public String getProjectOwnerNick(){
        return projectOwnerNick;
    }

    public void setProjectOwnerNick(String projectOwnerNick){
        this.projectOwnerNick = projectOwnerNick;
    }


    public String getProjectDesc(){
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc){
        this.projectDesc = projectDesc;
    }


    /**
     * List getters return the stored reference, so the lists here, in FirstEpisodeInfo and in
     * EpisodeState form one shared object graph; editing a list through a getter changes what
     * every other holder of this details object sees.
     */
    public List<TheCastdata> getProjectCrewList(){
        return projectCrewList;
    }

    public void setProjectCrewList(List<TheCastdata> projectCrewList){
        this.projectCrewList = projectCrewList;
    }


    public List<EachEpisodeinfo> getProjectEpisodeStateLists(){
        return projectEpisodeStateLists;
    }

    public void setProjectEpisodeStateLists(List<EachEpisodeinfo> projectEpisodeStateLists){
        this.projectEpisodeStateLists = projectEpisodeStateLists;
    }


    public List<FirstEpisodeInfo> getFirstEpisodeInfo(){
        return firstEpisodeInfo;
    }

    public void setFirstEpisodeInfo(List<FirstEpisodeInfo> firstEpisodeInfo){
        this.firstEpisodeInfo = firstEpisodeInfo;
    }


    /**
     * projectTotalEpisode is text and is not tied to the size of projectEpisodeStateLists; nothing
     * here keeps the two in step, so a count of "10" can sit beside a list of any length.
     */
    public String getProjectTotalEpisode(){
        return projectTotalEpisode;
    }

    public void setProjectTotalEpisode(String projectTotalEpisode){
        this.projectTotalEpisode = projectTotalEpisode;
    }

    /**
     * Like the other counts here, this is a string and stays null until set.
     */
    public String getProjectCommNums() {
        return projectCommNums;
    }

    public void setProjectCommNums(String projectCommNums) {
        this.projectCommNums = projectCommNums;
    }

    public String getProjectOwnerHeadImgUrl() {
        return projectOwnerHeadImgUrl;
    }

    public void setProjectOwnerHeadImgUrl(String projectOwnerHeadImgUrl) {
        this.projectOwnerHeadImgUrl = projectOwnerHeadImgUrl;
    }

    public String getProjectLogNums() {
        return projectLogNums;
    }

    public void setProjectLogNums(String projectLogNums) {
        this.projectLogNums = projectLogNums;
    }

}
