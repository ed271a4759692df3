/*
 * ButterKnife binder for CommonWebActivity: bind looks up R.id.webView in the source and assigns
 * it to mWebView, and findRequiredView fails if that view is absent; unbind clears the field.
 */
package com.ixtetor.jnwxv.controller.commonweb;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
