package com.ixtetor.enums;

/**
 * Result codes the server returns; "0" is success, as in BaseResponse.isSuccess.
 */
public enum StateCode {
    SUCC("0");

    private final String code;

    StateCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
