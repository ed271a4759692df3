/*
 * Maps the reply's "Data" key straight onto one ActorOscarActive object, with no wrapper class in
 * between.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.ActorOscarActive;
import com.ixtetor.bean.BaseResponse;

/**
 * 全民影帝 - 已获得金币或者已参赛时。
 */
public class ActorOscarActiveRespone extends BaseResponse {

    @SerializedName("Data")
    public ActorOscarActive data;
}
