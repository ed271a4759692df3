/*
 * Picks the WeChat callback activity for the current build channel and returns an explicit Intent
 * for it. Channels are checked in a fixed order (Google, then ZhenRenManHua split by isZRNH01,
 * then Collection, else a default), and the first match wins.
 */
package com.ixtetor.boson.common.util.share;

import android.content.Context;
import android.content.Intent;

import com.ixtetor.boson.common.util.ChannelUtil;
import com.pcpjnw.wxapi.WXEntryActivity;

public class ShareStartUtil {

    /**
     * Returns the Intent without starting it. The branch order matches the app-id choice in the
     * ShareUtils constructor, so both pick the same channel.
     */
    public static Intent getIntent(Context mContext){
        Intent intent;
        if (ChannelUtil.isGoogle()){
            intent = new Intent(
                    mContext,
                    WXEntryActivity.class);
        }else if (ChannelUtil.isZhenRenManHua()){
            if (ChannelUtil.isZRNH01()){
                intent = new Intent(
                        mContext,
                        com.welbeno.zrmh.dingzhi01.wxapi.WXEntryActivity.class);
            }else{
                intent = new Intent(
                        mContext,
                        com.welbeno.zrmh.kr.wxapi.WXEntryActivity.class);
            }
        } else if (ChannelUtil.isCollection()){
            intent = new Intent(
                    mContext,
                    com.welbeno.zrmh.collection01.wxapi.WXEntryActivity.class);
        } else{
            intent = new Intent(
                    mContext,
                    com.ixtetor.wxapi.WXEntryActivity.class);
        }

        return intent;
    }
}
