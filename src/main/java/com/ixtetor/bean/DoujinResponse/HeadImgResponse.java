/*
 * Gson model for a head-image list: "Data" fills Data with HeadImg entries, each pairing an image
 * URL and key.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HeadImgResponse extends BaseResponse {
    @SerializedName("Data")
    public Data mData;

    public static class Data {
        public List<HeadImg> headImgList;
    }

    /**
     * HeadImg is a non-static inner class, so building one by hand needs a HeadImgResponse
     * instance.
     */
    public class HeadImg implements Serializable{

        public String headImgUrl;

        public String headImgKey;

    }
}
