/*
 * Lets the user switch the app's server base address to one of nine fixed choices. ButterKnife
 * fills the row fields in onCreate and clears them in onDestroy. A tap on any row reaches
 * onViewClicked, which picks the address by view id, passes it to changUrl and closes the screen.
 * changUrl writes the global App.SERVER_URL, which other screens put in front of their request
 * paths.
 */
package com.ixtetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.jnwtv.BaseActivity;

public class ServerUrlActivity extends BaseActivity  {


    /**
     * These fields are set by bind and nulled by unbind; nothing here reads them, since clicks are
     * told apart by view id.
     */
    @Bind(R.id.lw)
    LinearLayout mLw;
    @Bind(R.id.jk)
    LinearLayout mJk;
    @Bind(R.id.xs)
    LinearLayout mXs;
    @Bind(R.id.zg)
    LinearLayout mZg;
    @Bind(R.id.zf)
    LinearLayout mZf;
    @Bind(R.id.ww)
    LinearLayout mWw;
    @Bind(R.id.zc)
    LinearLayout mZc;
    @Bind(R.id.two)
    LinearLayout mTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_url);
        // bind must follow setContentView, because the ids are looked up in the inflated layout
        // and a required view that is not yet there makes bind throw.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy drops the activity's references to its row views.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Every id listed here has a matching case below, so every bound view gets a handler.
     */
    @OnClick({R.id.lw, R.id.jk, R.id.xs, R.id.zg, R.id.zf, R.id.ww, R.id.zc, R.id.cs, R.id.two})
    public void onViewClicked(View view) {

        // Every case stores a different address and then finishes. There is no default, so an id
        // outside the list does nothing and the screen stays open.
        switch (view.getId()) {
            case R.id.lw:
                String url = "http://192.168.0.110:9080/jnwtv-client/";
                changUrl(url);
                finish();
                break;
            case R.id.jk:
                String url1 = "http://192.168.0.101:9080/jnwtv-client/";
                changUrl(url1);
                finish();
                break;
            case R.id.xs:
                String url2 = "http://appserver.example:8080/jnwtv-client/";
                changUrl(url2);
                finish();
                break;
            case R.id.zg:
                String url3 = "http://192.168.0.100:18080/jnwtv-client/";
                changUrl(url3);
                finish();
                break;
            case R.id.zf:
                String url4 = "http://203.0.113.10:9080/jnwtv-client/";
                changUrl(url4);
                finish();
                break;
            case R.id.ww:
                String url5 = "http://203.0.113.11:18080/jnwtv-client/";
                changUrl(url5);
                finish();
                break;
            case R.id.zc:
                String url6 = "http://192.168.0.102:18080/jnwtv-client/";
                changUrl(url6);
                finish();
                break;
            case R.id.cs:
                String url7 = "http://203.0.113.12:18080/jnwtv-client/";
                changUrl(url7);
                finish();
                break;
            case R.id.two:
                String url8 = "http://203.0.113.13:18080/jnwtv-client/";
                changUrl(url8);
                finish();
                break;
        }


    }

    /**
     * App.SERVER_URL is written before NetworkUtil.getInstance(true) is called, so anything that
     * call reads from App.SERVER_URL is already the new address. Its return value is not kept.
     */
    private void changUrl(String url) {

        App.SERVER_URL = url;
        NetworkUtil.getInstance(true);

    }
}
