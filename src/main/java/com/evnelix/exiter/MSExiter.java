/*
 * Forwards an exit request to a component object fetched in init, calling its exit(Activity,
 * IMSExitCallBack) method by reflection. The caller's callback is kept in a field and reached
 * through a fixed wrapper callback. For that reason init must run before exit, and each exit call
 * replaces the callback that the wrapper forwards to.
 */
package com.evnelix.exiter;

import android.app.Activity;
import android.content.Context;

import com.evnelix.component.MSComponentMananger;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSExitCallBack;
import com.evnelix.proxy.IMSExiter;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class MSExiter implements IMSExiter, IMSComponent {

	private static String Tag = "MSExiter";
	private Object component;
	private IMSExitCallBack exitcb;

	public MSExiter() {
	}

	private IMSExitCallBack compExitCb = new IMSExitCallBack() {
		@Override
		public void onExit() {
			exitcb.onExit();
		}
	};

	@Override
	public void exit(Activity activity, IMSExitCallBack cb) {
		MSLog.d(Tag, "exit");
		if (cb == null) {
			MSLog.e(Tag, "MSExitCallBack is null");
			return;
		}
		try {
			// Stored before the reflective call so that the wrapper finds it even if the component
			// calls back at once.
			exitcb = cb;
			MSReflectUtils.invoke(component, "exit", new Class[] { Activity.class,
					IMSExitCallBack.class }, activity, compExitCb);
		} catch (Exception e) {
			MSLog.w(Tag, "exit err=" + e.toString());
		}
	}

	@Override
	public void init(Context context) {
		try {
			component = MSComponentMananger.getInstance().getExitComponent();
		} catch (Exception e) {
			MSLog.w(Tag, "init err=" + e.toString());
		}
	}

}
