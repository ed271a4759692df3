package com.evnelix.kr.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Posts the toast to the given handler, so it may be called from any thread.
	 */
	public static void showToast(final Context context, Handler handler, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
