/*
 * Single-method callback, onLoadMore, with no arguments and no return value.
 */
package com.ixtetor.jnwtv.listener;

public interface DynamicLoadListener {
	
	public void onLoadMore();
	
}
