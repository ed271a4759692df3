/*
 * Works out the build variant from the running app's package name and from manifest meta-data read
 * through PackageUtils. It then maps that variant to a channel name, a share app-id key and a
 * client code. The checks run in a fixed order: the "GOOGLE" channel first where it is used, then
 * the zrmh branding, then the collection package, and finally a default.
 */
package com.ixtetor.boson.common.util;

import com.ixtetor.App;
import com.ixtetor.jnwtv.utils.PackageUtils;

/**
 * 根据渠道管理相关
 */
public class ChannelUtil {
    /** 是否合集包 */
    public static boolean isCollection() {
        return "com.welbeno.zrmh.collection01".equals(App.context.getPackageName());
    }

    /**
     * 判断是否为珍人渠道
     *
     * @return
     */
    public static boolean isZhenRenManHua() {
        String stringChannel = getZRMHChannel();
        // Two conditions must both hold: the meta-data value must start with "zrmh", and the
        // package must be one of the two listed. A null meta-data value gives false.
        return (stringChannel != null && stringChannel.startsWith("zrmh")
                && ("com.welbeno.zrmh.kr".equals(App.context.getPackageName())
                || "com.welbeno.zrmh.dingzhi01".equals(App.context.getPackageName())));
    }

    /** 是否定制包 */
    public static boolean isZRNH01() {
        // Any build for which this returns true also satisfies isZhenRenManHua, because "zrmh01"
        // starts with "zrmh" and this package is one of the two accepted there.
        return "zrmh01".equals(getZRMHChannel()) && "com.welbeno.zrmh.dingzhi01".equals(App.context.getPackageName());
    }
    /**
     * 是否应显示上传账号模块
     * @return
     */
    public static boolean isUploadAccount(){
        return isZhenRenManHua() || isCollection();
    }
    /**
     * 是否应显示连续开频道
     * @return
     */
    public static boolean isMorePay(){
        return isZhenRenManHua() || isCollection();
    }

    public static boolean isGoogle() {
        // Goes through getAppChannel, so this is true only when neither zrmh branding nor the
        // collection package applies and the UMENG_CHANNEL meta-data equals "GOOGLE".
        return "GOOGLE".equals(getAppChannel());
    }
    /**
     * 从AndroidManifest.xml中获取珍人漫画的渠道信息
     *
     * @return
     */
    private static String getZRMHChannel() {
        return PackageUtils.getMetaData(App.getInstance(), "ZRMH_CHANNEL");
    }

    /**
     * 珍人:zrmh 定制:zrmh01
     *
     * @return
     */
    public static String getAppChannel() {
        // Example: ZRMH_CHANNEL "zrmh01" in the dingzhi01 package gives "zrmh01", and "zrmh" in
        // the kr package gives "zrmh". Otherwise the UMENG_CHANNEL meta-data is returned, and that
        // value may be null.
        return isZhenRenManHua() ? (isZRNH01() ? "zrmh01" : "zrmh") : (isCollection() ? "gather_zrmh" : PackageUtils.getMetaData(App.context,
                "UMENG_CHANNEL"));
    }

    /**
     * qq分享的appId
     *
     * @return
     */
    public static String getQQAppId() {
        // Returns the name of a key rather than an id, and returns "" when isGoogle is true.
        return isGoogle() ? "" : (isZhenRenManHua() ? (isZRNH01() ? "QQ_APP_ID_ZRMH01" : "QQ_APP_ID_ZRMH") : (isCollection() ? "QQ_APP_ID_COLLECTION" : "QQ_APP_ID_DEFAULT"));
    }

    /**
     * 后台客户端类型: 郎男：1000 珍人:1202 定制:1203
     *
     * @return
     */
    public static String getAppClientCode() {
        // Example: a build with no zrmh branding, not in the collection package and with
        // UMENG_CHANNEL "GOOGLE" gives "1201", and any other unmatched build gives "1000".
        return isGoogle() ? "1201" : (isZhenRenManHua() ? (isZRNH01() ? "1203" : "1202") : (isCollection() ? "2001" : "1000"));
    }

    /**
     * App 包名
     *
     * @return
     */
    public static String getAppPackageName() {
        return isGoogle() ? "" : (isZhenRenManHua() ? (isZRNH01() ? "" : "") : (isCollection() ? "com.welbeno.zrmh.collection01" : ""));
    }

    /**
     * 是否显示记录
     *
     * @return
     */
    public static boolean isRecord() {
        return isZhenRenManHua() ? false : false;
    }
}
