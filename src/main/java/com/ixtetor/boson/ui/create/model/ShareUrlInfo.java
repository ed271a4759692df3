/*
 * Holds four strings for sharing one essay: a title, a link, a description and a cover image URL.
 * Each is stored and returned unchanged and stays null until set.
 */
package com.ixtetor.boson.ui.create.model;

public class ShareUrlInfo {
    private String essayTitle;
    /**
     * shareUrl is kept exactly as given; nothing here checks that it is a well-formed URL.
     */
    private String shareUrl;
    private String essayDesc;
    private String coverUrl;

    public String getEssayTitle() {
        return essayTitle;
    }

    public void setEssayTitle(String essayTitle) {
        this.essayTitle = essayTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getEssayDesc() {
        return essayDesc;
    }

    public void setEssayDesc(String essayDesc) {
        this.essayDesc = essayDesc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
