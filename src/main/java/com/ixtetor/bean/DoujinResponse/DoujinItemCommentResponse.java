/*
 * Gson model for a paged comment reply: "Data" fills Data with the current and page sizes and two
 * separate comment lists, a hot list and a regular one.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class DoujinItemCommentResponse extends BaseResponse{
	@SerializedName("Data")
    public Data mData;

    public static class Data {
        public int currentSize;
        public int pageSize;
        public List<DoujinItemComments> chapterItemHotComments;
        public List<DoujinItemComments> chapterItemComments;

    }
}
