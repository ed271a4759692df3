/*
 * Startup record tagged onAppInit, whose custom params are built by the base class into XML under
 * m10.
 */
package com.landalia.statisticmob.data;

import java.util.HashMap;

public final class recordDataOnAppInit extends recordDataBase {
	public static final String TAG = "onAppInit";

	public recordDataOnAppInit() {
		setTag(TAG);
	}
	
	public void setParams(HashMap<String,String> params) {
		super.setParams(params,"m10");
	}
}
