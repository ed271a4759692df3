/*
 * Wraps android.util.Log so that d and e print only while the constant LOG_DEBUG is true.
 */
package com.ixtetor.util;

public class Log
{
	private static final boolean LOG_DEBUG = false;
	
	public static void d(String aTag, String aContent)
	{
		if(LOG_DEBUG)
		{
			android.util.Log.d(aTag, aContent);
		}
	}
	public static void e(String aTag, String aContent)
	{
		if(LOG_DEBUG)
		{
			android.util.Log.e(aTag, aContent);
		}
	}
}
