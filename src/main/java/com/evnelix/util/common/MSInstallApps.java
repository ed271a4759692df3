/*
 * Wraps a list of MSApkInfo entries and serializes those of type MSApkUtil.Normal_App into a JSON
 * array, stored under the iasinfo key.
 */
package com.evnelix.util.common;

import java.util.List;

import org.json.JSONArray;

public class MSInstallApps {
    public static String JSON_IAS_INFO = "iasinfo";

    private List<MSApkInfo> iasinfo;

    public List<MSApkInfo> getIasinfo() {
        return iasinfo;
    }

    public void setIasinfo(List<MSApkInfo> iasinfo) {
        this.iasinfo = iasinfo;
    }

    /**
     * setIasinfo must first be given a non-null list, or the loop throws. Entries of any other
     * type are left out.
     */
    public JSONArray toJsonArray()throws Exception{
        JSONArray ias = new JSONArray();
        for(MSApkInfo item : iasinfo){
            if(item.getType() == MSApkUtil.Normal_App){
                ias.put(item.toJson());
            }
        }

        return ias;
    }
}
