/*
 * Callback with an integer selection and a no-argument isfinish notification.
 */
package com.ixtetor.jnwtv.listener;

public interface PayMethodListener {
	void onSelected(int type);
	
	void isfinish();
}
