/*
 * Shows and hides one shared, non-cancelable progress dialog and reports each showing to the
 * analytics agent.
 */
package com.evnelix.kr.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class ProcessUtils {

	/**
	 * Created with the context of the first showProgress call and reused until dissmissProgress
	 * clears it; a later call then builds a new dialog with its own context.
	 */
	private static ProgressDialog dialog = null;

	public static void showProgress(Context mContext, String message) {
		boolean handled = false;
		if (dialog == null) {
			dialog = new ProgressDialog(mContext);
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
		}
		// The message is set on every call, so showing again while already visible only changes
		// the text.
		dialog.setMessage(message);
		dialog.show();
		// 通知统计 SDK 对话框已显示
		if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog((Dialog) dialog);
			handled = true;
		}
		// The handled flag lets at most one of these agent calls run, the first whose check
		// matches.
		if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/Toast")) {
			VdsAgent.showToast((Toast) (Object) dialog);
			handled = true;
		}
		if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/TimePickerDialog")) {
			VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
			handled = true;
		}
		if (!handled && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/PopupMenu")) {
			VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
		}
	}

	public static void dissmissProgress(Context mContext) {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the reference makes the next showProgress build a new dialog instead of
			// reusing the dismissed one.
			dialog = null;
		}
	}

}
