/*
 * Gson target for the task screen: "Data", held in mData, carries the dailyShare object, the
 * taskInfoVOs and newDailyShareVOs lists, and the continuous sign-in values. Gson reads the
 * private Data fields directly, so JSON keys must match the field names, not the accessor names.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class TaskListResponse extends BaseResponse {
    @SerializedName("Data")
    public Data mData;

    public static class Data {
        private ShareTaskList dailyShare;

        /**
         * The JSON key is taskInfoVOs, and getTaskList and setTaskList wrap it, so renaming this
         * field breaks parsing while renaming the accessors does not.
         */
        private List<TaskList> taskInfoVOs;
        private List<NewShareTaskList> newDailyShareVOs;

        public List<NewShareTaskList> getNewDailyShareVOs() {
            return newDailyShareVOs;
        }

        public void setNewDailyShareVOs(List<NewShareTaskList> newDailyShareVOs) {
            this.newDailyShareVOs = newDailyShareVOs;
        }

        public List<TaskList> getTaskList() {
            return taskInfoVOs;
        }

        public void setTaskList(List<TaskList> taskInfoVOs) {
            this.taskInfoVOs = taskInfoVOs;
        }

        /**
         * Declared after the methods, but field order has no effect on parsing; both values are
         * Strings, so a count arrives as text.
         */
        private String continueSignInTimes;
        private String haveContinueSign;

        public String getContinueSignInTimes() {
            return continueSignInTimes;
        }

        public void setContinueSignInTimes(String continueSignInTimes) {
            this.continueSignInTimes = continueSignInTimes;
        }

        public String getHaveContinueSign() {
            return haveContinueSign;
        }

        public void setHaveContinueSign(String haveContinueSign) {
            this.haveContinueSign = haveContinueSign;
        }

        public ShareTaskList getDailyShare() {
            return dailyShare;
        }

        public void setDailyShare(ShareTaskList dailyShare) {
            this.dailyShare = dailyShare;
        }
    }
}
