// Stand-in for Huawei Mobile Services (HMS Agent; no registry serves it): takes the result of a Huawei ID sign-out.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignOutResult;

public interface SignOutHandler {

    void onResult(int rtnCode, SignOutResult signOutResult);
}
