/*
 * Computes MD5 digests of strings, byte arrays and files and renders each as a 32-character
 * uppercase hexadecimal string. The string and path overloads delegate to the byte-array and File
 * versions. Every method swallows failures and returns null instead of throwing.
 */
package com.evnelix.proxy.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5 {
	public static String toMD5(String str) {
		String md5 = null;
		try {
			// Converts with the platform default charset, so the digest of non-ASCII text depends
			// on it; a null str throws here and yields null.
			md5 = toMD5(str.getBytes());
		} catch (Exception e) {
		}
		return md5;
	}

	public static String toMD5(byte[] str) {
		String md5 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str);

			byte tmp[] = md.digest();
			char HEX[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'A', 'B', 'C', 'D', 'E', 'F' };
			md5 = "";
			char ch[] = new char[2];
			for (int i = 0; i < tmp.length; i++) {
				// The shift binds before the mask, and the mask strips the sign extension of
				// negative bytes: byte 0xA7 (-89) gives HEX[10] 'A' then HEX[7] '7'.
				ch[0] = HEX[tmp[i] >>> 4 & 0xf];
				ch[1] = HEX[tmp[i] & 0xf];
				md5 = md5 + new String(ch);
			}

		} catch (Exception e) {
			md5 = null;
		}
		return md5;
	}

	/**
	 * 获取文件的MD5加密串
	 */
	public static String getFileMD5(File file) {
		String ret = null;
		// A missing path or a directory skips hashing and returns null.
		if (file.exists() && file.isFile()) {
			FileInputStream in = null;
			byte buffer[] = new byte[4096];
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);
				int len;
				// Reads at most 1024 bytes per call into the buffer and feeds only the len bytes
				// actually read to the digest.
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				char HEX[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
						'9', 'A', 'B', 'C', 'D', 'E', 'F' };
				byte data[] = digest.digest();

				ret = "";
				char ch[] = new char[2];
				for (int i = 0; i < data.length; i++) {
					ch[0] = HEX[data[i] >>> 4 & 0xf];
					ch[1] = HEX[data[i] & 0xf];
					ret = ret + new String(ch);
				}
			} catch (Exception e) {
				ret = null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return ret;
	}

	public static String getFileMD5(String filePath) {
		String md5=null;
		try{
			File f=new File(filePath);
			md5=getFileMD5(f);
		}catch(Exception e){
			
		}
		return md5;
	}
}
