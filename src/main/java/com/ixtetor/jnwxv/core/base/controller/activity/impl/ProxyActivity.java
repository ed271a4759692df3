/*
 * Activity base that owns a proxy created by the subclass. It binds the proxy to this activity
 * after the base setup in onCreate and cancels it after the base teardown in onDestroy. A null
 * from bindProxy is allowed and skips both steps.
 */
package com.ixtetor.jnwxv.core.base.controller.activity.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixtetor.jnwxv.core.base.controller.activity.XBaseActivity;
import com.ixtetor.jnwxv.core.base.controller.proxy.IProxy;

public abstract class ProxyActivity<T extends IProxy> extends XBaseActivity {
    protected T proxy;

    protected abstract T bindProxy();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy = bindProxy();
        if (proxy != null) {
            proxy.bingProxy(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proxy != null) {
            proxy.cancelProxy();
        }
    }
}
