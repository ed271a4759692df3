/*
 * Response whose Data member Gson reads as a list of RankPersonal entries.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.model.RankPersonal;

import java.util.ArrayList;

public class StarlistResponse extends BaseResponse {

    @SerializedName("Data")
    public ArrayList<RankPersonal> data;
}
