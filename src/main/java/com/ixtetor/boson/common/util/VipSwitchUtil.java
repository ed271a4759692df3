/*
 * Builds a new VipSwitch on each call from the three flag strings CARTOONSWITCH, USERSWITCH and
 * PAYSWITCH. These are read from the preferences opened without a name.
 */
package com.ixtetor.boson.common.util;

import com.ixtetor.App;
import com.ixtetor.bean.VipSwitch;

/**
 * Vip自控开关工具类
 */

public class VipSwitchUtil {
    public static VipSwitch getVipSwitch() {
        PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance(App.getInstance());
        // "" is passed as the default for each key, so a missing flag is given as "" to the setter
        // below.
        String cartoonSwitch = mPreferencesUtil.getString("CARTOONSWITCH", "");
        String userSwitch = mPreferencesUtil.getString("USERSWITCH", "");
        String paySwitch = mPreferencesUtil.getString("PAYSWITCH", "");

        VipSwitch mVipSwitch = new VipSwitch();
        mVipSwitch.setCartoonSwitch(cartoonSwitch);
        mVipSwitch.setUserSwitch(userSwitch);
        mVipSwitch.setPaySwitch(paySwitch);

        return mVipSwitch;
    }
}
