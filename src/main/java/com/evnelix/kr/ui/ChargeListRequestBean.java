/*
 * Holds the device and app identifiers for a charge-list request and serializes them to a JSON
 * object string through toString. Every field starts as an empty string, so it appears in the JSON
 * unless a setter explicitly stores null.
 */
package com.evnelix.kr.ui;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChargeListRequestBean {
    private String iccid = "";
    private String packagename = "";
    private String appid = "";
    private String cid = "";
    private String subcid = "";
    private String deviceid = "";

    @Override
    public String toString() {
        // Each key is added only when its field is non-null; for example, after setCid(null) the
        // output has no "cid" key, while untouched fields appear as "". If a JSONException occurs,
        // it is printed and the keys added so far are still returned.
        JSONObject jo = new JSONObject();
        try {
            if (this.iccid != null){
                jo.put("iccid", iccid);
            }
            if (this.packagename != null){
                jo.put("packagename", packagename);
            }
            if (this.appid != null){
                jo.put("appid", appid);
            }
            if (this.cid != null){
                jo.put("cid", cid);
            }
            if (this.subcid != null){
                jo.put("subcid", subcid);
            }
            if (this.deviceid!=null){
                jo.put("deviceid", deviceid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    /**
     * The accessors are spelled PackageName, but they read and write the field that is serialized
     * under the key "packagename".
     */
    public String getPackageName() {
        return packagename;
    }

    public void setPackageName(String packagename) {
        this.packagename = packagename;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSubcid() {
        return subcid;
    }

    public void setSubcid(String subcid) {
        this.subcid = subcid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
