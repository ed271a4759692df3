/*
 * Response whose Data member Gson reads as a list of MovieRank entries.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.model.MovieRank;

import java.util.ArrayList;

public class SevendayResponse extends BaseResponse {

    @SerializedName("Data")
    public ArrayList<MovieRank> data;
}
