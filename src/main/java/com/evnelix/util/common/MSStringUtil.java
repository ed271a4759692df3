/*
 * Formats numbers into short human-readable strings. div performs a BigDecimal division rounded
 * half-up to one decimal place, returning 0 on any error. freqToString and memToString pick a unit
 * by comparing against thresholds and then call div.
 */
package com.evnelix.util.common;

import java.math.BigDecimal;

public class MSStringUtil {
	public static double div(double v1,double v2)
	{
        double val=0;
        try
        {
        	// Building from Double.toString avoids binary-fraction noise. A zero divisor throws
        	// ArithmeticException, which turns into 0.
        	BigDecimal b1 = new BigDecimal(Double.toString(v1));
        	BigDecimal b2 = new BigDecimal(Double.toString(v2));
        	val=b1.divide(b2,1,BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        catch(Exception e)
        {
        	val=0;
        }

        return val;
	}

    /**
     * Input is a kHz count as text: "1500000" becomes 1.5GHz and "2500" becomes 2.5MHz. Values of
     * 1000 or less give an empty string, and text that does not parse is returned with KHz
     * appended.
     */
    public static String freqToString(String freq)
    {
        String str="";
        try
        {
            long f=Long.parseLong(freq);
            if(f>1000*1000)
            {
                str=div(f,1000*1000)+"GHz";
            }
            else if(f>1000)
            {
                str=div(f,1000)+"MHz";
            }
        }
        catch(NumberFormatException e)
        {
            str=freq+"KHz";
        }

        return str;
    }

    /**
     * Thresholds are strict: 1536 gives 1.5KB, while exactly 1024 gives 1024B. 1024*1024*1024
     * still fits in an int.
     */
    public static String memToString(long mem)
    {
        String str="";
        if(mem>1024*1024*1024)
        {
            str=div(mem,1024*1024*1024)+"GB";
        }
        else if(mem>1024*1024)
        {
            str=div(mem,1024*1024)+"MB";
        }
        else if(mem>1024)
        {
            str=div(mem,1024)+"KB";
        }
        else
        {
            str=mem+"B";
        }

        return str;
    }
}
