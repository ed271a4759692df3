/*
 * Callback a list calls when it needs more items loaded.
 */
package com.ixtetor.jnwtv;

public interface DynamicLoadListener {
    void onLoadMore();
}
