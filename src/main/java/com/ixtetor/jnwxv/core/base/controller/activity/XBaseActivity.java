/*
 * Base activity that inflates the subclass layout, binds views with ButterKnife, colours the
 * status bar, registers itself with App and AppContext, and sets screen brightness from the
 * night-mode preference. Subclasses supply getLayoutId and recycleMemory, and onLowMemory calls
 * recycleMemory. onDestroy removes the registrations before the base teardown, then unbinds the
 * views.
 */
package com.ixtetor.jnwxv.core.base.controller.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.common.util.SystemBrightManager;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwxv.core.base.controller.IComm;
import com.ixtetor.jnwxv.core.util.AppSetting;
import com.ixtetor.util.ToastUtil;

/**
 * 功 能：BaseActivity
 */

public abstract class XBaseActivity extends AppCompatActivity implements IComm {
    private View mView;

    public View getView() {
        return mView;
    }

    protected abstract int getLayoutId();

    protected abstract void recycleMemory();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so getView and $ can look up children; ButterKnife.bind must
        // follow setContentView so the views exist.
        mView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(mView);
        ButterKnife.bind(this);
        initBar();
        App.enqueue(this);
        AppContext.addActivity(this);
        initNightMode();
    }
    /**
     * Night mode passes 1 to SystemBrightManager, otherwise -1, on every creation.
     */
    private void initNightMode(){
        if(AppSetting.isNightMode()){
            SystemBrightManager.setBrightness(this, 1);
        }else{
            SystemBrightManager.setBrightness(this, -1);
        }
    }
    public void toast(String message) {
        ToastUtil.show(message);
    }

    public boolean isNetworkConnected() {
        return BaseActivity.isNetworkConnected();
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is used; before onCreate, getView is null.
     */
    protected <T> T $(int resId) {
        return $(getView(), resId);
    }

    protected <T> T $(View aView, int resId) {
        return (T) aView.findViewById(resId);
    }
    private void initBar(){
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.app_main_color), 0);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        recycleMemory();
    }

    @Override
    protected void onDestroy() {
        App.dequeue(this);
        AppContext.removerActivity(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
