/*
 * Gson fills mData from the "Data" key with two string flags and one PreLiveCartoonBean.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.PreLiveCartoonBean;

public class CastingDetailResponse extends BaseResponse {

    @SerializedName("Data")
    public Data mData;

    public class Data {
        /**
         * Because these flags are strings, test them with "1".equals(getIsActor()) so that a null
         * value reads as false instead of throwing.
         */
        private String isActor;   //是否已成为演员：0=否；1=是
        private String isVip;   //是否已成为VIP：0=否；1=是
        /**
         * Null if the reply has no preLiveCartoon key.
         */
        private PreLiveCartoonBean preLiveCartoon;

        public String getIsActor() {
            return isActor;
        }

        public void setIsActor(String isActor) {
            this.isActor = isActor;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public PreLiveCartoonBean getPreLiveCartoon() {
            return preLiveCartoon;
        }

        public void setPreLiveCartoon(PreLiveCartoonBean preLiveCartoon) {
            this.preLiveCartoon = preLiveCartoon;
        }


    }
}
