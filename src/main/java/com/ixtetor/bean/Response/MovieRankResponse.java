/*
 * Here the "Data" key is a JSON array, which Gson maps directly to a list of MovieRank.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.model.MovieRank;

import java.util.List;

public class MovieRankResponse extends BaseResponse {

    @SerializedName("Data")
    public List<MovieRank> data;
}
