package com.evnelix.util.common;

import android.content.Context;
import android.text.TextUtils;

import com.landalia.statisticmob.global.InitParams;
import com.evnelix.proxy.utils.MSLog;

public class MSPhoneUtil {
    private static final String Tag = "MSPhoneUtil";

    /**
     * Both SIM slots; size counts the slots that give an IMSI. Returns null on failure.
     */
    public static MSPhoneInfo getPhoneInfo(Context context) {
        MSPhoneInfo info = null;
        try {
            info = new MSPhoneInfo();
            info.setImsi1(InitParams.getIMSI1(context));
            info.setImei1(InitParams.getImei(context, 0));
            info.setIccid1(InitParams.getIccid(context, 0));
            info.setImsi2(InitParams.getIMSI2(context));
            info.setImei2(InitParams.getImei(context, 1));
            info.setIccid2(InitParams.getIccid(context, 1));
            int size = 0;
            if (!TextUtils.isEmpty(info.getImsi1())) {
                size++;
            }
            if (!TextUtils.isEmpty(info.getImsi2())) {
                size++;
            }
            info.setSize(size);
        } catch (Exception e) {
            MSLog.w(Tag, "getPhoneInfo err=" + e.toString());
            info = null;
        }
        return info;
    }
}
