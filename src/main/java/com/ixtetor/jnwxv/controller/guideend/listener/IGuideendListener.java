/*
 * Callbacks for a guide screen: loadSuccess with the fetched Guide, or runException on failure.
 */
package com.ixtetor.jnwxv.controller.guideend.listener;

import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.core.base.controller.listener.IListener;

public interface IGuideendListener extends IListener {

    void loadSuccess(Guide guide);

    void runException();
}
