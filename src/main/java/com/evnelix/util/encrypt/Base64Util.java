package com.evnelix.util.encrypt;

import android.util.Base64;

public class Base64Util {
	
	// 解码
	public static byte[] decode(String enStr){
		byte[] decArr = null;
		try {
			decArr = Base64.decode(enStr, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decArr;
	}
	
	// 编码
	public static String encode(byte[] decStr){
		String enArr = null;
		try {
			enArr = Base64.encodeToString(decStr, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enArr;
	}
}
