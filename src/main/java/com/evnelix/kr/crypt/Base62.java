package com.evnelix.kr.crypt;

import java.math.BigInteger;

/**
 * Writes a non-negative number with the 62 digits 0-9, a-z, A-Z.
 */
public class Base62 {
	private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final BigInteger BASE = BigInteger.valueOf(62);

	public static String toBase62(BigInteger number) {
		if (number.signum() == 0) {
			return "0";
		}
		StringBuilder sb = new StringBuilder();
		BigInteger n = number;
		while (n.signum() > 0) {
			BigInteger[] qr = n.divideAndRemainder(BASE);
			sb.append(DIGITS.charAt(qr[1].intValue()));
			n = qr[0];
		}
		return sb.reverse().toString();
	}
}
