/*
 * Callback pair that NetworkTask invokes with a request's response text or its failure.
 */
package com.ixtetor.network;

public interface INetworkListener {
    public void onSuccess(String response);

    public void onFailure(Exception e);
}
