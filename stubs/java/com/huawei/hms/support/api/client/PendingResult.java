// Stand-in for Huawei Mobile Services (HMS; no registry serves it): the result of an HMS call, handed to the callback once it is set.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
