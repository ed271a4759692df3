/*
 * Holds a cell location as strings (MCC/MNC, area code and cell ID), filled by MSLbsUtil, and
 * serializes it to JSON under fixed keys.
 */
package com.evnelix.util.common;

import org.json.JSONObject;

public class MSLbsInfo {
    public static final String JSON_LBS_INFO = "lbsinfo";
    public static final String JSON_LBS_MCCMNC = "mccmnc";
    public static final String JSON_LBS_LAC = "lac";
    public static final String JSON_LBS_CID = "cid";

    private String mccmnc;
    private String lac;
    private String cid;

    public String getMccmnc() {
        return mccmnc;
    }

    public void setMccmnc(String mccmnc) {
        this.mccmnc = mccmnc;
    }

    public String getLac() {
        return lac;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * In org.json, putting a null value removes the key, so fields that were never set are absent
     * from the object.
     */
    public JSONObject toJson() throws Exception{
        JSONObject lbs = new JSONObject();
        lbs.put(JSON_LBS_MCCMNC, mccmnc);
        lbs.put(JSON_LBS_LAC, lac);
        lbs.put(JSON_LBS_CID, cid);

        return lbs;
    }

    @Override
    public String toString(){
        String str = "";
        try{
            str = toJson().toString();
        }
        catch(Exception e){
            e.printStackTrace();;
        }

        return str;
    }
}
