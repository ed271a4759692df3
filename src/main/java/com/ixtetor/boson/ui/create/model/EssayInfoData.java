/*
 * Bundles a string flag, haveJoin, with one EssayInfo and one ShareUrlInfo in a single holder;
 * both nested objects stay null until their setters run, so callers should check them before
 * reading through them.
 */
package com.ixtetor.boson.ui.create.model;

public class EssayInfoData {
    private String haveJoin;
    private EssayInfo essayInfo;

    public String getHaveJoin() {
        return haveJoin;
    }

    public void setHaveJoin(String haveJoin) {
        this.haveJoin = haveJoin;
    }

    public EssayInfo getEssayInfo() {
        return essayInfo;
    }

    public void setEssayInfo(EssayInfo essayInfo) {
        this.essayInfo = essayInfo;
    }

    public ShareUrlInfo getShareUrlInfo() {
        return shareUrlInfo;
    }

    public void setShareUrlInfo(ShareUrlInfo shareUrlInfo) {
        this.shareUrlInfo = shareUrlInfo;
    }

    private ShareUrlInfo shareUrlInfo;
}
