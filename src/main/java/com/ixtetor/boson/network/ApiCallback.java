/*
 * Generic callback that hands one result model of type T to its caller.
 */
package com.ixtetor.boson.network;

public interface ApiCallback<T> {
    //这个方法是返回符合格式的数据
    void onNext(T model);

}
