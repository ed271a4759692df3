/*
 * Single-action contract: execute starts a request already set up by its builder.
 */
package com.ixtetor.network;

public interface INetworkTask {
    public void execute();
}
