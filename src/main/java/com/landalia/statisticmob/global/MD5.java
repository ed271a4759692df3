/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as a 32-character lowercase hex
 * string, or null if hashing throws.
 */
package com.landalia.statisticmob.global;

import android.annotation.SuppressLint;

import java.security.MessageDigest;

public class MD5 {

	@SuppressLint("DefaultLocale")
	public static String toMD5(byte[] source) {
		String result = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);

			byte[] temp = md.digest();

			char[] Digit = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
					'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

			String digestHexStr = "";
			char[] ob = new char[2];
			for (int i = 0; i < temp.length; i++) {
				// The unsigned shift and the mask select the high nibble, so byte 0xA7 yields 'A'
				// then '7' before lowercasing.
				ob[0] = Digit[(temp[i] >>> 4) & 0X0F];
				ob[1] = Digit[temp[i] & 0X0F];
				digestHexStr += (new String(ob));
			}

			result = digestHexStr.toLowerCase();
		} catch (Exception e) {
		}
		return result;
	}

}
