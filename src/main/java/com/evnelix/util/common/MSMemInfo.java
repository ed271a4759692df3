/*
 * Carries memory and storage figures as preformatted strings and serializes them to one JSON
 * object under the keys defined here. MSMemUtil.getMemInfo fills it from RAM, internal storage and
 * SD card readings.
 */
package com.evnelix.util.common;

import org.json.JSONObject;

public class MSMemInfo {
    public static final String JSON_MEM_INFO = "meminfo";
    public static final String JSON_MEM_THRESHOLD = "threshold";
    public static final String JSON_MEM_AVAILMEM = "availmem";
    public static final String JSON_MEM_TOTALMEM = "totalmem";
    public static final String JSON_MEM_AVAILROM = "availrom";
    public static final String JSON_MEM_TOTALROM = "totalrom";
    public static final String JSON_MEM_AVAILSD= "availsd";
    public static final String JSON_MEM_TOTALSD = "totalsd";

    /**
     * Every field starts as "" rather than null, so toJson always emits all seven keys, even for
     * an object nobody filled.
     */
    private String threshold = "";
    private String availmem = "";
    private String totalmem = "";

    private String availrom = "";
    private String totalrom = "";

    private String availsd = "";
    private String totalsd = "";

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getAvailmem() {
        return availmem;
    }

    public void setAvailmem(String availmem) {
        this.availmem = availmem;
    }

    public String getTotalmem() {
        return totalmem;
    }

    public void setTotalmem(String totalmem) {
        this.totalmem = totalmem;
    }

    public String getAvailrom() {
        return availrom;
    }

    public void setAvailrom(String availrom) {
        this.availrom = availrom;
    }

    public String getTotalrom() {
        return totalrom;
    }

    public void setTotalrom(String totalrom) {
        this.totalrom = totalrom;
    }

    public String getAvailsd() {
        return availsd;
    }

    public void setAvailsd(String availsd) {
        this.availsd = availsd;
    }

    public String getTotalsd() {
        return totalsd;
    }

    public void setTotalsd(String totalsd) {
        this.totalsd = totalsd;
    }

    public JSONObject toJson() throws Exception{
        JSONObject mem = new JSONObject();
        mem.put(JSON_MEM_THRESHOLD, threshold);
        mem.put(JSON_MEM_AVAILMEM, availmem);
        mem.put(JSON_MEM_TOTALMEM, totalmem);
        mem.put(JSON_MEM_AVAILROM, availrom);
        mem.put(JSON_MEM_TOTALROM, totalrom);
        mem.put(JSON_MEM_AVAILSD, availsd);
        mem.put(JSON_MEM_TOTALSD, totalsd);

        return mem;
    }

    /**
     * Falls back to "" if toJson throws.
     */
    @Override
    public String toString(){
        String str = "";
        try{
            str = toJson().toString();
        }
        catch(Exception e){
            e.printStackTrace();;
        }

        return str;
    }
}
