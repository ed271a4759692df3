/*
 * Payment-result record with the same m12 to m17 and m19 fields as a click, plus CP order id m18
 * and result code m20. No constructor sets the tag, so a caller must call setTag with TAG_SUCCESS
 * or TAG_FAIL, or m01 stays empty.
 */
package com.landalia.statisticmob.data;

import com.landalia.statisticmob.global.InitParams;

import java.util.HashMap;

public final class recordDataOnPaymentResult extends recordDataBase {
	public static final String TAG_SUCCESS = "onPaymentSuccess";
	public static final String TAG_FAIL = "onPaymentFail";
	
	public void setVirtualAmount(double v) {
		getExtend().put("m16", v+"");
	}
	
	public void setOrderId(String v) {
		getExtend().put("m17", InitParams.filterValue(v));
	}
	
	public void setChargeNode(String v) {
		getExtend().put("m12", InitParams.filterValue(v));
	}
	
	public void setCurrencyAmount(double v) {
		getExtend().put("m13", v + "");
	}
	
	/**
	 * This returns an empty string when m14 is unset.
	 */
	public String getCurrencyType() {
		String ret;
		
		ret = getExtend().get("m14");
		if (ret == null) {
			ret = "";
		}
		
		return ret;
	}
	
	public void setCurrencyType(String v) {
		getExtend().put("m14", v);
	}
	
	public void setPaymentType(String v) {
		getExtend().put("m15", v);
	}
	
	public void setCPOrderId(String v) {
		getExtend().put("m18", v);
	}
	
	public void setParams(HashMap<String,String> params) {
		setParams(params,"m19");
	}
	
	public void setResult(int v) {
		// The result code is stored as decimal text, so 0 becomes "0".
		getExtend().put("m20", v + "");
	}
}
