/*
 * Same shape as ActorListResponse, but the "Data" object carries rankActorList instead of
 * newActorList, still with ActorList elements.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.ActorList;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class ActorRankListResponse extends BaseResponse {

    @SerializedName("Data")
    public Data mData;

    public class Data {
        /**
         * Stays null when the key is missing, so check it before iterating.
         */
        private List<ActorList> rankActorList;

        public List<ActorList> getRankActorList() {
            return rankActorList;
        }

        public void setRankActorList(List<ActorList> rankActorList) {
            this.rankActorList = rankActorList;
        }
    }
}
