/*
 * Shows the page from the "url" intent extra in a WebView under a 邀请好友 toolbar, with JavaScript
 * and DOM storage on and the page scaled to fit the screen width. When the extra is null or empty,
 * nothing is loaded and no WebViewClient is set.
 */
package com.ixtetor.activity.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

public class FriendRuleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_rule);
        initToolbar("邀请好友");
        String url = getIntent().getStringExtra("url");
        WebView webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();//进行网页相关的设置
        webSettings.setDomStorageEnabled(true);//设置JS可操作本地缓存
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort( true );
        webSettings.setJavaScriptEnabled(true);//设置JS可用
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  // 滚动条覆盖在内容之上
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);//加载网址
            // Each load is also reported to the GrowingIO agent, but only when its class check
            // passes.
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, url);
            }
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String inputUrl) {
                    // Links clicked in the page load in this same WebView, and returning true
                    // tells WebView the navigation was handled here.
                    webView.loadUrl(inputUrl);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                            "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) webView, inputUrl);
                    }
                    return true;
                }
            });
        }
    }
}
