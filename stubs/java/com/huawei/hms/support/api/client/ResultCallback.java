// Stand-in for Huawei Mobile Services (HMS; no registry serves it): takes the result of an HMS call.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {

    void onResult(R result);
}
