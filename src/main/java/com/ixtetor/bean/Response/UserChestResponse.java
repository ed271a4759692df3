/*
 * Gson target whose "Data" object holds the userChest list of UserChest entries; an absent key
 * leaves it null.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.UserChest;

import java.util.List;

public class UserChestResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;
    public static class Data{
        public List<UserChest> userChest;
    }

}
