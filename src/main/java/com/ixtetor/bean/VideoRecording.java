/*
 * Serializable record of eight public string fields, including time and episode number, with no
 * methods or checks.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class VideoRecording implements Serializable {

    public String coverimage;
    public String episodeNo;
    public String iscartoon;
    public String lcid;
    public String mid;
    public String time;
    public String name;
    public String plid;

}
