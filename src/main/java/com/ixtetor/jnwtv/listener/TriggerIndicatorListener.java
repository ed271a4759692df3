/*
 * Single-method callback with no arguments and no return value.
 */
package com.ixtetor.jnwtv.listener;

public interface TriggerIndicatorListener {
    void trigger();
}
