// Stand-in for Huawei Mobile Services (HMS Agent; no registry serves it): takes the result of connecting to HMS, 0 when connected.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
