/*
 * Builds a random key from len SecureRandom decimal digits, read as one BigInteger and rewritten
 * by Base62.
 */
package com.evnelix.kr.crypt;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RandomUtils {
	public static final int DEFAULT = 100;

	public static String getRandomKey(int len) {
		StringBuffer sb = new StringBuffer();
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < len; i++) {
			int tmp = random.nextInt(10);
			sb.append(tmp);
		}
		// Leading zero digits are lost in the BigInteger, so output length varies.
		return Base62.toBase62(new BigInteger(sb.toString()));
	}
}
