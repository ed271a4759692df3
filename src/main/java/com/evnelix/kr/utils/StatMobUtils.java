/*
 * Produces a per-install identifier: getDeviceId reads it from a private SharedPreferences file.
 * On the first call it creates a random value and stores it, so later calls return the same
 * string.
 */
package com.evnelix.kr.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * 数据统计工具类
 */
public class StatMobUtils {

    public static final String FINLENAME = "LANDALIA_IDATA";

    private static synchronized SharedPreferences getSharedPreferences(
            Context context) {
        SharedPreferences msp;
        msp = context.getSharedPreferences(FINLENAME, Context.MODE_PRIVATE);
        return msp;
    }

    /**
     * 获取设备id
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        String ret = sp.getString("LANDALIA_DEVICE_ID", null);
        if (ret == null) {
            // Removing the hyphens leaves 32 hex characters.
            ret = UUID.randomUUID().toString().replace("-", "");
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("LANDALIA_DEVICE_ID", ret);
            try {
                // apply() writes asynchronously and exists only from API 9, so older devices fall
                // back to the synchronous commit().
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                    editor.commit();
                } else {
                    editor.apply();
                }
            } catch (Exception ex) {
                // A failed write is only logged. The new id is still returned, though a later call
                // may then generate a different one.
                LogUtils.writeException(ex);
            }
        }
        return ret;
    }

}
