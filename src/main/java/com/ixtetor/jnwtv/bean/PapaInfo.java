/*
 * Serializable record of five strings read and written through plain accessors: a level number, an
 * account, a nickname, a head-image URL and a heal amount. Nothing is validated or defaulted, so
 * every getter returns null until its setter has run. Numeric-looking values such as lvNo and
 * healAmount must be parsed by callers before any arithmetic.
 */
package com.ixtetor.jnwtv.bean;

import java.io.Serializable;

public class PapaInfo implements Serializable{

    private String lvNo;
    private String papaAccount;
    private String userNick;
    private String papaHeadImgUrl;
    private String healAmount;

    public String getLvNo() {
        return lvNo;
    }

    public void setLvNo(String lvNo) {
        this.lvNo = lvNo;
    }

    public String getPapaAccount() {
        return papaAccount;
    }

    public void setPapaAccount(String papaAccount) {
        this.papaAccount = papaAccount;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getPapaHeadImgUrl() {
        return papaHeadImgUrl;
    }

    public void setPapaHeadImgUrl(String papaHeadImgUrl) {
        this.papaHeadImgUrl = papaHeadImgUrl;
    }

    public String getHealAmount() {
        return healAmount;
    }

    public void setHealAmount(String healAmount) {
        this.healAmount = healAmount;
    }

}
