/*
 * Empty marker type that bounds the listener types views and AbsPreProxy use.
 */
package com.ixtetor.jnwxv.core.base.controller.listener;

public interface IListener {
}
