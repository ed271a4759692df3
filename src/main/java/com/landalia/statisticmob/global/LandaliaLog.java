/*
 * Wraps android.util.Log with a level threshold that is read once from a one-byte file on external
 * storage. It can also append messages to a file there while DebugConfig's log-file switch is on.
 * A print method passes when the cached threshold is at or below that method's level, so a smaller
 * threshold prints more.
 */
package com.landalia.statisticmob.global;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * LandaliaLog日志工具类
 *
 * 默认LogLevel=6,
 * 要打印日志，在/sdcard/landalia/platform/下新建CooeeLogLevel.dat文件，
 * 内容为1~5的数字，输出的日志级别根据值不同而不同(见下面定义)
 */
public final class LandaliaLog {

	/**
	 * Levels are compared as numbers, so ERROR (5) sits above VERBOSE. For example, a threshold of
	 * 4 prints verbose and error but not debug, info or warn.
	 */
	public static final int LEVEL_WARN = 1;

	public static final int LEVEL_INFO = 2;

	public static final int LEVEL_DEBUG = 3;

	public static final int LEVEL_VERBOSE = 4;

	public static final int LEVEL_ERROR = 5;

	public static final int LEVEL_NONE = 6;

	/**
	 * -1 means not yet computed, and getLevel replaces it on the first call. Because the field is
	 * public, other code can also assign it directly.
	 */
	public static int mLevel = -1;

	private static final String LEVEL_FILE_NAME = "LandaliaLogLevel.dat";

	private static final String TAG_DEFAULT = "LandaliaStatistic";

	// 构造private不允许创建实例
	private LandaliaLog() {

	}

	public static void v(String msg) {
		v(TAG_DEFAULT, msg);
	}

	public static void v(String tag, String msg) {
		if (isLevelPrint(LEVEL_VERBOSE)) {
			Log.v(tag, msg);
		}
	}

	public static void d(String msg) {
		d(TAG_DEFAULT, msg);
	}

	public static void d(String tag, String msg) {
		if (isLevelPrint(LEVEL_DEBUG)) {
			Log.d(tag, msg);
		}
	}

	public static void i(String msg) {
		i(TAG_DEFAULT, msg);
	}

	public static void i(String tag, String msg) {
		if (isLevelPrint(LEVEL_INFO)) {
			Log.i(tag, msg);
		}
	}

	public static void w(String msg) {
		w(TAG_DEFAULT, msg);
	}

	public static void w(String tag, String msg) {
		if (isLevelPrint(LEVEL_WARN)) {
			Log.w(tag, msg);
		}
	}

	public static void e(String msg) {
		e(TAG_DEFAULT, msg);
	}

	public static void e(String tag, String msg) {
		if (isLevelPrint(LEVEL_ERROR)) {
			Log.e(tag, msg);
		}
	}

	private static boolean isLevelPrint(int level) {
		if (getLevel() <= level) {
			return true;
		}
		return false;
	}

	private static boolean landaliaExistSDCard() {
		boolean bRet = false;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(path.getPath());
			long blockSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			// Requires more than 1 MiB free; with 4096-byte blocks, 256 available blocks give
			// exactly 1 MiB and fail, while 257 pass.
			if (blockSize * availableBlocks - 1024 * 1024 > 0) {
				bRet = true;
			}
		}

		return bRet;
	}

	private static int getLevel() {
		if (mLevel != -1) {
			return mLevel;
		}
		mLevel = LEVEL_NONE; // 没有有效的日志级别文件时默认关闭log

		boolean hasSDcard = landaliaExistSDCard();
		if (hasSDcard) {
			File landaliaLogLevelFile = new File(Environment.getExternalStorageDirectory()
					 + "/landalia/platform/"+ LEVEL_FILE_NAME);
			// Only a file of exactly one byte is read. That byte must parse as a digit from 1 to
			// 5; otherwise the level stays NONE, and any read or parse exception is swallowed.
			if (landaliaLogLevelFile.exists() && landaliaLogLevelFile.length() == 1) {
				byte[] logLevel = new byte[1];
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(landaliaLogLevelFile);
					int read = fis.read(logLevel);
					if (read != -1) {
						int level = Integer.parseInt(new String(logLevel));
						if (level >= LEVEL_WARN && level <= LEVEL_ERROR) {
							mLevel = level;
						}
					}
				} catch (Exception e) {
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) { }
					}
				}
			}
		}

		return mLevel;
	}

	/**
	 * filePath is joined to the external storage root by plain concatenation, so it needs its own
	 * leading separator; the message is also sent to logcat at debug level, which the threshold
	 * can suppress.
	 */
	public static final void t(String filePath, String info){
		if(info == null){
			return;
		}
		if(!DebugConfig.getLogFileSwitch()){
			return;
		}
		String sdpath = Environment.getExternalStorageDirectory().getPath();
		String LOG_FILE = sdpath + filePath;
		d(info);
		appendFileData(LOG_FILE, info + "\n");
	}
    
    /**
     * Synchronized on the class so that concurrent t calls do not interleave their writes. Append
     * mode keeps earlier lines, and errors are printed rather than thrown.
     */
    private static final synchronized void appendFileData(String filePath, String info){
    	if(filePath == null || info == null){
    		return;
    	}
        File fp = new File(filePath);
        try {
            fp.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        
        FileOutputStream os;
        try {
            os = new FileOutputStream(fp, true);
            byte[] bytes = info.getBytes();
            try {
                os.write(bytes);
            } finally {
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
