package com.bramelio.plugin.manager.route.dto;

/**
 * A pay result: respCode 00 paid, 01 failed, 02 not paid (cancelled), 03 no answer.
 */
public class ResponseParams {
    public String respCode;
    public String respMsg;
}
