/*
 * Result bean holding a numeric status, a message, the item list in res, a switches object and
 * extra JSON. No field has an initializer, so status starts at 0 and the references start null.
 */
package com.evnelix.kr.model;

import java.io.Serializable;

import org.json.JSONObject;

public class KRPayList extends KRModel implements Serializable {
    private int status;
    private String msg;

    /**
     * Null until setRes is called, so getRes().getResItems() needs a null check first.
     */
    private KRPayListRes res;
    private KRPayListSwitches switches;
    private JSONObject extInfo;

    public JSONObject getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(JSONObject extInfo) {
        this.extInfo = extInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public KRPayListRes getRes() {
        return res;
    }

    public void setRes(KRPayListRes res) {
        this.res = res;
    }

    public KRPayListSwitches getSwitches() {
        return switches;
    }

    public void setSwitches(KRPayListSwitches switches) {
        this.switches = switches;
    }
}
