/*
 * Maps the reply's "Data" object into mData, whose only content is a list of ActorList entries
 * read through getNewActorList.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.ActorList;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class ActorListResponse extends BaseResponse {

    @SerializedName("Data")
    public Data mData;

    public class Data {
        /**
         * Null, not empty, when the JSON has no newActorList key.
         */
        private List<ActorList> newActorList;

        public List<ActorList> getNewActorList() {
            return newActorList;
        }

        public void setNewActorList(List<ActorList> newActorList) {
            this.newActorList = newActorList;
        }
    }
}
