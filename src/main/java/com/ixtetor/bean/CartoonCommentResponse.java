/*
 * A BaseResponse whose JSON "Data" object maps to a single Comment.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class CartoonCommentResponse extends BaseResponse {
    @SerializedName("Data")
    public Comment data;
}
