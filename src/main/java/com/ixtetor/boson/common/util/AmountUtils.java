package com.ixtetor.boson.common.util;

import java.math.BigDecimal;

/**
 * Money the server counts in fen (hundredths), shown in yuan.
 */
public class AmountUtils {

    /** Fen to yuan with two decimals: "1250" gives "12.50"; text that is no whole number throws. */
    public static String changeF2Y(String amount) {
        return new BigDecimal(new java.math.BigInteger(amount.trim())).movePointLeft(2).setScale(2).toPlainString();
    }

    public static String changeF2Y(Long amount) {
        return changeF2Y(String.valueOf(amount));
    }
}
