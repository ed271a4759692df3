/*
 * Runs one payment for a caller. setCallback and setCpPayInfo must store the static listener and
 * order info before the activity starts, or onCreate exits at once. onCreate fetches a pay list,
 * picks the item whose ptype equals the list's switch flag, fetches order info for it, and hands
 * that response to a channel: Alipay, WeChat, UnionPay, the 805/806 WeChat path, or an H5 page
 * shown in BeibaoPay. Each channel reports through onPaySuccess, onPayCancel or onPayFailed. These
 * post to the UI handler, pass 200, 401 or 400 to the listener, and finish the activity while a
 * listener is set. isWXPaying and the one-shot static KROnActivityResult carry state between the
 * external pay screens and this activity's lifecycle.
 */
package com.evnelix.kr.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.KeyEvent;

import com.bramelio.plugin.api.BramelioPlugin;
import com.evnelix.kr.IKRPayListener;
import com.evnelix.kr.KRPayInfo;
import com.evnelix.kr.model.KRAlipayResponseBean;
import com.evnelix.kr.model.KRNowWechatResponseBean;
import com.evnelix.kr.model.KRPayList;
import com.evnelix.kr.model.KRPayListResItem;
import com.evnelix.kr.model.KRUniconResponseBean;
import com.evnelix.kr.model.KRWechatResponseBean;
import com.evnelix.kr.thirdpay.IThirdPayListener;
import com.evnelix.kr.thirdpay.KROnActivityResult;
import com.evnelix.kr.thirdpay.Nowwxpay.NowWxPayment;
import com.evnelix.kr.thirdpay.alipay.Alipayment;
import com.evnelix.kr.thirdpay.beibao.BeibaoPay;
import com.evnelix.kr.thirdpay.unionpay.UnionPayment;
import com.evnelix.kr.thirdpay.wxpay.WxPayment;
import com.evnelix.kr.ui.adapter.KRListItemAdapter;
import com.evnelix.kr.ui.contorl.KRPayRequestListener;
import com.evnelix.kr.ui.contorl.KRPayRequestManager;
import com.evnelix.kr.utils.LogUtils;
import com.evnelix.kr.utils.PhoneUtils;
import com.evnelix.kr.utils.ProcessUtils;
import com.evnelix.kr.utils.ToastUtils;
import com.evnelix.proxy.utils.MSLog;

import java.util.List;

import org.json.JSONObject;

/**
 * 支付Activity
 * 
 */
public class KRPayActivity extends BaseActivity {
	private static final String Tag = "KRMSKRPayActivity";

	private Activity mActivity;
	/**
	 * Created in onCreate before the null checks, and used by both the pay-list request and the
	 * order-info request.
	 */
	private KRPayRequestManager krprm;
	/**
	 * Static, so it is shared by every instance and outlives the activity; it must be set through
	 * setCallback before the activity is launched.
	 */
	private static IKRPayListener callback;
	/**
	 * Static order info from the caller, passed unchanged to both server requests; onCreate exits
	 * when it is still null.
	 */
	private static KRPayInfo cpPayInfo;
	private KRPayList mKRList;
	private Alipayment alipayment;
	private UnionPayment unionPayment;
	private WxPayment wxPayment;
	private NowWxPayment nowWxPayment;

	private List<String> fps;
	private List<String> urls;
	private String fp = "";
	private List<Integer> paylist;
	private static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";
	private KRListItemAdapter portraitAdapter;
	private KRListItemAdapter landAdapter;
	private JSONObject extinfo;

	/**
	 * Static one-shot receiver for onActivityResult; it is cleared after its first delivery.
	 */
	private static KROnActivityResult krOnActivityResult;
	/**
	 * True from the moment the WeChat plugin is loaded until a result arrives, so onResume can
	 * treat a return without a result as a cancel.
	 */
	private boolean isWXPaying = false;

	/**
	 * Info must be non-null, because its name is logged right after it is stored.
	 */
	public static void setCpPayInfo(KRPayInfo Info) {
		LogUtils.w(Tag, "setCpPayInfo");
		cpPayInfo = Info;
		LogUtils.w(Tag, "" + cpPayInfo.getPname());
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Bramelio plugin is initialised before the null checks, so it runs even when the
		// activity exits straight away.
		BramelioPlugin.getInstance().init(this);
		mActivity = this;
		krprm = new KRPayRequestManager();
		// With no listener, Exitpay only finishes the activity, because its result call is
		// skipped.
		if (callback== null) {
			LogUtils.w(Tag, "callback is null ");
			Exitpay();
			return;
		}
		if (cpPayInfo == null){
			LogUtils.w(Tag, "cpPayInfo is null ");
			Exitpay();
			return;
		}
		LogUtils.w(Tag, "onCreate " + cpPayInfo.getPname() );
		// Only reached when both statics are set; every later result path starts from this
		// request.
		requestPayList();
	}

	private void requestPayList() {
		LogUtils.w(Tag, "requestPayList");
		ProcessUtils.showProgress(this, getmResUtils().getString("landalia_kr_requesting"));
		try {
			krprm.getPayList(this, new KRPayRequestListener() {

				@Override
				public void onRequestResult(int code, Object obj) {
					LogUtils.w(Tag, "code = " + code);
					ProcessUtils.dissmissProgress(KRPayActivity.this);
					// Code 1 means the request succeeded. Any other code, a status other than 200,
					// an empty item list or an exception while reading the list ends the flow with
					// ExitpayFailed.
					if (1 == code) {
						LogUtils.w(Tag, "code = " + code + ", " + obj.toString());
						mKRList = (KRPayList) obj;
						extinfo = mKRList.getExtInfo();
						try {
							if (mKRList.getStatus() == 200 && mKRList.getRes().getResItems().size() > 0) {
								// Posted because the result listener may run off the UI thread,
								// and the pay flow then shows progress dialogs and toasts. For
								// example, with flag 801 and item ptypes [802, 801], the second
								// item is ordered with doOrderInfo(801, its orderurl, extinfo).
								getmUIHandler().post(new Runnable() {

									@Override
									public void run() {
										// the switch flag selects the pay type to order directly
										if (mKRList.getSwitches().getSmsListShownFlag() == 0
												|| mKRList.getSwitches().getSmsListShownFlag() == 1) {
											onPayFailed();
											return;
										}
										// Only the first item whose ptype matches the flag is
										// ordered; if none matches, the payment is reported as
										// failed.
										for (int i = 0; i < mKRList.getRes().getResItems().size(); i++) {
											KRPayListResItem item = mKRList.getRes().getResItems().get(i);
											if (item.getPtype() == mKRList.getSwitches().getSmsListShownFlag()) {
												doOrderInfo(item.getPtype(), item.getOrderurl(), extinfo);
												return;
											}
										}
										onPayFailed();
									}

								});
							} else {
								ExitpayFailed();
							}
						} catch (Exception e) {
							LogUtils.writeException(e);
							ExitpayFailed();
						}
					} else {
						ExitpayFailed();
					}
				}
			}, cpPayInfo);
		} catch (Exception e) {
			LogUtils.writeException(e);
			ProcessUtils.dissmissProgress(KRPayActivity.this);
			ExitpayFailed();
		}
	}

	/**
	 * The Alipayment instance is created lazily once per activity and then reused. The plugin
	 * result type maps as follows: 0 is success, 2 is cancel, and any other value is failure.
	 */
	private void doAlipay(final KRAlipayResponseBean krAlipayResponseBean) {
		getmUIHandler().post(new Runnable() {

			@Override
			public void run() {
				try {
					if (alipayment == null) {
						alipayment = new Alipayment();
					}
					ProcessUtils.showProgress(KRPayActivity.this, getmResUtils().getString("landalia_kr_paying"));
					alipayment.loadPayPlugin(KRPayActivity.this, krAlipayResponseBean.getRes().getAlipayinfo(),
							new IThirdPayListener() {

								@Override
								public void onThridPayResult(int type) {
									ProcessUtils.dissmissProgress(KRPayActivity.this);
									if (type == 0) {
										onPaySuccess();
									} else if (2 == type) {
										onPayCancel();
									} else {
										onPayFailed();
									}
								}
							});
				} catch (Exception e) {
					ProcessUtils.dissmissProgress(KRPayActivity.this);
					e.printStackTrace();
					ToastUtils.showToast(KRPayActivity.this, getmUIHandler(),
							getmResUtils().getString("landalia_kr_alipayerror"));
					onPayFailed();
				}
				return;
			}
		});
	}

	/**
	 * Unlike the other channels, this one runs on the calling thread, not through the UI handler,
	 * and shows no progress dialog of its own; the dismiss call in the result handler is harmless
	 * when no dialog is showing.
	 */
	private void doUnionPay(KRUniconResponseBean krUniconResponseBean) {
		if (unionPayment == null) {
			unionPayment = new UnionPayment();
		}
		try {
			unionPayment.loadPayPlugin(this, krUniconResponseBean.getRes(), new IThirdPayListener() {

				@Override
				public void onThridPayResult(int type) {
					ProcessUtils.dissmissProgress(KRPayActivity.this);
					if (type == 0) {
						onPaySuccess();
					} else if (2 == type) {
						onPayCancel();
					} else {
						onPayFailed();
					}
				}
			});
		} catch (Exception e) {
			LogUtils.writeException(e);
			onPayFailed();
		}
	}

	private void doWeChatPay(final KRWechatResponseBean krWechatResponseBean) {
		if (wxPayment == null) {
			wxPayment = new WxPayment();
		}
		getmUIHandler().post(new Runnable() {

			@Override
			public void run() {
				ProcessUtils.showProgress(KRPayActivity.this, getmResUtils().getString("landalia_kr_paying"));
				try {
					// Set before the plugin starts, so that if the user comes back from WeChat
					// without a result, onResume reports a cancel. Every result branch and the
					// catch clear it again.
					isWXPaying = true;
					wxPayment.loadPayPlugin(KRPayActivity.this, krWechatResponseBean.getRes(), new IThirdPayListener() {

						@Override
						public void onThridPayResult(int type) {
							ProcessUtils.dissmissProgress(KRPayActivity.this);
							if (type == 0) {
								isWXPaying = false;
								onPaySuccess();
							} else if (2 == type) {
								isWXPaying = false;
								onPayCancel();
							} else {
								isWXPaying = false;
								onPayFailed();
							}
						}
					});
				} catch (Exception e) {
					LogUtils.writeException(e);
					isWXPaying = false;
					ProcessUtils.dissmissProgress(KRPayActivity.this);
					onPayFailed();
				}

			}
		});
	}

	/**
	 * Handles order types 805 and 806 the same way as the other plugin channels: progress is shown
	 * on the UI thread, and result 0 is success, 2 is cancel, and anything else is failure.
	 */
	private void doNowWeChatPay(final KRNowWechatResponseBean res) {
		LogUtils.w(Tag, "doNowWeChatPay");
		if (nowWxPayment == null) {
			nowWxPayment = new NowWxPayment();
		}
		getmUIHandler().post(new Runnable() {

			@Override
			public void run() {
				ProcessUtils.showProgress(KRPayActivity.this, getmResUtils().getString("landalia_kr_paying"));
				try {
					nowWxPayment.loadPayPlugin(KRPayActivity.this, res.getRes(), new IThirdPayListener() {

						@Override
						public void onThridPayResult(int type) {
							ProcessUtils.dissmissProgress(KRPayActivity.this);
							if (type == 0) {
								onPaySuccess();
							} else if (2 == type) {
								onPayCancel();
							} else {
								onPayFailed();
							}
						}
					});
				} catch (Exception e) {
					LogUtils.writeException(e);
					ProcessUtils.dissmissProgress(KRPayActivity.this);
					onPayFailed();
				}

			}
		});
	}

	private void doOrderInfo(final int type, String url, JSONObject extinfo) {
		// The progress dialog stays up until the order-info request answers. Every error path
		// dismisses it before it reports failure.
		ProcessUtils.showProgress(this, getmResUtils().getString("landalia_kr_requesting"));
		LogUtils.w(Tag, "doOrderInfo, type = " + type + ", " + url);
		try {
			krprm.getOrderInfo(this, url, type, extinfo, cpPayInfo, new KRPayRequestListener() {

				@Override
				public void onRequestResult(int code, Object obj) {
					ProcessUtils.dissmissProgress(KRPayActivity.this);
					MSLog.d(Tag, "onRequestResult " + code + ", " + obj);
					// A null response is treated as failure before the code is checked, so the
					// casts below never see null.
					if (obj == null) {
						onPayFailed();
						return;
					}
					try {
						if (1 == code) {
							// The order type picks the pay channel: 801 Alipay, 802 WeChat, 803
							// UnionPay, 805 or 806 the Bramelio WeChat path, 600 to 699 H5, 700 to
							// 799 SMS and 901 to 999 MDO; other values fall through with no result
							// reported.
							if (type == 801) {
								// The cast relies on the request manager returning the bean that
								// matches the type. A mismatch throws ClassCastException, which
								// the catch below turns into the request-error toast and a
								// failure.
								KRAlipayResponseBean krAlipayResponseBean = (KRAlipayResponseBean) obj;
								if (krAlipayResponseBean.getStatus() == 200) {
									doAlipay(krAlipayResponseBean);
								} else {
									// A non-200 status shows the server message and reports
									// failure.
									ToastUtils.showToast(KRPayActivity.this, getmUIHandler(),
											krAlipayResponseBean.getMsg());
									onPayFailed();
								}
							} else if (type == 802) {
								// WeChatPay
								KRWechatResponseBean krWechatResponseBean = (KRWechatResponseBean) obj;
								if (krWechatResponseBean.getStatus() == 200) {
									doWeChatPay(krWechatResponseBean);
								} else {
									ToastUtils.showToast(KRPayActivity.this, getmUIHandler(),
											krWechatResponseBean.getMsg());
									onPayFailed();
								}
							} else if (type == 803) {
								// UnionPay
								KRUniconResponseBean krUniconResponseBean = (KRUniconResponseBean) obj;
								if (krUniconResponseBean.getStatus() == 200) {
									doUnionPay(krUniconResponseBean);
								} else {
									ToastUtils.showToast(KRPayActivity.this, getmUIHandler(),
											krUniconResponseBean.getMsg());
									onPayFailed();
								}
							} else if (type == 805 || type == 806) {
								KRNowWechatResponseBean krNowWechatResponseBean = (KRNowWechatResponseBean) obj;
								if (krNowWechatResponseBean.getStatus() == 200) {
									doNowWeChatPay(krNowWechatResponseBean);
								} else {
									ToastUtils.showToast(KRPayActivity.this, getmUIHandler(),
											krNowWechatResponseBean.getMsg());
									onPayFailed();
								}
							} else if (type >= 600 && type < 700) {
								startH5Pay(obj.toString());
							} else if (type > 900 && type < 1000) {
								startMDOPay(obj.toString());
							} else if (type >= 700 && type < 800) {
								startSMSPay(obj.toString());
							}
						} else {
							ToastUtils.showToast(KRPayActivity.this, getmUIHandler(),
									getmResUtils().getString("landalia_kr_requesterr"));
							onPayFailed();
						}
					} catch (Exception e) {
						LogUtils.writeException(e);
						ToastUtils.showToast(KRPayActivity.this, getmUIHandler(),
								getmResUtils().getString("landalia_kr_requesterr"));
						onPayFailed();
					}
				}
			});
		} catch (Exception e) {
			LogUtils.writeException(e);
			ProcessUtils.dissmissProgress(this);
			ToastUtils.showToast(KRPayActivity.this, getmUIHandler(), getmResUtils().getString("landalia_kr_requesterr"));
			onPayFailed();
		}

	}

	/**
	 * The response must have the string status "200" and a nested JSON string "res" with dataurl,
	 * referer, queryurl and payorderid. A parse error or any missing field is reported as failure
	 * through h5payHandler, not directly.
	 */
	protected void startH5Pay(String string) {
		MSLog.d(Tag, "startH5Pay");
		String status;
		String payurl;
		String referer;
		String queryurl;
		String payorderid;
		try {
			JSONObject jo = new JSONObject(string);
			status = jo.getString("status");
			MSLog.d(Tag, "status " + status);
			if (!status.equals("200")) {
				h5payHandler.sendEmptyMessage(-1);
				return;
			}
			String res = jo.getString("res");
			JSONObject jobj = new JSONObject(res);
			payurl = jobj.getString("dataurl");
			referer = jobj.getString("referer");
			queryurl = jobj.getString("queryurl");
			payorderid = jobj.getString("payorderid");
		} catch (Exception e) {
			h5payHandler.sendEmptyMessage(-1);
			return;
		}

		Intent intent = new Intent();
		// NEW_TASK starts BeibaoPay in a separate task. The result comes back only through the
		// Messenger wrapped around h5payHandler.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(this, BeibaoPay.class.getName());
		intent.putExtra("payurl", payurl);// payurl为支付地址
		intent.putExtra("referer", referer);// referer为支付地址referer
		intent.putExtra("chargeHandler", new Messenger(h5payHandler));
		intent.putExtra("payorderid", payorderid);
		intent.putExtra("queryurl", queryurl);
		startActivity(intent);
	}

	/**
	 * Receives the H5 result from BeibaoPay through the Messenger. Message code 0 is success, and
	 * every other code, including -1, is failure. With no Looper given, it is bound to the thread
	 * that builds the activity.
	 */
	private Handler h5payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MSLog.d(Tag, "h5payHandler, msg: " + msg.what);
			switch (msg.what) {
			case 0:
				onPaySuccess();
				break;
			case -1:
				onPayFailed();
				break;
			default:
				onPayFailed();
				break;
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void startSMSPay(String responseinfo) {
	}

	private void startMDOPay(String appads) {
	}

	public static void setCallback(IKRPayListener callback) {
		KRPayActivity.callback = callback;
	}

	/**
	 * The listener gets 200 and the activity finishes only when a listener is set. With no
	 * listener, the activity stays open.
	 */
	public void onPaySuccess() {
		getmUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onPayResult(200);
					finish();
				}
			}
		});
	}

	/**
	 * Unlike onPaySuccess and onPayCancel, this finishes the activity even when no listener is
	 * set.
	 */
	public void onPayFailed() {
		LogUtils.w(KRPayActivity.class.getSimpleName(), "onPayFailed");
		MSLog.d(Tag, "onPayFailed");
		getmUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onPayResult(400);
				}
				finish();
			}
		});
	}

	/**
	 * Reports 401 and finishes, but only when a listener is set.
	 */
	public void onPayCancel() {
		LogUtils.w(KRPayActivity.class.getSimpleName(), "onPayCancel");
		getmUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onPayResult(401);
					finish();
				}
			}
		});
	}

	/**
	 * Sends the same 401 code as a user cancel, but finishes the activity with or without a
	 * listener.
	 */
	public void Exitpay() {
		getmUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onPayResult(401);
				} 
				finish();
			}
		});
	}

	/**
	 * Reports 400 like onPayFailed, but finishes the activity only when a listener is set.
	 */
	public void ExitpayFailed() {
		getmUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onPayResult(400);
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back-key event is consumed, so the user cannot leave the activity during a
		// payment. Repeated key events fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void setKrOnActivityResult(KROnActivityResult krOnActivityResult) {
		KRPayActivity.krOnActivityResult = krOnActivityResult;
	}

	/**
	 * The result goes to the registered receiver once, and the static is then cleared. A second
	 * result with no new registration is dropped. super is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.w(KRPayActivity.class.getSimpleName(), "onActivityResult");
		if (krOnActivityResult != null) {
			krOnActivityResult.onActivityResult(requestCode, resultCode, data);
			krOnActivityResult = null;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.w(KRPayActivity.class.getSimpleName(), "onResume");
		// Resuming while the WeChat flag is still set means WeChat returned no result. It is
		// reported as a cancel, and the flag is cleared first so that a later resume does not
		// report it again.
		if (isWXPaying) {
			isWXPaying = false;
			onPayCancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MSLog.d(Tag, "onRequestPermissionsResult");
		// Only request code 10001 is handled. The IMSI and IMEI are stored only when exactly one
		// permission result came back and it is granted; a read error is ignored.
		if (requestCode != 10001) {
			return;
		}
		if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			try {
				PhoneUtils.setPhone_imsi(PhoneUtils.getImsi(this));
				PhoneUtils.setPhone_imei(PhoneUtils.getDeviceID(this));
			} catch (Exception e) {
				return;
			}
		}
	}
}
