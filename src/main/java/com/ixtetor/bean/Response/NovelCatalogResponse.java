/*
 * Gson target for a paged chapter listing: the JSON key "Data" holds page counters and a list of
 * chapter entries, beside the fields inherited from BaseResponse.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class NovelCatalogResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;
    public static class Data {
        public int currentSize;
        public int pageSize;
        public List<NovelChapterList> novelChapterList;

        /**
         * Each list element carries one chapter's title, content, price, read permission and
         * chapterNo; ncId is read as a String while niId is an int.
         */
        public class NovelChapterList {

            public String isFree;
            public String chapterContent;
            public String title;
            public int niId;
            public String ncId;
            public int chapterPrice;
            public String readPermission;
            public int chapterNo;
        }
    }
}
