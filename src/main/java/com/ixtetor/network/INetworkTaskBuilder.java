/*
 * Fluent setup contract for requests: each setter returns the builder for chaining, and build
 * produces the NetworkTask that execute later sends.
 */
package com.ixtetor.network;

public interface INetworkTaskBuilder {
    public NetworkTask build();

    public INetworkTaskBuilder direct(String url);

    public INetworkTaskBuilder addParam(String paramName, String paramValue);

    public INetworkTaskBuilder addBody(String paramName, String paramValue);

    public INetworkTaskBuilder timeout(int timeoutInMills);

    public INetworkTaskBuilder retry(int retry);

    public INetworkTaskBuilder method(int method);

    public INetworkTaskBuilder listen(INetworkListener listener);
}
