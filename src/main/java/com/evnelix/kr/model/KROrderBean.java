/*
 * Serializable order request bean: user ids, a device id and two untyped Object slots, each with
 * plain accessors. ms_request starts as "ms_order", so a new instance carries that value unless
 * setMs_request replaces it.
 */
package com.evnelix.kr.model;

import java.io.Serializable;

public class KROrderBean implements Serializable {
    /**
     * Typed Object, so any value can be stored here or in orderinfo; nothing checks its type.
     */
    private Object extinfo;
    private String cpuserid;
    private String userid;
    /**
     * The only field with a default; the others start null.
     */
    private String ms_request= "ms_order";
    private Object orderinfo;
    private String deviceid;

    public Object getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(Object extinfo) {
        this.extinfo = extinfo;
    }

    public String getCpuserid() {
        return cpuserid;
    }

    public void setCpuserid(String cpuserid) {
        this.cpuserid = cpuserid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMs_request() {
        return ms_request;
    }

    public void setMs_request(String ms_request) {
        this.ms_request = ms_request;
    }

    public Object getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(Object orderinfo) {
        this.orderinfo = orderinfo;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

}
