/*
 * Callbacks through which CommonWebPresenter passes a page's start and finish, as WebViewClient
 * delivers them, to the view.
 */
package com.ixtetor.jnwxv.controller.commonweb.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.ixtetor.jnwxv.core.base.controller.listener.IListener;

/**
 * 功能 : 通用web容器
 */

public interface ICommonWebListener extends IListener {

     void loadFinish(WebView view, String url);

     void loadStart(WebView view, String url, Bitmap favicon);

}
