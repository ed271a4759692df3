// Stand-in for Huawei Mobile Services (HMS; no registry serves it): what Huawei's pay screen reports after paying. That screen isn't
// on this device, so none is ever handed out.
package com.huawei.hms.support.api.pay;

public interface PayResultInfo {

    int getReturnCode();

    String getErrMsg();

    String getOrderID();

    String getAmount();

    String getRequestId();

    String getTime();

    String getUserName();

    String getSign();
}
