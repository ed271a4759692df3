/*
 * Callbacks a view implements to learn when the sex-selection animation finishes and when guide
 * questions load or fail.
 */
package com.ixtetor.jnwxv.controller.selectsex.listener;

import com.ixtetor.jnwxv.core.base.controller.listener.IListener;

public interface ISelectSexListener extends IListener {
    public void animationEnd();
    public void loadEnd();
    public void loadError();
}
