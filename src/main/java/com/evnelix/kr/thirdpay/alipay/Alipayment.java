/*
 * Runs an Alipay SDK payment off the main thread and reports the outcome through
 * IThirdPayListener. loadPayPlugin starts a worker thread that calls the blocking PayTask.pay and
 * posts the raw result string to mHandler. handleMessage parses that string and maps the status to
 * a result code. mHandler is bound to the Looper of the thread that creates the Alipayment, so the
 * callback runs on that thread.
 */
package com.evnelix.kr.thirdpay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evnelix.kr.thirdpay.IThirdPayListener;
import com.evnelix.kr.utils.LogUtils;

public class Alipayment {
	protected static final String Tag = "Alipament";
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Static, so a newer loadPayPlugin call replaces the listener for any payment still pending.
	 */
	private static IThirdPayListener callBack = null;
	private String oid = "";
	private Activity mActivity = null;

	public void loadPayPlugin(Context con, String alipayinfo, IThirdPayListener reslut) throws Exception {
		// The context must be an Activity, because PayTask is built with it on the worker thread.
		mActivity = (Activity) con;

		callBack = reslut;
		final String payInfo = alipayinfo;
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(mActivity);
				LogUtils.w(Tag, "payInfo:" + payInfo);
				// pay blocks until the SDK returns a result string, which is why it runs in its
				// own thread.
				String result = alipay.pay(payInfo, false);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			LogUtils.w(Tag, "msg.what=" + msg.what);
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Starts as failed, so any status other than 9000 or 6001 stays CODE_FAILED; for
				// example, "8000" passes both checks and reports 1.
				int result = IThirdPayListener.CODE_FAILED;
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				LogUtils.w(Tag, "resultStatus=" + resultStatus + ",resultInfo=" + resultInfo);
				if (TextUtils.equals(resultStatus, "9000")) {
					result = IThirdPayListener.CODE_SUCCESS;
				} else {

					if (TextUtils.equals(resultStatus, "8000")) {
				
					} else {
				
						if (TextUtils.equals(resultStatus, "6001")) {
							result = IThirdPayListener.CODE_CANCEL;
						} else {
						}
					}
				}
				callBack.onThridPayResult(result);
				break;
			}

			default:
				break;
			}
		};
	};
}
