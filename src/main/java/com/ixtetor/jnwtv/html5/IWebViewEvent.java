/*
 * Callback interface that receives a WebView together with a title string.
 */
package com.ixtetor.jnwtv.html5;

import android.webkit.WebView;

public interface IWebViewEvent {
	void onReceivedTitle(WebView view, String title);
}
