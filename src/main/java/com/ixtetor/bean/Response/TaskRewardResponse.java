/*
 * Gson target for a task reward result: "Data", held in mData, carries the jPoint and coupon
 * amounts and the rewardJpoint, rewardExe and rewardVip values, all as Strings.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

public class TaskRewardResponse extends BaseResponse {
    @SerializedName("Data")
    public Data mData;

    public static class Data {
        /**
         * Gson matches these private fields by name, so the JSON keys must be jPoint, coupon,
         * rewardJpoint, rewardExe and rewardVip; a missing key makes its getter return null, and a
         * numeric value arrives as text.
         */
        private String jPoint;
        private String coupon;
        private String rewardJpoint;
        private String rewardExe;
        private String rewardVip;

        public String getjPoint() {
            return jPoint;
        }

        public void setjPoint(String jPoint) {
            this.jPoint = jPoint;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getRewardJpoint() {
            return rewardJpoint;
        }

        public void setRewardJpoint(String rewardJpoint) {
            this.rewardJpoint = rewardJpoint;
        }

        public String getRewardExe() {
            return rewardExe;
        }

        public void setRewardExe(String rewardExe) {
            this.rewardExe = rewardExe;
        }

        public String getRewardVip() {
            return rewardVip;
        }

        public void setRewardVip(String rewardVip) {
            this.rewardVip = rewardVip;
        }
    }
}
