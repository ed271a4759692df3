/*
 * Serializable record of one comment, with public fields for the comment itself and private reply
 * fields (reAccount, reUserNick, reFcicId, isReply) reached through getters and setters.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class DoujinItemComments implements Serializable{
    public String account;
    public String fcicId;
    public String content;
    public String headImgUrl;
    public String userNick;
    public String lvNo;
    public String createDate;
    public int praiseNum;
    public String isLike;
    public String userType;
    /**
     * The initializer sets 1 whenever the object is built through its implicit no-argument
     * constructor, which Gson uses, so a JSON reply without this key leaves itemType at 1 instead
     * of 0.
     */
    public int itemType = 1;
    private String reAccount;
    private String reUserNick;
    private String reFcicId;
    private String isReply;

    public String getReFcicId() {
        return reFcicId;
    }

    public void setReFcicId(String reFcicId) {
        this.reFcicId = reFcicId;
    }

    public String getReAccount() {
        return reAccount;
    }

    public void setReAccount(String reAccount) {
        this.reAccount = reAccount;
    }

    public String getReUserNick() {
        return reUserNick;
    }

    public void setReUserNick(String reUserNick) {
        this.reUserNick = reUserNick;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }
}
