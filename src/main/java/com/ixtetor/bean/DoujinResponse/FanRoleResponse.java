/*
 * Gson model whose "Data" key fills Data with a list of FanRoles; the list stays null when the key
 * is absent.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class FanRoleResponse extends BaseResponse{
	
	@SerializedName("Data")
    public Data data;
    public static class Data {
        public List<FanRoles> fanRoleList;
    }
}
