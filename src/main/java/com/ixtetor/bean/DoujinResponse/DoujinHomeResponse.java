/*
 * Gson model for a home-page reply: the "Data" key fills Data, which holds four lists of
 * DoujinPage, each behind a getter and setter that pass the list reference straight through.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.Response.DoujinPage;

import java.util.List;

public class DoujinHomeResponse extends BaseResponse {
    @SerializedName("Data")
    public Data mData;

    /**
     * Data is a non-static inner class, so code building one by hand needs an enclosing
     * DoujinHomeResponse instance, unlike the static Data classes in the other replies.
     */
    public class Data {
        /**
         * Gson sets fields by reflection, so these private lists are still filled from matching
         * keys; a missing key leaves a list null, so check before iterating.
         */
        private List<DoujinPage> rankFans;

        private List<DoujinPage> recommendFans;

        private List<DoujinPage> recommendOriginals;

        private List<DoujinPage> allFans;


        public List<DoujinPage> getRankFans() {
            return rankFans;
        }

        public void setRankFans(List<DoujinPage> rankFans) {
            this.rankFans = rankFans;
        }

        public List<DoujinPage> getRecommendFans() {
            return recommendFans;
        }

        public void setRecommendFans(List<DoujinPage> recommendFans) {
            this.recommendFans = recommendFans;
        }

        public List<DoujinPage> getRecommendOriginals() {
            return recommendOriginals;
        }

        public void setRecommendOriginals(List<DoujinPage> recommendOriginals) {
            this.recommendOriginals = recommendOriginals;
        }

        public List<DoujinPage> getAllFans() {
            return allFans;
        }

        public void setAllFans(List<DoujinPage> allFans) {
            this.allFans = allFans;
        }

    }
}
