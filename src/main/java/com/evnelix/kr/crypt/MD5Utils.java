/*
 * Returns the MD5 digest of a string's UTF-8 bytes as hex text, using ThreeDESUtils.encodeHex.
 */
package com.evnelix.kr.crypt;

import com.evnelix.kr.utils.LogUtils;

import java.security.MessageDigest;

public class MD5Utils {
    public static String md5(String content) {
        String realcontent=content;
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte data[] = md.digest(realcontent.getBytes("UTF-8"));
            str = new String(ThreeDESUtils.encodeHex(data));
        } catch (Exception e) {
            LogUtils.writeException(e);
        }
        return str;
    }
}
