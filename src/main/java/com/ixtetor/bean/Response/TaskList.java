/*
 * Serializable task record that Gson fills as an element of the task list in TaskListResponse.
 * Gson writes the private fields directly by name, so the getters and setters play no part in
 * parsing, and a field whose name no longer matches its JSON key silently stays null. Every field
 * is a String, so a JSON number or boolean arrives as its text, and callers convert values such as
 * rewardCoin or signInTimes themselves.
 */
package com.ixtetor.bean.Response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field stops copies serialized before that change from being read back.
 */
public class TaskList implements Serializable {
    /**
     * Reward and button values, kept as raw strings; buttonTarget and buttonTxt get no parsing or
     * validation here.
     */
    private String rewardCoin;
    private String taskIcon;
    private String buttonTarget;
    private String buttonTxt;

    /**
     * Identity, description, reward and progress values, each stored exactly as the JSON gives it,
     * including taskSchedule and receiveState, whose meanings are left to callers.
     */
    private String tiId;
    private String taskName;
    private String taskDesc;
    private String rewardJpoint;
    private String rewardExe;
    private String taskDemand;
    private String taskSchedule;
    private String receiveState;
    private String taskType;
    /**
     * The task window is split into separate date and time strings, and no accessor here joins or
     * checks them, so callers pair startDt with startTm and endDt with endTm.
     */
    private String startDt;
    private String startTm;
    private String endDt;
    private String endTm;
    private String rewardExtra;
    private String taskSubType;
    /**
     * Sign-in values; haveSign and haveTaskMsg are Strings rather than booleans, so a JSON true
     * arrives as "true" and must be compared as text.
     */
    private String signInTimes;
    private String haveSign;
    private String haveTaskMsg;

    /**
     * Each accessor below only reads or overwrites its field; setters accept null and never
     * validate.
     */
    public String getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(String rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public String getButtonTarget() {
        return buttonTarget;
    }

    public void setButtonTarget(String buttonTarget) {
        this.buttonTarget = buttonTarget;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public String getTiId() {
        return tiId;
    }

    public void setTiId(String tiId) {
        this.tiId = tiId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getRewardJpoint() {
        return rewardJpoint;
    }

    public void setRewardJpoint(String rewardJpoint) {
        this.rewardJpoint = rewardJpoint;
    }

    public String getRewardExe() {
        return rewardExe;
    }

    public void setRewardExe(String rewardExe) {
        this.rewardExe = rewardExe;
    }

    public String getTaskDemand() {
        return taskDemand;
    }

    public void setTaskDemand(String taskDemand) {
        this.taskDemand = taskDemand;
    }

    public String getTaskSchedule() {
        return taskSchedule;
    }

    public void setTaskSchedule(String taskSchedule) {
        this.taskSchedule = taskSchedule;
    }

    public String getReceiveState() {
        return receiveState;
    }

    public void setReceiveState(String receiveState) {
        this.receiveState = receiveState;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getStartTm() {
        return startTm;
    }

    public void setStartTm(String startTm) {
        this.startTm = startTm;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getEndTm() {
        return endTm;
    }

    public void setEndTm(String endTm) {
        this.endTm = endTm;
    }

    public String getRewardExtra() {
        return rewardExtra;
    }

    public void setRewardExtra(String rewardExtra) {
        this.rewardExtra = rewardExtra;
    }

    public String getTaskSubType() {
        return taskSubType;
    }

    public void setTaskSubType(String taskSubType) {
        this.taskSubType = taskSubType;
    }

    public String getSignInTimes() {
        return signInTimes;
    }

    public void setSignInTimes(String signInTimes) {
        this.signInTimes = signInTimes;
    }

    public String getHaveSign() {
        return haveSign;
    }

    public void setHaveSign(String haveSign) {
        this.haveSign = haveSign;
    }

    public String getHaveTaskMsg() {
        return haveTaskMsg;
    }

    public void setHaveTaskMsg(String haveTaskMsg) {
        this.haveTaskMsg = haveTaskMsg;
    }
}
