/*
 * Measures RAM, internal storage and SD card sizes in bytes and stores them in an MSMemInfo, each
 * formatted by MSStringUtil.memToString. Each reader catches its own failures and reports 0
 * instead, so getMemInfo always receives full two-element arrays.
 */
package com.evnelix.util.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.evnelix.proxy.utils.MSSdCardUitl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class MSMemUtil {

    /**
     * Mind the index order: getAvailMem returns {available, threshold}, while the ROM and SD
     * readers return {total, available}.
     */
    public static MSMemInfo getMemInfo(Context context){
        MSMemInfo info = new MSMemInfo();
        long[] mem = MSMemUtil.getAvailMem(context);
        info.setThreshold(MSStringUtil.memToString(mem[1]));
        info.setAvailmem(MSStringUtil.memToString(mem[0]));
        info.setTotalmem(MSStringUtil.memToString(MSMemUtil.getTotalMem()));

        long[] rom = MSMemUtil.getRomMemoryTotalAndAvail();
        info.setAvailrom(MSStringUtil.memToString(rom[1]));
        info.setTotalrom(MSStringUtil.memToString(rom[0]));

        long[] sd = MSMemUtil.getSDCardMemoryTotalAndAvail();
        info.setAvailsd(MSStringUtil.memToString(sd[1]));
        info.setTotalsd(MSStringUtil.memToString(sd[0]));

        return info;
    }

    /**
     * Expects the first line of /proc/meminfo to hold the total in kB, such as "MemTotal:  3882604
     * kB". Splitting on whitespace puts the number at index 1, and multiplying by 1024 gives
     * 3975786496 bytes. Any read or parse failure returns 0.
     */
    public static long getTotalMem() {
        long memory = 0;
        FileReader fr = null;
        BufferedReader br = null;

        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr);
            String[] splits = br.readLine().split("\\s+");
            memory = Integer.valueOf(splits[1]).intValue();
        } catch (Exception e) {
            memory = 0;
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception e) {

                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {

                }
            }
        }

        return 1024 * memory;
    }

    /**
     * Index 0 holds the available RAM and index 1 the low-memory threshold from ActivityManager.
     * Both are 0 if the query throws.
     */
    public static long[] getAvailMem(Context context) {
        long[] mem = new long[2];
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(outInfo);
            mem[0] = outInfo.availMem;
            mem[1] = outInfo.threshold;
        } catch (Exception e) {
            mem[0] = mem[1] = 0L;
        }

        return mem;
    }

    /**
     * Stays {0, 0} when no SD card is reported or StatFs fails. Each size is the block size times
     * a block count, so 1000000 available blocks of 4096 bytes give 4096000000 bytes free.
     */
    public static long[] getSDCardMemoryTotalAndAvail() {
        long[] size = { 0, 0};
        try {
            if (MSSdCardUitl.isSdCardExist()) {
                StatFs sf = new StatFs(MSSdCardUitl.getSdCardRootPath());
                long bSize = sf.getBlockSize();
                long bCount = sf.getBlockCount();
                long availBlocks = sf.getAvailableBlocks();

                size[0] = bSize * bCount;
                size[1] = bSize * availBlocks;
            }
        } catch (Exception e) {

        }

        return size;
    }

    /**
     * Measures the filesystem that holds the data directory, using the same block arithmetic as
     * the SD card reader, and returns {0, 0} on failure.
     */
    public static long[] getRomMemoryTotalAndAvail() {
        long[] size = new long[2];
        try {

            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();

            size[0] = totalBlocks * blockSize;
            size[1] = availableBlocks * blockSize;
        } catch (Exception e) {
            size[0] = size[1] = 0L;
        }

        return size;
    }
}
