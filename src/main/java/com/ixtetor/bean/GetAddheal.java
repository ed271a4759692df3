/*
 * Response wrapper holding a result code, a description and an addHeal payload, each private
 * behind its own getter and setter. Unlike the classes that extend BaseResponse, it declares these
 * three fields itself. The nested addHeal carries ids, state flags, current and total strings and
 * two int balances.
 */
package com.ixtetor.bean;

import java.io.Serializable;

//增加心动值的bean
public class GetAddheal implements Serializable {
    /**
     * The capitalized names matter, because a field-name based JSON mapper such as Gson would look
     * for the keys Result, Desc and Data.
     */
    private String Result;
    private String Desc;
    private addHeal Data;


    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public addHeal getData() {
        return Data;
    }

    public void setData(addHeal data) {
        Data = data;
    }
    //增加心动值的实体类
    public static  class addHeal implements Serializable{
        private String mId;//心动值id
        private String piId; //项目信息id
        private String episodeNo;//增加心动值的1行2行/3行单独文本段落
        private String episodeState;//状态 Y说明增加心动值成功,N则可以输入
        private String healState;//是否要显示增加心动值
        /**
         * Both of these values are strings, so comparing or subtracting them needs parsing first.
         */
        private String capitalCurrent;//当前项目的行动力
        private String projectCapitalTotal;//项目行动力总值
        /**
         * Private with getjPoint and setjPoint, while coupon below is public with no accessors.
         * Both are ints that read 0 when unset.
         */
        private int jPoint;//土豪点余额
        public int coupon;//现金券余额

        /**
         * The accessor names keep the lower-case j after get and set, matching the field name
         * jPoint.
         */
        public int getjPoint() {
            return jPoint;
        }

        public void setjPoint(int jPoint) {
            this.jPoint = jPoint;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getPiId() {
            return piId;
        }

        public void setPiId(String piId) {
            this.piId = piId;
        }

        public String getEpisodeNo() {
            return episodeNo;
        }

        public void setEpisodeNo(String episodeNo) {
            this.episodeNo = episodeNo;
        }

        public String getEpisodeState() {
            return episodeState;
        }

        public void setEpisodeState(String episodeState) {
            this.episodeState = episodeState;
        }

        public String getHealState() {
            return healState;
        }

        public void setHealState(String healState) {
            this.healState = healState;
        }

        public String getCapitalCurrent() {
            return capitalCurrent;
        }

        public void setCapitalCurrent(String capitalCurrent) {
            this.capitalCurrent = capitalCurrent;
        }

        public String getProjectCapitalTotal() {
            return projectCapitalTotal;
        }

        public void setProjectCapitalTotal(String projectCapitalTotal) {
            this.projectCapitalTotal = projectCapitalTotal;
        }
    }
}
