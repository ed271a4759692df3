package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * One page of the novels on the user's bookshelf.
 */
public class MyBookResponse extends BaseResponse {

    @SerializedName("Data")
    public Data data;

    public static class Data {
        public int currentSize;
        public int pageSize;
        public List<MyBookCase> myBookCase;
    }

    /**
     * A novel on the bookshelf; haveUpdate is "Y" while it has chapters the user has not opened.
     */
    public static class MyBookCase extends NovelList {
        public String haveUpdate;

        public int getNiId() {
            return niId;
        }

        public String getNovelName() {
            return novelName;
        }

        public String getNovelCoverImg() {
            return novelCoverImg;
        }

        public String getHaveUpdate() {
            return haveUpdate;
        }

        public void setHaveUpdate(String haveUpdate) {
            this.haveUpdate = haveUpdate;
        }
    }
}
