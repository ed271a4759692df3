// Stand-in for Huawei Mobile Services (HMS; no registry serves it): the result of a Huawei ID sign-out.
package com.huawei.hms.support.api.hwid;

import com.huawei.hms.support.api.client.Status;

public interface SignOutResult {

    Status getStatus();
}
