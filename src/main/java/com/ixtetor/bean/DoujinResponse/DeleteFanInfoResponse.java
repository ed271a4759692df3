/*
 * Gson model for a delete reply: the top-level "Data" key maps into the nested Data, which carries
 * the deleted item's FanInfoDesc plus an image URL read and written through a plain getter and
 * setter.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

public class DeleteFanInfoResponse extends BaseResponse{
    @SerializedName("Data")
    public Data mData;

    public static class Data{
        /**
         * 删除同人时，返回同人相关信息
         */
        public FanInfoDesc fanInfoVO;

        private String fanEssayInImgUrl;

        public String getFanEssayInImgUrl() {
            return fanEssayInImgUrl;
        }

        public void setFanEssayInImgUrl(String fanEssayInImgUrl) {
            this.fanEssayInImgUrl = fanEssayInImgUrl;
        }
    }


}
