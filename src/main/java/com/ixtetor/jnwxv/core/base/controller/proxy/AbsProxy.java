/*
 * Proxy base that keeps a reference to the owning activity. It is set in the constructor, again by
 * bingProxy or setContext, and cleared by cancelProxy.
 */
package com.ixtetor.jnwxv.core.base.controller.proxy;

import android.app.Activity;

import com.ixtetor.util.ToastUtil;

public abstract class AbsProxy implements IProxy {
    protected Activity context;

    public void setContext(Activity aContext) {
        context = aContext;
    }

    public AbsProxy(Activity aContext) {
        context = aContext;
    }

    @Override
    public void bingProxy(Activity aContext) {
        context = aContext;
    }

    @Override
    public void cancelProxy() {
        // After this, context stays null until bingProxy or setContext runs again.
        context = null;
    }

    public void toast(String message) {
        ToastUtil.show(message);
    }
}
