/*
 * Holds compile-time constants shared across the app: per-variant names, numeric app codes,
 * package names, native position and poster IDs and social login credentials, then setting keys,
 * viewing-record keys and payment channel codes. Every field is a static final String or boolean
 * literal, so Java copies its value into each class that reads it, and changing one means
 * recompiling those readers too. PosterUtil chooses among the position and poster ID groups using
 * ChannelUtil's variant checks.
 */
package com.ixtetor.boson.common.util.constance;

/**
 * Has no instance state: every member is static.
 */
public class Constance
{
    public static final boolean RECORD = false;

    public static final String ZRMH = "zrmh";

    public static final String COLLECTION01 = "gather_zrmh";

    public static final String ZRMH01 = "zrmh01";

    public static final String GOOGLE = "GOOGLE";


    /**
     * Numeric codes kept as strings, one per variant. JNW has a code here but no name constant
     * above.
     */
    public static final String JNWAPPCODE = "1000";

    public static final String ZRMHAPPCODE = "1202";

    public static final String COLLECTION01APPCODE = "2001";

    public static final String ZRMH01APPCODE = "1203";

    public static final String GOOGLEAPPCODE = "1201";



    public static final String JNWPACKAGENAME = "";

    public static final String ZRMHPACKAGENAME = "";

    public static final String COLLECTION01PACKAGENAME = "com.welbeno.zrmh.collection01";

    public static final String ZRMH01PACKAGENAME = "";

    public static final String GOOGLEPACKAGENAME = "";




    /**
     * Read by PosterUtil.getPosterId, which picks one by variant.
     */
    public static final String JNWNATIVEPOSID = "YOUR_JNW_NATIVE_POS_ID";

    public static final String ZRMHNATIVEPOSID = "YOUR_ZRMH_NATIVE_POS_ID";

    public static final String ZRMH01NATIVEPOSID = "";

    public static final String GOOGLENATIVEPOSID = "";



    /**
     * Read by PosterUtil.getPosterAppId through the same branches as the position IDs.
     */
    public static final String POSTERJNWAPPID = "YOUR_POSTER_JNW_APP_ID";

    public static final String POSTERZRMHAPPID = "YOUR_POSTER_ZRMH_APP_ID";

    public static final String POSTERZRMHA01PPID = "";

    public static final String POSTERGOOGLEAPPID = "";






    /**
     * Per-variant credentials: a WX app ID and secret plus a QQ app ID for each.
     */
    public static final String JNW_WX_APPID = "YOUR_JNW_WX_APP_ID";

    public static final String JNW_WX_SECRET = "YOUR_JNW_WX_SECRET";

    public static final String JNW_QQ_APPID = "YOUR_JNW_QQ_APP_ID";



    public static final String ZRMH_WX_APPID = "YOUR_ZRMH_WX_APP_ID";

    public static final String ZRMH_WX_SECRET = "YOUR_ZRMH_WX_SECRET";

    public static final String ZRMH_QQ_APPID = "YOUR_ZRMH_QQ_APP_ID";


    public static final String COLLECTION01_WX_APPID = "YOUR_COLLECTION01_WX_APP_ID";

    public static final String COLLECTION01_WX_SECRET = "YOUR_COLLECTION01_WX_SECRET";

    public static final String COLLECTION01_QQ_APPID = "YOUR_COLLECTION01_QQ_APP_ID";



    public static final String ZRMH01_WX_APPID = "YOUR_ZRMH01_WX_APP_ID";

    public static final String ZRMH01_WX_SECRET = "YOUR_ZRMH01_WX_SECRET";

    public static final String ZRMH01_QQ_APPID = "YOUR_ZRMH01_QQ_APP_ID";


    public static final String GOOGLE_WX_APPID = "YOUR_GOOGLE_WX_APP_ID";

    public static final String GOOGLE_WX_SECRET = "YOUR_GOOGLE_WX_SECRET";

    public static final String GOOGLE_QQ_APPID = "";





    /**
     * Each key's string value equals its constant name, so renaming a constant does not change the
     * key unless the literal changes as well.
     */
    public static final String CARTOONSWITCH = "CARTOONSWITCH";//卡通开关
    public static final String USERSN = "USERSN";//id
    public static final String PAYSWITCH = "PAYSWITCH";//支付开关
    public static final String TOURISTACCOUNT = "TOURISTACCOUNT";//游客账号
    public static final String COINBANLANCE = "COINBANLANCE";//余额
    public static final String HOMEENTRYPAGE = "HOMEENTRYPAGE";//入口页的选择
    public static final String WITHDRAWBINDING = "WITHDRAWBINDING";//是否需要绑定
    public static final String USERSWITCH = "USERSWITCH";//审核开关
    public static final String NIGHTSETTING = "NIGHTSETTING";//是否为夜间模式
    public static final String SHOWCASUALLOOK = "SHOWCASUALLOOK";//是否在下一章提示

    public static final String ADFREQUENCY = "ADFREQUENCY";//广告频率
    public static final String ADRECORD = "ADRECORD";//广告点击 用户观看记录
    public static final String FANINFORMS = "FANINFORMS";//广告点击 饭信息记录

    /**
     * Unlike the keys around it, this value does not match its name.
     */
    public static final String TOKEN_ONLY = "8";

    public static final String TITLE = "TITLE";//暂存观看记录的name
    public static final String ID = "ID";//暂存观看记录的id
    public static final String TYPE = "TYPE";//暂存观看记录的type
    public static final String AMOUNT = "AMOUNT";//暂存观看记录的章节位置


    /**
     * Short payment channel codes compared or sent as plain strings.
     */
    public static final String CHANNEL_WECHAT = "wx";

    public static final String CHANNEL_ALIPAY = "alipay";

    public static final String CHANNEL_QPAY = "qpay";

    public static final String CHANNEL_UPACP = "upacp";
}
