package com.ixtetor.model;

/**
 * One bullet-screen comment of a video. send_time is its time in the video in ms and location
 * its danmaku type, both as text; fonts is "|"-separated text whose third part is the colour.
 */
public class DanmaKu {
    private String send_time;
    private String location;
    private String contents;
    private String fonts;

    public String getSend_time() {
        return send_time;
    }

    public String getLocation() {
        return location;
    }

    public String getContents() {
        return contents;
    }

    public String getFonts() {
        return fonts;
    }
}
