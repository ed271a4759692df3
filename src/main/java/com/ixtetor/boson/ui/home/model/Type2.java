package com.ixtetor.boson.ui.home.model;

/**
 * One shortcut of the find page's module row, built on the device from resource arrays.
 */
public class Type2 {
    private int type;
    private String text;
    private int imageResId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
