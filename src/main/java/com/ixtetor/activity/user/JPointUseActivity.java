/*
 * Shows a fixed help screen. onCreate inflates the layout, finds the toolbar and title view, sets
 * the title text and makes the toolbar's navigation icon act like the Back key. onResume and
 * onPause pass the class-name tag to BaseActivity's mobResume and mobPause.
 */
package com.ixtetor.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

public class JPointUseActivity extends BaseActivity {

    private static final String TAG = JPointUseActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private ImageView mImageView;
    TextView mTextViewTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpoint_use);
        // initView must run before initData, because initData dereferences the toolbar and title
        // fields that initView fills; in the other order those fields are still null and the calls
        // throw a NullPointerException.
        initView();
        initData();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.title);
    }

    private void initData() {
        mTextViewTitle.setText("剧点有什么用？");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
