// Stand-in for Huawei Mobile Services (HMS Agent; no registry serves it): takes the result of a Huawei ID sign-in, 0 and the account
// when signed in.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {

    void onResult(int rtnCode, SignInHuaweiId signInResult);
}
