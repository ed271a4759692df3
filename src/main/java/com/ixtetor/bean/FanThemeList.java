/*
 * Response whose "Data" object holds a FanTheme list.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FanThemeList extends BaseResponse {


    /**
     * Desc : 返回数据成功
     * Result : 1
     * Data : {"fanThemeList":[{"ftId":"1","theme":"体育"}]}
     */

    @SerializedName("Data")
    public Data Data;

    public static class Data {
        /**
         * Matched by field name to the fanThemeList key, since no SerializedName is given; it is
         * null when the key is absent.
         */
        private List<FanTheme> fanThemeList;

        public List<FanTheme> getFanThemeList() {
            return fanThemeList;
        }

        public void setFanThemeList(List<FanTheme> fanThemeList) {
            this.fanThemeList = fanThemeList;
        }

    }
}
