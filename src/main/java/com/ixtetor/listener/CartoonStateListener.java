/*
 * Two callbacks without arguments, one reporting exit and one reporting error.
 */
package com.ixtetor.listener;

public interface CartoonStateListener {
    void onExit();

    void onError();
}
