/*
 * Serializable set of three text values read from EpisodeState's healState list: a health figure,
 * a current amount and a project total.
 */
package com.ixtetor.model.projectdetails;

import java.io.Serializable;

/**
 * 健康状态
 */

public class HealState implements Serializable {

    /**
     * 健康数字
     */
    private String healState;
    /**
     * 当前支持
     */
    private String capitalCurrent;
    /**
     * 项目支持总数
     */
    private String projectCapitalTotal;

    public String getHealState(){
        return healState;
    }

    public void setHealState(String healState){
        this.healState = healState;
    }


    /**
     * Both amounts are strings; comparing or summing them, such as current against total, needs
     * the caller to parse them and handle null or non-numeric text.
     */
    public String getCapitalCurrent(){
        return capitalCurrent;
    }

    public void setCapitalCurrent(String capitalCurrent){
        this.capitalCurrent = capitalCurrent;
    }


    public String getProjectCapitalTotal(){
        return projectCapitalTotal;
    }

    public void setProjectCapitalTotal(String projectCapitalTotal){
        this.projectCapitalTotal = projectCapitalTotal;
    }

}
