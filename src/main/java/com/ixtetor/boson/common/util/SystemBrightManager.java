package com.ixtetor.boson.common.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Night mode through the window's brightness.
 */
public class SystemBrightManager {

    /**
     * Brightness of this activity's window on the 0 to 255 scale (1 is the night mode's dimmest
     * light); a negative value gives the window back the system's brightness.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
