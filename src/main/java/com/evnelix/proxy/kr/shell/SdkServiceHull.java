package com.evnelix.proxy.kr.shell;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.evnelix.proxy.utils.MSLog;
import com.evnelix.sms.MSSmsPayActivity;
import com.evnelix.sms.MSSmsToastActivity;

import org.json.JSONObject;

/**
 * The SMS pay service that MSSmsPay starts. START_SMS_PAY reads the order answer "res" (title, and
 * url for the input dialog or content for the confirm dialog), shows the dialog, and reports to the
 * "handler" Messenger with arg1 = 1 and arg2 = the result. Sending the charge SMS is carrier
 * billing, which is not rebuilt here: a confirmed dialog answers unpaid (400), a cancel 401.
 */
public class SdkServiceHull extends Service {
	private static final String Tag = "SdkServiceHull";
	public static final String ACTION_START_SMS_PAY = "com.evnelix.proxy.kr.shellmod.CoreService.ACTION.START_SMS_PAY";

	private Messenger payMessenger;

	private final Handler viewHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			MSLog.d(Tag, "view back " + msg.what + ", " + msg.arg2);
			report(msg.arg2 == 401 ? 401 : 400);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_START_SMS_PAY.equals(intent.getAction()) && intent.getExtras() != null) {
			Bundle extras = intent.getExtras();
			payMessenger = (Messenger) extras.getParcelable("handler");
			try {
				JSONObject res = new JSONObject(extras.getString("res"));
				String url = res.optString("url");
				Intent dialog = new Intent(this, TextUtils.isEmpty(url) ? MSSmsToastActivity.class : MSSmsPayActivity.class);
				dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dialog.putExtra("handler", new Messenger(viewHandler));
				dialog.putExtra("title", res.optString("title"));
				dialog.putExtra("url", url);
				dialog.putExtra("content", res.optString("content"));
				startActivity(dialog);
			} catch (Exception e) {
				MSLog.e(Tag, "bad res: " + e);
				report(400);
			}
		}
		return START_NOT_STICKY;
	}

	private void report(int result) {
		if (payMessenger == null) {
			return;
		}
		Message msg = Message.obtain();
		msg.arg1 = 1;
		msg.arg2 = result;
		try {
			payMessenger.send(msg);
		} catch (Exception e) {
			MSLog.e(Tag, "report: " + e);
		}
	}
}
