/*
 * Runs two encrypted HTTP exchanges for a payment flow: fetching the available pay types and
 * creating an order for one chosen type. Each request method fills a bean from device identifiers,
 * app version data and the caller's KRPayInfo. It serializes the bean to JSON, encrypts that with
 * XXTEA into Base64 under ENCRYPT_KEY, and posts it through OkHttpUtil on a new thread. The reply
 * is decrypted with the same key and parsed, and the result goes to KRPayRequestListener on that
 * worker thread. parseStream2String is a separate helper that buffers an InputStream into a
 * String.
 */
package com.evnelix.kr.ui.contorl;

import android.content.Context;
import android.text.TextUtils;

import com.landalia.statisticmob.StatMob;
import com.landalia.statisticmob.global.InitParams;
import com.evnelix.http.OkHttpUtil;
import com.evnelix.kr.KRPayInfo;
import com.evnelix.kr.model.KRAlipayResponseBean;
import com.evnelix.kr.model.KRNowWechatResponseBean;
import com.evnelix.kr.model.KROrderBean;
import com.evnelix.kr.model.KRPayList;
import com.evnelix.kr.model.KRPayListRequestBean;
import com.evnelix.kr.model.KRRequestBean;
import com.evnelix.kr.model.KRSDKInfoBean;
import com.evnelix.kr.model.KRUniconResponseBean;
import com.evnelix.kr.model.KRWechatResponseBean;
import com.evnelix.kr.utils.LandaliaAccountUtils;
import com.evnelix.kr.utils.JsonUtils;
import com.evnelix.kr.utils.LogUtils;
import com.evnelix.kr.utils.ManifestUtils;
import com.evnelix.kr.utils.StatMobUtils;
import com.evnelix.kr.utils.UrlUtils;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.util.common.MSSdkUtil;
import com.evnelix.util.encrypt.XXTEA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.Request;

import org.json.JSONObject;

public class KRPayRequestManager {

	private static final String Tag = "KRMS" + KRPayRequestManager.class.getSimpleName();

	/**
	 * Used both to encrypt request bodies and to decrypt replies in both request methods.
	 */
	private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

	/**
	 * 获取支付列表
	 *
	 * @param mCtx
	 * @param callback
	 * @param payInfo
	 */
	public void getPayList(final Context mCtx, final KRPayRequestListener callback, final KRPayInfo payInfo) {

		// Nests the SDK info and the whole payInfo as JSON objects and sends the pay type as a
		// string; payInfo must be non-null because getPtype is called on it directly.
		KRPayListRequestBean mRequestBean = new KRPayListRequestBean();
		mRequestBean.setDeviceid((StatMobUtils.getDeviceId(mCtx)));
		mRequestBean.setImsi(InitParams.getIMSI1(mCtx));
		mRequestBean.setImei(InitParams.getImei(mCtx, 0));
		mRequestBean.setIccid(InitParams.getIccid(mCtx, 0));
		mRequestBean.setAppver(InitParams.getAppVersion(mCtx));
		mRequestBean.setAppvercode(InitParams.getVerCode(mCtx));
		mRequestBean.setSdkinfo(JsonUtils.parseObj2JsonObj(new KRSDKInfoBean(mCtx)));
		mRequestBean.setPayInfo(JsonUtils.parseObj2JsonObj(payInfo));
		mRequestBean.setCpchannel(MSSdkUtil.getSubChannel(mCtx));

		InitParams.getLandaliaChannelId();
		mRequestBean.setPtype(payInfo.getPtype()+"");

		try {
			LogUtils.w(Tag, "getPayList， "
					+ JsonUtils.parseObj2Json(mRequestBean));

			final String txt = XXTEA.encryptToBase64(
					JsonUtils.parseObj2Json(mRequestBean), ENCRYPT_KEY);

			// One new thread per call; every callback inside runs on it, so callers that touch
			// views must post back to the UI thread themselves.
			new Thread(new Runnable() {

				@Override
				public void run() {
					MSLog.d(Tag, "Thread start");

					// This txt is the captured encrypted body; the local txt declared on the next
					// line shadows it from there on and holds the raw reply.
					Request req = OkHttpUtil.obtainPostRequest(
							UrlUtils.getPayList, txt);
					String txt = OkHttpUtil.toString(req);

					if (!TextUtils.isEmpty(txt)) {
						try {
							txt = XXTEA.decryptFromBase64(txt, ENCRYPT_KEY);
							LogUtils.w(Tag, "decrypt getPayList:" + txt);
							KRPayList obj = (KRPayList) JsonUtils.parsejson(
									txt, KRPayList.class);
							// extinfo is optional: if it is missing or not an object, the
							// exception is swallowed and the list is still reported as SUCCESS
							// without it.
							try {
								JSONObject jobject = new JSONObject(txt);
								obj.setExtInfo(jobject
										.getJSONObject("extinfo"));
							} catch (Exception e) {
							}
							callback.onRequestResult(
									KRPayRequestListener.SUCCESS, obj);
						} catch (Exception e) {
							MSLog.e(Tag, StatMob.getTrace(e));
							callback.onRequestResult(
									KRPayRequestListener.FAILED, null);
						}

					} else {
						callback.onRequestResult(KRPayRequestListener.FAILED,
								null);
					}
				}
			}).start();

		} catch (Exception e) {
			LogUtils.writeException(e);

			callback.onRequestResult(KRPayRequestListener.FAILED, null);
		}

	}

	/**
	 * 获取充值订单号
	 *
	 * @param mCtx
	 * @param url
	 * @param payType
	 * @param extInfo
	 * @param payInfo
	 * @param callback
	 */
	public void getOrderInfo(final Context mCtx, final String url, final int payType,
							 final JSONObject extInfo, final KRPayInfo payInfo,
							 final KRPayRequestListener callback) {

		// The type sent here comes from the payType argument, not from payInfo, and the channel
		// and app ids come from the manifest.
		KRRequestBean mRequestBean = new KRRequestBean();

		mRequestBean.setDeviceid(StatMobUtils.getDeviceId(mCtx));
		mRequestBean.setImsi(InitParams.getIMSI1(mCtx));
		mRequestBean.setImei(InitParams.getImei(mCtx, 0));
		mRequestBean.setIccid(InitParams.getIccid(mCtx, 0));

		mRequestBean.setAmount(payInfo.getAmount());
		mRequestBean.setCbinfo(payInfo.getCbinfo());
		mRequestBean.setCburl(payInfo.getCburl());
		mRequestBean.setCid(ManifestUtils.getChannelid(mCtx));
		mRequestBean.setCount(payInfo.getCount());
		mRequestBean.setPdesc(payInfo.getPdesc());
		mRequestBean.setCporderid(payInfo.getCporderid());
		mRequestBean.setPname(payInfo.getPname());

		mRequestBean.setPtype(payType);
		mRequestBean.setAppid(ManifestUtils.getAppid(mCtx));
		mRequestBean.setFp(payInfo.getFp());
		mRequestBean.setSdkversion("kr_1.1.011");
		mRequestBean.setSubchannel(MSSdkUtil.getSubChannel(mCtx));
		mRequestBean.setAppver(InitParams.getAppVersion(mCtx));
		mRequestBean.setAppvercode(InitParams.getVerCode(mCtx));

		// The request bean becomes a JSON object under orderinfo, wrapped with the user ids and
		// the caller's extInfo; this wrapper is what gets encrypted.
		KROrderBean orderbean = new KROrderBean();
		orderbean.setDeviceid((StatMobUtils.getDeviceId(mCtx)));
		orderbean.setOrderinfo(JsonUtils.parseObj2JsonObj(mRequestBean));
		orderbean.setUserid(LandaliaAccountUtils.getLandaliaUserid(mCtx));
		orderbean.setCpuserid(payInfo.getUserid());
		orderbean.setExtinfo(extInfo);

		LogUtils.w(Tag, "OrderInfo, " + JsonUtils.parseObj2Json(orderbean));

		try {
			final String txt = XXTEA.encryptToBase64(
					JsonUtils.parseObj2Json(orderbean), ENCRYPT_KEY);

			new Thread(new Runnable() {
				@Override
				public void run() {
					Request req = OkHttpUtil.obtainPostRequest(url, txt);
					String txt = OkHttpUtil.toString(req);

					LogUtils.w(Tag, "getOrderInfo:" + txt);

					if (!TextUtils.isEmpty(txt)) {
						try {
							txt = XXTEA.decryptFromBase64(txt, ENCRYPT_KEY);
							LogUtils.w(Tag, "decrypt getPayList getOrderInfo:" + txt);
							// For 801, 802, 803, 805 and 806 the reply is parsed into that code's
							// response bean, and a status of 0 yields FAILED with null; any other
							// status yields SUCCESS with the bean.
							if (payType == 801) {
								KRAlipayResponseBean krAlipayResponseBean = (KRAlipayResponseBean) JsonUtils
										.parsejson(txt,
												KRAlipayResponseBean.class);
								if (krAlipayResponseBean.getStatus() == 0) {
									callback.onRequestResult(
											KRPayRequestListener.FAILED, null);
									return;
								}
								callback.onRequestResult(
										KRPayRequestListener.SUCCESS,
										krAlipayResponseBean);
								return;

							} else if (payType == 802) {
								KRWechatResponseBean krWechatResponseBean = (KRWechatResponseBean) JsonUtils
										.parsejson(txt,
												KRWechatResponseBean.class);
								if (krWechatResponseBean.getStatus() == 0) {
									callback.onRequestResult(
											KRPayRequestListener.FAILED, null);
									return;
								}
								callback.onRequestResult(
										KRPayRequestListener.SUCCESS,
										krWechatResponseBean);
								return;

							} else if (payType == 803) {
								KRUniconResponseBean krUniconResponseBean = (KRUniconResponseBean) JsonUtils
										.parsejson(txt,
												KRUniconResponseBean.class);
								if (krUniconResponseBean.getStatus() == 0) {
									callback.onRequestResult(
											KRPayRequestListener.FAILED, null);
									return;
								}
								callback.onRequestResult(
										KRPayRequestListener.SUCCESS,
										krUniconResponseBean);
								return;
							} else if (payType == 805	|| payType == 806) {
								KRNowWechatResponseBean krNowWechatResponseBean = (KRNowWechatResponseBean) JsonUtils
										.parsejson(txt,
												KRNowWechatResponseBean.class);
								if (krNowWechatResponseBean.getStatus() == 0) {
									callback.onRequestResult(
											KRPayRequestListener.FAILED, null);
									return;
								}
								callback.onRequestResult(
										KRPayRequestListener.SUCCESS,
										krNowWechatResponseBean);
								return;
							} else if (payType == 808
									|| payType == 809) {
								// For 808, 809 and the 600–799 and 901–999 ranges, the decrypted
								// text itself is the success content, left for the caller to
								// parse.
								callback.onRequestResult(
										KRPayRequestListener.SUCCESS, txt);
								return;
							}else if (payType >900 && payType <1000) {
								callback.onRequestResult(
										KRPayRequestListener.SUCCESS, txt);
								return;
							}else if (payType >=700 && payType < 800) {
								callback.onRequestResult(
										KRPayRequestListener.SUCCESS, txt);
								return;
							}else if (payType >=600 && payType < 700) {
								callback.onRequestResult(
										KRPayRequestListener.SUCCESS, txt);
								return;
							} else {
								// Any other code, such as 804 or 900, fails even though the server
								// answered.
								callback.onRequestResult(
										KRPayRequestListener.FAILED, null);
								return;
							}
						} catch (Exception e) {
							// The exception is only logged; control falls through to the FAILED
							// report below, so a callback still fires.
							LogUtils.writeException(e);
						}
					}

					// Reached only on an empty reply or a caught exception, because every dispatch
					// branch returns.
					callback.onRequestResult(KRPayRequestListener.FAILED, null);
				}
			}).start();
		} catch (Exception e) {
			// Encryption failed on the calling thread, so FAILED is delivered synchronously and no
			// thread is started.
			callback.onRequestResult(KRPayRequestListener.FAILED, null);
		}

	}

	/**
	 * 流转字符串
	 *
	 * @param is stream
	 * @return string
	 */
	public String parseStream2String(InputStream is) {
		// Returns an empty string for null input and on any read failure; data read before the
		// failure is discarded.
		String s = "";
		if (is == null) {
			return s;
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Copies in 1024-byte chunks until read returns -1, so the whole stream is held in
			// memory and then decoded with the platform default charset.
			byte[] buffer = new byte[1024];

			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.flush();
			is.close();
			s = new String(baos.toByteArray());
			LogUtils.w(Tag, "content=" + s);
			baos.close();
		} catch (Exception e) {
			LogUtils.writeException(e);
			return "";
		} finally {
			// Closes again so the stream is released on the failure path too; a repeat close after
			// success has no effect under the Closeable contract.
			try {
				is.close();
			} catch (Exception ignored) {
			}
		}
		return s;
	}
}
