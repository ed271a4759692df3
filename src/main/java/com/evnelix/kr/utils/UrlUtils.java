package com.evnelix.kr.utils;

public class UrlUtils {
    public static final String getPayList = "http://sdk-server.example:8000/custompackage/qorder/qpayment.php";
}
