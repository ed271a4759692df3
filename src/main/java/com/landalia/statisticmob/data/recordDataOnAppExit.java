/*
 * Exit record tagged onAppExit, whose custom params are built by the base class into XML under
 * m10.
 */
package com.landalia.statisticmob.data;

import java.util.HashMap;

public final class recordDataOnAppExit extends recordDataBase {
	private static final String Tag = "onAppExit";
	
	public  recordDataOnAppExit() {
		setTag(Tag);
	}
	
	public void setParams(HashMap<String,String> params) {
		super.setParams(params,"m10");
	}
}
