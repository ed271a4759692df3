/*
 * Picks the native position ID and poster app ID for the running variant from Constance. Both
 * methods test ChannelUtil in the same order: Google, then ZRMH, and otherwise JNW.
 */
package com.ixtetor.boson.common.util.poster;

import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.constance.Constance;

public class PosterUtil {


    public static String getPosterId() {
        String posterId;

        if (ChannelUtil.isGoogle()) {
            posterId = Constance.GOOGLENATIVEPOSID;
        } else if (ChannelUtil.isZhenRenManHua()) {
            // isZRNH01 is checked only once isZhenRenManHua is true, so ZRMH01 values are
            // reachable only inside that branch.
            if (ChannelUtil.isZRNH01()) {
                posterId = Constance.ZRMH01NATIVEPOSID;
            } else {
                posterId = Constance.ZRMHNATIVEPOSID;
            }
        } else {
            posterId = Constance.JNWNATIVEPOSID;
        }

        return posterId;
    }

    public static String getPosterAppId() {
        String appId;

        if (ChannelUtil.isGoogle()) {
            appId = Constance.POSTERGOOGLEAPPID;
        } else if (ChannelUtil.isZhenRenManHua()) {
            if (ChannelUtil.isZRNH01()) {
                appId = Constance.POSTERZRMHA01PPID;
            } else {
                appId = Constance.POSTERZRMHAPPID;
            }
        } else {
            appId = Constance.POSTERJNWAPPID;
        }

        return appId;
    }


}
