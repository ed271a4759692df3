/*
 * Forwards payment calls by reflection to a pay component supplied by MSComponentMananger. init()
 * obtains the component and calls its init, logging any failure. sendPay() wraps the caller's
 * callback in compPayCb, which clears the busy flag before passing the result on, so only one
 * payment runs at a time.
 */
package com.evnelix.charger;

import android.app.Activity;
import android.content.Context;

import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.IMSPayment;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

import java.util.HashMap;

public class MSPayment implements IMSPayment, IMSComponent {

	private static String Tag = "MSPayment";
	private boolean isPaying = false;
	private IMSPayCallBack payCb;
	private Object component;

	/**
	 * Clearing isPaying before notifying lets the caller start a new payment from inside its own
	 * callback.
	 */
	private IMSPayCallBack compPayCb = new IMSPayCallBack() {
		@Override
		public void onPayResult(int code, HashMap<String, String> data) {
			MSLog.d(Tag, "MSPayment onPayResult:" + code + "," + isPaying);
			isPaying = false;
			payCb.onPayResult(code, data);
		}
	};

	@Override
	public void init(Context context) {
		try {
			component = MSComponentMananger.getInstance().getPayComponent(context);
			MSReflectUtils.invoke(component, "init", new Class[] { Context.class }, context);
		} catch (Exception e) {
			MSLog.w(Tag, "init err=" + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void sendPay(Activity activity, MSPayInfo payinfo, IMSPayCallBack callBack) {
		try {
			// 连续多次支付时防止后续多次返回
			if (isPaying) {
				// A concurrent request is rejected with 402 without replacing payCb, so the
				// pending payment still reports to its original caller.
				callBack.onPayResult(402, null);
			} else {
				this.payCb = callBack;
				this.isPaying = true;
				MSReflectUtils.invoke(component, "sendPay", new Class[] { Activity.class, MSPayInfo.class, IMSPayCallBack.class }, activity, payinfo, compPayCb);
			}
		} catch (Exception e) {
			MSLog.w(Tag, "sendPay err=" + e.toString());
			// Going through compPayCb resets isPaying, so a failed reflective call does not block
			// later payments.
			compPayCb.onPayResult(402, null);
		}
	}

}
