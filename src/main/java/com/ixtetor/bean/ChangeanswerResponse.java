/*
 * A BaseResponse whose JSON "Data" object maps to a QuestionsInfo.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class ChangeanswerResponse extends BaseResponse{
    @SerializedName("Data")
    public QuestionsInfo data;
}
