/*
 * Contract for a view that redraws itself from one data value.
 */
package com.ixtetor.boson.base.mvp;

/**
 * View层基类
 */

public interface BaseView<T> {
    void refreshView(T data);
}
