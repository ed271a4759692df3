/*
 * Exception record tagged onException, holding a repeat count in t98 and the exception text in
 * t99.
 */
package com.landalia.statisticmob.data;

public final class recordDataOnException extends recordDataBase {
	public static final String TAG = "onException";

	public  recordDataOnException() {
		setTag(TAG);
	}


	public int getOccurrence(){
		// This returns 0 when t98 is absent or not an integer.
		int ret = 0;
		
		String tmp = getExtend().get("t98");
		if (tmp != null) {
			try {
				ret = Integer.valueOf(tmp);
				}
			catch (Exception e) {
			}
		}
		
		return ret;
	}
	
	public void setOccurrence(int occurrence) {	
		String value = occurrence + "";
		getExtend().put("t98", value);
	}
	
	public void setException(String text) {
		String ret;
		
		if (text == null) {
			ret = "";
		}
		else {
			ret = text;
            // Text is cut to 2000 chars, then wrapped in CDATA so &, < and > survive
            // serializeExtend; null is stored empty and emits nothing.
            if (ret.length() > 2000) {
				ret = ret.substring(0, 2000);
			}
			ret = "<![CDATA[" + ret + "]]>";						
		}
		
		getExtend().put("t99", ret);
	}
}
