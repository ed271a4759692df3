/*
 * Holds the payment-list URL, which can be overridden by the kra.paylisturl system property.
 */
package com.evnelix.kr.utils;

public class UrlUtils {
    public static final String getPayList = System.getProperty("kra.paylisturl", "http://127.0.0.1:8090/custompackage/qorder/qpayment.php");
}
