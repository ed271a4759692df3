/*
 * Contract for a presenter that is given a view and later released.
 */
package com.ixtetor.boson.base.listener;

/**
 * Presenter层基类
 */

public interface MvpPresenter<V> {
    void attachView(V view);
    void detachView();
}
