/*
 * Callbacks GuidePresenter makes into the activity: swapping in each page's view, advancing, going
 * back, and reporting load results or failures.
 */
package com.ixtetor.jnwxv.controller.guide.listener;

import android.view.View;

import com.ixtetor.jnwxv.controller.guide.model.Guide;
import com.ixtetor.jnwxv.core.base.controller.listener.IListener;

public interface IGuideListener extends IListener {
    void contentView(View aView);

    void initLayout(Guide aGuide);

    void returnToSelectSexActivity();

    void questionException();

    void loadSuccess(Guide aGuide);
}
