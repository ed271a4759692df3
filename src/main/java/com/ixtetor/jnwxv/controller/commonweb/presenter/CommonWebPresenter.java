/*
 * Presenter behind the web container: it reads WebData from the Intent, applies WebView settings
 * and a WebViewClient, and loads urls. The client forwards onPageStarted and onPageFinished to the
 * ICommonWebListener given in the constructor, so decorateWeb must run before loadUrl for those
 * events to arrive.
 */
package com.ixtetor.jnwxv.controller.commonweb.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.jnwxv.controller.commonweb.CommonWebActivity;
import com.ixtetor.jnwxv.controller.commonweb.listener.ICommonWebListener;
import com.ixtetor.model.WebData;
import com.ixtetor.util.ToastUtil;

/**
 * 功能 : 通用web容器
 */
public class CommonWebPresenter extends BasePresenter<ICommonWebListener> {

    public CommonWebPresenter(ICommonWebListener view) {
        super(view);
    }

    public WebData parser(Intent aIntent) {
        // Null when the Intent is null or carries no WebData under DATA_KEY; the extra is read
        // twice.
        return aIntent != null && aIntent.getParcelableExtra(CommonWebActivity.DATA_KEY) != null ? aIntent.getParcelableExtra(CommonWebActivity.DATA_KEY) : null;
    }

    public void print(String message) {
        ToastUtil.show(message);
    }

    /**
     * JavaScript, DOM storage, app cache, plugins and geolocation are switched on for any page
     * this WebView loads; the lint warning for JavaScript is suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void decorateWeb(WebView aWebView) {
        WebSettings webSettings = aWebView.getSettings();

        //开启DOM存储
        webSettings.setDomStorageEnabled(true);

        //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, pages use their viewport width and open zoomed out to fit
        // the screen width.
        webSettings.setUseWideViewPort(true);

        //支持js
        webSettings.setJavaScriptEnabled(true);

        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置可显示放大器
        webSettings.setBuiltInZoomControls(true);

        // 设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //开启应用程序缓存
        webSettings.setAppCacheEnabled(true);

        //设置插件状态
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        //默认使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //开启定位
        webSettings.setGeolocationEnabled(true);

        aWebView.setVerticalScrollBarEnabled(true);
        aWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Without this client, page events would not reach mView and the wait dialog would be
        // neither shown nor hidden.
        aWebView.setWebViewClient(mWebViewClient);
    }


    /**
     * Created with the presenter, so one instance serves every WebView passed to decorateWeb.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mView.loadFinish(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mView.loadStart(view, url, favicon);
        }
    };

    public void loadUrl(WebView aWebView, String url) {
        // Empty or null urls are ignored without any callback.
        if (!TextUtils.isEmpty(url)) {
            aWebView.loadUrl(url);
            // When VdsAgent confirms the call is WebView.loadUrl(String), it is also told of the
            // load; the page itself was already requested above.
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) aWebView, url);
            }
        }
    }
}
