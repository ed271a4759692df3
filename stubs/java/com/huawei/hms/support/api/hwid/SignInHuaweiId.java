// Stand-in for Huawei Mobile Services (HMS; no registry serves it): a signed-in Huawei account. HMS is not on this device, so none is
// ever handed out.
package com.huawei.hms.support.api.hwid;

public interface SignInHuaweiId {

    String getOpenId();

    String getAccessToken();

    String getDisplayName();

    String getPhotoUrl();
}
