/*
 * Gson model for a combined reply: "Data" fills Data with chapter items, roles and two remaining
 * limits.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * 角色和章节
 *
 */
public class FanRoleAndChapterResponse extends BaseResponse{
	
	@SerializedName("Data")
    public Data data;
    public static class Data {
        public List<FanChapterItemInfos> fanChapterItemInfoList;
        public List<FanRoles> fanRoleList;

        /**剩余限制字数*/
        private int limitWords;

        /**剩余限制条目数*/
        private int limitItems;

        /**
         * The limits are ints, so a reply without them reads as 0 through these getters, which a
         * caller sees the same as nothing remaining.
         */
        public int getLimitWords() {
            return limitWords;
        }

        public void setLimitWords(int limitWords) {
            this.limitWords = limitWords;
        }

        public int getLimitItems() {
            return limitItems;
        }

        public void setLimitItems(int limitItems) {
            this.limitItems = limitItems;
        }
    }
}
