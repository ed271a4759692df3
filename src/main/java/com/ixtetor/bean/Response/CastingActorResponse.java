/*
 * Maps a paged list reply: Gson fills mData from "Data" with two paging values and a list of
 * CandidateActorsBean entries.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.CandidateActorsBean;

import java.util.List;

public class CastingActorResponse extends BaseResponse {

    @SerializedName("Data")
    public Data mData;

    public class Data {
        /**
         * Unlike the int paging fields in AttentionListResponse, these are strings, so parse them
         * before comparing: as text, "20" sorts before "5".
         */
        private String currentSize;
        private String pageSize;
        /**
         * Null when the reply has no candidateActors key.
         */
        private List<CandidateActorsBean> candidateActors;

        public String getCurrentSize() {
            return currentSize;
        }

        public void setCurrentSize(String currentSize) {
            this.currentSize = currentSize;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public List<CandidateActorsBean> getCandidateActors() {
            return candidateActors;
        }

        public void setCandidateActors(List<CandidateActorsBean> candidateActors) {
            this.candidateActors = candidateActors;
        }
    }
}
