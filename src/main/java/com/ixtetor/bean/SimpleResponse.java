package com.ixtetor.bean;

/**
 * A reply read only for its Result and Desc, as they arrive (Desc still unicode-escaped).
 */
public class SimpleResponse extends BaseResponse {

    public String getResult() {
        return Result;
    }

    public String getDesc() {
        return Desc;
    }
}
