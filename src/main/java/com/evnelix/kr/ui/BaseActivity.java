/*
 * Base activity that removes the title bar and gives subclasses a ResourceUtils and a main-looper
 * Handler, both created in onCreate. It also offers one shared click listener that routes clicks
 * from registered views to onViewClicked for subclasses to override.
 */
package com.evnelix.kr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.evnelix.kr.utils.LogUtils;
import com.evnelix.kr.utils.ResourceUtils;
import com.evnelix.kr.widget.MyButtonListener;

public class BaseActivity extends Activity {
    private ResourceUtils mResUtils;
    private Handler mUIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mResUtils = new ResourceUtils(this);
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public ResourceUtils getmResUtils() {
        return mResUtils;
    }

    public Handler getmUIHandler() {
        return mUIHandler;
    }

    /**
     * A single listener instance is shared by every view passed to addClickListener;
     * MyButtonListener decides which clicks reach onViewClicked.
     */
    private MyButtonListener clickListener = new MyButtonListener(
            new MyButtonListener.MyButtonProxy() {
                @Override
                public void onUserfulClick(View view) {
                    onViewClicked(view);
                }
            });

    public void addClickListener(View v) {
        v.setOnClickListener(clickListener);
    }

    /**
     * Empty by default; subclasses override it to react to clicks.
     */
    public void onViewClicked(View v) {
    }

    /**
     * Only logs and does not call super; subclasses wanting results must override it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.w(BaseActivity.class.getSimpleName(), "onActivityResult");
    }
}
