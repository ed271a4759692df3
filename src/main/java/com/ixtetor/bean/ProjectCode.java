package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The project detail reply; its Data is the project.
 */
public class ProjectCode extends BaseResponse {

    @SerializedName("Data")
    private ProjectInfo data;

    public ProjectInfo getData() {
        return data;
    }
}
