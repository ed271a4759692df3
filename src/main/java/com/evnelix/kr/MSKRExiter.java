/*
 * Completes an exit at once by calling the callback's onExit; a null callback throws
 * NullPointerException.
 */
package com.evnelix.kr;

import android.app.Activity;

import com.evnelix.proxy.IMSExitCallBack;
import com.evnelix.proxy.IMSExiter;

public class MSKRExiter implements IMSExiter {

    @Override
    public void exit(Activity activity, IMSExitCallBack exitCallBack) {
        exitCallBack.onExit();
    }
}
