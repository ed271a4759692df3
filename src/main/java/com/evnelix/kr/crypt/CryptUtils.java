/*
 * Encrypts content with a random key through ThreeDESUtils, encrypts that key with RsaUtils, and
 * decrypts with the same plain key; callers must keep the key from encryptContent.
 */
package com.evnelix.kr.crypt;

import com.evnelix.kr.utils.LogUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CryptUtils {
	private static final String Tag = CryptUtils.class.getSimpleName();

	/**
	 * Returns, by position: [0] the plain random key, [1] JSON text holding fields content and
	 * key, [2] the encrypted key alone.
	 */
	public static String[] encryptContent(String content) throws Exception {
		String key = RandomUtils.getRandomKey(100);
		String encryptContent = ThreeDESUtils.encryptBy3DesAndBase64(
				URLEncoder.encode(content, "UTF-8"), key);
		String encryptKey = RsaUtils
				.rsa_encrypt(key,
						"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyBjylAT5hvyhEWqt7/duTNOuHOtY5M0BZ5+UleI/A6zWVu2C9825wYrQDuNBFw35o2THUOsp/AcCIXICygW3GDU7pmPtr1WdThiIWwROS6VBau+2fLdKgPDBVI6+6uYyMFcCqTKIMxry3VdINz9qPCJPdp7bqQlaZSn+rJVW2IwIDAQAB");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("content", encryptContent);
		jsonObject.put("key", encryptKey);
		String[] result = { key, jsonObject.toString(), encryptKey };
		return result;
	}

	/**
	 * The URL decoding runs after decryption to undo the URL encoding that encryptContent applied
	 * before encrypting.
	 */
	public static String decryptContent(String content, String key)
			throws Exception {
		String decryptContent = URLDecoder.decode(
				ThreeDESUtils.decryptBy3DesAndBase64(content, key), "UTF-8");
		return decryptContent;
	}
}
