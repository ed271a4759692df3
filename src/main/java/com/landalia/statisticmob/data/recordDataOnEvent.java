/*
 * Event record tagged onEvent. Its sub tag is passed through InitParams.filterValue into m11, and
 * its custom params are built by the base class into XML under m10.
 */
package com.landalia.statisticmob.data;

import com.landalia.statisticmob.global.InitParams;

import java.util.HashMap;

public class recordDataOnEvent extends recordDataBase {
	public static final String TAG = "onEvent";
	
	public void setParams(HashMap<String,String> params) {
		setParams(params,"m10");
	}
	
	public recordDataOnEvent(String subTag, HashMap<String,String> params) {
		setTag(TAG);
		setSubTag(subTag);
		setParams(params);
	}
	
	public recordDataOnEvent() {
		setTag(TAG);
	}
	
	public void setSubTag(String subType) {
		getExtend().put("m11", InitParams.filterValue(subType));
	}
}
