// Stand-in for Huawei Mobile Services (HMS; no registry serves it): why connecting to HMS failed.
package com.huawei.hms.api;

public class ConnectionResult {

    /** HMS is not installed. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
