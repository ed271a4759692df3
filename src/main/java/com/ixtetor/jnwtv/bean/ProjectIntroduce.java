/*
 * Serializable set of public fields describing one project: names, description variants, owner
 * details, counters, flag strings and two lists of crew members and suggested projects. There are
 * no methods, so callers read and write the fields directly and nothing keeps them consistent. For
 * example projectCommNums is a String while projectCommentNo is an int, and both must be updated
 * by hand.
 */
package com.ixtetor.jnwtv.bean;

import com.ixtetor.bean.GuessLike;
import com.ixtetor.bean.ProjectCrew;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectIntroduce implements Serializable {

    public String projectName;
    public String projectAuthor;
    public String projectDesc;
    public String projectDescBackground;
    public String projectDescOriginal;
    public String projectTotalEpisode;
    public String projectOwnerNick;

    //当前项目所属用户头像url
    public String projectOwnerHeadImgUrl;

    //当前项目所属用户账号
    public String projectOwnerAccount;

    public String projectOriginalUrl;
    public String projectLogNums;
    public String projectCommNums;
    public String isChased;//"Y"关注  "N"没关注
    /**
     * An int, so it reads 0 until assigned, while the other counters in this class start as null
     * strings.
     */
    public int logNum;//第几话
    public ArrayList<ProjectCrew> projectCrewList;
    public ArrayList<GuessLike> guessLikeProjectList;

    public String flag;
    public String isShowPapa;
    public int projectCommentNo;//当前评论的数量

    public String downloadLinkAndroid; // 软件的下载链接

    public String haveLiveCartoon; // 是否有制作过动态封面,有的话为"Y",没有的话为"N";
    public String haveNewLiveCartoon; // 是否有最新制作过动态封面,有的话为"Y",没有的话为"N";
    public String haveNewWallpaper; // 是否有最新制作过彩色壁纸,有的话为"Y",没有的话为"N";

}
