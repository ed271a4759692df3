package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.UserPhotoList;

import java.util.List;

/**
 * One page of a user's photos (user/allphotos).
 */
public class UserInfoPhotoResponse extends BaseResponse {

    @SerializedName("Data")
    public Data mData;

    public static class Data {
        private int pageSize;
        private int currentSize;
        private List<UserPhotoList> photoList;

        public int getPageSize() {
            return pageSize;
        }

        public int getCurrentSize() {
            return currentSize;
        }

        public List<UserPhotoList> getPhotoList() {
            return photoList;
        }
    }
}
