/*
 * Payment-click record tagged onPaymentClicked. Setters fill charge node m12 (filtered through
 * InitParams.filterValue), amounts m13 and m16, currency and payment type m14 and m15, order id
 * m17, and params XML m19.
 */
package com.landalia.statisticmob.data;

import com.landalia.statisticmob.global.InitParams;

import java.util.HashMap;

public final class  recordDataOnPaymentClicked extends recordDataBase {
	public static final String TAG = "onPaymentClicked";
	
	public recordDataOnPaymentClicked() {
		setTag(TAG);
	}
	
	public void setChargeNode(String v) {
		getExtend().put("m12", InitParams.filterValue(v));
	}
	
	public void setCurrencyAmount(double v) {
		// The double is stored through concatenation, so 6 becomes "6.0".
		getExtend().put("m13", v + "");
	}
	
	public void setCurrencyType(String v) {
		getExtend().put("m14", v);
	}
	
	public void setPaymentType(String v) {
		getExtend().put("m15", v);
	}
	
	public void setVirtualAmount(double v) {
		getExtend().put("m16", v + "");
	}
	
	public void setOrderId(String v) {
		getExtend().put("m17", v);
	}
	
	public void setParams(HashMap<String,String> params) {
		setParams(params,"m19");
	}
}
