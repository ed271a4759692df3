package com.ixtetor.boson.common.util.progressdialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One wait dialog for the whole app: a new one closes the last.
 */
public class ProgressDialogUtil {
    private static ProgressDialog sDialog;

    public static void showWaitDialog(Activity activity, String msg) {
        stopWaitDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        sDialog = new ProgressDialog(activity);
        sDialog.setMessage(msg);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void stopWaitDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
