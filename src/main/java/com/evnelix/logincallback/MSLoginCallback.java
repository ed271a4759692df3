/*
 * Reports a logged-in user to a login-check server. LoginCallback asks getJosn for a JSON request
 * built from the user id, manifest meta-data, the version value and the sub-channel, then posts it
 * on a new thread and only logs the reply. getJosn also records the user id through MSLoginChecker
 * and may replace the static POST_URL. getImei is a separate helper that tries per-SIM lookups
 * before falling back to the default device id.
 */
package com.evnelix.logincallback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.landalia.statisticmob.global.LandaliaLog;
import com.landalia.statisticmob.global.InitParams;
import com.evnelix.http.OkHttpUtil;
import com.evnelix.proxy.MSLoginChecker;
import com.evnelix.proxy.utils.MD5;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.util.common.MSSdkUtil;

import java.lang.reflect.Method;

import okhttp3.Request;

import org.json.JSONObject;

public final class MSLoginCallback {
    private static final String Tag = MSLoginCallback.class.getSimpleName();
    /**
     * This value is mutable: getJosn replaces it with the kra_checkloginurl meta-data value
     * whenever that key is present.
     */
    private static String POST_URL = "http://sdk-server.example:8000/CpLogin/check_login.php";

    private MSLoginCallback() {
    }

    /**
     * The request these keys build:
     * {"ms_request":"check_login","udata":{"id","access_token":""},"sign","cinfo":{"cname","cid","appid","subchannel","appversioncode"},"extendJson":{}}.
     */
    private static final String JSON_REQUEST_NAME   = "ms_request";
    private static final String JSON_CHECK_LOGIN    = "check_login";
    private static final String JSON_USERDATA		 = "udata";
    private static final String JSON_UID            = "id";
    private static final String JSON_ACCESS_TOKEN   = "access_token";
    private static final String JSON_SIGN           = "sign";
    private static final String JSON_APP_VERSIONCODE = "appversioncode";

    private static final String JSON_CHANNEL_INFO   = "cinfo";
    private static final String JSON_CHANNEL_NAME   = "cname";
    private static final String JSON_CHANNEL_ID     = "cid";
    private static final String JSON_APPID = "appid";
    private static final String JSON_SUB_CHANNEL = "subchannel";
    private static final String JSON_EXTEND_JSON = "extendJson";

    /**
     * Missing meta-data entries become empty strings. The method returns null only when recording
     * the user id or filling the JSON throws.
     */
    private static JSONObject getJosn(Context context, String userId) {
        String channelName = "kra";

        Object appPayUrl = getMetaDataVaule(context, "kra_checkloginurl");
        if (appPayUrl != null) {
            POST_URL= (String)appPayUrl;
        }

        String appid = "";
        Object appIdValue = getMetaDataVaule(context, "ms_appid");
        if(appIdValue != null){
            // Calling toString also covers values that the manifest parser stores as numbers
            // rather than strings.
            appid = appIdValue.toString();
        }

        String appkey = "";
        Object appKeyValue = getMetaDataVaule(context, "ms_appkey");
        if(appKeyValue != null){
            appkey = appKeyValue.toString();
        }
        String channelId = "";
        Object channelIdValue = getMetaDataVaule(context, "ms_channelid");
        if(channelIdValue != null){
            channelId = channelIdValue.toString();
        }

        String appversioncode = "";
        // The value comes from InitParams.getVerCode and is sent under appversioncode. It stays
        // empty when that call returns null.
        String appversionname = InitParams.getVerCode(context);
        if(appversionname != null){
            appversioncode = appversionname.toString();
        }

        String subchannel = MSSdkUtil.getSubChannel(context);

        JSONObject json = new JSONObject();
        try
        {
            // The user id is recorded here, before any JSON is built, so it is stored even if the
            // request is never sent.
            MSLoginChecker.setLoginUserID(context, userId);
            json.put(JSON_REQUEST_NAME, JSON_CHECK_LOGIN);

            JSONObject userData = new JSONObject();
            userData.put(JSON_UID, userId);
            userData.put(JSON_ACCESS_TOKEN, "");
            json.put(JSON_USERDATA, userData);

            JSONObject channelInfo = new JSONObject();
            channelInfo.put(JSON_CHANNEL_NAME, channelName);
            channelInfo.put(JSON_CHANNEL_ID, channelId);
            channelInfo.put(JSON_APPID, appid);
            channelInfo.put(JSON_SUB_CHANNEL, subchannel);
            channelInfo.put(JSON_APP_VERSIONCODE, appversioncode);
            // The signature hashes a plain concatenation with no separators: appid "100", channel
            // "7" and key "k" give MD5 of "1007k". The app key is used only here and is never sent
            // itself.
            String md5Str = appid+channelId+appkey;
            String sign = MD5.toMD5(md5Str);
            // The sign goes at the top level of the request, not inside cinfo.
            json.put(JSON_SIGN, sign);

            //基本信息
            json.put(JSON_CHANNEL_INFO, channelInfo);

            JSONObject extendjson = new JSONObject();
            // 保留字段
            json.put(JSON_EXTEND_JSON, extendjson);
        }
        catch(Exception e)
        {
            MSLog.e(Tag, Log.getStackTraceString(e));
            return null;
        }
        return json;
    }

    /**
     * The JSON is built on the caller's thread, and the method returns without waiting for the
     * network. The reply and any errors are only logged and never reach the caller.
     */
    public static  final void LoginCallback(final Context context, final String userId) {

        MSLog.d(Tag, "LoginCallback");
        JSONObject json = getJosn(context, userId);
        if (json == null) {
            return;
        }
        final String txt = json.toString();
        MSLog.d(Tag,txt);

        // Each call starts its own thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // POST_URL is read when the thread runs, so it reflects the most recent
                    // getJosn call.
                    Request request = OkHttpUtil.obtainPostRequest(POST_URL, txt);
                    String result = OkHttpUtil.toString(request);
                    MSLog.d("result = "+result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Re-reads the whole meta-data bundle for each key. Returns null when the key is missing or
     * the package lookup fails.
     */
    private static Object getMetaDataVaule(Context context, String vaule) {
        Object value = null;
        Bundle metaData = getApplicationMetaData(context);
        if (null != metaData) {
            value = metaData.get(vaule);
        }
        return value;
    }

    private static Bundle getApplicationMetaData(Context context) {
        Bundle metaData = null;
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            // Without the GET_META_DATA flag above, this bundle would be null.
            metaData = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException exception) {
            MSLog.w(Tag, "getMetaData err=" + exception.toString());
        }
        return metaData;
    }

    /**
     * 获取IMEI号
     * @param simId
     */
    public static String getImei(Context ctx,int simId) {
        // Tries three sources in order and returns the first non-empty id: getDefault(simId) via
        // reflection, then getDeviceIdGemini(simId), then the plain getDeviceId(). Each reflective
        // attempt logs and swallows its own exception so the next can run.
        try {
            String imei = null;
            TelephonyManager telephonyManager = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {// 通过反射 getDefault(simId) 获取对应卡的 TelephonyManager
                    Method method = telephonyManager.getClass().getDeclaredMethod(
                            "getDefault", int.class);
                    if (method != null) {
                        method.setAccessible(true);

                        TelephonyManager t = (TelephonyManager) method.invoke(
                                telephonyManager, simId);
                        if (t != null) {
                            imei = t.getDeviceId();
                        }

                    }
                } catch (Exception e) {
                    LandaliaLog.w("gie st e="+e);
                }

                if (imei != null && imei.length() > 0) {
                    return imei;
                }

                try { // 通过反射 getDeviceIdGemini(simId) 获取
                    Class<?> clazz = telephonyManager.getClass();
                    Method method = clazz.getDeclaredMethod("getDeviceIdGemini",
                            new Class[] { int.class });
                    if (method != null) {
                        method.setAccessible(true);
                        imei = (String) method.invoke(telephonyManager, simId);
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gie mtk e="+e);
                }

                if (imei != null && imei.length() > 0) {
                    return imei;
                }
                // Any exception from this call, such as a missing phone-state permission, reaches
                // the outer catch, which returns "".
                imei = telephonyManager.getDeviceId();
                if (imei != null && imei.length() > 0) {
                    return imei;
                }
            }
            return "";

        } catch (Exception e) {
            LandaliaLog.w("gie e="+e);
            return "";
        }
    }

    /* App版本号码 */
    String getAppVersionCode(Context context) {
        String versionCode = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Converts the integer version code to a string. The result stays "" when the package
            // is not found.
            versionCode = packageInfo.versionCode+"";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /* App版本名称 */
    String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Appending "" turns a null versionName into the text "null".
            versionName = packageInfo.versionName+"";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
