/*
 * Keys into the stored copy-text map that AppSetting.obtainVersionInfo reads; each constant
 * carries its exact map key string.
 */
package com.ixtetor.jnwxv.core.util;

public enum VersionInfoEnum {
    FANS_GUIDE_SHARE("FANS_GUIDE_SHARE"),
    SERVER_NAME("serverName");
    private String versionInfo;

    VersionInfoEnum(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getVersionInfo() {
        return versionInfo;
    }
}
