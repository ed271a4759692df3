/*
 * Adds reward record fields to those inherited from JnwRank: a record id rwid, a usersn and
 * account, a reward_ set of usersn, account, nick, image URL and amount, and a write date. Each is
 * a String with a plain getter and setter.
 */
package com.ixtetor.model;

import java.io.Serializable;

/**
 * Declares Serializable itself; whether JnwRank's fields are written depends on whether JnwRank is
 * Serializable too.
 */
public class JnwDetailPersonal extends JnwRank implements Serializable {

    private String rwid;
    private String usersn ;
    private String account;
    private String reward_usersn;
    private String  reward_account;
    private String  reward_nick;
    private String  reward_imgurl;
    /**
     * The amount is text, so arithmetic needs parsing first, for example "5" through
     * Integer.parseInt, and a null or non-numeric value throws there.
     */
    private String  reward_amount;
    /**
     * Kept as received; no date format is applied or checked.
     */
    private String  writedate;

    public String getRwid() {
        return rwid;
    }

    public void setRwid(String rwid) {
        this.rwid = rwid;
    }

    public String getUsersn() {
        return usersn;
    }

    public void setUsersn(String usersn) {
        this.usersn = usersn;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getReward_usersn() {
        return reward_usersn;
    }

    public void setReward_usersn(String reward_usersn) {
        this.reward_usersn = reward_usersn;
    }

    public String getReward_account() {
        return reward_account;
    }

    public void setReward_account(String reward_account) {
        this.reward_account = reward_account;
    }

    public String getReward_nick() {
        return reward_nick;
    }

    public void setReward_nick(String reward_nick) {
        this.reward_nick = reward_nick;
    }

    public String getReward_imgurl() {
        return reward_imgurl;
    }

    public void setReward_imgurl(String reward_imgurl) {
        this.reward_imgurl = reward_imgurl;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public String getWritedate() {
        return writedate;
    }

    public void setWritedate(String writedate) {
        this.writedate = writedate;
    }
}
