/*
 * Models the actor-centre reply: Gson puts the object under the JSON key "Data" into mData. That
 * object holds two ActorCenterBean lists, an application-state string and a list of
 * PreLiveCartoonBean entries. Gson sets the private fields directly by name, so the getters and
 * setters are there for app code.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.ActorCenterBean;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.PreLiveCartoonBean;

import java.util.List;

public class ActorCenterResponse extends BaseResponse {

    @SerializedName("Data")
    public Data mData;
    /**
     * An inner (non-static) class, so creating one in code needs an enclosing instance, as in
     * response.new Data().
     */
    public class Data {
        /**
         * Each list here is null when its key is missing from the JSON, so check it before calling
         * size() or iterating.
         */
        private List<ActorCenterBean> newActorList;
        private List<ActorCenterBean> rankActorList;
        /**
         * Held as a string, so compare it with equals rather than ==.
         */
        private String applyActorState;
        private List<PreLiveCartoonBean> preLiveCartoonList;

        public List<ActorCenterBean> getNewActorList() {
            return newActorList;
        }

        public void setNewActorList(List<ActorCenterBean> newActorList) {
            this.newActorList = newActorList;
        }

        public List<ActorCenterBean> getRankActorList() {
            return rankActorList;
        }

        public void setRankActorList(List<ActorCenterBean> rankActorList) {
            this.rankActorList = rankActorList;
        }

        public String getApplyActorState() {
            return applyActorState;
        }

        public void setApplyActorState(String applyActorState) {
            this.applyActorState = applyActorState;
        }

        public List<PreLiveCartoonBean> getPreLiveCartoonList() {
            return preLiveCartoonList;
        }

        public void setPreLiveCartoonList(List<PreLiveCartoonBean> preLiveCartoonList) {
            this.preLiveCartoonList = preLiveCartoonList;
        }


    }

}
