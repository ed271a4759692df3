/*
 * WebView for paying through an H5 page. It runs without cache, zoom, scrollbars or saved form
 * data, runs JavaScript with an object named jsi, and hands non-web links to external apps. All
 * setup happens once in initView, which the constructor calls after storing the activity and
 * Messenger.
 */
package com.evnelix.kr.thirdpay.beibao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Messenger;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

@SuppressLint("SetJavaScriptEnabled")
public class H5PayWebView extends WebView {

	/**
	 * Exposed to page scripts as jsi by initView; its class declares no members.
	 */
	private Object jsi = new jsInterface();
	private Messenger msg = null;
	private Activity mactvity = null;

	public H5PayWebView(Activity actvity, Messenger m) {
		super(actvity);

		mactvity = actvity;
		msg = m;

		initView();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		WebSettings settings = getSettings();
		// No cache is used, so every load fetches the page from the network again.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSaveFormData(false);
		settings.setSupportZoom(false);
		settings.setDefaultTextEncodingName("UTF-8");// 设置可以访问的页面编码

		settings.setJavaScriptEnabled(true);
		addJavascriptInterface(jsi, "jsi");

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isHandled = false;
				// Schemes other than http and https are handed to an external app and are not
				// loaded here. If no app can open the link, a toast is shown and the current page
				// stays.
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					isHandled = true; // 发起调转相应APP
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mactvity.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(mactvity, "无法打开支付应用", Toast.LENGTH_SHORT).show();
					}
				}
				return isHandled;
			}
		});

		@SuppressWarnings("unused")
		DownloadListener listener = new DownloadListener() {
			// 下载请求不做处理
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

			}
		};

		// Download requests started by the page reach this empty listener.
		setDownloadListener(listener);

	}

	public class jsInterface {

	}
}
