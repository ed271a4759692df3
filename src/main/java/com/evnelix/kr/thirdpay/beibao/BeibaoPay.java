/*
 * Activity that opens a payment page in a hidden WebView with a Referer header, hands non-web
 * links to external apps, and then asks a server whether the order was paid. The launching Intent
 * supplies the page URL, the referer, the order id, the query URL and a Messenger. The status
 * check starts on every second onResume, after a 2000 ms delay, through checkResultHandler.
 * checkResultHandler runs docheck, whose background request posts 0 or -1 back. Success sends what
 * 0 and failure sends what -1 to the Messenger, and both then close the activity.
 */
package com.evnelix.kr.thirdpay.beibao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.evnelix.http.OkHttpUtil;
import com.evnelix.kr.utils.ProcessUtils;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.util.encrypt.XXTEA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class BeibaoPay extends Activity {
	private static final String Tag = "BeibaoPay";

	private WebView webView = null;
	Activity mActivity = null;

	private String URL = "";
	private String txt ="";
    private String post = "";

	/**
	 * Stays 0 until onStart first loads the page, then becomes 1 so later restarts do not reload
	 * it.
	 */
	private int Status = 0;
	/**
	 * Counts onResume calls; each even count starts a status check.
	 */
	private int time = 0;
	/**
	 * Messenger taken from the chargeHandler extra; it receives what 0 on success or -1 on
	 * failure.
	 */
	private Messenger msg = null;
	
	private static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";
    private String POST_URL = "pay-dev.example:8000/qorder/qh5query.php?XDEBUG_SESSION_START=17195";
	/**
	 * Created with the activity on the main thread, so the success and failure paths run there.
	 * Message 1 starts docheck. docheck only ever sends 0 or -1, so a single query decides the
	 * outcome.
	 */
	private Handler checkResultHandler = new Handler(){
		public void handleMessage(Message msg){
			MSLog.d(Tag, "cmdHandler, msg: " + msg.what + ", " + msg.arg2);
			switch(msg.what){
			case 0:
				onPaySuccess();
				break;
			case 1:
				//说明未得到支付成功，继续去查询服务器
				docheck();
				break;
			default:
				onPayFailed();
				break;
			}
		}
	}
;
	
	void onPaySuccess(){
		ProcessUtils.dissmissProgress(mActivity);
		
		Message m = new Message();
		m.what = 0;
		
		// If sending throws, the error is only printed, the activity still finishes, and the
		// caller gets no message.
		try {
			msg.send(m);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		finish();
	}
	
	void onPayFailed(){
		ProcessUtils.dissmissProgress(mActivity);
		Message m1 = new Message();
		m1.what = -1;
		try {
			msg.send(m1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MSLog.setDebug(true);
		MSLog.d(Tag, "onCreate");
		mActivity = this;
		// This must come before setContentView, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题栏
		
		// Every extra is read from the launching Intent, so getExtras must not be null here.
		msg = (Messenger) mActivity.getIntent().getParcelableExtra("chargeHandler");
		URL = getIntent().getExtras().getString("payurl");
		txt = getIntent().getExtras().getString("referer");
		post = getIntent().getExtras().getString("payorderid");
		POST_URL = getIntent().getExtras().getString("queryurl");
		MSLog.d(Tag, "handler:" + URL + "," + txt + "," + post);
		
		
		webView = new WebView(this);
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);

		// The page is never shown; the WebView only drives the payment flow and the redirect to an
		// app.
		webView.setVisibility(View.GONE);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isHandled = false;
				// Schemes other than http and https are opened by whichever app handles them, and
				// returning true keeps the WebView from loading them. If no app can open the link,
				// the payment is reported as failed.
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					isHandled = true; // 发起调转相应APP
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mActivity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						onPayFailed();
					}
				}
				return isHandled;
			}
		});
		setContentView(webView);
	}

	@Override
	protected void onStart() {
		super.onStart();

		MSLog.d(Tag, "onStart:" + URL + "," +txt);
		
		if(Status == 0) {
			Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
			additionalHttpHeaders.put("Referer",txt);

			WebView web = webView;
			String url = URL;
			// The page is loaded with the Referer header taken from the referer extra.
			web.loadUrl(url, additionalHttpHeaders);
			if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;Ljava/util/Map;)V",
					"android/webkit/WebView")) {
				VdsAgent.loadUrl((View) web, url, additionalHttpHeaders);
			}
			
			Status = 1;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		MSLog.d(Tag, "onPause:" + URL + "," + txt);

	}

	  private void docheck(){
		new Thread(){
			public void run(){

				try {
					Request request;
					
					JSONObject params = new JSONObject();
					params.put("payorderid",post);
		
					// The order id is wrapped as JSON, XXTEA-encrypted to Base64 and stored back
					// in post, which then becomes the request body.
					post = XXTEA.encryptToBase64(params.toString(), ENCRYPT_KEY);
					MSLog.d(Tag, params.toString()+"---"+post);
                    
					request = OkHttpUtil.obtainPostRequest(POST_URL, post);
					
					String result = OkHttpUtil.toString(request);
					// The reply is decrypted with the same key before it is parsed as JSON.
					result = XXTEA.decryptFromBase64(result, ENCRYPT_KEY);
					
					MSLog.d("result = " + result);
					JSONObject results;
					try {
						
						results = new JSONObject(result);
						// Only status 1 counts as paid. Any other status, a parse error or a
						// request error reports failure.
						if(results.getInt("status") == 1) {
						    checkResultHandler.sendEmptyMessage(0);
						} else {
							checkResultHandler.sendEmptyMessage(-1);
							
						}
					} catch (Exception e) {
						checkResultHandler.sendEmptyMessage(-1);
						return;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					checkResultHandler.sendEmptyMessage(-1);
				}
				
			
			}
		}.start();
		};

	@Override
	protected void onResume() {
		super.onResume();
		MSLog.d(Tag, "onResume:" + post);
		time++;

		//每两次重启去查询一下支付结果
		if (time%2 == 0){
			ProcessUtils.showProgress(this, "正在查询");
			checkResultHandler.sendEmptyMessageDelayed(1, 2000);
			
		}
	}
	
	
	
	public void pay(Activity act, String orderInfo) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.baidu.com"));
		// Starts an ACTION_VIEW activity for a fixed web address with startActivityForResult, so
		// the result returns to act's onActivityResult under request code 0x7d8.
		act.startActivityForResult(intent, 0x7d8);
	}
}
