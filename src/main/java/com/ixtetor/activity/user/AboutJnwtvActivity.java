/*
 * Shows the app's version name, its distribution channel and a service name from AppSetting. The
 * channel id comes from the manifest meta-data "UMENG_CHANNEL". When either of the two ChannelUtil
 * checks is true, the raw id is shown. Otherwise the id is looked up in the static channels map to
 * get a display name.
 */
package com.ixtetor.activity.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.jnwxv.core.util.AppSetting;

import java.util.HashMap;

public class AboutJnwtvActivity extends BaseActivity {

    /**
     * Static map from channel id, as written in the meta-data, to the name shown on screen; the
     * static block below fills it once when the class loads.
     */
    public static HashMap<String, String> channels = new HashMap<String, String>();

    static {
        channels.put("JNWTV", "剧能玩");
        channels.put("GOOGLE", "谷歌");
        channels.put("TIANJI_DOWNLOAD", "天极下载");
        channels.put("SECURITYASSISTANT_360", "360安全助手");
        channels.put("FENG_ASSISTANT", "蜂助手");
        channels.put("TONGYI_DOWNLOAD", "统一下载站");
        channels.put("YOUYI_MARKET", "优亿市场");
        channels.put("LE_MARKET", "乐商城");
        channels.put("YINGYONGBAO", "应用宝");
        channels.put("ANZHI_MARKET", "安致市场");
        channels.put("YINGYONGHUI", "应用汇");
        channels.put("BAIDU_SANHEYI", "百度三合一");
        channels.put("MUMAYI", "木蚂蚁");
        channels.put("JIFENG", "机锋网");
        channels.put("FEIFANSOFTWARE", "非凡软件站");
        channels.put("MOBILECHINA", "手机中国");
        channels.put("WANGXIA", "网侠");
        channels.put("PC6", "PC6");
        channels.put("WEILAIRUANJIAN", "未来软件");
        channels.put("HUAWEI", "华为");
        channels.put("SOUGOUSHOUJIZHUSHOU", "搜狗手机助手");
        channels.put("WO", "沃");
        channels.put("YIDONG_MM", "移动MM");
        channels.put("DIANXIN_TIANYI", "电信天翼");
        channels.put("N_DUOWANG", "N多网");
        channels.put("YAMAXUN", "亚马逊");
        channels.put("QINGNING", "青柠");
        channels.put("SAMSUNG", "三星");
        channels.put("HISENSE", "海信");
        channels.put("JINLI", "金立");
        channels.put("MEIZU", "魅族");
        channels.put("CHUIZI_MARKET", "锤子市场");
        channels.put("VIVO", "VIVO");
        channels.put("OPPO", "OPPO");
        channels.put("LESHI", "乐视");
        channels.put("LIQU", "历趣");
        channels.put("BIANFENG_YINGYONGBEI", "边锋应用贝");
        channels.put("SHOUJIZHUSHOU_2345", "2345手机助手");
        channels.put("TIANKONG", "天空");
        channels.put("HUAJUN", "华军");
        channels.put("ZHONGGUANCUN", "中关村");
        channels.put("TUIGUANG", "推广");
        channels.put("XIAOMI_PLATFORM", "小米");
        channels.put("WANDOUJIA", "豌豆荚");
        channels.put("PP_SECURITYASSISTANT", "PP安全助手");
        channels.put("UC_STORE", "UC商店");
        channels.put("TAOBAO_MOBILE_ASSISTANT", "淘宝手机助手");
        // Lookup is an exact, case-sensitive string match, so these lowercase ids are separate
        // keys from any uppercase spelling.
        channels.put("zrmh","真人漫画");
        channels.put("zrmh01","真人漫画正式版");
        channels.put("MOMO","MOMO");
        channels.put("GUANGDIANTONG","GUANGDIANTONG");
        // These ids map to themselves, so the displayed text equals the raw channel id.
        channels.put("BDTG","BDTG");
        channels.put("BDTG01","BDTG01");
        channels.put("BDTG02","BDTG02");
        channels.put("BDTG03","BDTG03");
        channels.put("BDTG04","BDTG04");
        channels.put("BDTG05","BDTG05");
        channels.put("BDTG06","BDTG06");
        channels.put("BDTG07","BDTG07");
        channels.put("BDTG08","BDTG08");
        channels.put("BDTG09","BDTG09");
        channels.put("BDTG10","BDTG10");
    }

    private TextView tv;
    private TextView mTextViewChannel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initToolbar("关于" + getString(R.string.app_name));
        tv = (TextView) findViewById(R.id.tv_desc);
        mTextViewChannel = (TextView) findView(R.id.tv_channel);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 request no extra package details; only versionName is read.
            info = manager.getPackageInfo(getPackageName(), 0);
            String appVersionName = info.versionName;
            // For example, a versionName of "2.1" shows "Version:  2.1", with two spaces after the
            // colon.
            tv.setText("Version:  " + appVersionName);
            // For these channels the map is skipped and the raw meta-data value is shown.
            if (ChannelUtil.isZhenRenManHua() || ChannelUtil.isCollection()) {
                mTextViewChannel.setText(PackageUtils.getMetaData(this, "UMENG_CHANNEL"));
            } else {
                // An id missing from the map gives null from get, and a TextView shows null as
                // empty text.
                mTextViewChannel.setText(channels.get(PackageUtils.getMetaData(this, "UMENG_CHANNEL")));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Sits outside the try block, so the service name is set even when the package lookup
        // fails.
        TextView servicename= (TextView) findViewById(R.id.servicename);
        servicename.setText(AppSetting.obtainServiceName());
    }



}
