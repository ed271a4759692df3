/*
 * Takes caller-supplied key/value data, keeps it, and reports it as a statistics event. It then
 * passes the same map to a component fetched in init, calling that component's
 * setExtraData(Activity, Map) by reflection.
 */
package com.evnelix.extra;

import android.app.Activity;
import android.content.Context;

import com.landalia.statisticmob.StatMob;
import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSExtraData;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

import java.util.HashMap;
import java.util.Map;

public class MSExtraData implements IMSExtraData, IMSComponent {

	private final static String Tag = "MSExtraData";
	private Object component;
	public Map<String, String> extraData; //data from setExtraData

	public MSExtraData() {
	}

	@Override
	public void setExtraData(Activity activity, Map<String, String> map) {
		MSLog.d(Tag,"setExtraData");
		if(map!=null) {
			extraData=map;
			HashMap<String, String> tag = new HashMap<String, String>();
			for (Map.Entry<String, String> s : map.entrySet()) {
				MSLog.d(Tag, "key="+s.getKey()+",value="+s.getValue());
				tag.put(s.getKey(), s.getValue());
			}
			// The "_id" entry names the event; a missing or empty value becomes "unknown", so
			// {"_id":""} is reported under "unknown".
			String openId = tag.get("_id");
			if (openId == null || openId.length() <= 0){
				openId="unknown";
			}
			StatMob.getInstance(activity).onEvent(activity, openId, tag);
		}
		// Runs even when map is null, so the component is still called with null while no
		// statistics event is sent.
		try {
			MSReflectUtils.invoke(component, "setExtraData", new Class[]{
					Activity.class, Map.class}, activity , map);
		} catch (Exception e) {
			MSLog.w(Tag, "viewMoreGames err=" + e.toString());
		}
	}

	@Override
	public void init(Context cx) {
		try {
			component = MSComponentMananger.getInstance()
					.getExtraComponent();
		} catch (Exception e) {
			MSLog.w(Tag, "init err=" + e.toString());
		}
	}
}
