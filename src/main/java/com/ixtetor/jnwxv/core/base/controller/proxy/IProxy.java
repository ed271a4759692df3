/*
 * Lifecycle contract: bingProxy attaches an activity and cancelProxy detaches it.
 */
package com.ixtetor.jnwxv.core.base.controller.proxy;

import android.app.Activity;

/**
 * 解绑处理
 */

public interface IProxy {
    public void bingProxy(Activity aContext);

    public void cancelProxy();
}
