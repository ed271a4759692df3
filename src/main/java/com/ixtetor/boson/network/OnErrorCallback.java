/*
 * Callback that signals an error has happened, passing no details about it.
 */
package com.ixtetor.boson.network;

public interface OnErrorCallback {
    void onError();
}
