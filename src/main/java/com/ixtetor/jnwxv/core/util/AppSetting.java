/*
 * Static helpers over the app-wide PreferencesUtil store: the night-mode flag, a JSON list of fans
 * inform images, a JSON map of copy text keyed by string, and a service name. Lists and maps are
 * written as JSON and parsed back on read. Readers return null when nothing is stored.
 * obtainVersionInfo looks up one copy text through the key a VersionInfoEnum carries.
 */
package com.ixtetor.jnwxv.core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.gson.GsonUtil;
import com.ixtetor.model.FansInformImgs;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class AppSetting {
    public static final String FANS_INFORM_IMGS_KEY = "com.ixtetor.jnwxv.core.util.FANS_INFORM_IMGS_KEY";
    public static final String FANS_GUIDE_SHARE_COPY_WRITE = "com.ixtetor.jnwxv.core.util.sysCopyWriteInfos";
    public static final String SERVICE_NAME = "com.ixtetor.jnwxv.core.util.SERVICE_NAME";

    public static boolean isNightMode() {
        return PreferencesUtil.getInstance(App.context).getBoolean(
                "NIGHTSETTING", false);
    }

    public static void saveFansInformImgs(List<FansInformImgs> aFansInformImgs) {
        // Null or empty input leaves the stored value untouched rather than clearing it.
        if (aFansInformImgs == null || aFansInformImgs.size() == 0) {
            return;
        }
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
        String info = GsonUtil.objectToJson(aFansInformImgs);
        // Skips the write when the new JSON equals the stored string; a missing entry reads as
        // null, which never equals the JSON.
        if (info.equals(mPreferencesUtil.getString(FANS_INFORM_IMGS_KEY, null))) {
            return;
        }
        mPreferencesUtil.putString(FANS_INFORM_IMGS_KEY, info);
    }

    public static List<FansInformImgs> obtainFansInformImgs() {
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
        String message = mPreferencesUtil.getString(FANS_INFORM_IMGS_KEY, null);
        // An absent or empty stored string gives null, not an empty list.
        if (!TextUtils.isEmpty(message)) {
            return GsonUtil.jsonToArrayList(message, FansInformImgs.class);
        }
        return null;
    }

    /**
     * Unlike saveFansInformImgs, a non-empty map is always rewritten, with no comparison against
     * the stored JSON; null or empty input keeps the old value.
     */
    public static void saveFansGuideShareCopyWrite(Map<String, String> aList) {
        if (aList == null || aList.size() == 0) {
            return;
        }
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
        mPreferencesUtil.putString(FANS_GUIDE_SHARE_COPY_WRITE, new Gson().toJson(aList));
    }

    /**
     * 根据类型获取对应的文案
     */
    public static String obtainVersionInfo(VersionInfoEnum aEnum) {
        // Example: with the stored map {"serverName":"x"}, SERVER_NAME returns "x" and
        // FANS_GUIDE_SHARE returns null because its key is absent.
        Map<String, String> aList = obtainFansGuideShareCopyWrite();
        if (aList == null || aList.size() == 0 ){
            return null;
        }
        return aList.get(aEnum.getVersionInfo());
    }

    public static Map<String, String> obtainFansGuideShareCopyWrite() {
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
        String message = mPreferencesUtil.getString(FANS_GUIDE_SHARE_COPY_WRITE, null);
        Map<String, String> aMap = null;
        if (!TextUtils.isEmpty(message)) {
            // The TypeToken preserves the Map<String, String> generic type so Gson builds a map of
            // strings.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            aMap = new Gson().fromJson(message, type);
        }
        return aMap;
    }

    public static void saveServiceName(String aServerName) {
        // Overwrites any previous name with no empty check.
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
        mPreferencesUtil.putString(SERVICE_NAME, aServerName);
    }

    public static String obtainServiceName() {
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.context);
        // Uses the one-argument getString, so a missing key yields whatever default
        // PreferencesUtil supplies.
        String message = mPreferencesUtil.getString(SERVICE_NAME);
        return message;
    }
}
