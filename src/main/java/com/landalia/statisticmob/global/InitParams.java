/*
 * Gathers device, SIM, network, storage, memory and app facts and holds a few process-wide values:
 * channel, sub-channel and app ids, a payment version, a user id, a user data map and a session
 * id. Most getters catch failures and return "" or 0, so results can go into a report without null
 * checks. The SIM getters try three lookups in turn: a per-slot TelephonyManager reached by
 * reflection, a slot-taking "Gemini" method, then the plain API. A generated device id and the
 * last session id are kept in the "LANDALIA_IDATA" preferences, and getSessionID reads the saved
 * id back before it makes a new one.
 */
package com.landalia.statisticmob.global;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.landalia.statisticmob.data.TagDef;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class InitParams {
    /**
     * Cached preferences handle, filled on the first getSharedPreferences call and then reused by
     * getDeviceId and setLastSession.
     */
    private static SharedPreferences msp = null;
    /**
     * Preference key under which setLastSession writes and getLastSession reads the session id.
     */
    private static final String KEY_LAST_SESSION = "KEY_LAST_SESSION";
    /**
     * Static, process-wide values shared by every caller; each starts as "" so its getter never
     * returns null unless a setter stores null, which only setUserId guards against by turning
     * null back into "".
     */
    private static String uid = "";
    /**
     * Current session id; "" means none is loaded yet, which getSessionID uses as its signal to
     * restore or create one.
     */
    private static String sid = "";
    private static String paymentver = "";
    private static String landaliaChannelId = "";
    private static String landaliaAppId = "";
    private static String subChannelId = "";

    /**
     * One map shared by the whole process; setUserData merges into it and getUserData hands out
     * this same instance, so changes through either are seen by all callers.
     */
    private static HashMap<String,String> userdata = new HashMap<String,String>();

    /**
     * Opens the "LANDALIA_IDATA" preferences once and caches them in a static field for every later
     * call. Synchronized so that concurrent first calls cannot both assign the cache.
     */
    public static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (null == msp) {
            msp = context.getSharedPreferences("LANDALIA_IDATA", Context.MODE_PRIVATE);
        }
        return msp;
    }

    // Private constructor
    private InitParams() {
    }

    /**
     * Throws a RuntimeException if the manifest lacks any permission in
     * TagDef.PERMISSION_REQUIRED; the message lists each missing one as a ready-to-paste
     * uses-permission line. If the package info can't be read, the check is skipped silently.
     */
    public static void checkPermission(final Context context) {
        LandaliaLog.d("checkPermission");
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
        }

        if (null != pi) {
            List<String> listPm = new ArrayList<String>();
            // Copies the required permissions into a mutable list so that each one found in the
            // manifest can be struck out below.
            for (String p : TagDef.PERMISSION_REQUIRED) {
                listPm.add(p);
            }


            // requestedPermissions is null when the manifest asks for none, in which case no entry
            // is removed and every required permission is reported as missing.
            final String[] permissions = pi.requestedPermissions;
            if (permissions != null) {
                for (String per : permissions) {
                    if (listPm.contains(per)) {
                        listPm.remove(per);
                    }
                }
            }

            // Whatever is left in the list after the pass above is missing from the manifest; for
            // example, if two required permissions are absent, the message holds two
            // uses-permission lines.
            if (!listPm.isEmpty()) {
                StringBuilder excString = new StringBuilder();
                excString.append("\nThe permission requested as below:\n");
                for (String per : listPm) {
                    excString.append("\t<uses-permission android:name=\"");
                    excString.append(per);
                    excString.append("\"/>\n");
                }
                throw new RuntimeException(excString.toString());
            }
        }
    }


    public static String getStatSdkVersion() {
        return "2.0.001";
    }

    /**
     * Short, non-daylight display name of the default time zone, always rendered with English
     * names so the value does not depend on the device language.
     */
    public static final String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
    }

    /**
     * Reads the country code from the resource configuration's locale; a null result is turned
     * into "".
     */
    public static final String getCountry(Context context) {
        String ret = context.getResources().getConfiguration().locale.getCountry();
        if (null == ret) {
            ret = "";
        }
        return ret;
    }

    /**
     * Same as getCountry, but for the locale's language code.
     */
    public static final String getLanguage(Context context) {
        String ret = context.getResources().getConfiguration().locale.getLanguage();
        if (null == ret) {
            ret = "";
        }
        return ret;
    }

    /**
     * 获取当前网络类型
     *
     * @param context
     * @return
     */
    public static String landaliaGetCurNetworkType(Context context) {
        String type = "";
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info == null) {
                LandaliaLog.v("cann't get network type");
            } else {
                type = info.getTypeName();
                // Only a "mobile" type name, compared case-insensitively, is replaced; for
                // example, a Wi-Fi connection keeps its own type name.
                if (type.equalsIgnoreCase("mobile")) {
                    type = info.getExtraInfo();
                }
            }
        } catch (Exception e) {
            LandaliaLog.e("u07 err");
        }
        // getExtraInfo can return null, so this check keeps the result non-null.
        if (null == type) {
            type = "";
        }
        return type;
    }

    /**
     * getIMSI1 and getIMSI2 pass slot indexes 0 and 1 to getImsi.
     */
    public static String getIMSI1(Context context) {
        return InitParams.getImsi(context, 0);
    }

    public static String getIMSI2(Context context) {
        return InitParams.getImsi(context, 1);
    }

    /**
     * 获取手机MAC地址
     *
     * @param context
     * @return String MAC地址信息，获取失败则返回空值
     */
    public static String getMac(Context context) {
        String ret = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = wifi.getConnectionInfo();
            ret = info.getMacAddress();
        } catch (Exception e) {
            LandaliaLog.d(e.toString());
        }

        if (null == ret) {
            ret = "";
        }

        return ret;
    }

    /**
     * @brief 获取32位的通用ID。
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static final String getDeviceId(Context context) {
        String ret = null;
        SharedPreferences sp = InitParams.getSharedPreferences(context);
        ret = sp.getString("LANDALIA_DEVICE_ID", null);
        if (null == ret) {
            ret = UUID.randomUUID().toString();
            ret = ret.replace("-", ""); //32位通用ID
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("LANDALIA_DEVICE_ID", ret);
            try {
                // SharedPreferences.Editor.apply exists only from API 9 (Gingerbread), so older
                // devices save through the synchronous commit. A failed save is ignored, and the
                // new id is still returned for this call.
                if (InitParams.getApiLevel() < android.os.Build.VERSION_CODES.GINGERBREAD) {
                    editor.commit();
                } else {
                    editor.apply();
                }
            } catch (Exception e) {

            }
        }
        return ret;
    }

    /**
     * Returns the IMEI for a SIM slot by trying three lookups in order and stopping at the first
     * non-empty result: a per-slot manager from a hidden getDefault(int), then
     * getDeviceIdGemini(int), then the plain getDeviceId. Returns "" when all three fail.
     */
    public static String getImei(Context context, int simId) {
        try {
            String imei = null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {// st new
                    // Reflection reaches the slot-specific method only where the platform class
                    // declares it; elsewhere NoSuchMethodException is caught and logged, and the
                    // next strategy runs.
                    Method getDefault = tm.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
                    if (getDefault != null) {
                        getDefault.setAccessible(true);
                        TelephonyManager t = (TelephonyManager) getDefault.invoke(tm, simId);
                        if (t != null) {
                            imei = t.getDeviceId();
                        }
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gie st e=" + e);
                }
                // An empty string counts the same as null here, so a slot that reports "" does not
                // stop the search.
                if (imei != null && imei.length() > 0) {
                    return imei;
                }

                try {// mtk
                    Method getDeviceIdGemini = tm.getClass().getDeclaredMethod("getDeviceIdGemini", new Class[] { int.class });
                    if (getDeviceIdGemini != null) {
                        getDeviceIdGemini.setAccessible(true);
                        imei = (String) getDeviceIdGemini.invoke(tm, simId);
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gie mtk e=" + e);
                }
                if (imei != null && imei.length() > 0) {
                    return imei;
                }

                // The last fallback ignores simId and returns the single default device id.
                imei = tm.getDeviceId();
                if (imei != null && imei.length() > 0) {
                    return imei;
                }
            }
        } catch (Exception e) {
            LandaliaLog.w("gie e=" + e);
        }

        return "";
    }

    /**
     * Build fields report "unknown" when the value is not set, so this and the other Build getters
     * map "unknown" (any case) and null to "".
     */
    public static final String getOsVer() {
        String ret = "";
        try {
            ret = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            LandaliaLog.e("a14 err");
        }
        if (null == ret || ret.equalsIgnoreCase("unknown")) {
            ret = "";
        }
        return ret;
    }


    public static final String getHardware() {
        String ret = "";
        try {
            ret = android.os.Build.HARDWARE;
        } catch (Exception e) {
            LandaliaLog.e("a12 err");
        }
        if (null == ret || ret.equalsIgnoreCase("unknown")) {
            ret = "";
        }
        return ret;
    }

    public static final String getBrand() {
        String ret = "";
        try {
            ret = android.os.Build.BRAND;
        } catch (Exception e) {
            LandaliaLog.e("a09 err");
        }
        if (null == ret || ret.equalsIgnoreCase("unknown")) {
            ret = "";
        }
        return ret;
    }

    public static final String getDisplay() {
        String ret = "";
        try {
            ret = android.os.Build.DISPLAY;
        } catch (Exception e) {
            LandaliaLog.e("a02 err");
        }
        if (null == ret || ret.equalsIgnoreCase("unknown")) {
            ret = "";
        }
        return ret;
    }

    public static final String getBootloader() {
        // Unlike the other Build getters, this returns BOOTLOADER as it stands, with no exception
        // handling and no mapping of "unknown".
        return android.os.Build.BOOTLOADER;
    }

    /**
     * 获取用户的移动运营商和设备所在的移动国家码和移动网络码
     *
     * @param context
     * @return SIM卡运营商的MCC+MNC，获取失败返回空字符串
     */
    public static final String getMCCMNC(Context context) {
        String ret = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null != telManager) {
                String simOperator = telManager.getSimOperator();
                if (false == TextUtils.isEmpty(simOperator)) {
                    ret = simOperator;
                }
            }
        } catch (Exception e) {
            LandaliaLog.d(e.toString());
        }
        if (null == ret) {
            ret = "";
        }

        return ret;
    }

    /**
     * 获取LAC
     *
     * @param context
     * @return LAC（CDMA为网络ID），获取失败返回空字符串
     */
    public static final String getLAC(Context context) {
        String ret = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null != telManager) {
                String operator = telManager.getSimOperator();
                if (false == TextUtils.isEmpty(operator)) {
                    CellLocation cellLocation = telManager.getCellLocation();
                    // CDMA is tested first; any other CellLocation subclass that is not GSM falls
                    // through and leaves ret as "".
                    if (cellLocation instanceof CdmaCellLocation) {
                        CdmaCellLocation cdma = (CdmaCellLocation) telManager.getCellLocation();
                        if (null != cdma) {
                            ret = Integer.toString(cdma.getNetworkId());
                        }
                    } else {
                        if (cellLocation instanceof GsmCellLocation) {
                            GsmCellLocation gsm = (GsmCellLocation) telManager.getCellLocation();
                            if (null != gsm) {
                                ret = Integer.toString(gsm.getLac());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LandaliaLog.d(e.toString());
        }
        if (null == ret) {
            ret = "";
        }

        return ret;
    }

    /**
     * 获取CID
     *
     * @param context
     * @return CID（CDMA为基站ID），获取失败返回空字符串
     */
    public static final String getCID(Context context) {
        String ret = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null != telManager) {
                String operator = telManager.getSimOperator();
                if (false == TextUtils.isEmpty(operator)) {
                    CellLocation cellLocation = telManager.getCellLocation();
                    if (cellLocation instanceof CdmaCellLocation) {
                        CdmaCellLocation cdma = (CdmaCellLocation) telManager.getCellLocation();
                        if (null != cdma) {
                            ret = Integer.toString(cdma.getBaseStationId());
                        }
                    } else {
                        if (cellLocation instanceof GsmCellLocation) {
                            GsmCellLocation gsm = (GsmCellLocation) telManager.getCellLocation();
                            if (null != gsm) {
                                ret = Integer.toString(gsm.getCid());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LandaliaLog.d(e.toString());
        }
        if (null == ret) {
            ret = "";
        }

        return ret;
    }

    /**
     * 获取AndroidID
     *
     * @param context
     * @return
     */
    public static final String getAndroidID(Context context) {
        String androidID = null;
        try {
            androidID = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LandaliaLog.e("u06 err");
        }
        if (null == androidID) {
            androidID = "";
        }
        return androidID;
    }

    /**
     * 获取ROM总容量，返回的结果以KByte为单位
     *
     * @return
     */
    public static final long getTotalRom() {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();

        // The product is formed as a long before the shift, so sizes above 2 GB do not overflow
        // int.
        return (totalBlocks * blockSize) >> 10;
    }

    /**
     * 获取可用的ROM容量，返回的结果以KByte为单位
     *
     * @return
     */
    public static final long getAvailRom() {
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return (availableBlocks * blockSize) >> 10;
    }

    /**
     * Returns the SIM serial number (ICCID) for a slot, using the same three-step order as
     * getImei: per-slot getDefault, then getSimSerialNumberGemini, then plain getSimSerialNumber.
     * Returns "" when none gives a non-empty value.
     */
    public static final String getIccid(Context context, int simId) {
        try {
            String iccid = null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {// st new
                    Method getDefault = tm.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
                    if (getDefault != null) {
                        getDefault.setAccessible(true);
                        // Method.invoke ignores its first argument when the method is static, so
                        // the class object is passed here as the receiver.
                        TelephonyManager t = (TelephonyManager) getDefault.invoke(tm.getClass(), simId);
                        if (t != null) {
                            iccid = t.getSimSerialNumber();
                        }
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gii st e=" + e);
                }
                if (iccid != null && iccid.length() > 0) {
                    return iccid;
                }

                try {// add mtk
                    Method getSimSerialNumberGemini = tm.getClass().getDeclaredMethod("getSimSerialNumberGemini",
                            new Class[] { int.class });
                    if (getSimSerialNumberGemini != null) {
                        getSimSerialNumberGemini.setAccessible(true);
                        iccid = (String) getSimSerialNumberGemini.invoke(tm, simId);
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gii mtk e=" + e);
                }
                if (iccid != null && iccid.length() > 0) {
                    return iccid;
                }

                iccid = tm.getSimSerialNumber();
                if (iccid != null && iccid.length() > 0) {
                    return iccid;
                }
            }
        } catch (Exception e) {
            LandaliaLog.w("gii e=" + e);
        }

        return "";
    }

    /**
     * 获取当前网络类型
     *
     * @param context
     * @return
     */
    public static final String getCurNetworkType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        String type = "";
        if (info == null) {
            LandaliaLog.v("cann't get network type");
        } else {
            type = info.getTypeName();

            // Same substitution as landaliaGetCurNetworkType, but with no exception handling and no
            // null check, so this can return null or throw.
            if (type.equalsIgnoreCase("mobile")) {
                type = info.getExtraInfo();
            }
        }
        return type;
    }

    /**
     * 获取系统总内存
     *
     * @return
     */
    public static final long GetTotalMem() {
        long enSize = 0;
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr);

            String totalMem = br.readLine();
            String[] arrayOfString = totalMem.split("\\s+");
            // Integer.valueOf limits the value to about 2.1 billion kB. Any read, split or parse
            // failure is swallowed and leaves the result at 0.
            enSize = Integer.valueOf(arrayOfString[1]);
        } catch (Exception exception) {

        } finally {
            // Only the FileReader is closed; the BufferedReader wraps it and holds no other
            // resource.
            if (null != fr) {
                try {
                    fr.close();
                } catch (IOException e) {
                }
            }
        }

        return enSize;
    }

    /**
     * 获取系统剩余内存
     *
     * @param context
     * @return
     */
    public static final long getAvailMem(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);

        return outInfo.availMem >> 10;
    }

    /**
     * 获取手机分辨率
     *
     * @param context
     * @return 返回格式: 宽*高
     */
    public static final String getResolution(Context context) {
        String ret = "";
        WindowManager windowManage = null;
        try {
            windowManage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManage.getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();

            ret = width + "*" + height;
        } catch (Exception e) {
            LandaliaLog.e("a04 err");
        }
        return ret;
    }

    /**
     * 从Metadata中获取配置值
     *
     * @param name
     * @param context
     * @return
     */
    public static String getParamMetadata(String name, Context context) {
        Object value = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (null != applicationInfo && null != applicationInfo.metaData) {
                value = applicationInfo.metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LandaliaLog.d("Could not read the name in the manifest file.");
        }
        if (null == value) {
            LandaliaLog.d("The name '" + name + "' is not defined in the manifest file's meta data.");
            value = "";
        }
        return value.toString();
    }

    /**
     * 获取用户的App version
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        String version = null;
        PackageManager packageManager = null;
        PackageInfo packInfo = null;
        try {
            packageManager = context.getPackageManager();
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LandaliaLog.d(e.toString());
        }
        return version;
    }

    /**
     * 获取用户的App Version Code
     *
     * @param context
     * @return
     */
    public static String getVerCode(Context context) {
        String version = null;
        PackageManager packageManager = null;
        PackageInfo packInfo = null;
        try {
            packageManager = context.getPackageManager();
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int versioncode = packInfo.versionCode;
            version = String.valueOf(versioncode);
        } catch (PackageManager.NameNotFoundException e) {
            LandaliaLog.d(e.toString());
        }

        return version;
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        String modelName = "";

        try {
            modelName = android.os.Build.MODEL;
        } catch (Exception e) {
            LandaliaLog.e("a01 err");
        }
        if (null == modelName || modelName.equalsIgnoreCase("unknown")) {
            modelName = "";
        }

        return modelName;
    }

    /**
     * 获取设备制造商
     *
     * @return
     */

    public static String getManufacturers() {
        String ret = "";
        try {
            ret = android.os.Build.MANUFACTURER;
        } catch (Exception e) {
            LandaliaLog.e("a08 err");
        }
        if (null == ret || ret.equalsIgnoreCase("unknown")) {
            ret = "";
        }
        return ret;
    }

    /**
     * 获取设备包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {

        return context.getPackageName();
    }

    /**
     * 获取CPU ABI
     *
     * @return
     */
    public static String getCpu() {
        String ret = "";
        try {
            ret = android.os.Build.CPU_ABI;
        } catch (Exception e) {
            LandaliaLog.e("cpuabi err");
        }
        if (null == ret || ret.equalsIgnoreCase("unknown")) {
            ret = "";
        }
        return ret;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        // Milliseconds since the Unix epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取壳版本
     *
     * @return
     */
    public static final String getShellVer(Context context) {
        // Hands the lookup to JarFileUtils.getPrivateShellJarVersion.
        return JarFileUtils.getPrivateShellJarVersion(context);
    }

    public static final String getPaymentVer() {
        return paymentver;
    }

    /**
     * A null value is ignored here and in the setters that follow, so the previous value
     * (initially "") is kept.
     */
    public static final void setPaymentVer(String value) {
        if (null != value) {
            paymentver = value;
        }
    }

    public static void setLandaliaChannel(String value) {
        if (null != value) {
            landaliaChannelId = value;
        }
    }

    public static String getLandaliaChannelId() {
        return landaliaChannelId;
    }

    public static final void setLandaliaAppId(String value) {
        if (null != value) {
            landaliaAppId = value;
        }
    }

    public static final String getLandaliaAppId() {
        return landaliaAppId;
    }

    public static void setSubChannelId(String value) {
        if (null != value) {
            subChannelId = value;
        }
    }

    public static final String getSubChannelId() {
        return subChannelId;
    }

    /**
     * Returns the subscriber id (IMSI) for a slot with the same three-step order as getImei. The
     * last step checks only for null, so an empty id from the plain getSubscriberId is returned as
     * "" directly.
     */
    private static String getImsi(Context context, int simId) {
        try {
            String imsi = null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {// st new
                    Method getDefault = tm.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
                    if (getDefault != null) {
                        getDefault.setAccessible(true);
                        TelephonyManager t = (TelephonyManager) getDefault.invoke(tm.getClass(), simId);
                        if (t != null) {
                            imsi = t.getSubscriberId();
                        }
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gis st e=" + e);
                }
                if (imsi != null && imsi.length() > 0) {
                    return imsi;
                }

                // Reached when the per-slot lookup threw or gave an empty id.
                try {// add mtk
                    Method getSubscriberIdGemini = tm.getClass().getDeclaredMethod("getSubscriberIdGemini",
                            new Class[] { int.class });
                    if (getSubscriberIdGemini != null) {
                        getSubscriberIdGemini.setAccessible(true);
                        imsi = (String) getSubscriberIdGemini.invoke(tm, simId);
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gis mtk e=" + e);
                }
                if (imsi != null && imsi.length() > 0) {
                    return imsi;
                }

                imsi = tm.getSubscriberId();
                if (imsi != null) {
                    return imsi;
                }
            }
        } catch (Exception e) {
            LandaliaLog.w("gis e=" + e);
        }

        return "";
    }

    /**
     * Escapes the characters &, <, >, ' and " as XML entities. String.valueOf turns a null value into
     * the text "null", so a null input gives "null" and not "".
     */
    public static final String filterValue(String value) {
        String ret = "";
        // valueOf is a static method, so calling it through ret ignores ret's contents.
        ret = ret.valueOf(value);
        // The & replacement runs first so that the entities added afterwards are not escaped
        // again; for example, "a<b" becomes "a&lt;b" and not "a&amp;lt;b".
        ret = ret.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
        return ret;
    }

    /**
     * Replaces the in-memory session id with a new 32-hex-digit id, made from a random UUID
     * without dashes, and saves it so that a later process can restore it through getSessionID.
     */
    public static final void makeNewSession(Context context) {
        sid = UUID.randomUUID().toString();
        sid = sid.replace("-", "");
        setLastSession(context, sid);
    }

    /**
     * Resolves the session id in three steps: the in-memory value, then the id saved in
     * preferences, then a new one. After this call sid is non-empty.
     */
    public static final String getSessionID(Context context) {
        if (0 == sid.length()) {
            //try and get last session from shared preferences
            sid = getLastSession(context);
            if(0 == sid.length()){
                makeNewSession(context);
            }
        }
        return sid;
    }

    /**
     * @brief 在SP里面存session
     * @param context
     * @param value
     */
    @SuppressLint("NewApi")
    private static final void setLastSession(Context context, String value) {
        if (null != context) {
            SharedPreferences sp = InitParams.getSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_LAST_SESSION, value);
            try {
                if (InitParams.getApiLevel() < android.os.Build.VERSION_CODES.GINGERBREAD) {
                    editor.commit();
                } else {
                    editor.apply();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads the same "LANDALIA_IDATA" file that getSharedPreferences opens. Returns "" when the
     * context is null or nothing has been saved, which getSessionID treats as having no session.
     */
    private static final String getLastSession(Context context) {
        String ret = "";
        if (null != context) {
            SharedPreferences sp = context.getSharedPreferences("LANDALIA_IDATA", Context.MODE_PRIVATE);
            ret = sp.getString(KEY_LAST_SESSION, "");
        }
        return ret;
    }

    /**
     * Asks the MediaTek TelephonyManagerEx class, loaded by name and built with the context, for
     * the SMS service center address of a slot. Where that class or method is absent, the
     * exception is swallowed and "" is returned.
     */
    public static String getScAddress(Context context, int simId) {
        String sc = null;
        try {
            Class<?> tec = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
            Object scn = tec.getConstructor(new Class[] { Context.class }).newInstance(new Object[] { context });
            Method getsc = tec.getDeclaredMethod("getScAddress", new Class[] { int.class });
            getsc.setAccessible(true);
            Object o = getsc.invoke(scn, simId);
            if (o != null) {
                sc = (String) o;
            }
        } catch (Exception e) {
        }

        if (sc == null) {
            sc = "";
        }
        return sc;
    }


    /**
     * 获取用户的SMS SC 信息
     *
     * @param context Android 上下文对象
     * @return 返回SMS SC，获取失败返回空字符串
     */
    public static String getSmsSc(Context context, int simId) {
        String SmsAddress = null;
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // Every route depends on this hidden accessor; if it is missing, the outer
                    // catch logs the failure and "" is returned.
                    Method getITelephony = tm.getClass().getDeclaredMethod("getITelephony");
                    if (getITelephony != null) {
                        getITelephony.setAccessible(true);
                        Object iTelephony = getITelephony.invoke(tm);
                        if (iTelephony != null) {
                            try {// zte mt
                                Method getSmscAddress = iTelephony.getClass().getDeclaredMethod("getSmscAddress");
                                if (getSmscAddress != null) {
                                    getSmscAddress.setAccessible(true);
                                    SmsAddress = (String) getSmscAddress.invoke(iTelephony);
                                }
                            } catch (Exception e) {
                                LandaliaLog.w("gsc mt zte e=" + e);
                            }
                            if (SmsAddress != null) {
                                return SmsAddress;
                            }

                            try {// mtk
                                Method getSmscAddress = iTelephony.getClass().getDeclaredMethod("getScAddressGemini",
                                        new Class[] { int.class });
                                if (getSmscAddress != null) {
                                    getSmscAddress.setAccessible(true);
                                    SmsAddress = (String) getSmscAddress.invoke(iTelephony, simId);
                                }
                            } catch (Exception e) {
                                LandaliaLog.w("gsc mtk e=" + e);
                            }
                            if (SmsAddress != null) {
                                return SmsAddress;
                            }

                            try {// st new
                                Method getDefault = tm.getClass().getDeclaredMethod("getDefault",
                                        new Class[] { int.class });
                                if (getDefault != null) {
                                    getDefault.setAccessible(true);
                                    TelephonyManager t = (TelephonyManager) getDefault.invoke(tm, simId);
                                    if (t != null) {
                                        // The same getITelephony Method object is reused on the
                                        // per-slot manager t, which works only because t is a
                                        // TelephonyManager too.
                                        iTelephony = getITelephony.invoke(t);
                                        Method getSmsc = iTelephony.getClass().getDeclaredMethod("getSmsc");
                                        if (getSmsc != null) {
                                            getSmsc.setAccessible(true);
                                            SmsAddress = (String) getSmsc.invoke(iTelephony);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LandaliaLog.w("gsc st e=" + e);
                            }
                            if (SmsAddress != null) {
                                return SmsAddress;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LandaliaLog.w("gsc e=" + e);
        }

        return "";
    }

    /**
     * Counts SIM slots in the READY state, checking slots 0 and 1. The first strategy that finds
     * at least one ready SIM gives the answer; for example, if the per-slot managers show both
     * ready, 2 is returned without trying the others. If nothing is found, the plain API can add
     * at most 1.
     */
    public static final int getSimSize(Context context) {
        int simSize = 0;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {// st new
                    Method getDefault = tm.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
                    if (getDefault != null) {
                        getDefault.setAccessible(true);

                        // If slot 0 counts but the call for slot 1 throws, the catch keeps the
                        // count of 1, which is then returned.
                        TelephonyManager t0 = (TelephonyManager) getDefault.invoke(tm.getClass(), 0);
                        if (t0 != null && t0.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            simSize++;
                        }

                        TelephonyManager t1 = (TelephonyManager) getDefault.invoke(tm.getClass(), 1);
                        if (t1 != null && t1.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            simSize++;
                        }
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gss st e=" + e);
                }
                if (simSize >= 1) {
                    return simSize;
                }

                // Each strategy starts again from zero, so counts from different strategies are
                // never added together.
                simSize = 0;
                try {// mtk
                    Method getSimStateGemini = tm.getClass().getDeclaredMethod("getSimStateGemini",
                            new Class[] { int.class });
                    if (getSimStateGemini != null) {
                        getSimStateGemini.setAccessible(true);

                        Integer state0 = (Integer) getSimStateGemini.invoke(tm, 0);
                        if (null != state0 && state0 == TelephonyManager.SIM_STATE_READY) {
                            simSize++;
                        }

                        Integer state1 = (Integer) getSimStateGemini.invoke(tm, 1);
                        if (null != state1 && state1 == TelephonyManager.SIM_STATE_READY) {
                            simSize++;
                        }
                    }
                } catch (Exception e) {
                    LandaliaLog.w("gss mtk e=" + e);
                }
                if (simSize >= 1) {
                    return simSize;
                }

                simSize = 0;
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    simSize++;
                }
            }
        } catch (Exception e) {
            LandaliaLog.w("gss e=" + e);
        }

        return simSize;
    }

    /**
     * Returns the bytes of the first signing certificate of this package, or null when the context
     * is null or the package can't be found.
     */
    private static byte[] getSign(Context context) {
        byte[] sign = null;
        try {
            if (context != null) {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    sign = packageInfo.signatures[0].toByteArray();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return sign;
    }

    /**
     * MD5 digest of the app's first signing certificate, computed by MD5.toMD5. Returns "" when
     * there is no signature, the digest step throws, or it returns null.
     */
    public static String landaliaGetPubkeyHash(Context context) {
        String ret = "";
        try {
            byte[] signature = getSign(context);
            if (signature != null) {
                ret = MD5.toMD5(signature);
            }
        } catch (Exception ex) {
            LandaliaLog.e("Pubkey " + ex.toString());
        }
        if (null == ret) {
            ret = "";
        }

        return ret;
    }

    /**
     * Logs the SDK level on every call, including each save made by getDeviceId and
     * setLastSession.
     */
    public static int getApiLevel() {
        int version = android.os.Build.VERSION.SDK_INT;
        LandaliaLog.d("APILEVEL = " + version);
        return version;
    }

    /**
     * Returns 1 as soon as a file named "su" exists in any of the five listed directories, checked
     * in order, and 0 otherwise or on error.
     */
    public static int isRooted() {
        int rooted = 0;
        String[] kSuSearchPaths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                File f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    LandaliaLog.d("rooted: " + kSuSearchPaths[i]);
                    return 1;
                }
            }
        } catch (Exception ex) {
        }

        return rooted;
    }

    // 1: 系统应用，2: 已更新的系统应用，其余为 0
    public static int getAppType(Context context) {
        int appType = 0;
        try {
            if (context != null) {
                String appPackeName = context.getPackageName();
                PackageManager pm = context.getPackageManager();
                PackageInfo pInfo;
                pInfo = pm.getPackageInfo(appPackeName, 0);
                // FLAG_SYSTEM is tested first, so an app that carries both flags is reported as 1.
                if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    appType = 1;
                }
                else if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    appType = 2;
                }
            }
        } catch (Exception e) {
            appType = 0;
        }
        return appType;
    }

    /**
     * Unlike the other setters, null is accepted and clears the user id to "".
     */
    public static final void setUserId(String value) {
        uid = value;
        if ((null == value)) {
            uid = "";
        }
    }

    public static final String getUserId() {
        return uid;
    }


    /**
     * Merges the given entries into the shared map: existing keys are overwritten and keys not
     * present in value are kept. A null or empty map changes nothing.
     */
    public static final void setUserData(HashMap<String, String> value) {
        LandaliaLog.d("value = " + value);
        if ((null == value) || (0 == value.keySet().size())) {
            return;
        }
        for (String key : value.keySet()) {
                userdata.put(key, value.get(key));
        }
    }

    /**
     * Returns the live shared map itself, so a caller that edits it changes what every later
     * getUserData call sees.
     */
    public static final HashMap<String, String> getUserData() {
        return userdata;
    }
}
