/*
 * Full-screen web container that takes a WebData (url and title) from its launch Intent and closes
 * itself when either is empty. Otherwise CommonWebPresenter configures the WebView and loads the
 * url. Page start and finish events come back from the presenter to show and hide a wait dialog,
 * and the toolbar title is set from the WebData.
 */
package com.ixtetor.jnwxv.controller.commonweb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.progressdialog.ProgressDialogUtil;
import com.ixtetor.jnwxv.controller.commonweb.listener.ICommonWebListener;
import com.ixtetor.jnwxv.controller.commonweb.presenter.CommonWebPresenter;
import com.ixtetor.model.WebData;

/**
 * 功能 : 通用web容器
 */

public class CommonWebActivity extends MvpActivity<CommonWebPresenter> implements ICommonWebListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra key under which launch stores the WebData parcel and the presenter reads it back.
     */
    public static final String DATA_KEY = "com.ixtetor.jnwxv.controller.commonweb.CommonWebActivity_DATA_KEY";
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * Not bound by ButterKnife; initToolBar assigns the toolbar title view here, and processLogic
     * writes the page title into it.
     */
    TextView mTextViewTitle;

    /**
     * 唤起入口
     *
     * @param aContext 上下文
     * @param aData    要加载的网页数据封装
     */
    public static void launch(Context aContext, final WebData aData) {
        // An anonymous Intent subclass whose initializer block puts the extra.
        aContext.startActivity(new Intent(aContext, CommonWebActivity.class) {
            {
                putExtra(DATA_KEY, aData);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        WebData data = parserData();
        if (data == null) {
            return;
        }
        // Settings and the WebViewClient are applied before loading, so the first page's start and
        // finish events already reach this activity.
        mPresenter.decorateWeb(mWebView);
        mPresenter.loadUrl(mWebView, data.getUrl());
        mTextViewTitle.setText(data.getTitle());
    }

    /**
     * 解析启动时传入的网页数据，数据不完整时关闭界面
     */
    private WebData parserData() {
        WebData data = mPresenter.parser(getIntent());
        if (data == null || TextUtils.isEmpty(data.getUrl()) || TextUtils.isEmpty(data.getTitle())) {
            mPresenter.print(getString(R.string.data_cantbenull));
            finish();
            return null;
        }
        // Returns null after finish, so the caller only has to test for null.
        return data;
    }

    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        mTextViewTitle = tvToolbarTitle;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_common_web;
    }

    @Override
    protected CommonWebPresenter createPresenter() {
        return new CommonWebPresenter(this);
    }

    @Override
    public void loadFinish(WebView view, String url) {
        ProgressDialogUtil.stopWaitDialog();
    }

    @Override
    public void loadStart(WebView view, String url, Bitmap favicon) {
        // Each page start shows the dialog, and the matching onPageFinished hides it via
        // loadFinish.
        ProgressDialogUtil.showWaitDialog(CommonWebActivity.this, "稍等...");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current page.
        mWebView.reload();
    }
}
