package com.ixtetor.jnwtv.html5;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.jnwxv.controller.commonweb.CommonWebActivity;
import com.ixtetor.model.WebData;

/**
 * The web page that a banner opens with the extra "targetUrl": the app's common web container,
 * titled by the address until the page reports its own title.
 */
public class BrowserActivity extends CommonWebActivity implements IWebViewEvent {

    private TextView mTitle;

    @Override
    protected void getBundle() {
        String url = getIntent().getStringExtra("targetUrl");
        if (url != null && !getIntent().hasExtra(DATA_KEY)) {
            WebData data = new WebData();
            data.setUrl(url);
            data.setTitle(url);
            getIntent().putExtra(DATA_KEY, data);
        }
    }

    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        mTitle = tvToolbarTitle;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        ((WebView) findViewById(R.id.webView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                BrowserActivity.this.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }
}
