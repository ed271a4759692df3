/*
 * Contract through which the finals presenter reports that video playback has finished.
 */
package com.ixtetor.jnwxv.controller.finals.listener;

import com.ixtetor.jnwxv.core.base.controller.listener.IListener;

public interface IFinalsListener extends IListener {

    void videoEnd();
}
