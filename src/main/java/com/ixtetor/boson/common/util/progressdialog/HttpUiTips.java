package com.ixtetor.boson.common.util.progressdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The loading dialog shown while a request runs, one per screen, and the alert for a failed one.
 */
public class HttpUiTips {
    private static final Map<Context, ProgressDialog> sDialogs = new HashMap<Context, ProgressDialog>();

    /** Shows the screen's loading dialog with msg, or "加载中..." when msg is null. */
    public static void showDialog(Context context, String msg) {
        if (!canShow(context)) {
            return;
        }
        ProgressDialog dialog = sDialogs.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            sDialogs.put(context, dialog);
        }
        dialog.setMessage(msg == null ? "加载中..." : msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Context context) {
        ProgressDialog dialog = sDialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** An alert with the failure's message and code, closed by its button. */
    public static void alertTip(Context context, String msg, String code) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg + "(" + code + ")")
                .setPositiveButton("确定", null)
                .show();
    }

    /** A dialog needs a live screen; other contexts get none. */
    private static boolean canShow(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
