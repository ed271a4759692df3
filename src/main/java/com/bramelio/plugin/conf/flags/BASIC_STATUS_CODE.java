package com.bramelio.plugin.conf.flags;

/**
 * Outcome of a plug-in task; the code is what reaches the pay result's respCode.
 */
public enum BASIC_STATUS_CODE {
    HANDLE_SUCCESS("00"),
    HANDLE_ERROR("01"),
    HANDLE_NET_TIME_OUT("03");

    private final String code;

    BASIC_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
