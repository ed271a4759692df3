/*
 * Receives new and previous scroll coordinates from an ObservableScrollView.
 */
package com.ixtetor.jnwtv.listener;

import com.ixtetor.view.ObservableScrollView;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView v, int x, int y, int oldx,
			int oldy);
}
