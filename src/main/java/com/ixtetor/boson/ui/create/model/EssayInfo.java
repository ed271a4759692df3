/*
 * Carries the details of one essay entry: a title and a short title, several descriptive texts,
 * start and end strings, a status and counters, all as strings, plus two int limits. There is no
 * logic; each getter returns what its setter stored. The fields are declared after their
 * accessors, which Java allows.
 */
package com.ixtetor.boson.ui.create.model;

public class EssayInfo {
    private String feiId;
    private String essayTitle;
    /**
     * shortEssayTitle is separate from essayTitle; nothing here derives one from the other.
     */
    private String shortEssayTitle;

    /**
     * Primitive int, so an unset limit reads as 0 rather than null; callers cannot tell a limit
     * that was never sent from a real 0.
     */
    public int getLimitWords() {
        return limitWords;
    }

    /**
     * Accepts any int, negatives included; no range check happens here.
     */
    public void setLimitWords(int limitWords) {
        this.limitWords = limitWords;
    }

    public int getLimitItems() {
        return limitItems;
    }

    public void setLimitItems(int limitItems) {
        this.limitItems = limitItems;
    }

    private int limitWords;
    private int limitItems;

    /**
     * haveRedPacket and todayIsEnd are string flags, not booleans; the class does not define which
     * values mean true, so callers compare them with equals themselves.
     */
    public String getHaveRedPacket() {
        return haveRedPacket;
    }

    public void setHaveRedPacket(String haveRedPacket) {
        this.haveRedPacket = haveRedPacket;
    }

    private String haveRedPacket;

    public String getTodayIsEnd() {
        return todayIsEnd;
    }

    public void setTodayIsEnd(String todayIsEnd) {
        this.todayIsEnd = todayIsEnd;
    }

    private String todayIsEnd;

    public String getShortEssayTitle() {
        return shortEssayTitle;
    }

    public void setShortEssayTitle(String shortEssayTitle) {
        this.shortEssayTitle = shortEssayTitle;
    }

    public String getFeiId() {
        return feiId;
    }

    public void setFeiId(String feiId) {
        this.feiId = feiId;
    }

    public String getEssayTitle() {
        return essayTitle;
    }

    public void setEssayTitle(String essayTitle) {
        this.essayTitle = essayTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getEssayDesc() {
        return essayDesc;
    }

    public void setEssayDesc(String essayDesc) {
        this.essayDesc = essayDesc;
    }

    public String getAwardsDesc() {
        return awardsDesc;
    }

    public void setAwardsDesc(String awardsDesc) {
        this.awardsDesc = awardsDesc;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getClaimDesc() {
        return claimDesc;
    }

    public void setClaimDesc(String claimDesc) {
        this.claimDesc = claimDesc;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getJoinDesc() {
        return joinDesc;
    }

    public void setJoinDesc(String joinDesc) {
        this.joinDesc = joinDesc;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getEssayStatus() {
        return essayStatus;
    }

    public void setEssayStatus(String essayStatus) {
        this.essayStatus = essayStatus;
    }

    public String getEssayNum() {
        return essayNum;
    }

    public void setEssayNum(String essayNum) {
        this.essayNum = essayNum;
    }

    public String getEssayTag() {
        return essayTag;
    }

    public void setEssayTag(String essayTag) {
        this.essayTag = essayTag;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public String getRewardPool() {
        return rewardPool;
    }

    public void setRewardPool(String rewardPool) {
        this.rewardPool = rewardPool;
    }

    public String getEssayLength() {
        return essayLength;
    }

    public void setEssayLength(String essayLength) {
        this.essayLength = essayLength;
    }

    /**
     * Fields from here down default to null; a getter returns null for any value its setter never
     * received.
     */
    private String coverUrl;
    private String essayDesc;
    private String awardsDesc;
    private String timeDesc;
    private String claimDesc;
    private String ruleDesc;
    private String joinDesc;
    /**
     * startDt and endDt are raw strings; nothing here parses them, so any date check or ordering
     * must parse them first.
     */
    private String startDt;
    private String endDt;
    /**
     * essayStatus, essayNum, visitNum, rewardPool and essayLength are strings even where they look
     * numeric, unlike the int limits above.
     */
    private String essayStatus;
    private String essayNum;
    private String essayTag;
    private String visitNum;
    private String rewardPool;
    private String essayLength;
}
