package com.evnelix.kr.crypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) with Base64 text; the key is the first 24 bytes of the key string.
 */
public class ThreeDESUtils {
	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private static Cipher getCipher(int mode, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, factory.generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}

	public static String encryptBy3DesAndBase64(String content, String key) throws Exception {
		byte[] data = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decryptBy3DesAndBase64(String content, String key) throws Exception {
		byte[] data = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.DEFAULT));
		return new String(data, "UTF-8");
	}

	public static char[] encodeHex(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[2 * i] = HEX[(data[i] >> 4) & 0x0f];
			out[2 * i + 1] = HEX[data[i] & 0x0f];
		}
		return out;
	}
}
