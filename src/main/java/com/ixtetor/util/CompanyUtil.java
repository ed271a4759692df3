/*
 * Formats numeric strings for display: values of 10000 or more are divided by 10000 and get a w
 * suffix, and if the result is still 10000 or more they are divided again and get an E suffix.
 * Blank or unparseable input yields "0".
 */
package com.ixtetor.util;

import java.text.DecimalFormat;

/**
 * Description : 讲数据大于某个单位的转换为Y+单位显示
 */

public class CompanyUtil {
    /**
     * 讲数据大于10000的转换为W显示
     *
     * @param aRank 人气,收益
     */
    public static String Companynum(String aRank) {
        String content = "";
        try {
            if (!Util.isBlank(aRank)) {
                String company = "";
                double rank = Double.parseDouble(aRank);
                // Example: 123456 becomes 12.3456 and prints as 12.35w, while 300000000 becomes
                // 30000, then 3, and prints as 3E.
                if (rank >= 10000) {
                    rank = rank / 10000;
                    company = "w";
                }
                if (rank >= 10000) {
                    rank = rank / 10000;
                    company = "E";
                }
                // The pattern keeps at most two decimals, drops trailing zeros and rounds
                // half-even by default.
                DecimalFormat df = new DecimalFormat("#.##");
                String number = df.format(rank);
                content = number + company;
            } else {
                content = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            content = "0";
        }
        return content;
    }
    /**
     * 讲数据大于10000的转换为W显示
     *
     * @param aRank 人气,收益
     */
    public static String Companynum(String aRank,boolean has) {
        String content = "";
        try {
            if (!Util.isBlank(aRank)) {
                String company = "";
                double rank = Double.parseDouble(aRank);
                if (rank >= 10000) {
                    rank = rank / 10000;
                    company = "w";
                }
                if (rank >= 10000) {
                    rank = rank / 10000;
                    company = "E";
                }
                // The pattern drops all decimals and has plays no part, so 123456 gives 12w and
                // 15500 (1.55) gives 2w.
                DecimalFormat df = new DecimalFormat("#");
                String number = df.format(rank);
                content = number + company;
            } else {
                content = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            content = "0";
        }
        return content;
    }
}
