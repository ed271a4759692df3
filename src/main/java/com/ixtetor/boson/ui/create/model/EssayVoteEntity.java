/*
 * Holds three string values, redPacket, openTimes and userCoin, each stored and returned
 * unchanged. Counts arrive as strings, so callers parse them before comparing or adding, and any
 * value never set reads as null.
 */
package com.ixtetor.boson.ui.create.model;

public class EssayVoteEntity {
    private String redPacket;
    private String openTimes;
    private String userCoin;

    public String getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }

    public String getOpenTimes() {
        return openTimes;
    }

    public void setOpenTimes(String openTimes) {
        this.openTimes = openTimes;
    }

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }
}
