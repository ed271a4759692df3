package com.welbeno.zrmh.dingzhi01.wxapi;

import com.ixtetor.boson.common.util.constance.Constance;

/**
 * 本渠道包的微信入口，用本渠道的微信 AppID 与 secret
 */
public class WXEntryActivity extends com.ixtetor.wxapi.WXEntryActivity {

    @Override
    protected String getWxAppId() {
        return Constance.ZRMH01_WX_APPID;
    }

    @Override
    protected String getWxSecret() {
        return Constance.ZRMH01_WX_SECRET;
    }
}
