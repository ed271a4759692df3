/*
 * Declares the launch-page and jump target codes as String constants, which an interface makes
 * implicitly public, static and final. The codes are text rather than numbers and are not
 * contiguous, running from "1" to "22" plus "998" and "1000", so a match must use equals or a
 * string switch rather than ==.
 */
package com.ixtetor.jnwtv.bean;

/**
 * 启动页 及跳转的 目标类型
 */
public interface SkipType {
    String TYPE_NO_ACTION = "1000";

    String TYPE_WX_CHAT = "998";

    String TYPE_MOVIE = "1";// 动画片

    String TYPE_HTML = "2";

    String TYPE_CARTOON = "4";// 动漫秀

    String TYPE_TASK = "5";

    String TYPE_SUMMON = "6";

    String TYPE_QUESTION = "7"; // 答题

    String TYPE_QUESTION_VOTE = "8"; //答题投票结果页

    String TYPE_XIAOMI = "9";

    String TYPE_ACTIVE = "10";

    String TYPE_RECHARGE = "3"; //充值连接

    String TYPE_RED_PACKET = "11";

    String TYPE_FILLING_LIST = "12";// 问答列表

    String TYPE_FILLING_DETAIL = "13"; //问答详情

    String TYPE_INVITATION = "17"; // 填写邀请码

    String TYPE_APPLICATION_STORE = "18"; // app 应用商店

    String TYPE_ATTENTION_WX = "19";// 关注微信公众号

    String TYPE_BIND_PHONE = "20";

    String TYPE_REPRE = "21"; // 动态壁纸

    String TYPE_SHARE_CARTOON = "21";    //分享动漫秀

    String TYPE_SHARE_DAY = "22";        //分享每日动漫秀

    String TARGET_CALL_FOR_PAGES = "14"; // 征集页

    String TARGET_WATERSHED = "15";



}
