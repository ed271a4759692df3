/*
 * Serializable pair of a theme id and a theme name, both strings, matching each element of the
 * fanThemeList array held by FanThemeList.Data.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class FanTheme implements Serializable{

    /**
     * ftId : 1
     * theme : 体育
     */

    private String ftId;
    private String theme;

    public String getFtId() {
        return ftId;
    }

    public void setFtId(String ftId) {
        this.ftId = ftId;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
