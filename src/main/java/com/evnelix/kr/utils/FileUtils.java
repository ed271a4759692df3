/*
 * Wraps plain file and storage operations so that callers get a value back instead of an
 * exception: failures are logged through LogUtils and reported as "" or false.
 */
package com.evnelix.kr.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

	public  static String getSep() {
		return File.separator;
	}

	/**
	 * Only the fully mounted state counts, so read-only or removed storage gives false.
	 */
	public static boolean isExtendStorageExits() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getExtendStoragePath() {

		// Stays "" when the storage directory can't be resolved.
		String out = "";

		try {
			out = Environment.getExternalStorageDirectory().getAbsolutePath();
		} catch (Exception e) {
			LogUtils.writeException(e);
		}

		return out;
	}

	public static String getCachePath(Context mContext) {
		return mContext.getCacheDir().getAbsolutePath();
	}

	public static boolean isFileExits(String path) {
		File tmpFile = new File(path);
		return tmpFile.exists();
	}

	/**
	 * Returns "" both when the file is missing and when reading fails, so callers can't tell those
	 * cases apart.
	 */
	public static String readFile(String path) {
		String out = "";

		try {
			File srcFile = new File(path);
			if (srcFile.exists()) {
				FileInputStream fis = new FileInputStream(srcFile);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int c;
				try {
					// Bytes are collected in 1024-byte chunks and decoded only once all have been
					// read, so a UTF-8 character split across two chunks still decodes correctly.
					while ((c = fis.read(buf)) != -1) {
						baos.write(buf, 0, c);
					}
				} finally {
					fis.close();
				}
				baos.flush();
				out = new String(baos.toByteArray(), "utf-8");
				baos.close();
			}
		} catch (Exception e) {
			LogUtils.writeException(e);
		}

		return out;
	}

	/**
	 * Replaces any existing file rather than appending; returns true only once the bytes are
	 * written and the stream is closed.
	 */
	public static boolean writeFile(String path, String message) {
		boolean out = false;

		try {
			File dstFile = new File(path);
			if (dstFile.exists()) {
				dstFile.delete();
			}
			// Throws if the parent directory doesn't exist, which is caught below and reported as
			// false.
			dstFile.createNewFile();

			FileOutputStream fos = new FileOutputStream(dstFile);
			try {
				fos.write(message.getBytes("utf-8"));
				fos.flush();
			} finally {
				fos.close();
			}
			
			out = true;
		} catch (Exception e) {
			LogUtils.writeException(e);
		}

		return out;
	}

}
