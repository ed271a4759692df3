/*
 * Collects several lists from one reply: Gson fills data from the "Data" key, which holds seven
 * lists and one application-state string, each read through its getter. hotProjectInfoList and
 * crowdfundingInfolist both hold Queryboutiquelist elements but come from separate JSON keys, so
 * one can be filled while the other is null. Any missing list stays null rather than empty.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.FoundActorList;
import com.ixtetor.bean.HotFanInfoList;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.bean.Queryboutiquelist;
import com.ixtetor.bean.SerialCartoon;
import com.ixtetor.model.MovieRank;

import java.util.List;

public class FoundResponse extends BaseResponse {

    @SerializedName("Data")
    public Data data;

    /**
     * An inner (non-static) class, so creating one in code needs an enclosing instance, as in
     * response.new Data().
     */
    public class Data {
        private List<LiveCartoon> hotCartoonInfoList;
        /**
         * Uses MovieRank from the model package, the same element type that MovieRankResponse
         * returns as its whole Data.
         */
        private List<MovieRank> rankInfoList;
        private List<Queryboutiquelist> hotProjectInfoList;
        /**
         * The key ends in a lower-case l; Gson matches names exactly, so a JSON key spelled
         * crowdfundingInfoList would leave this field null.
         */
        private List<Queryboutiquelist> crowdfundingInfolist;
        private List<SerialCartoon> serialCartoonInfoList;
        private List<HotFanInfoList> hotFanInfoList;
        /**
         * Any value other than the two noted, including null, matches neither state, so branch
         * with "1".equals(...) and handle the remaining values explicitly.
         */
        private String applyActorState;    //1已申请    2未申请
        /**
         * Null when the reply has no popularActorInfoList key, so check it before binding it to a
         * view.
         */
        private List<FoundActorList> popularActorInfoList; //演员列表


        public List<LiveCartoon> getHotCartoonInfoList() {
            return hotCartoonInfoList;
        }

        public void setHotCartoonInfoList(List<LiveCartoon> hotCartoonInfoList) {
            this.hotCartoonInfoList = hotCartoonInfoList;
        }

        public List<MovieRank> getRankInfoList() {
            return rankInfoList;
        }

        public void setRankInfoList(List<MovieRank> rankInfoList) {
            this.rankInfoList = rankInfoList;
        }

        public List<Queryboutiquelist> getHotProjectInfoList() {
            return hotProjectInfoList;
        }

        public void setHotProjectInfoList(List<Queryboutiquelist> hotProjectInfoList) {
            this.hotProjectInfoList = hotProjectInfoList;
        }

        public List<Queryboutiquelist> getCrowdfundingInfolist() {
            return crowdfundingInfolist;
        }

        public void setCrowdfundingInfolist(List<Queryboutiquelist> crowdfundingInfolist) {
            this.crowdfundingInfolist = crowdfundingInfolist;
        }

        public List<SerialCartoon> getSerialCartoonInfoList() {
            return serialCartoonInfoList;
        }

        public void setSerialCartoonInfoList(List<SerialCartoon> serialCartoonInfoList) {
            this.serialCartoonInfoList = serialCartoonInfoList;
        }

        public List<HotFanInfoList> getHotFanInfoList() {
            return hotFanInfoList;
        }

        public void setHotFanInfoList(List<HotFanInfoList> hotFanInfoList) {
            this.hotFanInfoList = hotFanInfoList;
        }

        public String getApplyActorState() {
            return applyActorState;
        }

        public void setApplyActorState(String applyActorState) {
            this.applyActorState = applyActorState;
        }

        public List<FoundActorList> getPopularActorInfoList() {
            return popularActorInfoList;
        }

        public void setPopularActorInfoList(List<FoundActorList> popularActorInfoList) {
            this.popularActorInfoList = popularActorInfoList;
        }
    }
}
