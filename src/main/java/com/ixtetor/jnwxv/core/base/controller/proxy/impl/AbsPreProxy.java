/*
 * Proxy base that also holds one typed listener, set through a chainable setter and read back
 * strictly.
 */
package com.ixtetor.jnwxv.core.base.controller.proxy.impl;

import android.app.Activity;

import com.ixtetor.jnwxv.core.base.controller.listener.IListener;
import com.ixtetor.jnwxv.core.base.controller.proxy.AbsProxy;

/**
 * 进行继承重载方法即可
 */

public abstract class AbsPreProxy<T extends IListener> extends AbsProxy {
    private T mListener;

    public T getListener() {
        // Throws RuntimeException instead of returning null when setListener has not been called.
        if (mListener == null) {
            throw new RuntimeException("listener 不能为空");
        }
        return mListener;
    }

    /**
     * Returns this cast to the caller's expected subtype so calls can chain; the cast is
     * unchecked.
     */
    public <E extends AbsPreProxy> E setListener(T aListener) {
        mListener = aListener;
        return (E) this;
    }

    public AbsPreProxy(Activity aContext) {
        super(aContext);
        this.context = aContext;
    }
}
