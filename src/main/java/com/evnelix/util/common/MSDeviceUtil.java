/*
 * Gathers a device description for reporting. getDeviceInfo calls the static readers below for
 * build fields, CPU details from /proc and /sys, screen metrics, the Android ID and the locale,
 * and copies each value into an MSDeviceInfo. Each reader catches its own exceptions and falls
 * back to "", 0, 1, null or "N/A", so one unreadable source doesn't abort the whole report. The
 * class also checks for an su binary, reads the WiFi IP address, and asks a remote IP-lookup
 * service for a coarse location on a background thread, passing the result to an
 * IGetLocationCallback.
 */
package com.evnelix.util.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.evnelix.http.OkHttpUtil;
import com.evnelix.proxy.utils.MSLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MSDeviceUtil {
    private static final String Tag = "MSDeviceUtil";

    /**
     * Fills every CPU and build field regardless of context. The screen, density, Android ID and
     * locale fields are set only when context is non-null, and screen and density are also skipped
     * if reading the display metrics throws.
     */
    public static MSDeviceInfo getDeviceInfo(Context context){
        MSDeviceInfo info = new MSDeviceInfo();
        info.setModel(MSDeviceUtil.getModel());
        info.setManufacturer(MSDeviceUtil.getManufacturer());
        info.setDisplay(MSDeviceUtil.getDisplay());
        info.setVersionrelease(MSDeviceUtil.getVersionRelease());
        info.setVersionsdkint(MSDeviceUtil.getVersionSdkInt());
        info.setProduct(MSDeviceUtil.getProduct());
        info.setDevice(MSDeviceUtil.getDevice());
        info.setBrand(MSDeviceUtil.getBrand());
        info.setBootloader(MSDeviceUtil.getBootloader());
        info.setBaseband(MSDeviceUtil.getBaseband());
        info.setHardware(MSDeviceUtil.getHardware());
        info.setBoard(MSDeviceUtil.getBoard());
        info.setCpuname(MSDeviceUtil.getCpuName());
        info.setCpunum(MSDeviceUtil.getCpuNum());
        info.setCpumaxf(MSDeviceUtil.getMaxCpuFreq());
        info.setCpuminf(MSDeviceUtil.getMinCpuFreq());
        // The current frequency is stored separately from the minimum set just above.
        info.setCpucurf(MSDeviceUtil.getCurCpuFreq());


        if(context != null){
            try{
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                if(displayMetrics != null){
                    // Stores the shorter side as width and the longer side as height, so the pair
                    // doesn't depend on orientation: a landscape 1920x1080 screen is saved as
                    // width 1080, height 1920. A square screen takes the else branch with the same
                    // result.
                    if(displayMetrics.widthPixels < displayMetrics.heightPixels){
                        info.setLcdwidth(displayMetrics.widthPixels);
                        info.setLcdHeight(displayMetrics.heightPixels);
                    }else{
                        info.setLcdwidth(displayMetrics.heightPixels);
                        info.setLcdHeight(displayMetrics.widthPixels);
                    }

                    info.setDensitydpi(displayMetrics.densityDpi);
                }
            }
            catch(Exception e){

            }

            info.setAndroidid(MSDeviceUtil.getAndroidId(context));
            Locale locale = MSDeviceUtil.getLocale(context);
            // getLocale returns null when the configuration can't be read, and then language and
            // country are left unset.
            if(null != locale){
                info.setLanguage(locale.getLanguage());
                info.setCountry(locale.getCountry());
            }
        }

        return info;
    }

    /**
     * Each Build getter below follows one pattern: read the static field, swallow any exception,
     * and return "" instead of null, so callers can store the value without checks.
     */
    public static String getModel(){
        String model = null;
        try{
            model =  android.os.Build.MODEL;
        }
        catch(Exception e){

        }

        if(null == model){
            model = "";
        }

        return model;
    }

    public static String getManufacturer(){
        String manufacturer = null;
        try{
            manufacturer = android.os.Build.MANUFACTURER;
        }
        catch(Exception e){

        }

        if(null == manufacturer){
            manufacturer = "";
        }

        return manufacturer;
    }

    public static String getDisplay(){
        String display = null;
        try{
            display =  android.os.Build.DISPLAY;
        }
        catch(Exception e){

        }

        if(null == display){
            display = "";
        }

        return display;
    }

    public static String getVersionRelease(){
        String vr = null;
        try{
            vr = android.os.Build.VERSION.RELEASE;
        }
        catch(Exception e){

        }

        if(null == vr){
            vr = "";
        }

        return vr;
    }

    /**
     * Returns 0 if the SDK level can't be read, since an int has no null case.
     */
    public static int getVersionSdkInt(){
        int sint = 0;
        try{
            sint =  android.os.Build.VERSION.SDK_INT;
        }
        catch(Exception e){

        }

        return sint;
    }

    /**
     * Reads the Android ID from the secure settings store. A null context throws inside the try
     * and yields "".
     */
    public static String getAndroidId(Context context){
        String aid = null;
        try{
            aid =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch(Exception e){

        }

        if(null == aid){
            aid = "";
        }

        return aid;
    }

    public static String getProduct(){
        String product = null;
        try{
            product = android.os.Build.PRODUCT;
        }
        catch(Exception e){

        }

        if(null == product){
            product = "";
        }

        return product;
    }

    public static String getDevice(){
        String device = null;
        try{
            device = android.os.Build.DEVICE;
        }
        catch(Exception e){

        }

        if(null == device){
            device = "";
        }

        return device;
    }

    public static String getBrand(){
        String brand = null;
        try{
            brand = android.os.Build.BRAND;
        }
        catch(Exception e){

        }

        if(null == brand){
            brand = "";
        }

        return brand;
    }

    public static String getBootloader(){
        String bootloader = null;
        try{
            bootloader = android.os.Build.BOOTLOADER;
        }
        catch(Exception e){

        }

        if(null == bootloader){
            bootloader = "";
        }

        return bootloader;
    }

    /**
     * The baseband version is taken from Build.RADIO.
     */
    public static String getBaseband(){
        String radio = null;
        try{
            radio = android.os.Build.RADIO;
        }
        catch(Exception e){

        }

        if(null == radio){
            radio = "";
        }

        return radio;
    }

    public static String getHardware(){
        String hardware = null;
        try{
            hardware = android.os.Build.HARDWARE;
        }
        catch(Exception e){

        }

        if(null == hardware){
            hardware = "";
        }

        return hardware;
    }

    public static String getBoard(){
        String board = null;
        try{
            board = android.os.Build.BOARD;
        }
        catch(Exception e){

        }

        if(null == board){
            board = "";
        }

        return board;
    }

    /**
     * Takes the text after the first colon of the first "model name" line of /proc/cpuinfo, or of a
     * "Processor" line as older ARM kernels write it; the "processor\t: 0" lines only number the
     * cores. Returns "" if there is no such line or it has no colon and value.
     */
    public static String getCpuName(){
        String name = null;
        FileReader fr = null;
        BufferedReader br = null;
        try{
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String line = br.readLine();
            // At end of file readLine yields null and startsWith throws, which is how the catch
            // path is reached.
            while(!line.startsWith("model name") && !line.startsWith("Processor")){
                line = br.readLine();
            }
            // Splits at the first colon and the whitespace after it into at most two parts, so a
            // value that itself contains colons stays whole: "model name\t: ARMv7 rev 1 (v7l)"
            // yields "ARMv7 rev 1 (v7l)".
            String[] splits = line.split(":\\s+", 2);
            name = splits[1];
        }
        catch(Exception e){
            name = "";
        }
        finally{
            // Each reader is closed in its own try, so a failure closing one still lets the other
            // be closed.
            if(null != fr){
                try{
                    fr.close();
                }
                catch(Exception e){

                }
            }

            if(null != br){
                try{
                    br.close();
                }
                catch(Exception e){

                }
            }
        }

        return name;
    }

    /**
     * Counts the entries under /sys/devices/system/cpu/ accepted by MSCpuFilenameFilter. If the
     * directory can't be listed, listFiles gives null, the length access throws, and the default
     * of 1 is returned.
     */
    public static int getCpuNum(){
        int num = 1;
        try{
            num = new File("/sys/devices/system/cpu/").listFiles(new MSCpuFilenameFilter()).length;
        }
        catch(Exception e){

        }

        return num;
    }

    /**
     * Reads and trims the first line of cpu0's scaling_cur_freq directly, and returns what
     * MSStringUtil.freqToString makes of it, or of "N/A" on any failure.
     */
    public static String getCurCpuFreq(){
        String result = null;
        FileReader fr = null;
        BufferedReader br = null;
        try{
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = text.trim();
        }
        catch (Exception e) {
            result = "N/A";
        }
        finally{
            if(null != fr){
                try{
                    fr.close();
                }
                catch(Exception e){

                }
            }

            if(null != br){
                try{
                    br.close();
                }
                catch(Exception e){

                }
            }
        }

        return MSStringUtil.freqToString(result);
    }

    public static String getMinCpuFreq(){
        return MSDeviceUtil.getCpuFreq("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    public static String getMaxCpuFreq(){
        return MSDeviceUtil.getCpuFreq("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /**
     * Unlike getCurCpuFreq, this runs the given cat binary as a child process on the sysfs path
     * and appends its standard output 24 bytes at a time. Any exception, such as a missing binary,
     * gives "N/A". The trimmed text is passed to MSStringUtil.freqToString.
     */
    private static String getCpuFreq(String cat, String freq){
        String result = "";
        InputStream in  = null;
        try{
            String[] args = {cat, freq };
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            in = process.getInputStream();
            byte[] re = new byte[24];
            while(in.read(re) != -1){
                result = result + new String(re);
            }
        }
        catch(Exception e){
            result = "N/A";
        }
        finally{
            if(null != in){
                try{
                    in.close();
                }
                catch(Exception e){

                }
            }
        }

        return MSStringUtil.freqToString(result.trim());
    }

    /**
     * Returns 1 as soon as a file named su exists in any of the five listed directories, logging
     * each index that had none. Returns 0 if no directory matches or a check throws.
     */
    public static int getRoot(){
        int type = 0;
        final String[] kSuSearchPaths = { "/system/bin/", "/system/xbin/",
                "/system/sbin/", "/sbin/", "/vendor/bin/" };
        try{
            for(int i=0; i < kSuSearchPaths.length; ++i){
                File su = new File(kSuSearchPaths[i] + "su");
                if (su != null && su.exists()) {
                    return 1;
                }

                MSLog.d(Tag, "getRoot index=" + i);
            }
        }
        catch(Exception e){
            return type;
        }


        return type;
    }

    /**
     * Reads the configuration's locale field and returns null on failure; getDeviceInfo checks for
     * that.
     */
    public static Locale getLocale(Context context){
        Locale locale = null;
        try{
            locale = context.getResources().getConfiguration().locale;
        }
        catch(Exception e){

        }

        return locale;
    }

    /**
     * Unpacks an IPv4 address stored low byte first, as WifiInfo reports it: 0x0100A8C0 becomes
     * 192.168.0.1.
     */
    private static String intToIp(int i) {

        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * Switches WiFi on if it is off, then formats the address of the current connection. An
     * address of 0 gives 0.0.0.0.
     */
    public static final String getIP(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    private final static String SINA_IP2LOCATION_URL = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=js&qq-pf-to=pcqq.discussion";

    /**
     * Performs the lookup on a new thread and calls back on that thread, not the caller's, so UI
     * work inside getLocation must be posted elsewhere. The callback receives a JSON string with
     * country, province and city, or "" when the response has no brace or doesn't parse.
     */
    public static final void getLocationFromIp(Context context,IGetLocationCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = SINA_IP2LOCATION_URL;
                Request req = OkHttpUtil.obtainGetRequest(url);
                String result = OkHttpUtil.toString(req);
                MSLog.d("result = " + result);
                // The response is not bare JSON, so everything before the first brace is cut off
                // before JSONObject parses the rest.
                int i = result.indexOf("{");
                if (i != -1) {
                    result = result.substring(i);
                    try {
                        JSONObject jo = new JSONObject(result);
                        // optString yields "" for a missing key, so absent fields still appear in
                        // the output as empty strings.
                        String city = jo.optString("city");
                        String province = jo.optString("province");
                        String country = jo.optString("country");

                        JSONObject jo1 = new JSONObject();
                        jo1.put("country", country);
                        jo1.put("province", province);
                        jo1.put("city", city);
                        callback.getLocation(jo1.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getLocation("");
                    }
                } else {
                    callback.getLocation("");
                }
            }
        }).start();
    }

    /**
     * Receives the location result from getLocationFromIp on its worker thread.
     */
    public interface IGetLocationCallback{
        void getLocation(String location);
    }
}
