package com.evnelix.util.common;

import org.json.JSONObject;

/**
 * One installed package; type starts as MSApkUtil.Normal_App and string fields as "".
 */
public class MSApkInfo {
    public static final String JSON_APK_PACKAGENAME = "packagename";
    public static final String JSON_APK_APPNAME = "appname";
    public static final String JSON_APK_VERNAME = "vername";
    public static final String JSON_APK_VERCODE = "vercode";
    public static final String JSON_APK_SPCKEY = "spckey";

    private String packagename = "";
    private String appname = "";
    private String vername = "";
    private int vercode = 0;
    private int flag = 0;
    private int type = MSApkUtil.Normal_App;
    private String spckey = "";

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setVername(String vername) {
        this.vername = vername;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpckey(String spckey) {
        this.spckey = spckey;
    }

    public JSONObject toJson() throws Exception {
        JSONObject apk = new JSONObject();
        apk.put(JSON_APK_PACKAGENAME, packagename);
        apk.put(JSON_APK_APPNAME, appname);
        apk.put(JSON_APK_VERNAME, vername);
        apk.put(JSON_APK_VERCODE, vercode);
        apk.put(JSON_APK_SPCKEY, spckey);
        return apk;
    }
}
