/*
 * Fetches a Bundle of SDK parameters by calling getSdkParams, through reflection, on a component
 * object that MSComponentMananger supplies. init stores the context and tries to fetch that
 * component. getSdkParams tries the fetch again while the component is still null, so calling init
 * first is not required. Failures are logged, and the method then returns null instead of
 * throwing.
 */
package com.evnelix.sdkparams;

import android.content.Context;
import android.os.Bundle;

import com.landalia.statisticmob.StatMob;
import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSSdkParams;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class MSSdkParams implements IMSSdkParams, IMSComponent {

	private static String Tag = "MSSdkParams";

	private Context mcontext = null;
	
	private Object component;

	@Override
	public void init(Context context) {
		mcontext = context;
		try {
			component = MSComponentMananger.getInstance().getSDKParamsComponent();
		} catch (Exception e) {
			MSLog.w(Tag, "init err=" + e.toString());
		}
	}

	@Override
	public Bundle getSdkParams() {

		MSLog.d(Tag, "getSdkParams");
		Bundle ret = null;

		if(component == null){
			try {
				component = MSComponentMananger.getInstance().getSDKParamsComponent();
			} catch (Exception e) {
				MSLog.w(Tag, "init err=" + e.toString());
			}
		}
		
		try {
			if(component == null){
				MSLog.d("component = null");
			}else{
				Object o = MSReflectUtils.invoke(component, "getSdkParams", new Class[0]);
				// A non-null result that is not a Bundle throws ClassCastException inside the try,
				// so it is logged and null is returned.
				if(o != null)
					ret = (Bundle) o;
			}
		} catch (Exception e) {
			MSLog.w(Tag, "getSdkParams err="+StatMob.getTrace(e));
		}
		
		return ret;
	}
}
