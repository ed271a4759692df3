package com.ixtetor.boson.ui.create.model;

/**
 * One titled paragraph in the head of a call's detail page.
 */
public class CallForPagesDetailHead {
    private String title;
    private String intro;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
