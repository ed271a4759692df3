package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The project detail reply, read for its Data: the project.
 */
public class ProjectCode implements Serializable {

    @SerializedName("Data")
    private ProjectInfo data;

    public ProjectInfo getData() {
        return data;
    }
}
